/*
 * Draws a row of stars filled up to a mark and, when editable, lets a touch set that mark.
 * onMeasure picks a height of 14dp plus padding and a width that fits five square stars of that
 * height; onSizeChanged then fixes starSize and builds one star outline that onDraw reuses for
 * every star. Touch turns the x position into a mark and hands it to setStarMark, which clamps it,
 * may round it up, redraws and tells the listener. Until onSizeChanged gives a positive starSize,
 * onDraw draws nothing and touch falls back to plain View handling.
 */
package com.zenvoza.platform.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars filled up to the mark (0 to 5, fractions fill part of a star). Unless it is set to
 * just show, touching or dragging across the stars sets the mark; the touch still ends in a click.
 */
public class StarBar extends View {

    /**
     * Sets the number of stars drawn, the width used when measuring and fitting, and the upper
     * bound of the mark.
     */
    private static final int STAR_COUNT = 5;
    private static final int COLOR_FILLED = 0xFFFFB400;
    private static final int COLOR_EMPTY = 0xFFDDDDDD;

    /**
     * Written only by setStarMark, so it always lies between 0 and STAR_COUNT, after any rounding.
     */
    private float starMark;
    /**
     * Starts true, so touch changes nothing until setJustShow(false) is called.
     */
    private boolean justShow = true;
    private boolean integerMark;
    private OnStarChangeListener onStarChangeListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private final float density;
    private int starSize;
    /**
     * starSpacing is fixed at 3dp when the view is built; starSize stays 0 until the first
     * onSizeChanged.
     */
    private int starSpacing;

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        starSpacing = (int) (3 * density);
    }

    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        this.onStarChangeListener = listener;
    }

    /**
     * false lets the user set the mark by touch.
     */
    public void setJustShow(boolean justShow) {
        this.justShow = justShow;
    }

    /**
     * true rounds every mark up to a whole star.
     */
    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
    }

    public float getStarMark() {
        return starMark;
    }

    public void setStarMark(float mark) {
        // Clamps to the star range, for example 7 becomes 5 and -1 becomes 0.
        mark = Math.max(0, Math.min(STAR_COUNT, mark));
        if (integerMark) {
            // Rounds up, so 2.3 becomes 3 while 0 stays 0.
            mark = (float) Math.ceil(mark);
        }
        starMark = mark;
        invalidate();
        // Called on every setStarMark, from code or from touch, even when the mark has not
        // changed.
        if (onStarChangeListener != null) {
            onStarChangeListener.onStarChange(starMark);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int vertical = getPaddingTop() + getPaddingBottom();
        int height = resolveSize((int) (14 * density) + vertical, heightMeasureSpec);
        int size = Math.max(0, height - vertical);
        // For example, at density 2 a star is 28px and the gap 6px, so the wanted width is 5 * 28
        // + 4 * 6 = 164px plus horizontal padding.
        int width = resolveSize(size * STAR_COUNT + starSpacing * (STAR_COUNT - 1)
                + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Takes the smaller of the content height and the width share per star, so all five stars
        // fit both ways.
        int fitWidth = (w - getPaddingLeft() - getPaddingRight() - starSpacing * (STAR_COUNT - 1)) / STAR_COUNT;
        starSize = Math.max(0, Math.min(h - getPaddingTop() - getPaddingBottom(), fitWidth));
        buildStarPath(starSize);
    }

    /**
     * Ten points 36 degrees apart, starting at the top, alternate between the outer radius and 0.4
     * of it, inside a size by size box whose top left is the path origin.
     */
    private void buildStarPath(float size) {
        starPath.reset();
        float half = size / 2;
        float inner = half * 0.4f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = (i % 2 == 0) ? half : inner;
            float x = half + (float) (r * Math.cos(angle));
            float y = half + (float) (r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (starSize <= 0) {
            return;
        }
        // Centres the stars vertically in the content area.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - starSize) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            int saved = canvas.save();
            // Each star is moved to its own cell; restoreToCount undoes this translate and the
            // clip so the next star starts clean.
            canvas.translate(getPaddingLeft() + i * (starSize + starSpacing), top);
            paint.setColor(COLOR_EMPTY);
            canvas.drawPath(starPath, paint);
            // For example, a mark of 3.4 fills stars 0 to 2 fully, star 3 to 0.4 and star 4 not at
            // all.
            float fill = Math.max(0, Math.min(1, starMark - i));
            if (fill > 0) {
                // Clips to the left part of the cell so the filled star covers only that share of
                // the grey one below.
                canvas.clipRect(0, 0, starSize * fill, starSize);
                paint.setColor(COLOR_FILLED);
                canvas.drawPath(starPath, paint);
            }
            canvas.restoreToCount(saved);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (justShow || starSize <= 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // For example, with 28px stars and 6px gaps, x = 40 gives index 1 and inStar 6 /
                // 28, about 0.21, so the mark is about 1.21; a gap counts as a full star, and x
                // past the last star is clamped by setStarMark.
                float x = event.getX() - getPaddingLeft();
                int index = (int) (x / (starSize + starSpacing));
                float inStar = Math.min(1, (x - index * (starSize + starSpacing)) / starSize);
                float mark = x <= 0 ? 0 : index + inStar;
                if (mark != starMark) {
                    setStarMark(mark);
                }
                break;
        }
        // Still runs View handling so the touch ends in a click, and returns true to keep getting
        // the rest of the gesture.
        super.onTouchEvent(event);
        return true;
    }
}
