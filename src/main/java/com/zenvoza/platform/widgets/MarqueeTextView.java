/*
 * Scrolls a single-line label sideways on a self-reposting Runnable while the measured text plus
 * padding is wider than the view. Every setText call re-measures the text width. startScroll
 * restarts the loop and stopScroll ends it after one more step. Screen on and off events start and
 * stop the loop.
 */
package com.zenvoza.platform.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 跑马灯样式的TextView,会在文本长度超过TextView宽度后水平滚动文本
 *
 */
@SuppressLint("NewApi")
public class MarqueeTextView extends TextView implements Runnable {

	private int textWidth;
	private int scrollOffset;

	private boolean stopped = false;

	public MarqueeTextView(Context context) {
		super(context);
		init();
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void init() {
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
	}

	public void setScrollText(String text) {
		setText(text);
		startScroll();
	}

	private boolean isOverflowing() {
		// getWidth() is 0 before layout, so any text or padding counts as overflowing then.
		int w = textWidth + getPaddingLeft() + getPaddingRight();
		return w > getWidth();
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		measureTextWidth();
	}

	@Override
	public void onScreenStateChanged(int screenState) {
		super.onScreenStateChanged(screenState);

		if (screenState == SCREEN_STATE_ON) {
			startScroll();
		} else {
			stopScroll();
		}
	}

	private void measureTextWidth() {
		Paint paint = getPaint();
		String str = getText().toString();
		textWidth = (int) paint.measureText(str);
	}

	@Override
	public void run() {

		// Text that fits resets to the start and is not reposted, ending the loop.
		if (!isOverflowing()) {
			removeCallbacks(this);
			scrollOffset = 0;
			scrollTo(0, 0);
		} else {

			// Each tick moves 3px and reposts after 50ms, about 60px per second; once the scroll
			// reaches the text width it jumps to -getWidth(), so the text comes back in from the
			// right edge.
			scrollOffset += 3;
			scrollTo(scrollOffset, 0);
			// When stopped is set, the step above still runs once but nothing is reposted.
			if (!stopped) {
				if (getScrollX() >= textWidth) {
					scrollOffset = -getWidth();
					scrollTo(scrollOffset, 0);
				}
				postDelayed(this, 50);
			}
		}
	}

	public void startScroll() {
		stopped = false;

		// Removing pending callbacks first keeps a single loop running.
		removeCallbacks(this);
		post(this);
	}

	public void stopScroll() {
		stopped = true;
	}

}
