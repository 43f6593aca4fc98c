/*
 * Comment-module button that starts with the funny icon and, through its setSelected override,
 * swaps between the pressed and normal funny drawables so the icon follows the view's selected
 * state.
 */
package com.zenvoza.platform.ui.widgets.comment;

import android.content.Context;
import android.util.AttributeSet;

import com.zenvoza.platform.R;

/**
 * * 评论模块搞笑按钮
 */

public class FunnyButton extends BaseCommentView {
    public FunnyButton(Context context) {
        super(context);
    }

    public FunnyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FunnyButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getIconId() {
        return R.drawable.app_ic_funny;
    }

    @Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		// Runs after the superclass call, so the icon changes once the new selected state is
		// stored.
		setIcon(selected ? R.drawable.app_ic_funny_pressed : R.drawable.app_ic_funny);
	}
}
