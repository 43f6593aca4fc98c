/*
 * From KitKat on, copies the left, top and right system window insets into an array and zeroes
 * them in the rect before the default handling. As a result, only the bottom inset still reaches
 * this layout's own fitting and its children.
 */
package com.zenvoza.platform.ui.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 在KitKat及以上保存左/上/右的系统窗口边距, 并不再传给子View
 */
public class CustomInsetsFrameLayout extends FrameLayout {
    public CustomInsetsFrameLayout(Context context) {
        super(context);
    }

    public CustomInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomInsetsFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Stash the insets for later use. Hide them from our children.
    private int[] insets = new int[4];

    /**
     * Returns the live array, not a copy. Index 3 is never written and stays 0, and below KitKat
     * all entries stay 0.
     */
    public final int[] getInsets() {
        return insets;
    }

    @Override
    protected final boolean fitSystemWindows(Rect insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.insets[0] = insets.left;
            this.insets[1] = insets.top;
            this.insets[2] = insets.right;
            insets.left = insets.top = insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }
}
