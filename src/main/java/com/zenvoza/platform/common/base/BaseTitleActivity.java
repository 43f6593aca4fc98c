/*
 * Activity base that looks up a title bar, back button and title text after the superclass
 * onCreate, and shows the back button by default. Every setter checks its view for null, so a
 * layout without these views makes them do nothing. A back-button click goes through
 * backClickListener to onBackClicked, which finishes the activity unless a subclass overrides it.
 */
package com.zenvoza.platform.common.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.framework.base.BaseMvpActivity;
import com.zenvoza.platform.framework.base.BasePresenter;

/**
 * 带标题栏的Activity
 */
public abstract class BaseTitleActivity<P extends BasePresenter> extends BaseMvpActivity<P> {

    protected ViewGroup titleBar; // 标题栏布局

    protected ImageButton backButton; // 标题栏返回按钮

    protected TextView titleText; // 标题栏标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are looked up after super.onCreate. If no content view is set by then, all
        // three stay null and the setters below do nothing.
        initTitleBar();
    }

    private void initTitleBar() {
        titleBar = (ViewGroup) findViewById(R.id.layout_titlebar);
        backButton = (ImageButton) findViewById(R.id.btn_titlebar_back);
        titleText = (TextView) findViewById(R.id.tv_titlebar_name);
        setBackButtonVisible(true);
    }

    /**
     * 设置页面主标题
     *
     * @param text
     *            标题文字
     */
    protected void setTitle(String text) {
        if (titleText != null) {
            // Null or empty text hides the title instead of showing a blank one.
            if (!TextUtils.isEmpty(text)) {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(text);
            } else {
                titleText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置是否显示返回按钮
     *
     * @param isVisible
     *            是否显示
     */
    protected void setBackButtonVisible(boolean isVisible) {
        // Passing 0 keeps whatever icon the button already has.
        setBackButton(isVisible,0);
    }

    /**
     * 设置返回按钮
     * @param isVisible
     *            是否显示
     * @param resDrawable 按钮图标
     *            0表示不更改图标
     *
     */
    protected void setBackButton(boolean isVisible,int resDrawable) {
        if (backButton != null) {
            if (isVisible) {
                if(resDrawable!=0){
                    backButton.setImageResource(resDrawable);
                }
                backButton.setVisibility(View.VISIBLE);
                // The listener is set again on each visible call. Hiding the button does not
                // remove it.
                backButton.setOnClickListener(backClickListener);
            } else {
                backButton.setVisibility(View.GONE);
            }
        }
    }

    protected void setActionView(int id, View.OnClickListener listener) {
        // The empty text leaves the view's current text as it is, because the three-argument
        // version sets text only when it is non-empty.
        setActionView(id, "", listener);
    }

    /**
     * 添加操作按钮
     *
     * @param resId
     *            按钮资源id
     * @param listener
     *            按钮的点击回调
     */
    protected void setActionView(int resId, String text, View.OnClickListener listener) {
        View tempView = findViewById(resId);
        if (tempView != null) {
            tempView.setVisibility(View.VISIBLE);
            tempView.setOnClickListener(listener);
            // Text is applied only to TextView instances. Other views get only the visibility and
            // listener changes.
            if (!TextUtils.isEmpty(text) && tempView instanceof TextView)
                ((TextView) tempView).setText(text);
        }
    }

    /**
     * onBackClicked is resolved when the click happens, so a subclass override takes effect.
     */
    View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            onBackClicked();
        }
    };

    protected void onBackClicked() {
        finish();
    }

}
