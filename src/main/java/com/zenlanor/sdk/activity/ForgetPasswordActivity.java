/*
 * First step of password recovery. The user enters a user name, the worker asks the server for the
 * phone linked to it, and the UI then opens ForgetPasswordValidateActivity with that phone or
 * shows an error. submit() hides the form behind the loading view and queues worker code 1.
 * onWorkerMessage always answers with one UI message, and handleUiMessage restores the form before
 * acting on code 2 (phone returned) or 3 (error).
 */
package com.zenlanor.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.sdk.base.BaseCommonTitleFragmentActivity;
import com.zenlanor.sdk.core.SdkConfig;
import com.zenlanor.sdk.core.SdkGlobals;
import com.zenlanor.sdk.task.ForgetPasswordTask;
import com.zenlanor.sdk.util.PasswordValidator;
import com.zenlanor.sdk.util.ResourceIds;
import com.zenlanor.sdk.util.ToastUtil;
import com.zenlanor.sdk.widget.LoadingView;

/**
 * 忘记密码activity
 * 
 */
public class ForgetPasswordActivity extends BaseCommonTitleFragmentActivity {

    private EditText userNameInput;
    private Button nextButton;

    private LinearLayout errorLayout;
    private TextView errorTitleView;
    private TextView errorMessageView;

    private LoadingView loadingView;

    private View formView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Screen orientation 0 selects the landscape layout; any other value keeps the default
        // one.
        int layoutId = ResourceIds.layout.activity_forget_password;
        if (SdkConfig.getScreenOrientation() == 0) {
            layoutId = ResourceIds.layout.activity_forget_password_land;
        }
        setContentView(layoutId);

        setTitleRes(ResourceIds.string.forget_password_title);

        initViews();
    }

    private void initViews() {
        formView = (View) findViewById(ResourceIds.id.form_layout);
        loadingView = (LoadingView) findViewById(ResourceIds.id.loading_view);
        loadingView.setLoadingText(getString(ResourceIds.string.loading_text));
        errorLayout = (LinearLayout) findViewById(ResourceIds.id.error_layout);
        errorTitleView = (TextView) findViewById(ResourceIds.id.error_title);
        errorMessageView = (TextView) findViewById(ResourceIds.id.error_message);

        userNameInput = (EditText) findViewById(ResourceIds.id.user_name_input);

        // A user name passed in by the caller fills in the field.
        String userName = getIntent().getStringExtra("user_username_key");
        if (!TextUtils.isEmpty(userName)) {
            userNameInput.setText(userName);
        }

        nextButton = (Button) findViewById(ResourceIds.id.next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submit();
            }
        });

    }

    private void submit() {
        String userName = userNameInput.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            ToastUtil
                    .show(getString(ResourceIds.string.user_name_empty));
            return;
        }

        dismissKeyboard(this);
        // The form and the loading view swap here and swap back in handleUiMessage, which runs for
        // every reply.
        loadingView.setVisibility(View.VISIBLE);
        formView.setVisibility(View.GONE);
        sendWorkerEmpty(1);
    }

    @Override
    public void onWorkerMessage(Message msg) {
        String userName = userNameInput.getText().toString();

        // Built for every incoming code. For codes other than 1 it is sent with what 0, which only
        // restores the form.
        Message message = new Message();
        switch (msg.what) {
        case 1:
            // 1:提交,获取手机号
            // username用户登录信息
            ForgetPasswordTask task = new ForgetPasswordTask();
            ForgetPasswordTask.ForgetPasswordResult res = task.request(userName);

            // A null result is reported as a network error under code 3, the same path as a server
            // refusal.
            if (res != null) {
                if (res.isSuccess()) {
                    // PasswordValidator.handleForgetPasswordResult runs on successful results
                    // only, before the phone is passed on.
                    PasswordValidator.handleForgetPasswordResult(res);
                    message.what = 2;
                    message.obj = res.getPhone();
                } else {
                    message.what = 3;
                    message.obj = res.getMessage();
                }
            } else {
                message.what = 3;
                message.obj = getString(ResourceIds.string.network_error);
            }
            break;
        default:
            break;
        }
        sendUiMessage(message);
    }

    @Override
    public void handleUiMessage(Message msg) {
        // The form is restored before the switch, so every reply, even an unknown code, ends the
        // loading state.
        formView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        switch (msg.what) {
        case 2:
            // 2:跳转检测身份界面
            // phone
            String phone = (String) msg.obj;
            // An empty phone shows the no-phone title and message from SdkGlobals and hides the
            // next button, so no further request can be made from this screen.
            if (!TextUtils.isEmpty(phone)) {
                Intent intent = new Intent(this, ForgetPasswordValidateActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("user_username_key", userNameInput.getText().toString()
                        .trim());
                startActivity(intent);
                // This screen closes after starting the next one, so Back from the validation
                // screen does not return here.
                finish();
            } else {
                // 不可用通知
                // no phone
                errorTitleView.setText(SdkGlobals.noPhoneTitle);
                errorMessageView.setText(SdkGlobals.noPhoneMessage);
                errorLayout.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.GONE);
            }

            break;
        case 3:
            // 3:错误提示
            // msg
            String errorMsg = (String) msg.obj;
            // An empty error text falls back to the generic network error.
            if (!TextUtils.isEmpty(errorMsg)) {
                ToastUtil.show(errorMsg);
            } else {
                ToastUtil.show(getString(ResourceIds.string.network_error));
            }
            break;
        default:
            break;
        }
    }
}
