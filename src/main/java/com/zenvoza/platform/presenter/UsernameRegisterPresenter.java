/*
 * Registers a new account by username and password, with an optional real name and ID card pair.
 * register checks the input with toasts, stores it in fields and sends worker message 17. The
 * worker runs UsernameRegisterRequest; on success it makes the returned user current and stores
 * the pay channels, then it sends message 1 or 2 back. onMessage turns 1 into a success toast, the
 * view callback and a LOGIN_SUCCESS broadcast, and turns 2 into onRegisterFailure.
 */
package com.zenvoza.platform.presenter;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.zenvoza.platform.common.compat.storage.PayConfig;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.data.request.UsernameRegisterRequest;
import com.zenvoza.platform.framework.base.BackgroundPresenter;
import com.zenvoza.platform.framework.util.LocalBroadcast;

public class UsernameRegisterPresenter extends BackgroundPresenter<UsernameRegisterPresenter.RegisterView> {

    /**
     * Written by register just before the worker message, and read by the worker handler.
     */
    private String username;
    private String password;
    private String realName;
    private String idCard;

    public UsernameRegisterPresenter(RegisterView data) {
        super(data);
    }

    /**
     * Example: realName "x" with an empty idCard shows the ID card toast and stops; when both are
     * empty the check passes and both go on as given.
     */
    public void register(String username, String password, String realName, String idCard) {
        if (TextUtils.isEmpty(username)) {
            showToast("请输入用户名");
            return;
        } else if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        } else if (!TextUtils.isEmpty(realName) || !TextUtils.isEmpty(idCard)) {
            // Real name and ID card number are optional, but must be given together
            if (TextUtils.isEmpty(realName)) {
                showToast("请输入姓名");
                return;
            }
            if (TextUtils.isEmpty(idCard)) {
                showToast("请输入身份证号");
                return;
            }
        }
        this.username = username;
        this.password = password;
        this.realName = realName;
        this.idCard = idCard;
        this.data.showLoading();
        sendEmptyWorkerMessage(17);
    }

    @Override
    public void onMessage(Message message) {
        switch (message.what) {
            case 1:
                showToast("注册成功");
                this.data.onRegisterSuccess();
                Intent intent = new Intent();
                // Registration also counts as a login: LOGIN_SUCCESS goes out to every receiver of
                // that action.
                intent.setAction("com.zenvoza.platform.LOGIN_SUCCESS");
                LocalBroadcast.send(intent);
                return;
            case 2:
                this.data.onRegisterFailure();
                return;
            default:
                return;
        }
    }

    @Override
    public void handleWorkerMessage(Message message) {
        switch (message.what) {
            case 17:
                UsernameRegisterRequest usernameRegisterRequest = new UsernameRegisterRequest().requestUsernameRegister(this.username, this.password, this.realName, this.idCard);
                if (usernameRegisterRequest.isSuccess()) {
                    UserInfo user = usernameRegisterRequest.getUser();
                    if (user != null) {
                        // The returned user gets the typed password before it is made current; a
                        // null user skips this step but success is still reported.
                        user.setPassword(this.password);
                        UserSession.setCurrentUser(user);
                    }
                    // Pay channels are stored even when no user came back.
                    PayConfig.setPayConfigs(usernameRegisterRequest.getPayChannels());
                    sendEmptyMessage(1);
                    return;
                }
                showToast(usernameRegisterRequest.getErrorMessage());
                sendEmptyMessage(2);
                return;
            default:
                return;
        }
    }

    public interface RegisterView {
        void onRegisterFailure();

        void onRegisterSuccess();

        void showLoading();
    }
}
