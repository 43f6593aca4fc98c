/*
 * Builds one equal-width tab per title, each a LinearLayout holding a title TextView and a dot
 * view, and keeps titles and counts as parallel arrays. Every setter stores its value and calls
 * updateTabs, which rewrites the text, size, color and dot visibility of every tab from the
 * current state. scroll stores the pager position and offset. These pick the highlighted tab in
 * updateTabs and place the underline in dispatchDraw.
 */
package com.zenvoza.platform.ui.widgets.stickynavlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Equal-width tabs with an underline that follows the pager (scroll). Each tab has a count: shown
 * after the title, or in red-point mode as a red dot when above 0. Tapping a tab only reports it;
 * the pager moves the underline.
 */
public class SimpleViewPagerIndicator extends LinearLayout {

    /**
     * counts has the length of titles after setTitles, and setBadge and updateTabs index both
     * arrays by tab.
     */
    private String[] titles = new String[0];
    private int[] counts = new int[0];
    private boolean redPoint;
    private int textDpSize = 15;
    private int colorTextNormal = 0xFF4E4E4E;
    private int colorTextSelected = 0xFFE8453C;
    private int position;
    private float positionOffset;
    private final Paint indicatorPaint = new Paint();
    private final float density;
    private OnIndicatorItemClickListener onIndicatorItemClickListener;

    public SimpleViewPagerIndicator(Context context) {
        this(context, null);
    }

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        density = getResources().getDisplayMetrics().density;
    }

    public interface OnIndicatorItemClickListener {
        void onItemClick(int position);
    }

    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener listener) {
        this.onIndicatorItemClickListener = listener;
    }

    /**
     * counts pairs with titles by index; missing counts are 0 and extra ones are ignored.
     */
    public void setTitles(String[] titles, int[] counts) {
        this.titles = titles;
        // A fresh array sized to titles, so later badge changes never write into the caller's
        // counts array.
        this.counts = new int[titles.length];
        System.arraycopy(counts, 0, this.counts, 0, Math.min(counts.length, titles.length));
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onIndicatorItemClickListener != null) {
                        onIndicatorItemClickListener.onItemClick(index);
                    }
                }
            });
            // updateTabs reads the title as child 0 and the dot as child 1, so this order must
            // hold.
            tab.addView(new TextView(getContext()));
            View dot = new View(getContext());
            GradientDrawable red = new GradientDrawable();
            red.setShape(GradientDrawable.OVAL);
            red.setColor(0xFFF24737);
            dot.setBackgroundDrawable(red);
            int dotSize = (int) (6 * density);
            LayoutParams dotParams = new LayoutParams(dotSize, dotSize);
            dotParams.leftMargin = (int) (2 * density);
            dotParams.gravity = Gravity.TOP;
            tab.addView(dot, dotParams);
            // Width 0 with weight 1 gives every tab an equal share, which matches the tabWidth
            // dispatchDraw computes.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    public void setBadge(int index, int count) {
        // index must be below the number of titles, or the array access throws.
        counts[index] = count;
        updateTabs();
    }

    public void setBadges(int[] counts) {
        System.arraycopy(counts, 0, this.counts, 0, Math.min(counts.length, this.counts.length));
        updateTabs();
    }

    public void setRedPoint(boolean redPoint) {
        this.redPoint = redPoint;
        updateTabs();
    }

    public void setTextDpSize(int dp) {
        this.textDpSize = dp;
        updateTabs();
    }

    public void setColorTextNormal(int color) {
        this.colorTextNormal = color;
        updateTabs();
    }

    public void setColorTextSelected(int color) {
        this.colorTextSelected = color;
        updateTabs();
    }

    /**
     * Follows ViewPager.onPageScrolled: the underline sits offset of the way from position to the
     * next tab.
     */
    public void scroll(int position, float offset) {
        this.position = position;
        this.positionOffset = offset;
        updateTabs();
        invalidate();
    }

    private void updateTabs() {
        // Rounding picks the tab that is mostly in view: position 1 with offset 0.6 highlights tab
        // 2, and with offset 0.4 tab 1.
        int selected = Math.round(position + positionOffset);
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            TextView title = (TextView) tab.getChildAt(0);
            // The count text appears only outside red-point mode and the dot only inside it, both
            // only for counts above 0.
            boolean showCount = !redPoint && counts[i] > 0;
            title.setText(showCount ? titles[i] + " " + counts[i] : titles[i]);
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textDpSize);
            title.setTextColor(i == selected ? colorTextSelected : colorTextNormal);
            tab.getChildAt(1).setVisibility(redPoint && counts[i] > 0 ? VISIBLE : GONE);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (titles.length == 0) {
            return;
        }
        // Drawn after the children so it lies above them. The line is half a tab wide, centred, 2
        // dp high at the bottom, in the selected text color. Example: 900 px and 3 tabs at
        // position 0, offset 0.5 give a tabWidth of 300 and a line from 225 to 375.
        float tabWidth = getWidth() / (float) titles.length;
        float left = (position + positionOffset) * tabWidth + tabWidth / 4;
        indicatorPaint.setColor(colorTextSelected);
        canvas.drawRect(left, getHeight() - 2 * density, left + tabWidth / 2, getHeight(), indicatorPaint);
    }
}
