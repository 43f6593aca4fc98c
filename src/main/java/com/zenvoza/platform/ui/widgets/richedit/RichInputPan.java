/*
 * Inflates a rich-text input bar with image, bold and add-game controls, and turns their clicks
 * into InputPanCallback calls. As an AutoHeightLayout, it resizes its content area to the keyboard
 * height. The add-game checkbox is the switcher that keeps that area open in place of the
 * keyboard. The back key closes the open area before the default handling sees the key.
 */
package com.zenvoza.platform.ui.widgets.richedit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.util2.CommonUtils;

public class RichInputPan extends AutoHeightLayout implements View.OnClickListener {
    @BindView(R.id.layout_root)
    LinearLayout mLayoutInputPan;
    @BindView(R.id.btn_add_img)
    ImageView mBtnAddImg;
    @BindView(R.id.btn_bold)
    CheckBox mBtnBold;
    @BindView(R.id.btn_add_game)
    CheckBox mBtnAddGame;
    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;
    @BindView(R.id.layout_add_game)
    LinearLayout mLayoutAddGame;
    private RichEditor editText;
    private InputPanCallback inputPanCallback;

    public RichInputPan(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView must run before initListeners, because the listeners use the views bound there.
        initView();
        initListeners();
    }

    private void initView() {
        LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates into this layout itself, so the inflated root becomes a child and goes through
        // addView's positioning rules.
        inflater.inflate(R.layout.app_view_edit_pan, this);
        // Binding fills the @BindView fields and click handlers through RichInputPan_ViewBinding;
        // these fields are null until this call.
        ButterKnife.bind(this);
        // The content container is the area resized to the keyboard height.
        setAutoHeightLayoutView(mLayoutContent);
    }

    private void initListeners() {
        mBtnAddGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking opens the panel and hides the keyboard; because the switcher is now
                // checked, the resulting onKeyboardHidden leaves the panel open. Unchecking closes
                // both.
                if (mBtnAddGame.isChecked()) {
                    showAutoView();
                    CommonUtils.hideSoftInput(activity);
                } else {
                    hideAutoView();
                    CommonUtils.hideSoftInput(activity);
                }
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean flag = false;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // isShown needs the content and all its ancestors to be visible, so back is
                // consumed only while the panel is actually on screen.
                if (mLayoutContent != null && mLayoutContent.isShown()) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            CommonUtils.hideSoftInput(activity);
                            hideAutoView();
                        }
                    });
                    // Returning true consumes the back press, so the activity does not also handle
                    // it.
                    flag = true;
                } else {
                    flag = super.dispatchKeyEvent(event);
                }
                break;
            default:
                flag = super.dispatchKeyEvent(event);
                break;
        }
        return flag;
    }

    public void setEditText(RichEditor mEditText) {
        this.editText = mEditText;
    }

    @Override
    public void setVisibility(int visibility) {
        // Visibility goes to the inflated root, so this call never changes this layout's own
        // visibility.
        mLayoutInputPan.setVisibility(visibility);
    }

    public void setBtnBoldVisiable(boolean isBoldVisiable) {
        if (isBoldVisiable) {
            mBtnBold.setVisibility(View.VISIBLE);
        } else {
            mBtnBold.setVisibility(View.GONE);
        }
    }

    public void setBtnAddGameVisiable(boolean isAddGameVisiable) {
        if (isAddGameVisiable) {
            mBtnAddGame.setVisibility(View.VISIBLE);
        } else {
            mBtnAddGame.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isSwitcherChecked() {
        // Returns false before binding, while the checkbox is still null.
        return mBtnAddGame != null ? mBtnAddGame.isChecked() : false;
    }

    @Override
    protected void setSwitcherChecked(boolean isChecked) {
        if (mBtnAddGame != null) {
            mBtnAddGame.setChecked(isChecked);
        }
    }

    @Override
    @OnClick({R.id.btn_add_img, R.id.btn_bold, R.id.layout_add_game})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_img:
                if (inputPanCallback != null) {
                    inputPanCallback.onAddImgClicked();
                }
                break;
            case R.id.btn_bold:
                // The checkbox has already toggled when the click arrives, so isChecked gives the
                // new state and picks the matching background.
                if (mBtnBold.isChecked()) {
                    mBtnBold.setBackgroundResource(R.drawable.app_ic_rich_bold_enable);
                } else {
                    mBtnBold.setBackgroundResource(R.drawable.app_ic_rich_bold_disable);
                }
                if (inputPanCallback != null) {
                    inputPanCallback.onBoldClicked();
                }
                break;
            // Clicks on the add-game row go to the callback; the add-game checkbox is handled
            // separately and only toggles the panel.
            case R.id.layout_add_game:
                if (inputPanCallback != null) {
                    inputPanCallback.onAddGameClicked();
                }
                break;
        }
    }

    public void setInputPanCallback(InputPanCallback inputPanCallback) {
        this.inputPanCallback = inputPanCallback;
    }

    public interface InputPanCallback {
        void onAddGameClicked();

        void onAddImgClicked();

        void onBoldClicked();
    }
}
