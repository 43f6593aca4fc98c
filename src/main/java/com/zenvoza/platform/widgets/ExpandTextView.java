/*
 * Text view that collapses to a set number of lines and lets a separate trigger view expand it
 * with an animated height change. setupExpand reads the line count of the current text after a
 * short delay. It then either shows the trigger and clips the height to the limit, or hides the
 * trigger and fits the height to all lines. Clicking the trigger grows the view to its full
 * measured height and hides the trigger.
 */
package com.zenvoza.platform.widgets;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvoza.platform.util.AppUtils;

public class ExpandTextView extends TextView {

	private View triggerView;

	public ExpandTextView(Context context) {

		super(context);

	}

	public ExpandTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public ExpandTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
	}

	public void setupExpand(final int maxlines, View view) {
		if (view != null) {
			
			// Only the first non-null view is kept; later calls reuse it even if a different view
			// is passed.
			if (triggerView == null) {
				triggerView = view;
				triggerView.setOnClickListener(toggleClickListener);
			}
			// Delayed 50 ms so the line count is read after layout; getLineCount returns 0 while
			// no layout exists.
			postDelayed(new Runnable() {
				@Override
				public void run() {
					int lineCount = getLineCount();
					if (lineCount > maxlines) {
						triggerView.setVisibility(View.VISIBLE);
						collapseToLines(maxlines);
					} else {
						triggerView.setVisibility(View.GONE);
						collapseToLines(lineCount);
					}
				}
			}, 50);
		}
	}

	OnClickListener toggleClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			expandText(ExpandTextView.this);
			triggerView.setVisibility(View.GONE);
		}
	};

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void expandText(final TextView textView) {
		// Pins the current height first, so lifting the line limit does not resize the view before
		// the animation starts.
		int height = textView.getMeasuredHeight();
		textView.setHeight(height);
		textView.setMaxLines(Integer.MAX_VALUE);
		// Remeasures at the current width with unlimited height to get the full text height to
		// animate to.
		int widthMeasureSpec = MeasureSpec.makeMeasureSpec(textView.getMeasuredWidth(), MeasureSpec.EXACTLY);
		int heightMeasureSpec = MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED);
		textView.measure(widthMeasureSpec, heightMeasureSpec);
		int end = textView.getMeasuredHeight();

		// The height property is animated through setHeight, from the pinned height to the full
		// one, over 250 ms.
		ObjectAnimator animator = ObjectAnimator.ofInt(textView, "height", height, end);
		animator.setDuration(250);
		animator.start();
	}

	private void collapseToLines(int maxLines) {
		// Line height times line count, plus dip2px of 2.0. With 40 px lines and 3 lines, the base
		// is 120 px before that addition.
		int height = getLineHeight() * maxLines + AppUtils.dip2px(getContext(), 2.0F);
		this.setHeight(height);
	}
}
