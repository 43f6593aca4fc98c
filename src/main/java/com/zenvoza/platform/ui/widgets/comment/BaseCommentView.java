/*
 * Builds a centered horizontal row of a 20dp icon followed by a small text label, shared by the
 * comment-module buttons. Each constructor runs initViews, which asks the subclass for the
 * starting icon through getIconId. Text is then set either wrapped in parentheses or as given, and
 * the icon can be swapped later through setIcon or setImageResource.
 */
package com.zenvoza.platform.ui.widgets.comment;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.util2.CommonUtils;

/**
 * * 评论模块基础view
 */

public abstract class BaseCommentView extends LinearLayout {
    protected ImageView iconView;
    protected TextView label ;

    public BaseCommentView(Context context) {
        super(context);
        initViews();
    }

    public BaseCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BaseCommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Every constructor calls this, so getIconId runs before any subclass constructor body or
     * field initializer; implementations must return a value that does not depend on subclass
     * fields.
     */
    private void initViews() {
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);

        int iconSize = CommonUtils.dpToPx(20.0F);

        iconView = new ImageView(getContext());
        iconView.setImageResource(getIconId());
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LinearLayout.LayoutParams iconLp = new LayoutParams(iconSize, iconSize);
        // The 3dp right margin keeps the label from touching the icon.
        iconLp.rightMargin = CommonUtils.dpToPx(3.0F);
        addView(iconView, iconLp);

        label = new TextView(getContext());
        LinearLayout.LayoutParams labelLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        label.setTextColor(getResources().getColor(R.color.common_w3));
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);

        addView(label, labelLp);
    }

    /**
     * 获取评论模块柱体的图标
     */
    protected abstract int getIconId();

    /**
     * 设置文本后增加()
     */
    public void setText(CharSequence cs) {
        // Null or empty input clears the label instead of showing "()"; for example "12" becomes
        // "(12)".
        label.setText(TextUtils.isEmpty(cs) ? "" : "(" + cs + ")");
    }

    /**
     * 直接设置文本框文字
     */
    public void setTextNoBrackets(CharSequence cs){
        label.setText(cs);
    }

    /**
     * 获取文本框文字
     */
    public String getText() {
        // Returns the label text as shown, so after setText("12") this yields "(12)", not "12".
        return label.getText().toString();
    }

    /**
     * 设置icon
     */
    public void setIcon(@DrawableRes int imageId) {
        iconView.setImageResource(imageId);
    }

    public void setImageResource(int imageId) {
        iconView.setImageResource(imageId);
    }
}
