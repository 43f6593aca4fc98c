/*
 * Lets a user set a new password using a user name, time value and token that arrive as intent
 * extras. A click on the confirm button validates the trimmed input, swaps the form for a loading
 * view, sets the submitting flag and posts background message 1. handleBackgroundMessage sends the
 * reset request, updates the locally stored user on success and posts UI message 2 or 3.
 * handleUiMessage turns that into a toast and closes the screen on success, and the back key is
 * swallowed while the flag is set.
 */
package com.zenlanor.sdk.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenlanor.account.AccountManager;
import com.zenlanor.account.UserStorage;
import com.zenlanor.sdk.bean.SdkUser;
import com.zenlanor.sdk.base.BaseCommonTitleFragmentActivity;
import com.zenlanor.sdk.core.SdkConfig;
import com.zenlanor.sdk.task.ResetPasswordTask;
import com.zenlanor.sdk.util.PasswordValidator;
import com.zenlanor.sdk.util.ResourceIds;
import com.zenlanor.sdk.util.ToastUtil;
import com.zenlanor.sdk.widget.LoadingView;

/**
 * 重置密码界面
 */
public class ResetPasswordActivity extends BaseCommonTitleFragmentActivity {

	private EditText passwordInput;
	private Button submitButton;
	private LinearLayout contentLayout;
	private LoadingView loadingView;

	/**
	 * These three values are read from intent extras in onCreate and passed unchanged to the reset
	 * request; none of them is checked for null here.
	 */
	private String userName;
	private String timestamp;
	private String resetToken;
	
	/**
	 * Set when a valid submission is posted and cleared once the background handler has a result;
	 * onKeyDown reads it to block the back key in between.
	 */
	private boolean submitting;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int layoutResId = ResourceIds.layout.reset_password;
		// Orientation value 0 selects the landscape layout; any other value keeps the default one.
		if (SdkConfig.getScreenOrientation() == 0) {
			layoutResId = ResourceIds.layout.reset_password_landscape;
		}
		setContentView(layoutResId);
		setTitleRes(ResourceIds.string.reset_password_title);
		
		userName = getIntent().getStringExtra("user_username_key");
		timestamp = getIntent().getStringExtra("unixtime");
		resetToken = getIntent().getStringExtra("token");
		
		initViews();
	}
	
	@Override
	public void handleBackgroundMessage(Message msg) {
		switch (msg.what) {
			// 提交重置密码请求
			case 1:
				// The password is read from the field again instead of being carried in the
				// message; the form is hidden while loading, so this is the text validatePassword
				// accepted.
				String newPsd = passwordInput.getText().toString().trim();
				Message uiMessage = new Message();
				
				ResetPasswordTask task = new ResetPasswordTask();
				ResetPasswordTask.Response response = task.request(userName, newPsd, timestamp, resetToken);
				if (response != null) {
					if (response.isSuccess()) {
						// 更新本地用户信息
						String userId = response.getUserId();
						SdkUser user = null;
						// An empty user id skips the lookup, so the else branch below builds a
						// fresh local record instead.
						if (!TextUtils.isEmpty(userId)) {
							user = UserStorage.findUserById(userId);
						}
						if (user != null) {
							user.setPassword(newPsd);
							SdkUser currentUser = AccountManager.getCurrentUser();
							// If the reset account is the one currently signed in, the updated
							// record goes through AccountManager.updateCurrentUser; any other
							// matching account is only written with UserStorage.saveUser.
							if (currentUser != null && userName.equals(currentUser.getUserName())) {
								AccountManager.updateCurrentUser(user);
							} else {
								UserStorage.saveUser(user);
							}
						} else {
							// 本地没有用户缓存，则重新生成一个
							user = new SdkUser(userId, userName, "", newPsd);
							UserStorage.saveUser(user);
						}
						
						// 提示用户已重置成功
						uiMessage.what = 2;
					} else {
						uiMessage.what = 3;
						uiMessage.obj = response.getMessage();
					}
				} else {
					// A null response has no server message, so the generic request-failed text is
					// used instead.
					uiMessage.what = 3;
					uiMessage.obj = getString(ResourceIds.string.request_failed);
				}
				// Cleared before the result is posted, so the back key works again by the time the
				// toast appears.
				submitting = false;
				sendUiMessage(uiMessage);
				break;
		}
	}
	
	@Override
	public void handleUiMessage(Message msg) {
		// Every result restores the form first; after a failure the user can edit the password and
		// submit again.
		loadingView.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
		switch (msg.what) {
			// 重置成功
			case 2:
				ToastUtil.show(getString(ResourceIds.string.reset_password_success));
				finish();
				break;
			// 重置失败
			case 3:
				String errorMessage = (String) msg.obj;
				ToastUtil.show(errorMessage);
				break;
		}
	}
	
	private void initViews() {
		int contentLayoutId = ResourceIds.id.paylogin_scroll_view;
		contentLayout = (LinearLayout) findViewById(contentLayoutId);
		
		// 密码
		passwordInput = (EditText) findViewById(ResourceIds.id.password_input);
		passwordInput.setHint(getString(ResourceIds.string.new_password_hint));
		
		// 加载
		loadingView = (LoadingView) findViewById(ResourceIds.id.loading_view);
		loadingView.setLoadingText(getString(ResourceIds.string.reset_password_loading));
		
		// 提交
		submitButton = (Button) findViewById(ResourceIds.id.confirm_button);
		submitButton.setText(getString(ResourceIds.string.confirm_reset));
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitPasswordReset();
			}
		});
	}
	
	public void submitPasswordReset() {
		String password = passwordInput.getText().toString().trim();
		// An invalid password has already produced its toast inside validatePassword, so nothing
		// else happens here.
		if (validatePassword(password)) {
			hideSoftInput(this);
			loadingView.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			
			submitting = true;
			sendEmptyBackgroundMessage(1);
		}
	}
	
	/**
	 * Returns true only for a non-empty password that PasswordValidator accepts. Each failure
	 * shows its own toast, and the empty case reuses the input hint text.
	 */
	public boolean validatePassword(String password) {
		boolean isValid = false;
		if (TextUtils.isEmpty(password)) {
			ToastUtil.show(getString(ResourceIds.string.new_password_hint));
		} else {
			if (PasswordValidator.isValid(password)) {
				isValid = true;
			} else {
				ToastUtil.show(getString(ResourceIds.string.password_format_error));
			}
		}
		return isValid;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Back presses are consumed with a wait toast while a request is running; all other
			// keys, and back when idle, go to the superclass.
			if (submitting) {
				ToastUtil.show(getString(ResourceIds.string.please_wait));
				consumed = true;
			} else {
				consumed = super.onKeyDown(keyCode, event);
			}
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}
}
