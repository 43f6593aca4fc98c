/*
 * Measures itself taller than its space by the header's height, so its own scrollY hides the
 * header, and routes every scroll through scrollTo, which clamps it to 0..maxScroll. Three sources
 * move it: header drags in onTouchEvent, nested pre-scrolls and pre-flings from the content, and
 * the OverScroller driven from computeScroll. onScrollChanged reports each scroll, and each change
 * of the stuck state, to the listener. The three views are found by id in onFinishInflate. Without
 * all of them, measuring stays LinearLayout's own.
 */
package com.zenvoza.platform.ui.widgets.stickynavlayout;

import android.content.Context;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.zenvoza.platform.R;

/**
 * A vertical layout of a header (id_stickynavlayout_topview), a tab bar
 * (id_stickynavlayout_indicator) and the content (id_stickynavlayout_viewgroup). Scrolling the
 * content, or dragging the header, first scrolls the header away until the tab bar sticks
 * "donot to scroll distance" below the top; scrolling back down shows the header again once the
 * content is at its top. The content is as tall as the space below the stuck tab bar.
 */
public class StickyNavLayout extends LinearLayout implements NestedScrollingParent {

    private View topView;
    private View navView;
    private View contentView;
    private int donotToScrollDistance;
    private boolean disableScroll;
    private boolean sticky;
    private float lastY;
    private final OverScroller scroller;
    private OnStickyNavLayoutListener listener;

    public StickyNavLayout(Context context) {
        this(context, null);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new OverScroller(context);
    }

    public interface OnStickyNavLayoutListener {
        /**
         * true once the tab bar has reached its stuck position, false when it leaves it.
         */
        void onStickChanged(boolean isSticky);

        void onScrollChanged(int scrollY);
    }

    public void setOnStickyNavLayoutListener(OnStickyNavLayoutListener listener) {
        this.listener = listener;
    }

    public void setDisableScoll(boolean disable) {
        this.disableScroll = disable;
    }

    /**
     * Height in pixels kept free above the stuck tab bar (a title bar drawn over this layout).
     */
    public void setDonotToScrollDistance(int distance) {
        // Content height and maxScroll both depend on this distance, so a new layout is needed.
        this.donotToScrollDistance = distance;
        requestLayout();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        topView = findViewById(R.id.id_stickynavlayout_topview);
        navView = findViewById(R.id.id_stickynavlayout_indicator);
        contentView = findViewById(R.id.id_stickynavlayout_viewgroup);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (topView == null || navView == null || contentView == null) {
            return;
        }
        // Example: height 1000, tab bar 100, distance 50 and header 400 give content 850 and a
        // measured height of 1350. maxScroll is then 350, and at that scroll the tab bar's top
        // sits 50 px below the top. The layout params are set too, so later LinearLayout measure
        // passes keep the same height.
        int contentHeight = Math.max(0, getMeasuredHeight() - navView.getMeasuredHeight() - donotToScrollDistance);
        contentView.getLayoutParams().height = contentHeight;
        contentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(),
                topView.getMeasuredHeight() + navView.getMeasuredHeight() + contentHeight);
    }

    private int maxScroll() {
        return topView == null ? 0 : Math.max(0, topView.getMeasuredHeight() - donotToScrollDistance);
    }

    @Override
    public void scrollTo(int x, int y) {
        // scrollBy, the touch drag and the fling all end here, so no path scrolls past the header
        // or above 0.
        y = Math.max(0, Math.min(maxScroll(), y));
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // sticky is updated even without a listener, so a listener set later is told only of later
        // changes.
        boolean nowSticky = maxScroll() > 0 && t >= maxScroll();
        if (listener != null) {
            listener.onScrollChanged(t);
            if (nowSticky != sticky) {
                listener.onStickChanged(nowSticky);
            }
        }
        sticky = nowSticky;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    // Dragging the header itself (touches its children leave unhandled).
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (disableScroll) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down makes the following move events arrive here. The layout
                // scrolls by the finger's movement: moving up 30 px scrolls 30 px further. Up and
                // cancel go to the superclass, so a drag ends without a fling.
                scroller.abortAnimation();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollBy(0, (int) (lastY - event.getY()));
                lastY = event.getY();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return !disableScroll && (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        // A new nested gesture stops any running fling.
        scroller.abortAnimation();
    }

    @Override
    public void onStopNestedScroll(View target) {
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // The layout takes the scroll before the content in two cases: hiding the header while the
        // finger moves up, or showing it while the finger moves down once the content is at its
        // top. consumed[1] is the change actually made after clamping: at scrollY 340 of 350, dy
        // 30 consumes 10 and the content scrolls the remaining 20.
        boolean hideTop = dy > 0 && getScrollY() < maxScroll();
        boolean showTop = dy < 0 && getScrollY() > 0 && !ViewCompat.canScrollVertically(target, -1);
        if (hideTop || showTop) {
            int before = getScrollY();
            scrollBy(0, dy);
            consumed[1] = getScrollY() - before;
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // Scroll and fling that the content leaves unconsumed are not taken up here.
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Same conditions as onNestedPreScroll. The fling runs between 0 and maxScroll, and
        // returning true keeps the content from flinging.
        boolean hideTop = velocityY > 0 && getScrollY() < maxScroll();
        boolean showTop = velocityY < 0 && getScrollY() > 0 && !ViewCompat.canScrollVertically(target, -1);
        if (hideTop || showTop) {
            scroller.fling(0, getScrollY(), 0, (int) velocityY, 0, 0, 0, maxScroll());
            ViewCompat.postInvalidateOnAnimation(this);
            return true;
        }
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return ViewCompat.SCROLL_AXIS_VERTICAL;
    }
}
