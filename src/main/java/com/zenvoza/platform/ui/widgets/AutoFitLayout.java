/*
 * Caps one dimension of this RelativeLayout by the other through a required scale attribute. The
 * constructor reads the scale and rejects zero. onMeasure then bounds the width from a fixed pixel
 * height, or otherwise bounds the height from the incoming width.
 */
package com.zenvoza.platform.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.util2.CommonUtils;

/**
 * 根据宽或高进行自定缩放的Layout
 */
public class AutoFitLayout extends RelativeLayout {

    private float scale;

    public AutoFitLayout(Context context) {
        this(context, null);
    }

    public AutoFitLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.AutoFitLayout);
        // Reads index 0 of the AutoFitLayout styleable. If the attribute is absent, the default 0
        // triggers the exception below, so every use must set it.
        scale = a.getFloat(0, 0);
        if (scale == 0) {
            throw new IllegalArgumentException("The topOffset AutoFitLayout_scale is required.");
        }
        a.recycle();
    }

    /**
     * 设置宽度
     *
     * @param width dp
     */
    public void setWidthDp(int width) {
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        layoutParams.width = CommonUtils.dpToPx(width);
        setLayoutParams(layoutParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams params = this.getLayoutParams();
        // Only a fixed pixel height is positive; MATCH_PARENT and WRAP_CONTENT are negative and go
        // to the else branch. Example: a height of 100 px with scale 1.5 gives a width of at most
        // 150 px; a width of 300 px with scale 2 gives a height of at most 150 px.
        if (params.height > 0) {
            super.onMeasure(MeasureSpec.makeMeasureSpec((int) (params.height *
                            scale), MeasureSpec.AT_MOST),
                    heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize
                            (widthMeasureSpec) / scale), MeasureSpec.AT_MOST));
        }

    }
}
