/*
 * Logs in with a phone number and an SMS code. requestCode and loginWithCode check their input,
 * store it in fields and post worker codes 17 and 18. The worker reads the fields, sends the
 * request and answers with codes 1 to 3, which onMessage maps to PhoneLoginView calls. A
 * successful login also writes the phone onto the cached user and broadcasts that user info
 * changed.
 */
package com.zenvoza.platform.presenter;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.data.request.SendSmsCodeRequest;
import com.zenvoza.platform.data.request.SmsCodeRequest;
import com.zenvoza.platform.framework.base.BackgroundPresenter;
import com.zenvoza.platform.framework.util.LocalBroadcast;

/**
 * 手机登录控制逻辑
 */
public class PhoneLoginPresenter extends BackgroundPresenter<PhoneLoginPresenter.PhoneLoginView> {

    /**
     * Shared between the caller and the worker; each worker message reads whatever the latest call
     * stored.
     */
    private String phone, code;

    public PhoneLoginPresenter(PhoneLoginView data) {
        super(data);
    }

    public void requestCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            showToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
            return;
        }

        this.phone = phone;
        // 请求验证码
        sendEmptyWorkerMessage(17);
    }

    /**
     * The phone is checked before the code, so when both are empty only the phone toast is shown.
     */
    public void loginWithCode(String phone, String code) {
        if (TextUtils.isEmpty(phone)) {
            showToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
            return;
        }

        if (TextUtils.isEmpty(code)) {
            showToast("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
            return;
        }

        this.phone = phone;
        this.code = code;

        // Loading starts only after both checks pass. Code 2 then reaches onLoginSuccess, or code
        // 3 reaches onFailed.
        data.showLoading();
        // 登录
        sendEmptyWorkerMessage(18);
    }

    @Override
    public void onMessage(Message message) {
        super.onMessage(message);

        switch (message.what) {
            case 1:
                data.onCodeSent();
                break;
            // The broadcast follows onLoginSuccess, after the worker has already stored the phone
            // on the cached user.
            case 2:
                data.onLoginSuccess();
                LocalBroadcast.send(new Intent("com.zenvoza.platform.ACTION_USERINFO_CHANGED"));
                break;
            case 3:
                data.onFailed();
                break;
        }
    }

    @Override
    public void handleWorkerMessage(Message message) {
        super.handleWorkerMessage(message);

        switch (message.what) {
            case 17: {
                // 发送验证码
                String uid = UserSession.getUsername();
                // Passes type 3 with the stored phone and the current username.
                SmsCodeRequest request = new SmsCodeRequest().requestSmsCode(3, phone, uid);
                if (request.isSuccess()) {
                    sendEmptyMessage(1);
                    showToast("\u53d1\u9001\u9a8c\u8bc1\u7801\u6210\u529f");
                } else {
                    showToast(request.getMessage());
                }
                break;
            }

            case 18: {
                // 登录
                SendSmsCodeRequest request = new SendSmsCodeRequest().requestSmsCode(phone, code);
                if (request.isSuccess()) {
                    // 保存手机号
                    UserInfo user = UserSession.getCurrentUser();
                    // With no cached user the phone is not saved, but the login still reports
                    // success through code 2.
                    if (null != user) {
                        user.setMobile(phone);
                    }
                    sendEmptyMessage(2);
                } else {
                    sendEmptyMessage(3);
                    // 登录失败
                    showToast(request.getMessage());
                }
                break;
            }
        }

    }

    public interface PhoneLoginView {
        /**
         * 显示加载中
         */
        void showLoading();

        /**
         * 登录成功
         */
        void onLoginSuccess();

        /**
         * 登录失败
         */
        void onFailed();

        /**
         * 验证码已发送
         */
        void onCodeSent();
    }
}
