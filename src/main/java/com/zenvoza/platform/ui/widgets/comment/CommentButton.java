/*
 * Comment-module button that changes nothing in the base row except its starting icon, the comment
 * drawable returned from getIconId while the base class builds its views.
 */
package com.zenvoza.platform.ui.widgets.comment;

import android.content.Context;
import android.util.AttributeSet;

import com.zenvoza.platform.R;

/**
 * * 评论模块评论按钮
 */

public class CommentButton extends BaseCommentView {
    public CommentButton(Context context) {
        super(context);
    }

    public CommentButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getIconId() {
        return R.drawable.app_ic_comment;
    }
}
