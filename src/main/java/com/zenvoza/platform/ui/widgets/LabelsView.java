/*
 * Flow layout of tag chips. setTagInfos replaces all children with one styled TextView per
 * TagItem, and each keeps its text and index for the click callback. onMeasure and onLayout run
 * the same wrapping walk: children go left to right with a fixed gap, and a new line starts when
 * the next child would pass the content width. The two walks must stay in step, or the measured
 * height won't match where children are placed.
 */
package com.zenvoza.platform.ui.widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.TagItem;

import java.util.List;

/**
 * Tag labels laid out left to right, wrapping onto new lines. A tap reports the label, its text
 * and its position.
 */
public class LabelsView extends ViewGroup {

    /**
     * The gap in pixels, used both between labels on a line and between lines.
     */
    private final int spacing;
    /**
     * May be null; taps on labels are then ignored.
     */
    private OnLabelClickListener onLabelClickListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Computed once from the display density at construction.
        spacing = dpToPx(8);
    }

    public interface OnLabelClickListener {
        void onLabelClick(View label, String title, int position);
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.onLabelClickListener = listener;
    }

    private int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 6 dp at density 1.75 is 10.5, which
        // becomes 11 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTagInfos(List<TagItem> tags) {
        // Old labels go first, so repeated calls replace the tags instead of adding to them; a
        // null list leaves the view empty.
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            // Final copies are needed because the click listener captures them; position is the
            // index in the given list.
            final String title = tags.get(i).getTag();
            final int position = i;
            TextView label = new TextView(getContext());
            label.setText(title);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            label.setTextColor(ContextCompat.getColor(getContext(), R.color.common_w2));
            label.setPadding(dpToPx(12), dpToPx(6), dpToPx(12), dpToPx(6));
            GradientDrawable background = new GradientDrawable();
            background.setColor(ContextCompat.getColor(getContext(), R.color.common_background_gray));
            background.setCornerRadius(dpToPx(14));
            label.setBackgroundDrawable(background);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after setTagInfos still
                    // receives taps.
                    if (onLabelClickListener != null) {
                        onLabelClickListener.onLabelClick(v, title, position);
                    }
                }
            });
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width available to children inside the horizontal padding.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // AT_MOST caps each label at the content width; the unspecified height lets it take
            // what its text needs.
            child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // The x > 0 test keeps the first label on each line even if it is wider than maxWidth.
            // Example: maxWidth 300, spacing 16, widths 120 each: x runs 136, then 272, and 272 +
            // 120 > 300 wraps the third.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            // x includes the trailing gap, so the wrap test above already counts the gap before
            // the next child.
            x += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the width actually assigned, which matches the measured one when the parent honours
        // it.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            // Positions are offsets inside the padding, as in onMeasure.
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
