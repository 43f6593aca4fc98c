/*
 * Clips its first child to a fixed height when collapsed and shows its second child as an expand
 * control. setCollapse and setCollapseWithHeight store the state and request layout. onMeasure
 * measures normally, then, if collapsed and taller than the limit, re-measures the content at
 * exactly that height and toggles the button's visibility. Clicking the button calls
 * setCollapse(false), which expands the layout.
 */
package com.zenvoza.platform.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zenvoza.platform.common.util2.CommonUtils;

/**
 * 可折叠的Layout, 在折叠状态时限制第一个子View的高度, 并显示展开按钮(第二个子View).
 */
public class CollapseLayout extends FrameLayout {
    private boolean collapsed;
    /**
     * Pixel height converted from dp in setCollapseWithHeight. It stays 0 until that method is
     * called, but collapsed is also false until then, so no clipping happens.
     */
    private int collapsedHeight;
    private View moreButton;
    private View contentView;

    public CollapseLayout(Context context) {
        super(context);
    }

    public CollapseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapseLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置折叠
     *
     * @param collapse 是否折叠
     */
    public void setCollapse(boolean collapse) {
        setCollapseWithHeight(collapse, 200);
    }

    /**
     * 设置折叠
     *
     * @param collapse 是否折叠
     * @param height   折叠的高度(dp)
     */
    public void setCollapseWithHeight(boolean collapse, int height) {
        this.collapsed = collapse;
        this.collapsedHeight = CommonUtils.dpToPx(height);
        requestLayout();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are taken by position once inflation ends, so the content must be the first
        // child and the button the second. A missing second child only disables the button
        // handling.
        contentView = getChildAt(0);
        moreButton = getChildAt(1);
        if (moreButton != null) {
            moreButton.setVisibility(GONE);
            moreButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCollapse(false);
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: at density 2, setCollapse(true) gives a 400 px limit. A layout measured at 500
        // px clips its content to exactly 400 px and itself to 420 px (the limit plus 10 dp). A
        // layout measured at 350 px is left as is and the button is hidden.
        if (contentView != null &&
                collapsed && getMeasuredHeight() > collapsedHeight) {
            FrameLayout.LayoutParams params = (LayoutParams) contentView.getLayoutParams();
            int spaceWidth;
            int spaceHeight;


            // The width spec follows the content's layout width, minus its margins and this
            // layout's padding: exact for MATCH_PARENT or a fixed size, and at most for
            // WRAP_CONTENT.
            if (params.width == FrameLayout.LayoutParams.MATCH_PARENT) {
                spaceWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - params.leftMargin - params.rightMargin
                        - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            } else if (params.width == FrameLayout.LayoutParams.WRAP_CONTENT) {
                spaceWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - params.leftMargin - params.rightMargin
                        - getPaddingLeft() - getPaddingRight(), MeasureSpec.AT_MOST);
            } else {
                spaceWidth = MeasureSpec.makeMeasureSpec(params.width - params.leftMargin - params.rightMargin
                        - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            }

            spaceHeight = MeasureSpec.makeMeasureSpec(collapsedHeight, MeasureSpec.EXACTLY);
            contentView.measure(spaceWidth, spaceHeight);
            setMeasuredDimension(getMeasuredWidth(), collapsedHeight + CommonUtils.dpToPx(10));
            if (moreButton != null)
                moreButton.setVisibility(VISIBLE);
        } else {
            if (moreButton != null)
                moreButton.setVisibility(View.GONE);
        }
    }

}
