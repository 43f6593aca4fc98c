/*
 * Collects a contact and a feedback text and requires both to be non-empty. It then shows the
 * loading state and sends the feedback request through the background handler. The result comes
 * back as a UI message that hides the loading state, and either closes the screen on success or
 * toasts the server's message on failure.
 */
package com.zenvoza.platform.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenvoza.platform.base.BaseCommonTitleFragmentActivity;
import com.zenvoza.platform.request.FeedbackRequest;
import com.zenvoza.platform.util.ToastUtils;
import com.zenvoza.platform.lianmeng.R;
import com.zenvoza.platform.widgets.TipsLayout;

public class FeedbackActivity extends BaseCommonTitleFragmentActivity {
	/**
	 * Used as the background code that sends the feedback request.
	 */
	private static final int WHAT_SHOW_LOADING = 0x10;
	private static final int WHAT_FEEDBACK_SUCCEED = 0x20;
	private static final int WHAT_FEEDBACK_FAILED = 0x21;

	private com.zenvoza.platform.widgets.TipsLayout tipsLayout;
	private View contentView;

	private EditText contactInput, feedbackInput;
	private Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_activity_feedback);

		setTitleText("意见反馈");

		findViews();
		bindListeners();
	}

	private void findViews(){
		this.contentView = findViewById(R.id.app_content);
		this.tipsLayout = (TipsLayout) findViewById(R.id.app_tipslayout);

		this.contactInput = (EditText) findViewById(R.id.app_et_contact);
		this.feedbackInput = (EditText) findViewById(R.id.app_et_feedback);
		this.submitButton = (Button) findViewById(R.id.app_btn_submit_feedback);
	}

	private void bindListeners(){
		this.submitButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				String contact = contactInput.getText().toString();
				String content = feedbackInput.getText().toString();
				// Validation runs before any loading state is shown, so an empty field only
				// produces a toast.
				if(TextUtils.isEmpty(contact)){
					ToastUtils.show("请输入联系方式");
					return;
				}

				if(TextUtils.isEmpty(content)){
					ToastUtils.show("请输入具体建议");
					return;
				}

				tipsLayout.showState(1);
				sendEmptyBackgroundMessage(WHAT_SHOW_LOADING);
			}
		});
	}

	@Override
	public void handleBackgroundMessage(Message msg) {
		super.handleBackgroundMessage(msg);
		switch (msg.what) {
			case WHAT_SHOW_LOADING:
				// The fields are read again at send time, from the background handler.
				String contact = contactInput.getText().toString();
				String content = feedbackInput.getText().toString();
				FeedbackRequest request = new FeedbackRequest();
				FeedbackRequest.FeedbackResponse response = request.requestFeedback(contact,content);
				if (response != null && response.isSuccess()) {
					sendEmptyUiMessage(WHAT_FEEDBACK_SUCCEED);
				} else {
					Message m = obtainUiMessage();
					m.what = WHAT_FEEDBACK_FAILED;
					// A null response leaves obj null, so the failure produces no toast.
					m.obj = response != null ? response.getMessage() : null;
					sendUiMessage(m);
				}
				break;
		}
	}

	@Override
	public void handleUiMessage(Message msg) {
		super.handleUiMessage(msg);
		// The loading state is hidden for every UI message, before the switch.
		tipsLayout.hide();
		switch (msg.what) {
			case WHAT_FEEDBACK_SUCCEED:
				ToastUtils.show("提交成功.");
				finish();
				break;
			case WHAT_FEEDBACK_FAILED:
				// Only a String obj is shown; instanceof is already false for null.
				if(msg.obj!=null && msg.obj instanceof String){
					ToastUtils.show((String )msg.obj);
				}
				break;
		}
	}
}
