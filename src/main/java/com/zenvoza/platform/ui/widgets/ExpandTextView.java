/*
 * A text view that collapses to a line limit and expands to full height by animating its height,
 * driven by two caller-supplied views. setupExpand wires the click listeners. On the next pre-draw
 * it uses the laid-out line count to decide whether the expand control is needed and snaps the
 * text to its collapsed size. The listeners then call expandToFull or animateToLines and swap
 * which control is visible. collapsedLines carries the limit from the pre-draw pass to later
 * collapse clicks.
 */
package com.zenvoza.platform.ui.widgets;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.zenvoza.platform.common.util2.CommonUtils;

public class ExpandTextView extends AppCompatTextView {
    private View expandView, collapseView;
    private int collapsedLines;

    public ExpandTextView(Context context) {
        super(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }

    /**
     * Null views are ignored and any earlier view is kept. The line count is read in a pre-draw
     * listener because it is only known after layout.
     */
    public void setupExpand(final int lines, View expandView, View collapseView) {
        if (expandView != null) {
            this.expandView = expandView;
            this.expandView.setOnClickListener(onExpandClick);
        }
        if (collapseView != null) {
            this.collapseView = collapseView;
            this.collapseView.setOnClickListener(onCollapseClick);
        }

        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself on its first call, so the check runs once per
                // setupExpand call. Returning false cancels this frame's draw, since the height is
                // about to change.
                getViewTreeObserver().removeOnPreDrawListener(this);
                int lineCount = getLineCount();
                if (lineCount > lines) {
                    collapsedLines = lines;
                    if (ExpandTextView.this.expandView != null)
                        ExpandTextView.this.expandView.setVisibility(View.VISIBLE);
                    if (ExpandTextView.this.collapseView != null)
                        ExpandTextView.this.collapseView.setVisibility(View.GONE);
                    animateToLines(ExpandTextView.this, lines, false);
                } else {
                    if (ExpandTextView.this.expandView != null)
                        ExpandTextView.this.expandView.setVisibility(View.GONE);
                    if (ExpandTextView.this.collapseView != null)
                        ExpandTextView.this.collapseView.setVisibility(View.GONE);
                    animateToLines(ExpandTextView.this, lineCount, false);
                }
                return false;
            }
        });
    }

    OnClickListener onExpandClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            expandToFull(ExpandTextView.this);
            if (expandView != null)
                expandView.setVisibility(GONE);
            if (collapseView != null)
                collapseView.setVisibility(View.VISIBLE);
        }
    };

    OnClickListener onCollapseClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            animateToLines(ExpandTextView.this, collapsedLines, true);
            if (expandView != null)
                expandView.setVisibility(View.VISIBLE);
            if (collapseView != null)
                collapseView.setVisibility(View.GONE);
        }
    };

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void expandToFull(TextView textView) {
        // The current height is pinned first so the view does not jump before the animator starts.
        // Measuring with unlimited lines and an unspecified height mode then gives the full-text
        // height used as the animation target.
        int startHeight = textView.getMeasuredHeight();
        textView.setHeight(startHeight);
        textView.setMaxLines(Integer.MAX_VALUE);
        textView.measure(MeasureSpec.makeMeasureSpec(textView.getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT,
                        MeasureSpec.UNSPECIFIED));
        ObjectAnimator oa = ObjectAnimator.ofInt(textView, "height", startHeight,
                textView.getMeasuredHeight());
        oa.setDuration(250);
        oa.start();
    }

    private void setHeightByLineCount(int lines) {
        int height = getLineHeight() * lines + CommonUtils.dpToPx(2);
        setHeight(height);
    }


    private void animateToLines(TextView textView, int lines, boolean reverse) {
        int startHeight = textView.getMeasuredHeight();
        textView.setHeight(startHeight);
        textView.setMaxLines(lines);
        textView.measure(MeasureSpec.makeMeasureSpec(textView.getMeasuredWidth(),
                MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT,
                        MeasureSpec.UNSPECIFIED));
        // The target is the line height times lines plus 2 dp, not the measured height. Example:
        // 40 px lines, 3 lines and density 2 give 124 px. The animation runs 250 ms when
        // collapsing on click and 10 ms on the initial pre-draw.
        ObjectAnimator oa = ObjectAnimator.ofInt(textView, "height",
                startHeight,
                getLineHeight() * lines + CommonUtils.dpToPx(2)
        );
        oa.setDuration(reverse ? 250 : 10);
        oa.start();
    }
}
