/*
 * Combines a comment input row, holding an emotion checkbox and a send button, with an emotion
 * page panel whose height tracks the soft keyboard through AutoHeightLayout. The checkbox chooses
 * between panel and keyboard: checking it shows the panel and hides the keyboard. The base class
 * keeps the panel open on keyboard hide only while isPanelChecked returns true. The pager inside
 * the panel is visible only while the box is checked, and its page changes drive EmotionIndicator.
 * Typed text leaves this widget only through OnSendListener when send is clicked.
 */
package com.zenvoza.platform.widgets.emotion_input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.zenvoza.platform.lianmeng.R;
import com.zenvoza.platform.ui.widgets.emotion_input.EmotionEditText;
import com.zenvoza.platform.ui.widgets.emotion_input.EmotionPagerAdapter;
import com.zenvoza.platform.utils.AppUtils;
import android.support.v4.view.ViewPager;

/**
 * 含有EmotionEditText表情输入框和表情选择Pan
 */
public class EmotionInputPan extends AutoHeightLayout implements View.OnClickListener {
    private LinearLayout enterLayout;
    private LinearLayout emotionPageLayout;
    private EmotionEditText commentEditText;
    private CheckBox emotionCheckBox; // 表情按钮
    private Button sendButton; // 发送按钮
    private ViewPager emotionPager;
    private EmotionPagerAdapter emotionAdapter;
    private EmotionIndicator emotionIndicator;
    private OnSendListener sendListener;

    public EmotionInputPan(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating into this goes through AutoHeightLayout.addView, so the layout's top-level
        // views are limited to two and receive its bottom and above rules.
        inflater.inflate(R.layout.app_emotion_comment_pan, this);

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
        emotionIndicator = (EmotionIndicator) findViewById(R.id.emotion_indicator);
        // activity was set by the superclass constructor, which has already run.
        emotionAdapter = new EmotionPagerAdapter(activity, commentEditText);
        emotionPager.setAdapter(emotionAdapter);
        emotionPager.setVisibility(View.INVISIBLE);
        // The dot count is taken from the adapter once, since setPageCount ignores later calls.
        emotionIndicator.setPageCount(emotionAdapter.getCount());

        // 指定emotionPageLayout作为contentView
        setContentView(emotionPageLayout);
    }

    private void initListeners() {
        sendButton.setOnClickListener(this);

        // 点击表情checkBox: 选中时打开表情Pan并隐藏键盘, 否则显示键盘
        emotionCheckBox.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                setCommentEditable(true);
                // A checkbox has already toggled its state when onClick runs, so this reads the
                // new state. When checked, the panel is posted first, so the keyboard-hidden
                // callback finds it checked and keeps it. When unchecked, the keyboard opens and
                // onKeyboardShown resizes the panel.
                if (emotionCheckBox.isChecked()) {
                    showPanel();
                    AppUtils.hideSoftInput(activity);
                } else {
                    AppUtils.showSoftInput(activity, commentEditText);
                }
            }
        });

        // 当表情checkBox状态改变时
        emotionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This also fires when the base class unchecks the box on keyboard show, which
                // hides the pager.
                emotionPager.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
            }
        });

        commentEditText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                openCommentInput();

            }
        });

        emotionPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                emotionIndicator.setCurrentIndex(arg0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    private void setCommentEditable(boolean editableState) {
        commentEditText.setFocusable(editableState);
        commentEditText.setFocusableInTouchMode(editableState);
        if (editableState) {
            commentEditText.requestFocus();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // Back closes an open panel and the event is consumed. The closing steps are
                // posted to run after the current dispatch. When the panel is not shown, the case
                // falls through to default and the event is dispatched normally.
                if (emotionPageLayout != null && emotionPageLayout.isShown()) {
                    post(new Runnable() {

                        @Override
                        public void run() {
                            emotionCheckBox.setChecked(false);
                            AppUtils.hideSoftInput(activity);
                            hidePanel();
                            // Making the field unfocusable also drops its current focus.
                            setCommentEditable(false);
                            emotionPager.setVisibility(View.INVISIBLE);
                        }
                    });
                    return true;
                }

            default:
                return super.dispatchKeyEvent(event);
        }
    }


    @Override
    protected boolean isPanelChecked() {
        return emotionCheckBox != null ? emotionCheckBox.isChecked() : false;
    }

    @Override
    protected void setPanelChecked(boolean isCheck) {
        if (emotionCheckBox != null) {
            emotionCheckBox.setChecked(isCheck);
        }
    }

    @Override
    public void onClick(View v) {
        // 点击发送按钮时回调回复内容
        if (v.getId() == R.id.btn_send_comment) {
            if (sendListener != null) {
                // The text is passed as it is, even when empty. Callers use showSendingState and
                // restoreSendButton to lock and unlock the button around a send.
                sendListener.onSend(commentEditText.getText().toString()); // 发送回调
            }
        }
    }

    /**
     * 回复widget的显示与隐藏
     */
    @Override
    public void setVisibility(int visibility) {
        // Only the input row changes visibility; this layout itself and the emotion panel keep
        // theirs.
        enterLayout.setVisibility(visibility);
    }

    /**
     * 打开回复输入, 让editText成为焦点并显示键盘
     */
    public void openCommentInput() {
        setCommentEditable(true);
        // The panel is posted first at the saved keyboard height, so its space is set before the
        // keyboard opens 200 ms later.
        showPanel();
        postDelayed(new Runnable() {

            @Override
            public void run() {
                AppUtils.showSoftInput(activity, commentEditText);
            }
        }, 200);
    }

    /**
     * 关闭表情Pan
     */
    public void closeEmotionPanel() {
        emotionCheckBox.setChecked(false);
        hidePanel();
        setCommentEditable(false);
        // The keyboard is hidden after 100 ms, once the checkbox and panel state have already been
        // cleared.
        postDelayed(new Runnable() {

            @Override
            public void run() {
                AppUtils.hideSoftInput(activity);

            }
        }, 100);
        emotionPager.setVisibility(View.INVISIBLE);
    }

    /**
     * 更改回复按钮文字与状态
     */
    public void showSendingState() {
        sendButton.setText("发送中");
        sendButton.setEnabled(false);
    }

    /**
     * 恢复回复按钮文字与状态
     */
    public void restoreSendButton() {
        sendButton.setText("发送");
        sendButton.setEnabled(true);
    }

    /**
     * 清空回复输入框的内容
     */
    public void clearComment() {
        commentEditText.setText("");
        commentEditText.clearFocus();
    }

    /**
     * 设置回复提示语
     */
    public void setCommentHint(String hintStr) {
        commentEditText.setHint(hintStr);
    }

    public void setOnSendListener(OnSendListener inputPanCallback) {
        this.sendListener = inputPanCallback;
    }

    public interface OnSendListener {
        void onSend(String commentText);
    }

}
