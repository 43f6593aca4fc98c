/*
 * A text view that slides between its resting Y and the screen bottom in response to touch events
 * forwarded to handleTouch. handleTouch records the resting Y once and tracks vertical finger
 * movement. On a move past the touch slop it starts a 150 ms Y animation through
 * animateTranslation, whose flags block a new animation until the current one has ended.
 */
package com.zenvoza.platform.ui.widgets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import com.zenvoza.platform.common.util2.CommonUtils;

/**
 * 自定义悬浮View, 在可见时根据传入的滑动手势
 * 回到原位置或隐藏于屏幕底部.
 */
public class CustomFloatView extends AppCompatTextView {

    public CustomFloatView(Context context) {
        this(context, null);
    }

    public CustomFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CustomFloatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private int touchSlop;
    private float lastY;
    /**
     * Resting Y, captured on the first visible handleTouch call while it is still 0 or less.
     */
    private float originalY;
    private boolean animatingDown;
    private boolean animatingUp;
    private int screenHeight;

    private void init() {
        // The second element of CommonUtils.getScreenSize(), used as the Y at which the view is
        // hidden.
        int x = CommonUtils.getScreenSize()[1];
        screenHeight = x;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public void handleTouch(MotionEvent event) {
        if (getVisibility() == View.VISIBLE) {
            if (originalY <= 0)
                originalY = getY();
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    lastY = event.getY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    float currentY = event.getY();
                    float displacement = currentY - lastY;
                    // A downward move of at least the slop brings the view back from screenHeight
                    // to originalY. An upward move beyond the slop sends it from originalY to
                    // screenHeight. Example: with a slop of 8, lastY 100 and a new Y of 112 give
                    // +12, so the view returns.
                    if (displacement >= touchSlop && getY() > originalY) {
                        animateTranslation(CustomFloatView.this, 0, screenHeight, originalY);
                    }
                    if (displacement < touchSlop * -1 && getY() < screenHeight) {
                        animateTranslation(CustomFloatView.this, 0, originalY, screenHeight);
                    }
                    // lastY advances only once the slop is exceeded, so small moves add up until
                    // one of them crosses it.
                    if (Math.abs(displacement) > touchSlop)
                        lastY = event.getY();

                    break;
            }
        }
    }


    private void animateTranslation(final View v, int delay,
                                    float start,
                                    float target) {
        // Calls made while either flag is set are dropped. The Runnable clears both flags 10 ms
        // after the animation's duration.
        if (animatingDown || animatingUp) return;
        if (target > start)
            animatingDown = true;
        else
            animatingUp = true;
        // The delay argument is used as the animation duration. Both callers pass 0, so every
        // animation runs 150 ms.
        if (delay <= 0) {
            delay = 150;
        }
        ObjectAnimator transition =
                ObjectAnimator.ofFloat(v, "Y", new float[]{start, target});
        transition.setInterpolator(new DecelerateInterpolator());
        transition.setDuration(delay);
        transition.start();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animatingDown = false;
                animatingUp = false;
            }
        }, delay + 10);
    }

}
