/*
 * Shows a gift list and reloads it after login succeeds or a gift-refresh notice arrives. Instead
 * of overriding requestPage, it gives the base list logic a request type and AppInfo as the item
 * class. It also registers the two actions it reacts to.
 */
package com.zenvoza.platform.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.AppInfo;

import java.util.ArrayList;

public class GiftPresenter extends ListPresenter<GiftPresenter.GiftView, AppInfo> {

    public interface GiftView extends ListPresenter.ListView<AppInfo> {

    }

    public GiftPresenter(GiftView data) {
        super(data);
    }

    @Override
    protected int getRequestType() {
        return 210020;
    }

    @Override
    protected Class getRequestClass() {
        return AppInfo.class;
    }

    /**
     * Adds the two actions that onBroadcastReceived responds to by refreshing.
     */
    @Override
    protected void addBroadcastActions(ArrayList<String> actions) {
        super.addBroadcastActions(actions);

        actions.add("com.zenvoza.platform.LOGIN_SUCCESS");
        actions.add("com.zenvoza.platform.NOTIFY_MY_GIFT_REFRESH");
    }

    @Override
    protected void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        // 登录成功或收到礼包刷新通知时, 刷新列表
        if(TextUtils.equals(intent.getAction(), "com.zenvoza.platform.LOGIN_SUCCESS") ||
                TextUtils.equals(intent.getAction(), "com.zenvoza.platform.NOTIFY_MY_GIFT_REFRESH")) {
            // Both actions lead to the same full refresh, and any other action leaves the list
            // unchanged.
            refresh();
        }
    }
}
