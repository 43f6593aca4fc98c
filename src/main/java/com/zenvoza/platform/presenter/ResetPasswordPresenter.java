/*
 * Drives a password reset by SMS code: sendVerifyCode asks for a code, loadAccountInfo looks up
 * the phone for an account, and resetPassword submits account, code and new password. Each public
 * method stores its input in fields and sends a worker message (17, 18 or 19). The handler for
 * that message reads those fields, runs the request and reports back through main messages 1 to 3
 * or toasts. After a successful reset, the new password is also written to the locally cached
 * account for the returned uid.
 */
package com.zenvoza.platform.presenter;

import android.os.Message;
import android.text.TextUtils;

import com.zenvoza.platform.common.compat.account.AccountCache;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.data.request.CodeLoginRequest;
import com.zenvoza.platform.data.request.PhoneQueryRequest;
import com.zenvoza.platform.data.request.SmsCodeRequest;
import com.zenvoza.platform.framework.base.BackgroundPresenter;

public class ResetPasswordPresenter extends BackgroundPresenter<ResetPasswordPresenter.ResetPasswordView> {

    /**
     * Shared with handleWorkerMessage; each worker case reads the values stored by the most recent
     * public call.
     */
    private String account;
    private String newPassword;
    private String verifyCode;

    public ResetPasswordPresenter(ResetPasswordView data) {
        super(data);
    }

    /**
     * An empty account is dropped without a toast or a request.
     */
    public void loadAccountInfo(String account) {
        if (!TextUtils.isEmpty(account)) {
            this.account = account;
            sendEmptyWorkerMessage(19);
        }
    }

    public void sendVerifyCode(String account) {
        if (!TextUtils.isEmpty(account)) {
            this.account = account;
            sendEmptyWorkerMessage(17);
        }
    }

    /**
     * Only account and newPassword are checked here, each with a toast and an early return;
     * verifyCode goes on as given.
     */
    public void resetPassword(String account, String verifyCode, String newPassword) {
        if (TextUtils.isEmpty(account)) {
            showToast("请输入用户名");
            return;
        } else if (TextUtils.isEmpty(newPassword)) {
            showToast("请输入密码");
            return;
        }
        this.account = account;
        this.verifyCode = verifyCode;
        this.newPassword = newPassword;
        // showLoading comes before the worker message, and the outcome returns to the view through
        // message 1 or 2.
        this.data.showLoading();
        sendEmptyWorkerMessage(18);
    }

    @Override
    public void onMessage(Message message) {
        switch (message.what) {
            case 1:
                showToast("重置成功");
                this.data.onResetSuccess();
                return;
            case 2:
                this.data.onResetFailure();
                return;
            case 3:
                this.data.onCodeSent();
                return;
            default:
                return;
        }
    }

    @Override
    public void handleWorkerMessage(Message message) {
        switch (message.what) {
            case 17:
                // Type 2 and the empty second argument are passed as they stand. On success,
                // message 3 tells the view the code went out, then a success toast is shown.
                SmsCodeRequest smsCodeRequest = new SmsCodeRequest().requestSmsCode(2, "", this.account);
                if (smsCodeRequest.isSuccess()) {
                    sendEmptyMessage(3);
                    showToast("发送验证码成功");
                    return;
                }
                showToast(smsCodeRequest.getErrorMessage());
                return;
            case 18:
                CodeLoginRequest requestCodeLogin = new CodeLoginRequest().requestCodeLogin(this.account, this.verifyCode, this.newPassword);
                if (requestCodeLogin == null || !requestCodeLogin.isSuccess()) {
                    showToast(requestCodeLogin.getErrorMessage());
                    sendEmptyMessage(2);
                    return;
                }
                // Updating the cache is best effort: with no uid or no cached account, success is
                // still reported.
                String uid = requestCodeLogin.getUid();
                if (!TextUtils.isEmpty(uid)) {
                    UserInfo loadAccountByName = AccountCache.loadAccountByName(uid);
                    if (loadAccountByName != null) {
                        loadAccountByName.setPassword(this.newPassword);
                        AccountCache.saveAccount(loadAccountByName);
                    }
                }
                sendEmptyMessage(1);
                return;
            case 19:
                final PhoneQueryRequest loadPhone = new PhoneQueryRequest().loadPhone(this.account);
                if (loadPhone == null || !loadPhone.isSuccess()) {
                    showToast(loadPhone.getErrorMessage());
                    return;
                } else {
                    // The phone from the lookup is shown through the view's showToast, posted with
                    // post rather than called from the worker.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            ResetPasswordPresenter.this.data.showToast(loadPhone.getPhone());
                        }
                    });
                    return;
                }
            default:
                return;
        }
    }

    public interface ResetPasswordView {
        void onCodeSent();

        void onResetFailure();

        void onResetSuccess();

        void showLoading();

        void showToast(String str);
    }
}
