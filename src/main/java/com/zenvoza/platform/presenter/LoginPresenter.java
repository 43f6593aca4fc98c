/*
 * Checks the username and password, stores them, then runs LoginRequest on worker code 17. On
 * success the user, with the entered password set on it, becomes the UserSession user, and the pay
 * channels are saved. Message 1 then shows a toast, notifies the view, broadcasts LOGIN_SUCCESS
 * and records the sign-in with MobclickAgent. On failure the error is toasted and message 2 calls
 * onLoginFailure.
 */
package com.zenvoza.platform.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.zenvoza.platform.common.compat.storage.PayConfig;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.data.request.LoginRequest;
import com.zenvoza.platform.framework.base.BackgroundPresenter;
import com.zenvoza.platform.framework.util.LocalBroadcast;

import java.util.ArrayList;

public class LoginPresenter extends BackgroundPresenter<LoginPresenter.LoginView> {

    public interface LoginView {
        void showLoading();

        void onLoginSuccess();

        void onLoginFailure();
    }

    private String username;
    private String password;

    public LoginPresenter(LoginView view) {
        super(view);
    }

    /**
     * The username is checked before the password. An empty field only shows a toast. With valid
     * input the fields are written before showLoading and the worker message, so the worker reads
     * them.
     */
    public void login(String username, String password) {
        if (TextUtils.isEmpty(username)) {
            showToast("请输入用户名");
        } else if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
        } else {
            this.username = username;
            this.password = password;
            data.showLoading();
            sendEmptyWorkerMessage(17);
        }
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            // LOGIN_SUCCESS is also in this presenter's filter, and onBroadcastReceived calls
            // onLoginSuccess for it. The view may therefore get onLoginSuccess twice.
            case 1:
                showToast("登录成功");
                data.onLoginSuccess();
                // The broadcast is sent after the view callback. AppListPresenter and
                // UserInfoPresenter in this codebase also act on this action.
                LocalBroadcast.send(new Intent("com.zenvoza.platform.LOGIN_SUCCESS"));
                // By the time this runs, the worker has already called setCurrentUser, so
                // getUserId sees the new login.
                MobclickAgent.onProfileSignIn(UserSession.getUserId());
                break;
            case 2:
                data.onLoginFailure();
                break;
        }
    }

    @Override
    public void handleWorkerMessage(Message msg) {
        // Only code 17 is handled, and super is not called here.
        switch (msg.what) {
            case 17:
                LoginRequest request = new LoginRequest().fetch(username, password);
                if (request.isSuccess()) {
                    UserInfo user = request.getUser();
                    if (user != null) {
                        // The user object from the response gets the entered password before it
                        // becomes current. UserInfoPresenter's token login copies that password
                        // over later.
                        user.setPassword(this.password);
                        UserSession.setCurrentUser(user);
                    }
                    // Pay configs are stored even when the response has no user.
                    PayConfig.setPayConfigs(request.getPayChannels());
                    sendEmptyMessage(1);
                } else {
                    showToast(request.getErrorMessage());
                    sendEmptyMessage(2);
                }
                break;
        }
    }

    @Override
    public void addBroadcastActions(ArrayList<String> actions) {
        super.addBroadcastActions(actions);
        actions.add("com.zenvoza.platform.LOGIN_SUCCESS");

    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        String action = intent.getAction();
        if (TextUtils.equals("com.zenvoza.platform.LOGIN_SUCCESS", action)) {
            data.onLoginSuccess();
        }
    }
}
