/*
 * Tab container that ignores its own width measurement and always takes an equal share of the
 * screen width, one part per entry in HomeBottomBar.TAB_TITLES. The height comes straight from the
 * parent's measure spec.
 */
package com.zenvoza.platform.ui.widgets.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * 重写tab块高宽
 */

public class TabItemLayout extends LinearLayout {
    public TabItemLayout(Context context) {
        super(context);
    }

    public TabItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measures the children first, and its measured size is then overwritten.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthScreenSize = getScreenWidth();
        // On a 1080 pixel wide screen with five titles each tab becomes 216 pixels wide, whatever
        // width the parent offered.
        setMeasuredDimension(widthScreenSize / HomeBottomBar.TAB_TITLES.length, heightSpecSize);
    }

    /**
     * Reads the full width of the default display in pixels, not the width of the parent view.
     */
    private int getScreenWidth() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }
}
