/*
 * Caps this RelativeLayout's height by a grid cell size derived from the shorter screen side. The
 * constructor takes that side from the display metrics, reads ratio, column count and spacing from
 * attributes, and subtracts the spacing. onMeasure passes the cell height on as an at-most spec.
 */
package com.zenvoza.platform.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.zenvoza.platform.R;

/**
 * 高度最多为 (屏幕短边 - spacing) / columns / ratio 的Layout
 */
public class FitGridRelativeLayout extends RelativeLayout {

    public FitGridRelativeLayout(Context context) {
        this(context, null);
    }

    public FitGridRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitGridRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGridSize();
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.GridFitLayout);
        // The ratio at index 0 is required and must be nonzero; columns default to 1 and spacing
        // to 0.
        ratio = a.getFloat(0, 0);
        columns = a.getInteger(1, 1);
        spacing = (int) a.getDimension(2, 0);
        if (ratio == 0) {
            throw new IllegalArgumentException("The topOffset AutoFitLayout_scale is required.");
        }
        gridSize -= spacing;
        a.recycle();
    }

    private float ratio;
    private int columns;
    private int spacing;
    private int gridSize;

    private void initGridSize() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int high = dm.heightPixels;
        boolean isPortrait = width < high;
        if (isPortrait) {
            gridSize = width;
        } else {
            gridSize = high;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a short side of 1080 px, spacing 40, 4 columns and ratio 1.3 give 1040 / 4 /
        // 1.3 = 200 px at most. The screen size is read only at construction.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                (int) ((float) gridSize / columns / ratio), MeasureSpec.AT_MOST));
    }
}
