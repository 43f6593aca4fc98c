/*
 * Copies the left, top and right system-window insets into an array and zeroes them before the
 * default handling. On KitKat and later this leaves only the bottom inset to be applied.
 */
package com.zenvoza.platform.ui.widgets.richedit;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 记录系统窗口的左、上、右边距，并只保留底部边距
 */
public class InsetsFrameLayout extends FrameLayout{

    /**
     * Left, top and right go to indices 0 to 2; index 3 is never written and stays 0.
     */
    private int[] insets = new int[4];

    public InsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InsetsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    /**
     * Returns the live array rather than a copy, so callers see later updates.
     */
    public final int[] getInsets(){
        return insets;
    }

    @Override
    protected final boolean fitSystemWindows(Rect insets){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            this.insets[0] = insets.left;
            this.insets[1] = insets.top;
            this.insets[2] = insets.right;
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }
}
