/*
 * Loads one user's profile on a worker thread and reports it to the view; it also forwards login
 * and logout broadcasts. loadUserInfo stores the id, shows loading and posts worker message 17.
 * The worker calls UserInfoRequest and replies with main-thread message 1 carrying the UserInfo,
 * or 2 carrying the error text. onMessage turns these into showUserInfo or showLoadFailed.
 */
package com.zenvoza.platform.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.data.request.UserInfoRequest;
import com.zenvoza.platform.framework.base.BackgroundPresenter;

import java.util.ArrayList;

/**
 * 加载用户信息
 */

public class UserInfoLoadPresenter extends BackgroundPresenter<UserInfoLoadPresenter.UserInfoLoadView> {
    /**
     * Written by loadUserInfo and read on the worker; a second load before the first is handled
     * replaces the id.
     */
    private String userId;

    public UserInfoLoadPresenter(UserInfoLoadView userInfoLoadView) {
        super(userInfoLoadView);
    }

    public void loadUserInfo(String userId) {
        this.userId = userId;
        data.showLoading();
        sendEmptyWorkerMessage(17);
    }

    @Override
    public void onMessage(Message msg) {
        // Neither message override in this class calls super, so only codes 1 and 2 here, and 17
        // on the worker, are handled.
        switch (msg.what) {
            case 1:
                data.showUserInfo((UserInfo) msg.obj);
                break;
            case 2:
                // The error text in msg.obj is not passed on; the view only learns that the load
                // failed.
                data.showLoadFailed();
                break;
        }
    }

    @Override
    public void handleWorkerMessage(Message msg) {
        switch (msg.what) {
            case 17:
                // The request runs synchronously on the worker with the stored userId.
                UserInfoRequest request = new UserInfoRequest().fetch(userId);

                if (request.isSuccess()) {
                    Message msg1 = Message.obtain();
                    msg1.obj = request.getUser();
                    msg1.what = 1;
                    sendMessage(msg1);
                } else {
                    Message msg1 = Message.obtain();
                    msg1.obj = request.getErrorMsg();
                    msg1.what = 2;
                    sendMessage(msg1);
                }
                break;
        }
    }

    public interface UserInfoLoadView {
        void showLoading();

        void showUserInfo(UserInfo userInfo);

        void showLoadFailed();

        void onLogin();

        void onLogout();
    }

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

        // Only login and logout are acted on; any other registered action gets just the base
        // handling.
        if (TextUtils.equals("com.zenvoza.platform.LOGIN_SUCCESS", intent.getAction())) {
            data.onLogin();
        } else if (TextUtils.equals("com.zenvoza.platform.LOGOUT_SUCCESS", intent.getAction())) {
            data.onLogout();
        }
    }
}
