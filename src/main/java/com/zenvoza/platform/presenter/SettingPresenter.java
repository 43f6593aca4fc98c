/*
 * Keeps a settings screen's user details current by asking the view to refresh them after a login,
 * logout or user-info change broadcast. It does no background work of its own; all of its behavior
 * runs through the broadcast hooks of BackgroundPresenter.
 */
package com.zenvoza.platform.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenvoza.platform.framework.base.BackgroundPresenter;

import java.util.ArrayList;

public class SettingPresenter extends BackgroundPresenter<SettingPresenter.LoginStateView> {

    public interface LoginStateView {
        void refreshUserInfo();
    }

    public SettingPresenter(LoginStateView data) {
        super(data);
    }

    /**
     * super runs first, then the three actions handled in onBroadcastReceived are added.
     */
    @Override
    public void addBroadcastActions(ArrayList<String> actions) {
        super.addBroadcastActions(actions);
        actions.add("com.zenvoza.platform.LOGIN_SUCCESS");
        actions.add("com.zenvoza.platform.LOGOUT_SUCCESS");
        actions.add("com.zenvoza.platform.ACTION_USERINFO_CHANGED");
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        // All three actions lead to the same view call, and no extras are read from the intent.
        if (TextUtils.equals("com.zenvoza.platform.LOGIN_SUCCESS", intent.getAction()) || TextUtils.equals("com.zenvoza.platform.LOGOUT_SUCCESS", intent.getAction()) || TextUtils.equals("com.zenvoza.platform.ACTION_USERINFO_CHANGED", intent.getAction())) {
            this.data.refreshUserInfo();
        }
    }
}
