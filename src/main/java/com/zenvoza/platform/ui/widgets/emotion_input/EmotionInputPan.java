/*
 * Comment input bar whose checkbox switches between the soft keyboard and a paged emoticon grid
 * sized to the last keyboard height. It inflates its layout into itself and wires the pager, page
 * dots and send button. It also registers the emoticon page as the view AutoHeightLayout resizes
 * and hides. Keyboard show and hide events arrive from the parent class, while clicks, the back
 * key and the public methods drive the checkbox, focus and soft input directly. A send press hands
 * the current text to the InputPanCallback.
 */
package com.zenvoza.platform.ui.widgets.emotion_input;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.util2.CommonUtils;

public class EmotionInputPan extends AutoHeightLayout implements View.OnClickListener {

	private LinearLayout enterLayout;
	private LinearLayout emotionPageLayout;
	private CheckBox emotionCheckBox;
	private EmotionEditText commentEditText;
	private Button sendButton;
	private ViewPager emotionPager;
	private EmotionPagerAdapter emotionAdapter;
	private InputPanCallback callback;
	private EmotionIndicator indicator;

	public EmotionInputPan(Context context, AttributeSet paramAttributeSet) {
		// super runs first, so the stored keyboard height and resize listener exist before
		// inflation. Until initViews binds the checkbox it is null, and isEmotionChecked and
		// setEmotionChecked allow for that.
		super(context, paramAttributeSet);
		((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.app_view_emotion_comment_pan, this);
		initViews();
		initListeners();
	}

	private void initViews() {
		enterLayout = (LinearLayout) findViewById(R.id.layout_enter);
		emotionPageLayout = (LinearLayout) findViewById(R.id.layout_emotion_page);
		commentEditText = (EmotionEditText) findViewById(R.id.et_comment);
		emotionCheckBox = (CheckBox) findViewById(R.id.ckb_emotion);
		sendButton = (Button) findViewById(R.id.btn_send_comment);
		emotionPager = (ViewPager) findViewById(R.id.vp_emotion);
		indicator = (EmotionIndicator) findViewById(R.id.emotion_indicator);
		// The pager adapter is given the edit text, and the pager stays invisible until the
		// checkbox is checked.
		emotionAdapter = new EmotionPagerAdapter(activity, commentEditText);
		emotionPager.setAdapter(emotionAdapter);
		emotionPager.setVisibility(View.INVISIBLE);
		// Dots are built once here from the adapter's page count.
		indicator.createIndicators(emotionAdapter.getPageCount());
		setAutoHeightLayoutView(emotionPageLayout);
	}

	private void initListeners() {
		sendButton.setOnClickListener(this);
		emotionCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setEditableState(true);
				// Checking shows the panel at the stored keyboard height and then hides the
				// keyboard. Unchecking opens the keyboard, and the resulting onKeyboardShown
				// resizes the panel to the measured height.
				if (emotionCheckBox.isChecked()) {
					showAutoLayoutView();
					//需要隐藏软件键盘
					CommonUtils.hideSoftInput(activity);
				} else {
					//需要弹出软件键盘
					CommonUtils.showSoftInput(activity, commentEditText);
				}
			}
		});

		emotionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Pager visibility follows the checked state however it changes, including
				// setChecked calls made from code.
				emotionPager.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
			}
		});

		commentEditText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				focusCommentInput();
			}
		});

		emotionPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				indicator.setSelectedIndex(index);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	private void setEditableState(boolean editable) {
		commentEditText.setFocusable(editable);
		commentEditText.setFocusableInTouchMode(editable);
		if (editable) {
			commentEditText.requestFocus();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent paramKeyEvent) {

		boolean paramBoolean = true;
		switch (paramKeyEvent.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			// Back is passed on unless the emoticon page is on screen. In that case the key is
			// consumed and the panel is closed on a posted runnable, leaving the comment field
			// unfocusable until the next tap.
			if (emotionPageLayout == null || !emotionPageLayout.isShown()) {
				paramBoolean = super.dispatchKeyEvent(paramKeyEvent);
				break;
			}
			post(new Runnable() {
				@Override
				public void run() {
					emotionCheckBox.setChecked(false);
					CommonUtils.hideSoftInput(activity);
					hideAutoLayoutView();
					setEditableState(false);
					emotionPager.setVisibility(View.INVISIBLE);
				}
			});
			break;
		default:
			paramBoolean = super.dispatchKeyEvent(paramKeyEvent);
		}

		return paramBoolean;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_send_comment) {// 发送点击
			if (callback != null) {
				callback.onSend(commentEditText.getText().toString());
			}
		}
	}

	@Override
	public void setVisibility(int visiability) {
		enterLayout.setVisibility(visiability);
	}

	public void focusCommentInput() {
		setEditableState(true);
		// The panel is shown at the stored keyboard height before the keyboard is requested 200 ms
		// later.
		showAutoLayoutView();
		postDelayed(new Runnable() {
			@Override
			public void run() {
				CommonUtils.showSoftInput(activity, commentEditText);
			}
		}, 200);

	}

	public void hideEmotionPanel() {
		// Unchecking first means the coming keyboard-hidden event will not keep the panel. The
		// keyboard itself is hidden 100 ms later.
		emotionCheckBox.setChecked(false);
		hideAutoLayoutView();
		setEditableState(false);
		postDelayed(new Runnable() {
			@Override
			public void run() {
				CommonUtils.hideSoftInput(activity);
			}
		}, 100);
		emotionPager.setVisibility(View.INVISIBLE);
	}

	public void setSendingState() {
		// Disables the send button while a send is in progress; setSendReadyState restores the
		// label and enables it.
		sendButton.setText("发送中");
		sendButton.setEnabled(false);
	}

	public void setSendReadyState() {
		sendButton.setText("发送");
		sendButton.setEnabled(true);
	}

	public interface InputPanCallback {
		public void onSend(String content);
	}

	public void setInputPanCallback(InputPanCallback paramCallback) {
		callback = paramCallback;
	}

	public void clearInput() {
		commentEditText.setText("");
		commentEditText.clearFocus();
	}

	public void setHint(String string) {
		commentEditText.setHint(string);
	}

	@Override
	protected boolean isEmotionChecked() {
		// Returns false while the checkbox is not yet bound.
		return emotionCheckBox != null ? emotionCheckBox.isChecked() : false;
	}

	@Override
	protected void setEmotionChecked(boolean checked) {
		if (emotionCheckBox != null) {
			emotionCheckBox.setChecked(checked);
		}
	}

}
