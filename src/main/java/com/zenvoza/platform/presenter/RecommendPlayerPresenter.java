/*
 * Lists recommended players. Instead of requesting pages itself, it supplies the ListPresenter
 * hooks for the result class and a numeric request type. Login and logout broadcasts are forwarded
 * to the view.
 */
package com.zenvoza.platform.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.UserInfo;

import java.util.ArrayList;

public class RecommendPlayerPresenter extends ListPresenter<RecommendPlayerPresenter.UserInfoView, UserInfo>{
    public RecommendPlayerPresenter(UserInfoView userInfoViewView) {
        super(userInfoViewView);
    }

    /**
     * These two overrides replace a requestPage override. UserInfo is the element type the list
     * holds.
     */
    @Override
    protected Class getRequestClass() {
        return UserInfo.class;
    }

    @Override
    protected int getRequestType() {
        return 201010;
    }

    public interface UserInfoView extends ListView<UserInfo> {
        void onLogin();
        void onLogout();
    }

    @Override
    public void addBroadcastActions(ArrayList<String> actions) {
        super.addBroadcastActions(actions);
        actions.add("com.zenvoza.platform.LOGIN_SUCCESS");
        actions.add("com.zenvoza.platform.LOGOUT_SUCCESS");
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);

        // Login and logout only notify the view; the list is not refreshed here.
        if (TextUtils.equals("com.zenvoza.platform.LOGIN_SUCCESS", intent.getAction())) {
            data.onLogin();
        } else if (TextUtils.equals("com.zenvoza.platform.LOGOUT_SUCCESS", intent.getAction())) {
            data.onLogout();
        }
    }
}
