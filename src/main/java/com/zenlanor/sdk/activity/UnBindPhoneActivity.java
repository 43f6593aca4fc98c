/*
 * Removes the phone number bound to the logged-in account, or to the last used account when none
 * is logged in, after the user requests and enters an SMS code. Clicks post background message 32
 * to send a code or 33 to unbind. handleBackgroundMessage runs the SMS or unbind task and posts UI
 * messages. handleUiMessage drives the 60-second resend countdown and the remaining-sends counter,
 * and on a successful unbind it clears the stored phone number, sends a broadcast and closes the
 * screen.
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
import com.zenlanor.sdk.bean.SdkUser;
import com.zenlanor.sdk.base.BaseCommonTitleFragmentActivity;
import com.zenlanor.sdk.manager.SendLimitManager;
import com.zenlanor.sdk.task.SendSmsCodeTask;
import com.zenlanor.sdk.task.UnbindPhoneTask;
import com.zenlanor.sdk.util.NetworkUtil;
import com.zenlanor.sdk.util.ResourceIds;
import com.zenlanor.sdk.util.ToastUtil;

/**
 * 解绑手机号界面
 */
public class UnBindPhoneActivity extends BaseCommonTitleFragmentActivity implements View.OnClickListener {

	private TextView accountText;
	private TextView phoneText;
	private TextView getCodeButton;
	private EditText codeInput;
	private Button unbindButton;
	/**
	 * Hidden until a code is sent; it then shows the send quota that SendLimitManager holds under
	 * the value 3.
	 */
	private TextView remainingTimesView;

	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.layout.unbind_phone);
		setTitleText(getString(ResourceIds.string.unbind_phone_title));

		bindViews();
		setupListeners();
	}

	private void bindViews() {
		accountText = (TextView) findViewById(ResourceIds.id.account_name);
		phoneText = (TextView) findViewById(ResourceIds.id.phone_number);
		getCodeButton = (TextView) findViewById(ResourceIds.id.get_verify_code);
		codeInput = (EditText) findViewById(ResourceIds.id.verify_code_input);
		unbindButton = (Button) findViewById(ResourceIds.id.unbind_button);
		remainingTimesView = (TextView) findViewById(ResourceIds.id.remaining_times);
	}

	private void setupListeners() {
		getCodeButton.setOnClickListener(this);
		unbindButton.setOnClickListener(this);

		if (AccountManager.isLoggedIn()) {
			accountText.setText(AccountManager.getUserName());
			phoneText.setText(AccountManager.getMobilePhone());
		} else {
			accountText.setText(AccountManager.getLastUserName());
			phoneText.setText(AccountManager.getLastMobilePhone());
		}

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(ResourceIds.string.unbinding));
	}

	/**
	 * Seconds left before a new code may be requested. Message 16 counts it down once per tick and
	 * resets it to 60 when the countdown ends; a failed send also resets it.
	 */
	private int countdownSeconds = 60;

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceIds.id.get_verify_code) {
			if (!NetworkUtil.isNetworkAvailable(this)) {
				ToastUtil.show(getString(ResourceIds.string.network_unavailable));
			} else {
				// With no sends left the click is ignored without any toast.
				if (SendLimitManager.getInstance().getRemainingTimes(3) <= 0) {
					return;
				}
				hideSoftInput(this);
				sendEmptyBackgroundMessage(32);
			}
		} else if (v.getId() == ResourceIds.id.unbind_button) {
			hideSoftInput(this);
			if (!NetworkUtil.isNetworkAvailable(this)) {
				ToastUtil.show(getString(ResourceIds.string.network_unavailable));
			} else {
				String code = codeInput.getText().toString().trim();
				// The background handler reads the code again and trims it the same way.
				if (TextUtils.isEmpty(code)) {
					ToastUtil.show(getString(ResourceIds.string.verify_code_empty));
				} else {
					sendEmptyBackgroundMessage(33);
				}
			}
		}
	}

	@Override
	public void handleUiMessage(Message msg) {
		super.handleUiMessage(msg);

		switch (msg.what) {
		// 验证码发送成功
		case 18:
			ToastUtil.show(getString(ResourceIds.string.verify_code_sent));
			remainingTimesView.setVisibility(View.VISIBLE);
			
			// Reads the stored count, subtracts one for the code just sent, then shows and saves
			// the result; if 5 sends were left, the text shows 4 and 4 is stored.
			int numbers = SendLimitManager.getInstance().getRemainingTimes(3) - 1;
			remainingTimesView.setText(getString(ResourceIds.string.remaining_send_times, numbers));
			SendLimitManager.getInstance().setRemainingTimes(3, numbers);
			break;
		// 验证码发送失败
		case 19:
			// Pending ticks are removed so the countdown started by message 32 stops, and the
			// button is usable again at once.
			removeUiMessages(16);
			getCodeButton.setEnabled(true);
			countdownSeconds = 60;
			getCodeButton.setText(getString(ResourceIds.string.get_verify_code));
			if (msg.obj != null && (msg.obj instanceof String)) {
				ToastUtil.show((String) msg.obj);
			} else {
				ToastUtil.show(getString(ResourceIds.string.verify_code_send_failed));
			}
			break;
		// 倒计时
		case 16:
			// The value is shown before it is decremented: the first tick shows 60秒 and leaves 59,
			// so ticks repeat every 1000 ms until the one that shows 1秒 leaves 0. That tick
			// re-enables the button and restores its label.
			getCodeButton.setText(countdownSeconds-- + "秒");
			if (countdownSeconds <= 0 || countdownSeconds >= 60) {
				// 可以重新获取验证吗了
				getCodeButton.setEnabled(true);
				countdownSeconds = 60;
				getCodeButton.setText(getString(ResourceIds.string.get_verify_code));
			} else { // 不能重新获取验证码
				getCodeButton.setEnabled(false);
				sendEmptyUiMessageDelayed(16, 1000);
			}

			break;
		// 解绑成功
		case 20:
			progressDialog.dismiss();
			ToastUtil.show(getString(ResourceIds.string.unbind_phone_success));

			// 删除缓存中的手机号
			SdkUser user = null;
			if (AccountManager.isLoggedIn()) {
				user = AccountManager.getCurrentUser();
			} else {
				user = AccountManager.getLastUser();
			}
			// The cached record's phone is set to an empty string and saved, so the stored account
			// no longer carries the number.
			if (user != null) {
				user.setMobilePhone("");
				UserStorage.saveUser(user);
			}

			// 发送广播
			sendBroadcast(new Intent("com.zenlanor.sdk.action_bind_phone_state_change"));
			finish();
			break;
		// 解绑失败
		case 21:
			progressDialog.dismiss();
			if (msg.obj != null && (msg.obj instanceof String)) {
				ToastUtil.show((String) msg.obj);
			}
			break;
		// 开始解绑
		case 17:
			progressDialog.show();
			break;
		}
	}

	@Override
	public void handleBackgroundMessage(Message msg) {
		super.handleBackgroundMessage(msg);

		String userName = null;
		String password = null;
		String phone = null;
		if (AccountManager.isLoggedIn()) {
			userName = AccountManager.getUserName();
			password = AccountManager.getPassword();
			phone = AccountManager.getMobilePhone();
		} else {
			userName = AccountManager.getLastUserName();
			password = AccountManager.getLastPassword();
			phone = AccountManager.getLastMobilePhone();
		}
		// The code is read for every message, though only case 33 uses it.
		String verifyCode = codeInput.getText().toString().trim();

		switch (msg.what) {
		// 发送验证码
		case 32:
			// The countdown starts as soon as the send begins, not after success; message 19
			// cancels it if the send fails.
			sendEmptyUiMessage(16);

			SendSmsCodeTask smsTask = new SendSmsCodeTask();
			SendSmsCodeTask.Response smsResponse = smsTask.request(userName, phone, 4);
			if (smsResponse != null) {
				if (smsResponse.isSuccess()) {
					sendEmptyUiMessage(18);
				} else {
					Message uiMessage = obtainUiMessage();
					uiMessage.what = 19;
					uiMessage.obj = smsResponse.getMessage();
					uiMessage.sendToTarget();
				}
			} else {
				// A null response posts 19 without text, so the UI falls back to the generic
				// send-failed toast.
				sendEmptyUiMessage(19);
			}
			break;
		// 解绑手机
		case 33:
			// Message 17 shows the progress dialog, and the 20 or 21 posted below dismisses it.
			sendEmptyUiMessage(17);
			UnbindPhoneTask task = new UnbindPhoneTask();
			UnbindPhoneTask.Response response = task.request(userName, password, phone, verifyCode);
			if (response != null) {
				Message uiMessage = obtainUiMessage();
				if (response.isSuccess()) {
					uiMessage.what = 20;
				} else {
					uiMessage.what = 21;
					uiMessage.obj = response.getMessage();
				}
				uiMessage.sendToTarget();
			} else {
				// A null response posts 21 without text, so the dialog closes and no toast is
				// shown.
				sendEmptyUiMessage(21);
			}
			break;
		}
	}
}
