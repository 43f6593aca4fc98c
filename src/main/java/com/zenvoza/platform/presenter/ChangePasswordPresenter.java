/*
 * Validates password-change input on the caller's side, stores it in fields, then posts worker
 * code 17 (send an SMS code) or 18 (change the password), which handleWorkerMessage turns into
 * network requests. Results come back as codes 1 to 3, and onMessage maps them to
 * ChangePasswordView calls. The fields are the only channel between the two sides. Each public
 * method must assign them before posting its worker code, and a later call overwrites what an
 * earlier, still-pending one would read.
 */
package com.zenvoza.platform.presenter;

import android.os.Message;
import android.text.TextUtils;

import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.data.request.ChangePasswordRequest;
import com.zenvoza.platform.data.request.SmsCodeRequest;
import com.zenvoza.platform.framework.base.BackgroundPresenter;

/**
 * 修改密码控制逻辑
 */
public class ChangePasswordPresenter extends BackgroundPresenter<ChangePasswordPresenter.ChangePasswordView> {

    /**
     * Filled by changePassword. The branch not taken sets its fields to empty strings, so case 18
     * never sends values left over from an earlier attempt.
     */
    private String oldPassword, newPassword;
    private String code, phone;

    public ChangePasswordPresenter(ChangePasswordView data) {
        super(data);
    }

    /**
     * An empty phone is dropped silently, with no toast, and the previously stored phone stays in
     * place.
     */
    public void requestCode(String phone) {
        if (TextUtils.isEmpty(phone)) return;
        this.phone = phone;
        sendEmptyWorkerMessage(17);
    }

    /**
     * When UserSession.getMobile() is empty, the old password is required; otherwise a code is
     * required and that value is sent as phone.
     */
    public void changePassword(String oldPassword, String newPassword, String code) {
        if (TextUtils.isEmpty(UserSession.getMobile())) {
            // 当前未绑定手机号, 使用旧密码修改
            if (TextUtils.isEmpty(oldPassword)) {
                showToast("\u8bf7\u8f93\u5165\u65e7\u5bc6\u7801");
                return;
            }
            this.oldPassword = oldPassword;
            this.code = "";
            this.phone = "";
        } else {
            // 当前绑定的手机号
            if (TextUtils.isEmpty(code)) {
                showToast("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
                return;
            }
            this.oldPassword = "";
            this.code = code;
            this.phone = UserSession.getMobile();
        }
        // The new password is checked only after the branch has already written its fields. A
        // missing old password or code is therefore reported first, and a failure here leaves the
        // fields changed but sends nothing.
        if (TextUtils.isEmpty(newPassword)) {
            showToast("\u8bf7\u8f93\u5165\u65b0\u5bc6\u7801");
            return;
        }
        this.newPassword = newPassword;
        // 请求修改密码
        data.showLoading();
        sendEmptyWorkerMessage(18);
    }

    /**
     * Code 3 follows a successfully sent SMS code. A failed code request shows a toast only and
     * calls nothing on the view.
     */
    @Override
    public void onMessage(Message message) {

        switch (message.what) {
            case 1:
                showToast("\u4fee\u6539\u5bc6\u7801\u6210\u529f");
                data.onPasswordChanged();
                break;

            case 2:
                data.onFailed();
                break;

            case 3:
                data.onCodeSent();
                break;
        }
    }

    @Override
    public void handleWorkerMessage(Message message) {
        switch (message.what) {

            case 17: {
                // 发送验证码
                String uid = UserSession.getUsername();
                // Passes type 2 with the phone stored by requestCode and the current username.
                SmsCodeRequest request = new SmsCodeRequest().requestSmsCode(2, phone, uid);
                if (request.isSuccess()) {
                    sendEmptyMessage(3);
                    showToast("\u53d1\u9001\u9a8c\u8bc1\u7801\u6210\u529f");
                } else {

                    showToast(request.getMessage());
                }
                break;
            }
            case 18: {
                ChangePasswordRequest request = new ChangePasswordRequest()
                        .changePassword(oldPassword, newPassword, phone, code);
                if (request.isSuccess()) {
                    // 更新本地密码
                    UserSession.getCurrentUser().setPassword(newPassword);
                    // 更新本地用户信息
                    UserSession.setCurrentUser(UserSession.getCurrentUser());
                    // 修改密码成功
                    sendEmptyMessage(1);
                } else {
                    showToast(request.getMessage());
                    // The server message is shown first, then code 2 lets the view end its loading
                    // state.
                    sendEmptyMessage(2);
                }
                break;
            }
        }
    }

    public interface ChangePasswordView {
        /**
         * 显示加载中
         */
        void showLoading();

        /**
         * 修改密码成功
         */
        void onPasswordChanged();

        /**
         * 修改密码失败
         */
        void onFailed();

        /**
         * 验证码已发送
         */
        void onCodeSent();
    }

}
