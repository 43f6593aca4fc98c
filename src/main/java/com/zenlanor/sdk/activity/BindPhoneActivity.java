/*
 * Binds a phone number to the current account using an SMS code. Clicks check the input and queue
 * worker code 32 (send the SMS code) or 33 (submit the binding). onWorkerMessage runs the matching
 * task and posts UI codes 16 to 21, which drive the countdown, the progress dialog and the toasts.
 * The account is the logged-in user if there is one, otherwise the temporary user, chosen the same
 * way for the shown name, the requests and the saved phone. A successful binding saves the phone
 * on that user, broadcasts the change and closes the screen.
 */
package com.zenlanor.sdk.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlanor.account.AccountManager;
import com.zenlanor.account.UserStorage;
import com.zenlanor.sdk.base.BaseCommonTitleFragmentActivity;
import com.zenlanor.sdk.bean.SdkUser;
import com.zenlanor.sdk.store.SendLimitManager;
import com.zenlanor.sdk.task.BindPhoneTask;
import com.zenlanor.sdk.task.SendSmsCodeTask;
import com.zenlanor.sdk.util.NetworkUtil;
import com.zenlanor.sdk.util.ResourceIds;
import com.zenlanor.sdk.util.ToastUtil;

/**
 * 独立手机绑定界面
 * 
 */
public class BindPhoneActivity extends BaseCommonTitleFragmentActivity implements View.OnClickListener {

    private TextView userNameView;
    private EditText phoneInput;
    private TextView sendCodeView;
    private EditText codeInput;
    private Button submitButton;
    
    private TextView codeCountView;

    private ProgressDialog progressDialog;
    
    /**
     * Seconds left before the send-code button can be used again. 60 means idle; both the end of
     * the countdown and a send failure reset it to 60.
     */
    private int countdownSeconds = 60;//倒数计时秒
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.layout.activity_bind_phone);
        setTitleText(getString(ResourceIds.string.bind_phone_title));

        initViews();
        initData();
    }

    private void initViews() {
        userNameView = (TextView) findViewById(ResourceIds.id.user_name_text);
        phoneInput = (EditText) findViewById(ResourceIds.id.phone_input);
        sendCodeView = (TextView) findViewById(ResourceIds.id.send_code_button);
        codeInput = (EditText) findViewById(ResourceIds.id.code_input);
        submitButton = (Button) findViewById(ResourceIds.id.submit_button);
        codeCountView = (TextView)findViewById(ResourceIds.id.code_count_text);
    }

    private void initData() {
        sendCodeView.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Shows the logged-in name, otherwise the temporary account's name, matching the
        // credentials used in onWorkerMessage.
        if (AccountManager.isLoggedIn()) {
            userNameView.setText(AccountManager.getUserName());
        } else {
            userNameView.setText(AccountManager.getTempUserName());
        }

        progressDialog = new ProgressDialog(this);
        progressDialog
                .setMessage(this.getString(ResourceIds.string.loading_message));
    }

    @Override
    public void onClick(View v) {
        // Sending needs a network and a phone that is not empty after trimming, so a field of only
        // spaces counts as empty.
        if (v.getId() == ResourceIds.id.send_code_button) {
            if (NetworkUtil.isNetworkAvailable(this)) {
                String phoneStr = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phoneStr)) {
                    ToastUtil
                            .show(getString(ResourceIds.string.phone_empty));
                } else {
                    
                    SendLimitManager.getInstance().getSendCount(3);//绑定手机
                    
                    // 短信验证码请求操作
                    dismissKeyboard(this);
                    // Queues code 32; the worker starts the countdown before sending the request.
                    sendWorkerEmpty(32);
                }
            } else {
                ToastUtil.show(getString(ResourceIds.string.network_unavailable));
            }
        } else if (v.getId() == ResourceIds.id.submit_button) {
            // 验证操作
            dismissKeyboard(this);
            // Submitting needs a network, a phone and a code, each checked after trimming. The
            // first missing one shows its toast and nothing is sent; the keyboard has already been
            // hidden.
            if (NetworkUtil.isNetworkAvailable(this)) {
                String phoneStr = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phoneStr)) {
                    ToastUtil
                            .show(getString(ResourceIds.string.phone_empty));
                    return;
                }
                String codeStr = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(codeStr)) {
                    ToastUtil
                            .show(getString(ResourceIds.string.code_empty));
                } else {
                    // Queues code 33; the worker then shows the progress dialog through UI code
                    // 17.
                    sendWorkerEmpty(33);
                }
            } else {
                ToastUtil.show(getString(ResourceIds.string.network_unavailable));
            }
        } 

    }

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);

        switch (msg.what) {
        // Shows the current value, then decrements it. The first pass shows 60 and leaves 59, so
        // the button is disabled and the step repeats after 1000. The pass that shows 1 leaves 0,
        // which re-enables the button, resets the value to 60 and restores the label. The label
        // therefore counts from 60 down to 1.
        case 16: // refresh countdown
            sendCodeView.setText(new StringBuilder(String.valueOf(countdownSeconds--)).append(
                getString(ResourceIds.string.countdown_suffix)).toString());
            if (countdownSeconds > 0 && countdownSeconds < 60) {
                sendCodeView.setEnabled(false);
                sendUiDelayed(16, 1000);
            } else {
                sendCodeView.setEnabled(true);
                countdownSeconds = 60;
                sendCodeView.setText(getString(ResourceIds.string.get_code));
            }
            break;
        case 17: // bind submit loading
            progressDialog.show();
            break;
        case 18: // sms code sent
            ToastUtil.show(getString(ResourceIds.string.sms_sent));
            codeCountView.setVisibility(View.GONE);
            // Uses send type 3, the type passed to SendSmsCodeTask for phone binding, for both the
            // read and the save.
            int times = SendLimitManager.getInstance().getSendCount(3);
            codeCountView.setText(getString(ResourceIds.string.sms_send_count, times));
            SendLimitManager.getInstance().saveSendCount(3, times);
            break;
        case 19: // sms code failed
            // Cancels the pending countdown step so it cannot disable the button again after the
            // reset below.
            cancelUiMessage(16);
            sendCodeView.setEnabled(true);
            countdownSeconds = 60;
            sendCodeView.setText(getString(ResourceIds.string.get_code));
            if (msg.obj != null && msg.obj instanceof String) {
                ToastUtil.show((String) msg.obj);
            } else {
                ToastUtil.show(getString(ResourceIds.string.sms_send_failed));
            }
            break;
        case 20: // bind success
            progressDialog.dismiss();
            ToastUtil.show(getString(ResourceIds.string.bind_success));
            // The phone returned by the server is stored on the logged-in user, otherwise on the
            // temporary one. Without a returned phone nothing is saved, but the broadcast and
            // finish still happen.
            if (msg.obj != null && msg.obj instanceof String) {
                String mobile = (String) msg.obj;
                SdkUser curUser = null;
                if (AccountManager.isLoggedIn()) {
                    curUser = AccountManager.getLoggedInUser();
                } else {
                    curUser = AccountManager.getTempUser();
                }
                if (curUser != null) {
                    curUser.setPhone(mobile);
                    UserStorage.saveUser(curUser);
                }
            }
            // 发送广播 刷新用户中心 绑定手机按钮的状态
            sendBroadcast(new Intent("com.zenlanor.sdk.action_bind_phone_state_change"));
            finish();
            break;
        case 21: // bind failed
            progressDialog.dismiss();
            // With no message text, only the dialog is dismissed and the form stays open for
            // another try.
            if (msg.obj != null && msg.obj instanceof String) {
                ToastUtil.show((String) msg.obj);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onWorkerMessage(Message msg) {
        super.onWorkerMessage(msg);

        // Credentials follow the same logged-in-or-temporary rule as the shown name.
        String userName;
        String password;
        if (AccountManager.isLoggedIn()) {
            userName = AccountManager.getUserName();
            password = AccountManager.getPassword();
        } else {
            userName = AccountManager.getTempUserName();
            password = AccountManager.getTempPassword();
        }

        // Both fields are read when the worker handles the message, so they hold the input as it
        // is then, not as it was at the click.
        String mobile = phoneInput.getText().toString().trim();
        String vCode = codeInput.getText().toString().trim();

        switch (msg.what) {
        case 32: // send sms code
            // The countdown starts before the request and runs while it is pending; a failure
            // reply cancels it through code 19.
            sendUiEmpty(16);
            // 发送sms请求
            SendSmsCodeTask rst = new SendSmsCodeTask();
            SendSmsCodeTask.SendSmsCodeResponse res = rst.request(userName, mobile, 3);
            // A null response and a failure both post 19. Only the failure carries the server's
            // message; the null case falls back to the generic toast.
            if (res != null) {
                if (res.isSuccess()) {
                    sendUiEmpty(18);
                } else {
                    Message newMsg = obtainUiMessage();
                    newMsg.what = 19;
                    newMsg.obj = res.getMessage();
                    newMsg.sendToTarget();
                }
            } else {
                sendUiEmpty(19);
            }
            break;
        case 33: // submit binding
            sendUiEmpty(17);
            
            
            BindPhoneTask task = new BindPhoneTask();
            // Success posts 20 with the server's phone and failure posts 21 with its message; a
            // null result posts 21 with no message.
            BindPhoneTask.BindPhoneResult res1 = task.request(userName, password, mobile, vCode);
            if(res1!=null){
                Message newMsg1 = obtainUiMessage();
                if (res1.isSuccess()) {
                    newMsg1.what = 20;
                    newMsg1.obj = res1.getPhone();
                } else {
                    newMsg1.what = 21;
                    newMsg1.obj = res1.getMessage();
                }
                newMsg1.sendToTarget();
            }else{
                sendUiEmpty(21);
            }
            
            break;
        default:
            break;
        }
    }

}
