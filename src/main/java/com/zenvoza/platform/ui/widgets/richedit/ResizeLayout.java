/*
 * Infers soft-keyboard events from changes in this layout's offered height, while measuring
 * children against the height first seen. Each onMeasure records the offered height. onLayout
 * compares the first and last heights recorded since the previous layout against fullHeight, calls
 * the matching ResizeListener method and clears the history.
 */
package com.zenvoza.platform.ui.widgets.richedit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * 根据测量高度的变化通知键盘的弹出、收起和高度变化
 */
public class ResizeLayout extends RelativeLayout {
    private Context context;
    /**
     * Height from the first onSizeChanged, taken as the height with no keyboard; it is never
     * updated afterwards.
     */
    private int fullHeight = 0;
    private ArrayList<Integer> heightHistory = new ArrayList<>();
    private ResizeListener resizeListener;

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (fullHeight == 0) {
            fullHeight = h;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Offered heights under UNSPECIFIED specs are recorded as 0.
        int heightSpecSize = resolveSpecSize(heightMeasureSpec);
        heightHistory.add(heightSpecSize);
        if (fullHeight != 0) {
            int mode = View.MeasureSpec.getMode(heightMeasureSpec);
            // Children are measured at fullHeight, so the content keeps its size while the window
            // shrinks.
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(fullHeight, mode));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (heightHistory.size() >= 2) {
            int firstHeight = heightHistory.get(0);
            int lastHeight = heightHistory.get(heightHistory.size() - 1);
            // For example, a fullHeight of 1920 and a last height of 1100 give a keyboard height
            // of 820.
            int keyboardHeight = fullHeight - lastHeight;
            // Starting at full height and ending lower means the keyboard appeared; ending at full
            // height means it closed; any other difference is a resize. Equal heights fire
            // nothing.
            if (firstHeight != lastHeight && firstHeight == fullHeight) {
                if (resizeListener != null) {
                    resizeListener.onKeyboardShown(keyboardHeight);
                }
            } else if (firstHeight != lastHeight && lastHeight == fullHeight) {
                if (resizeListener != null) {
                    resizeListener.onKeyboardHidden();
                }
            } else if (firstHeight != lastHeight) {
                if (resizeListener != null) {
                    resizeListener.onKeyboardHeightChanged(keyboardHeight);
                }
            }

            heightHistory.clear();
        } else {
            // A single recorded height cannot show a change, so it is dropped and the next
            // comparison starts fresh.
            heightHistory.clear();
        }
    }

    private int resolveSpecSize(int measureSpec) {
        int result = 0;
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case View.MeasureSpec.EXACTLY:
            case View.MeasureSpec.AT_MOST:
                result = size;
                break;
            case View.MeasureSpec.UNSPECIFIED:
            default:
                break;
        }
        return result;
    }

    public void setOnResizeListener(ResizeListener resizeListener) {
        this.resizeListener = resizeListener;
    }

    public interface ResizeListener {
        void onKeyboardShown(int keyboardHeight);
        void onKeyboardHeightChanged(int keyboardHeight);
        void onKeyboardHidden();
    }
}
