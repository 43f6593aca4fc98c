/*
 * A RecyclerView that defaults to a horizontal LinearLayoutManager and stops passing nested
 * pre-scroll and pre-fling to its parent once a horizontal drag starts. onTouchEvent takes the
 * drag start from the first move event. It sets scrollLocked when horizontal travel passes the
 * paging touch slop and clears it on up or cancel. The two dispatch overrides read that flag.
 */
package com.zenvoza.platform.ui.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * RecycleView, 支持避免自身的水平滑动对父级嵌套滚动的干扰
 */
public class AvoidVerticalScrollRecycleView extends RecyclerView {

    public AvoidVerticalScrollRecycleView(Context context) {
        super(context);
    }

    public AvoidVerticalScrollRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvoidVerticalScrollRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Raw screen coordinates of the drag start. They are -1 after up or cancel and 0 before the
     * first gesture, and either value makes the next move event record a fresh start point.
     */
    float downX = 0F;
    float downY = 0F;
    boolean scrollLocked = false;
    int touchSlop;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Read on each attach; before the first attach the slop is 0.
        touchSlop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();
        // A layout manager set before attach is kept; only a missing one is replaced by a
        // horizontal list.
        if (getLayoutManager() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            setLayoutManager(layoutManager);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                downX = -1;
                downY = -1;

                scrollLocked = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY <= 0) {
                    downX = e.getRawX();
                    downY = e.getRawY();
                }
                float deltaX = Math.abs(e.getRawX() - downX);
                float deltaY = Math.abs(e.getRawY() - downY);
                // The flag is recomputed on every move. Example: with a slop of 24 px, a drag 30
                // px sideways locks, and drifting back to 10 px from the start unlocks again.
                if (deltaX > touchSlop)
                    scrollLocked = true;
                else
                    scrollLocked = false;
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        // Pre-scroll reaches the parent only while unlocked and |dx| <= |dy|.
        return !scrollLocked && Math.abs(dx) <= Math.abs(dy) ? super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow) : false;
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        // Fling follows the same rule, using absolute velocities.
        return !scrollLocked && !(Math.abs(velocityX) > Math.abs(velocityY)) ? super.dispatchNestedPreFling(velocityX, velocityY) : false;
    }
}
