/*
 * Registers an account by phone number. sendVerifyCode requests an SMS code, and register
 * validates the form, submits it and, on success, makes the returned user the current session
 * user. Both calls run their request through RxUtils.LazySingle and handle the result in a
 * ValueConsumer. A successful registration also stores the returned pay channels and sends a local
 * LOGIN_SUCCESS broadcast. Presenters listening for that action, such as FollowListPresenter,
 * PersonalBalancePresenter and UserInfoLoadPresenter, then react as they do to a login.
 */
package com.zenvoza.platform.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.zenvoza.platform.common.compat.storage.PayConfig;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.common.util.RxUtils;
import com.zenvoza.platform.data.request.MobileRegisterRequest;
import com.zenvoza.platform.data.request.SmsCodeRequest;
import com.zenvoza.platform.framework.base.BackgroundPresenter;
import com.zenvoza.platform.framework.util.LocalBroadcast;

/**
 * 注册
 */

public class RegisterPresenter extends BackgroundPresenter<RegisterPresenter.RegisterView> {
    public RegisterPresenter(RegisterView registerView) {
        super(registerView);
    }

    public void sendVerifyCode(final String phone){
        RxUtils.subscribeAsync(new RxUtils.LazySingle<SmsCodeRequest>() {
            @Override
            protected SmsCodeRequest produce() {
                return createRequest();
            }
            protected SmsCodeRequest createRequest() {
                return new SmsCodeRequest().requestSmsCode(1, phone, "");
            }
        }).subscribe(new RxUtils.ValueConsumer<SmsCodeRequest>() {
            @Override
            protected void onValue(SmsCodeRequest smsCodeRequest) {
                handleResult(smsCodeRequest);
            }

            protected void handleResult(SmsCodeRequest smsCodeRequest) {
                // Success notifies the view before the toast. Failure only toasts the error, so
                // the view gets no callback.
                if (smsCodeRequest.isSuccess()) {
                    data.onCodeSent();
                    showToast("发送验证码成功");
                } else {
                    showToast(smsCodeRequest.getErrorMsg());
                }
            }
        });
    }

    public void register(final String phone, final String code, final String password,
                         final String name, final String idCard){
        // Phone, code and password are required and checked in that order; the first empty one
        // stops registration with a toast.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }

        if (TextUtils.isEmpty(code)) {
            showToast("请输入手机验证码");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }

        // Name and ID number are optional as a pair, but if either is filled both must be.
        // Example: a name with an empty idCard shows the ID prompt, while both empty passes.
        if (!TextUtils.isEmpty(name) || !TextUtils.isEmpty(idCard)) {
            if (TextUtils.isEmpty(name)) {
                showToast("请输入姓名");
                return;
            }
            if (TextUtils.isEmpty(idCard)) {
                showToast("请输入身份证号");
                return;
            }
        }

        // Loading is shown only after every check passes, so a validation toast never leaves the
        // loading state on screen.
        data.showLoading();

        RxUtils.subscribeAsync(new RxUtils.LazySingle<MobileRegisterRequest>() {
            @Override
            protected MobileRegisterRequest produce() {
                return createRequest();
            }

            protected MobileRegisterRequest createRequest() {
                return new MobileRegisterRequest().requestMobileRegister(phone, code, password, name, idCard);
            }
        }).subscribe(new RxUtils.ValueConsumer<MobileRegisterRequest>() {
            @Override
            protected void onValue(MobileRegisterRequest mobileRegisterRequest) {
                handleResult(mobileRegisterRequest);
            }

            protected void handleResult(MobileRegisterRequest mobileRegisterRequest) {
                if (mobileRegisterRequest.isSuccess()) {
                    // getUser may return null. In that case no session user is set, but the rest
                    // of the success path still runs.
                    UserInfo userInfo = mobileRegisterRequest.getUser();

                    if (userInfo != null) {
                        // The entered password is set on the user before it is stored in the
                        // session. PersonalBalancePresenter later reads getPassword from the
                        // session user for transfers.
                        userInfo.setPassword(password);
                        UserSession.setCurrentUser(userInfo);
                    }

                    PayConfig.setPayConfigs(mobileRegisterRequest.getPayChannels());

                    showToast("注册成功");
                    data.onRegisterSuccess();

                    // The broadcast is sent last, after the session user and pay configs are
                    // updated, so receivers see the new state.
                    Intent intent = new Intent();
                    intent.setAction("com.zenvoza.platform.LOGIN_SUCCESS");
                    LocalBroadcast.send(intent);
                } else {
                    showToast(mobileRegisterRequest.getErrorMsg());
                    data.onRegisterFailed();
                }
            }
        });
    }


    public interface RegisterView {
        void showLoading();
        void onCodeSent();
        void onRegisterSuccess();
        void onRegisterFailed();
    }
}
