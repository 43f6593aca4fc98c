/*
 * Comment-module button whose only change to the base row is its starting icon, the view-count
 * drawable returned from getIconId while the base class builds its views.
 */
package com.zenvoza.platform.ui.widgets.comment;

import android.content.Context;
import android.util.AttributeSet;

import com.zenvoza.platform.R;

/**
 * * 评论模块浏览按钮
 */

public class ViewButton extends BaseCommentView {
    public ViewButton(Context context) {
        super(context);
    }

    public ViewButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getIconId() {
        return R.drawable.app_ic_view_count;
    }
}
