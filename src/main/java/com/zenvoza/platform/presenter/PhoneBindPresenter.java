/*
 * Binds a phone number to the account in two steps. requestCode stores the phone and posts worker
 * code 17 to get an SMS code, and verifyCode stores the phone and code and posts 18 to submit the
 * binding. The worker side reads those fields, sends the request and reports back as codes 1 to 3.
 * onMessage turns these into PhoneBindView calls and, on success, also updates the cached user and
 * sends a user-info-changed broadcast.
 */
package com.zenvoza.platform.presenter;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.data.request.BindMobileRequest;
import com.zenvoza.platform.data.request.SmsCodeRequest;
import com.zenvoza.platform.framework.base.BackgroundPresenter;
import com.zenvoza.platform.framework.util.LocalBroadcast;

/**
 * 手机绑定逻辑
 */
public class PhoneBindPresenter extends BackgroundPresenter<PhoneBindPresenter.PhoneBindView> {

    /**
     * Written by the public methods before posting and read by the worker. A second call before
     * the worker runs replaces the values the first call would have sent.
     */
    private String phone, code;

    public PhoneBindPresenter(PhoneBindView data) {
        super(data);
    }

    /**
     * Unlike verifyCode, this method makes no check, so an empty phone is still sent to the
     * server.
     */
    public void requestCode(String phone) {
        this.phone = phone;
        sendEmptyWorkerMessage(17);
    }

    public void verifyCode(String phone, String code) {
        // Only the code is checked; the phone is taken as given.
        if (TextUtils.isEmpty(code)) {
            showToast("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
            return;
        }

        this.phone = phone;
        this.code = code;

        data.showLoading();

        sendEmptyWorkerMessage(18);
    }

    @Override
    public void onMessage(Message message) {
        super.onMessage(message);

        switch (message.what) {
            case 1:
                data.onCodeSent();
                break;

            case 2:
                data.onVerifySuccess();

                // 更新本地用户信息
                UserInfo localUser = UserSession.getCurrentUser();
                if (localUser != null) {
                    localUser.setMobile("");
                }
                LocalBroadcast.send(new Intent("com.zenvoza.platform.ACTION_USERINFO_CHANGED"));

                break;

            case 3:
                data.onVerifyFailed();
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
                // Passes type 4 with the stored phone and the current username.
                SmsCodeRequest request = new SmsCodeRequest().requestSmsCode(4, phone, uid);
                if (request.isSuccess()) {
                    sendEmptyMessage(1);
                    showToast("\u53d1\u9001\u9a8c\u8bc1\u7801\u6210\u529f");
                } else {
                    showToast(request.getMessage());
                }
                break;
            }

            case 18: {
                // 校验验证码
                BindMobileRequest request = new BindMobileRequest().bindMobile(phone, code);
                if (request.isSuccess()) {
                    sendEmptyMessage(2);
                } else {
                    // Code 3 is sent before the toast, so a failed bind produces both the view's
                    // failure call and the server message.
                    sendEmptyMessage(3);
                    showToast(request.getMessage());
                }
                break;
            }
        }

    }

    public interface PhoneBindView {
        /**
         * 验证码已发送
         */
        void onCodeSent();

        /**
         * 显示加载中
         */
        void showLoading();

        /**
         * 验证成功
         */
        void onVerifySuccess();

        /**
         * 验证失败
         */
        void onVerifyFailed();
    }
}
