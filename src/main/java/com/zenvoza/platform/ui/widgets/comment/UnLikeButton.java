/*
 * Comment-module button that starts with the unlike icon and, by overriding setSelected, shows the
 * pressed unlike drawable while selected and the normal one otherwise.
 */
package com.zenvoza.platform.ui.widgets.comment;

import android.content.Context;
import android.util.AttributeSet;

import com.zenvoza.platform.R;

/**
 * * 评论模块踩按钮
 */

public class UnLikeButton extends BaseCommentView {
    public UnLikeButton(Context context) {
        super(context);
    }

    public UnLikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnLikeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getIconId() {
        return R.drawable.app_ic_unlike;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Runs after the superclass call, so the selected state is stored before the icon changes.
        setIcon(selected ? R.drawable.app_ic_unlike_pressed : R.drawable.app_ic_unlike);
    }
}
