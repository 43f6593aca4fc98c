/*
 * Second step of password recovery: the user enters an SMS code sent to a masked phone number, may
 * ask for a resend, and with a verified code moves on to ResetPasswordActivity. Button handlers
 * check input on the UI thread and post message 1 (resend) or 4 (verify) to
 * handleBackgroundMessage. That method runs the network task and posts a result code back to
 * handleUiMessage. Message 7 drives a self-rescheduling countdown that locks the resend button,
 * and countdownSeconds is shared by the resend, failure and tick branches. A send quota in
 * SendLimitManager under key 2 gates resends and is lowered after each successful send.
 */
package com.zenlanor.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenlanor.sdk.base.BaseCommonTitleFragmentActivity;
import com.zenlanor.sdk.core.SdkConfig;
import com.zenlanor.sdk.store.SendLimitManager;
import com.zenlanor.sdk.task.SendSmsCodeTask;
import com.zenlanor.sdk.task.VerifySmsTask;
import com.zenlanor.sdk.util.NetworkUtil;
import com.zenlanor.sdk.util.ResourceIds;
import com.zenlanor.sdk.util.ToastUtil;
import com.zenlanor.sdk.widget.LoadingView;

/**
 * 填写验证码.
 */
public class ForgetPasswordValidateActivity extends BaseCommonTitleFragmentActivity {

    private ScrollView scrollView;
    private LoadingView loadingView;
    private EditText codeEdit;
    private EditText usernameEdit;
    private TextView phoneText;
    private TextView resendButton;
    private TextView remainingText;
    private Button submitButton;

    /**
     * Seconds left before resend is re-enabled; each message-7 tick lowers it, and it is set back
     * to 60 when the countdown ends or a resend fails.
     */
    private int countdownSeconds = 60; // 重新提交的计时秒数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutRes = ResourceIds.layout.forget_password_validate;
        // Layout mode 0 picks the alternate layout; any other mode keeps the default one.
        if (SdkConfig.getLayoutMode() == 0) {
            layoutRes = ResourceIds.layout.forget_password_validate_alt;
        }
        setContentView(layoutRes);
        setTitleResource(ResourceIds.string.forget_password_validate_title);
        initViews();

    }

    private void initViews() {
        scrollView = (ScrollView) findViewById(ResourceIds.id.content_view);
        loadingView = (LoadingView) findViewById(ResourceIds.id.loading_view);
        loadingView.setLoadingText(getString(ResourceIds.string.validating));
        usernameEdit = (EditText) findViewById(ResourceIds.id.forget_password_username);
        String username = getIntent().getStringExtra("user_username_key");
        usernameEdit.setText(username);
        String phone = getIntent().getStringExtra("phone");
        phoneText = (TextView) findViewById(ResourceIds.id.forget_password_phone);
        if (!TextUtils.isEmpty(phone)) {
            // 隐藏手机号前7位
            StringBuffer sb = new StringBuffer(phone);
            // Replaces the first seven characters with five asterisks, so an 11-digit number shows
            // as five stars plus its last four digits; StringBuffer clamps the end index to the
            // length, so a value shorter than seven characters is replaced whole.
            sb.replace(0, 7, "*****");
            sb.insert(0, getString(ResourceIds.string.phone_prefix));
            phoneText.setText(sb.toString());
        }
        remainingText = (TextView) findViewById(ResourceIds.id.remaining_times);

        resendButton = (TextView) findViewById(ResourceIds.id.resend_sms_code);
        codeEdit = (EditText) findViewById(ResourceIds.id.sms_code);
        resendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkAvailable(ForgetPasswordValidateActivity.this)) {
                    ToastUtil.show(getString(ResourceIds.string.network_unavailable));
                    return;
                }
                // With no sends left under key 2 the click is ignored silently, without a toast.
                if (SendLimitManager.getInstance().getRemainingTimes(2) <= 0) {
                    return;
                }
                // The resend request runs on the background handler, and the countdown is started
                // from there as well.
                sendEmptyBackgroundMessage(1);

            }
        });

        submitButton = (Button) findViewById(ResourceIds.id.submit_sms_code);
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitCode();

            }
        });
    }

    private void submitCode() {
        hideSoftInput(this);

        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.show(getString(ResourceIds.string.network_unavailable));
            return;
        }
        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(getString(ResourceIds.string.sms_code_empty));
            return;
        }
        // The form is swapped for the spinner here; handleUiMessage swaps them back for every
        // result code, so each background path has to post a UI message.
        loadingView.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);

        sendEmptyBackgroundMessage(4);

    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        // The username comes from the editable field, while the phone is re-read from the
        // launching intent rather than from the masked label.
        String username = usernameEdit.getText().toString();
        String phone = getIntent().getStringExtra("phone");
        Message resMsg = new Message();

        switch (msg.what) {
            case 1:// 发送验证码
                // The countdown starts before the request is made, so the button is locked during
                // the network call; a failure (code 3) cancels it.
                sendEmptyUiMessage(7);
                SendSmsCodeTask task = new SendSmsCodeTask();
                // The third argument 2 is the same key that SendLimitManager uses for the quota.
                SendSmsCodeTask.SendSmsCodeResponse response = task.request(username, phone, 2);
                if (null != response) {
                    if (response.isSuccess()) {
                        resMsg.what = 2;
                    } else {
                        resMsg.what = 3;
                        resMsg.obj = response.getMessage();

                    }

                } else {
                    // A null response carries no server message, so a generic request-failed text
                    // is shown instead.
                    resMsg.what = 3;
                    resMsg.obj = getString(ResourceIds.string.request_failed);

                }

                break;
            case 4:// 提交验证码
                String code = codeEdit.getText().toString().trim();
                VerifySmsTask verifyTask = new VerifySmsTask();
                VerifySmsTask.VerifySmsResult result = verifyTask.request(phone, code);
                if (null != result) {
                    if (result.isSuccess()) {
                        resMsg.what = 5;
                        Bundle bundle = new Bundle();
                        // Only the time value and the token are carried over; they become intent
                        // extras for the reset screen.
                        bundle.putString("unixTime", result.getUnixTime());
                        bundle.putString("token", result.getToken());
                        resMsg.obj = bundle;
                    } else {
                        resMsg.what = 6;
                        resMsg.obj = result.getMessage();
                    }
                } else {
                    resMsg.what = 6;
                    resMsg.obj = getString(ResourceIds.string.request_failed);
                }
                break;
        }

        // Posted for every message; a what other than 1 or 4 leaves resMsg.what at 0, which in
        // handleUiMessage only restores the form.
        sendUiMessage(resMsg);
    }

    @Override
    public void handleUiMessage(Message msg) {
        loadingView.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        switch (msg.what) {
            case 2:// 重新发送验证码成功
                ToastUtil.show(getString(ResourceIds.string.sms_code_sent));
                codeEdit.setEnabled(true);
                remainingText.setVisibility(View.VISIBLE);
                // The quota is read, lowered by one and written back, e.g. 3 remaining becomes 2,
                // which is both shown and stored.
                int sendLimit = SendLimitManager.getInstance().getRemainingTimes(2);
                sendLimit -= 1;
                remainingText.setText(getString(ResourceIds.string.remaining_send_times, sendLimit));
                SendLimitManager.getInstance().setRemainingTimes(2, sendLimit);
                break;
            case 3:// 重新发送验证码失败
                // Pending ticks are removed before the counter is reset; otherwise a queued tick
                // would disable the button again.
                removeUiMessages(7);
                countdownSeconds = 60;
                resendButton.setEnabled(true);
                resendButton.setText(getString(ResourceIds.string.resend_sms_code));
                ToastUtil.show((String) msg.obj);
                break;
            case 5:// 密保验证成功
                Bundle resBundle = (Bundle) msg.obj;
                String unixTime = resBundle.getString("unixTime");
                String token = resBundle.getString("token");
                Intent intent = new Intent(ForgetPasswordValidateActivity.this, ResetPasswordActivity.class);
                intent.putExtra("user_username_key", usernameEdit.getText().toString().trim());
                // Null values are passed as empty strings, so the next screen always receives
                // non-null extras.
                intent.putExtra("unixtime", unixTime == null ? "" : unixTime);
                intent.putExtra("token", token == null ? "" : token);
                startActivity(intent);
                // Finishing removes this screen, so going back from the reset screen does not land
                // here.
                finish();
                break;
            case 6:// 密保验证失败
                String errMsg = (String) msg.obj;
                // The rejected code is cleared so the user types it again.
                codeEdit.setText("");
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtil.show(errMsg);
                } else {
                    ToastUtil.show(getString(ResourceIds.string.request_failed));
                }
                break;
            case 7:// 重新发送计时
                // The current value is shown before the decrement, so the label runs from 60秒 down
                // to 1秒 over about a minute; on the tick that sees 0, the label is at once
                // replaced by the resend text and the counter is reset.
                resendButton.setText(countdownSeconds + "秒");
                if (countdownSeconds > 0) {
                    resendButton.setEnabled(false);
                    --countdownSeconds;
                    sendEmptyUiMessageDelayed(7, 1000L);
                } else {
                    countdownSeconds = 60;
                    resendButton.setEnabled(true);
                    resendButton.setText(getString(ResourceIds.string.resend_sms_code));
                }
                break;
        }
    }
}
