/*
 * Each frame draws the entries around the selected index, shifted vertically by moveOffset. Touch
 * moves add to moveOffset and step the selection by whole rows, then clamp what remains to half a
 * row. setData, setSelected and lifting the finger reset moveOffset to zero, so the selected entry
 * snaps back to the middle.
 */
package com.zenvoza.platform.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of strings: the selected entry sits in the middle, two neighbours show above and below.
 * Dragging moves the selection one entry per row height; the listener hears the entry selected
 * when the finger lifts. With loop on, the wheel wraps around at both ends.
 */
public class PickerView extends View {

    /**
     * The height is split into this many rows, and the middle one holds the selection.
     */
    private static final int VISIBLE_ROWS = 5;

    private List<String> data = new ArrayList<>();
    /**
     * Index into data; setData resets it to 0 when it falls outside the new list.
     */
    private int selected;
    private boolean loop = true;
    /**
     * When false, touches go to the base View and the wheel does not move.
     */
    private boolean canScroll = true;
    private OnSelectListener onSelectListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * Vertical shift in pixels of the whole wheel during a drag; after each move it lies within
     * half a row either way.
     */
    private float moveOffset;
    /**
     * Pointer y of the previous event, so each move adds only the new distance.
     */
    private float lastY;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public interface OnSelectListener {
        void onSelect(String text);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    public void setData(List<String> list) {
        // Copies the list, so later changes to the caller's list don't reach the wheel. A
        // selection still in range is kept.
        data = new ArrayList<>(list);
        if (selected >= data.size()) {
            selected = 0;
        }
        moveOffset = 0;
        invalidate();
    }

    public void setSelected(int index) {
        // Out-of-range indexes are ignored, so setSelected(String) with text not in the list
        // (indexOf gives -1) changes nothing.
        if (index >= 0 && index < data.size()) {
            selected = index;
            moveOffset = 0;
            invalidate();
        }
    }

    public void setSelected(String text) {
        setSelected(data.indexOf(text));
    }

    public String getCurrentSelected() {
        // Returns an empty string when there is no data.
        return selected < data.size() ? data.get(selected) : "";
    }

    public void setIsLoop(boolean loop) {
        this.loop = loop;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default size is 80 dp wide and 5 × 36 = 180 dp tall, used when the spec leaves room.
        setMeasuredDimension(resolveSize((int) (80 * density), widthMeasureSpec),
                resolveSize((int) (VISIBLE_ROWS * 36 * density), heightMeasureSpec));
    }

    private float rowHeight() {
        // Example: 360 px high gives rows of 72 px.
        return getHeight() / (float) VISIBLE_ROWS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = data.size();
        if (size == 0) {
            return;
        }
        float row = rowHeight();
        float centerY = getHeight() / 2f + moveOffset;
        // i runs from -3 to 3, one row beyond the visible five at each end, so an entry sliding in
        // during a drag is drawn too.
        for (int i = -VISIBLE_ROWS / 2 - 1; i <= VISIBLE_ROWS / 2 + 1; i++) {
            int index = selected + i;
            if (loop) {
                // Java's % can be negative, so size is added before the second %: selected 0, i
                // -2, size 10 gives -2, then 8.
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + i * row;
            // Entries shrink and fade with their distance from the middle.
            float scale = Math.max(0, 1 - Math.abs(y - getHeight() / 2f) / (getHeight() / 2f));
            paint.setTextSize(row * (0.3f + 0.2f * scale));
            // Only the middle slot gets the darker colour; setAlpha right after overrides the
            // alpha in either colour.
            paint.setColor(i == 0 ? 0xFF333333 : 0xFF999999);
            paint.setAlpha((int) (80 + 175 * scale));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting half of ascent plus descent centres the glyphs on y instead of placing
            // their baseline there.
            canvas.drawText(data.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    /**
     * Returns false at either end when not looping, which ends the while loops in onTouchEvent.
     */
    private boolean moveSelection(int step) {
        int size = data.size();
        int next = selected + step;
        if (loop && size > 0) {
            next = ((next % size) + size) % size;
        } else if (next < 0 || next >= size) {
            return false;
        }
        selected = next;
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canScroll || data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        float row = rowHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                moveOffset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down brings the entries above into the middle, and up the ones below.
                while (moveOffset > row / 2 && moveSelection(-1)) {
                    moveOffset -= row;
                }
                while (moveOffset < -row / 2 && moveSelection(1)) {
                    moveOffset += row;
                }
                // At a non-looping end the selection can't move, so this clamp keeps the wheel
                // from sliding more than half a row.
                moveOffset = Math.max(-row / 2, Math.min(row / 2, moveOffset));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Drops any partial offset so the selected entry sits exactly in the middle again.
                moveOffset = 0;
                invalidate();
                if (onSelectListener != null) {
                    // The listener hears only the final choice when the finger lifts, not each row
                    // passed during the drag.
                    onSelectListener.onSelect(data.get(selected));
                }
                break;
        }
        return true;
    }
}
