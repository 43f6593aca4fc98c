/*
 * Comment-module button that starts with the like icon and, by overriding setSelected, shows the
 * pressed like drawable while selected and the normal one otherwise.
 */
package com.zenvoza.platform.ui.widgets.comment;

import android.content.Context;
import android.util.AttributeSet;

import com.zenvoza.platform.R;

/**
 * * 评论模块顶按钮
 */

public class LikeButton extends BaseCommentView {
	public LikeButton(Context context) {
		super(context);
	}

	public LikeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    public LikeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getIconId() {
        return R.drawable.app_ic_like;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The icon follows the selected state only through this method.
        setIcon(selected ? R.drawable.app_ic_like_pressed : R.drawable.app_ic_like);
    }

}
