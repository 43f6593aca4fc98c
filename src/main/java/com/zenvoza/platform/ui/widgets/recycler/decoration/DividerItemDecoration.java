/*
 * Adds a divider after each item but the last: getItemOffsets leaves a space of size pixels and
 * onDraw fills that space with the paint colour. Orientation chooses between a strip below the
 * item and one to its right, and both methods skip the last item through isLast.
 */
package com.zenvoza.platform.ui.widgets.recycler.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider of the given size (pixels) and colour after every item except the last: below each
 * item for LinearLayoutManager.VERTICAL (1), to its right for HORIZONTAL (0). Transparent colours
 * make it a plain gap.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Only compared with VERTICAL, so any other value gives a divider on the right.
     */
    private final int orientation;
    private final int size;
    private final Paint paint = new Paint();

    /**
     * A 1px light grey divider.
     */
    public DividerItemDecoration(int orientation) {
        // One pixel in a fixed light grey.
        this(orientation, 1, 0xFFECECEC);
    }

    public DividerItemDecoration(int orientation, int size, int color) {
        this.orientation = orientation;
        this.size = size;
        paint.setColor(color);
    }

    private boolean isLast(View view, RecyclerView parent) {
        // Compares the item's adapter position with the adapter's last index, so the parent must
        // have an adapter set.
        return parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLast(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Draws nothing when the size is 0 or the colour is fully transparent; getItemOffsets
        // still leaves the space.
        if (size <= 0 || paint.getAlpha() == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Fills from the item's bottom edge down by size pixels, across the item's width.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
