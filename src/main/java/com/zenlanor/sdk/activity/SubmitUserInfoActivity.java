/*
 * Collects a real name and identity number and submits them for the logged-in account, or for the
 * last used account when none is logged in. initViews wires the two inputs with their clear icons
 * and posts background message 1 to fetch what was submitted before. A valid submit click hides
 * the form and posts message 2. handleBackgroundMessage resolves the credentials, runs the fetch
 * or submit task and posts UI message 17, 18 or 19. handleUiMessage then fills or locks the form,
 * closes on success or shows the error.
 */
package com.zenlanor.sdk.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.zenlanor.account.AccountManager;
import com.zenlanor.sdk.base.BaseCommonTitleFragmentActivity;
import com.zenlanor.sdk.core.SdkConfig;
import com.zenlanor.sdk.task.FetchUserInfoTask;
import com.zenlanor.sdk.task.SubmitUserInfoTask;
import com.zenlanor.sdk.util.ResourceIds;
import com.zenlanor.sdk.widget.LoadingView;

public class SubmitUserInfoActivity extends BaseCommonTitleFragmentActivity {

	private ScrollView scrollView;
	private LoadingView loadingView;
	private EditText nameInput;
	private EditText idInput;
	private Button submitButton;

	private ImageView clearNameButton;
	private ImageView clearIdButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int layoutResId = ResourceIds.layout.submit_user_info;
		setContentView(layoutResId);
		
		setTitleText(getString(ResourceIds.string.submit_user_info_title));
		
		initViews();
	}
	
	private void initViews() {
		scrollView = (ScrollView) findViewById(ResourceIds.id.paylogin_scroll_view);
		if (SdkConfig.getScreenOrientation() == 0) {
			// In landscape (orientation value 0) the form gets 90 dp of side padding, converted to
			// pixels with the screen density; at density 2.0 that is 180 px on each side.
			int padding = (int) (90 * getResources().getDisplayMetrics().density);
			scrollView.setPadding(padding, 0, padding, 0);
		}

		loadingView = (LoadingView) findViewById(ResourceIds.id.loading_view);
		loadingView.setLoadingText(getString(ResourceIds.string.please_wait));

		nameInput = (EditText) findViewById(ResourceIds.id.real_name_input);
		clearNameButton = (ImageView) findViewById(ResourceIds.id.real_name_clear);
		nameInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The clear icon becomes INVISIBLE rather than GONE, so it keeps its layout space
				// and the input does not shift when the icon appears.
				if (TextUtils.isEmpty(s)) {
					clearNameButton.setVisibility(View.INVISIBLE);
				} else {
					clearNameButton.setVisibility(View.VISIBLE);
				}
			}
		});
		clearNameButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting empty text triggers onTextChanged above, which hides this icon again.
				nameInput.setText("");
			}
		});

		idInput = (EditText) findViewById(ResourceIds.id.identity_input);
		clearIdButton = (ImageView) findViewById(ResourceIds.id.identity_clear);
		idInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (TextUtils.isEmpty(s)) {
					clearIdButton.setVisibility(View.INVISIBLE);
				} else {
					clearIdButton.setVisibility(View.VISIBLE);
				}
			}
		});
		clearIdButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				idInput.setText("");
			}
		});

		submitButton = (Button) findViewById(ResourceIds.id.submit_button);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a failed validation leaves the form visible. After a valid click the form
				// stays hidden until handleUiMessage receives the submit result.
				if (validateInputs()) {
					scrollView.setVisibility(View.GONE);
					loadingView.setVisibility(View.VISIBLE);
					// 提交
					sendEmptyBackgroundMessage(2);
				}
			}
		});

		// 获取已提交的信息
		sendEmptyBackgroundMessage(1);
	}

	/**
	 * Checks only that both fields are non-empty, name first, and shows the toast for the first
	 * empty one; the identity number's format is not checked here.
	 */
	private boolean validateInputs() {
		boolean isValid = false;

		String userChineseName = nameInput.getText().toString();
		String userIdentity = idInput.getText().toString();
		if (TextUtils.isEmpty(userChineseName)) {
			showToast(ResourceIds.string.real_name_empty);
		} else if (TextUtils.isEmpty(userIdentity)) {
			showToast(ResourceIds.string.identity_empty);
		} else {
			isValid = true;
		}

		return isValid;
	}

	@Override
	public void handleBackgroundMessage(Message msg) {
		String userName = null;
		String password = null;
		// Credentials are resolved once for both message types: the logged-in account if there is
		// one, otherwise the last used account.
		if (AccountManager.isLoggedIn()) {
			userName = AccountManager.getUserName();
			password = AccountManager.getPassword();
		} else {
			userName = AccountManager.getLastUserName();
			password = AccountManager.getLastPassword();
		}
    	
		switch (msg.what) {
		case 1:
			FetchUserInfoTask fetchTask = new FetchUserInfoTask();
			FetchUserInfoTask.Response fetchResp = fetchTask.request(userName, password);
			// A null or failed fetch posts no UI message, so the form keeps whatever was typed and
			// no error is shown.
			if (fetchResp != null && fetchResp.isSuccess()) {
				Message uiMessage = obtainUiMessage();
				uiMessage.what = 17;
				uiMessage.obj = fetchResp;
				sendUiMessage(uiMessage);
			}
			break;
		case 2:
			// The inputs are read again at send time rather than carried in the message; they
			// match what validateInputs checked because the form is hidden during loading.
			String userChineseName = nameInput.getText().toString();
			String userIdentity = idInput.getText().toString();
			SdkConfig.prepareRequest();

			Message uiMessage = new Message();
			SubmitUserInfoTask task = new SubmitUserInfoTask();
			SubmitUserInfoTask.Response response = task.request(userName, password, userChineseName, userIdentity);
			if (response != null) {
				if (response.isSuccess()) {
					uiMessage.what = 18;
				} else {
					uiMessage.what = 19;
					uiMessage.obj = response.getMessage();
				}
			} else {
				// A null response has no server message, so the generic request-failed text is
				// shown.
				uiMessage.what = 19;
				uiMessage.obj = getString(ResourceIds.string.request_failed);
			}
			sendUiMessage(uiMessage);
			break;
		}
	}

	@Override
	public void handleUiMessage(Message msg) {
		// Every UI message restores the form and hides the loader first, so a failed submit
		// returns the user to editable fields.
		scrollView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		
		switch (msg.what) {
		// 获取信息成功
		case 17:
			FetchUserInfoTask.Response fetchResp = (FetchUserInfoTask.Response) msg.obj;
			if (fetchResp != null) {
				nameInput.setText(fetchResp.getRealName());
				idInput.setText(fetchResp.getIdentityNumber());
				// With submit state 1 the screen becomes read-only: both inputs are disabled,
				// their clear icons removed and the button shows the submitted text. Any other
				// state leaves the form editable.
				if (fetchResp.getSubmitState() == 1) {
					nameInput.setEnabled(false);
					clearNameButton.setVisibility(View.GONE);
					idInput.setEnabled(false);
					clearIdButton.setVisibility(View.GONE);
					submitButton.setText(ResourceIds.string.submitted);
					submitButton.setEnabled(false);
				}
			}
			break;
		// 提交成功
		case 18:
			showToast(ResourceIds.string.submit_success);
			finish();
			break;
		// 提交失败
		case 19:
			String errorMessage = (String) msg.obj;
			showToastText(errorMessage);
			break;
		}
	}
}
