/*
 * Draws a bar one page wide under a ViewPager, placed at the current page plus the scroll offset
 * that onPageScrolled reports. The caller must pass the pager to setViewPager and also register
 * this view as the pager's page change listener. Nothing is drawn while the pager has no adapter
 * or no pages. updateRunnable reposts itself to lower the paint's alpha one frame at a time, and
 * the scroll callbacks cancel or delay it.
 */
package com.zenvoza.platform.widgets.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A line under the current page of a ViewPager that slides with the pager's scrolling (it hears
 * the pager as its OnPageChangeListener). With fading on, the line fades out once the pager has
 * been idle for a moment and comes back while it scrolls.
 */
public class UnderlinePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private static final int FADE_DELAY = 300;
	private static final int FADE_FRAME_MS = 30;
	/**
	 * 400 / 30 is 13 frames in integer math, so each frame removes 255 / 13 = 19 alpha; from 255
	 * the bar reaches 0 after 14 frames, about 420 ms.
	 */
	private static final int FADE_STEP = 0xFF / (400 / FADE_FRAME_MS);

	protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected ViewPager viewPager;
	protected int currentPage;
	protected float positionOffset;
	protected boolean isAttached;
	private boolean fades = true;
	private int scrollState;

	protected final Runnable updateRunnable = new Runnable() {
		@Override
		public void run() {
			if (!fades) {
				return;
			}
			// Clamped at 0 so the last step can't go negative; the runnable stops reposting once
			// alpha reaches 0.
			int alpha = Math.max(paint.getAlpha() - FADE_STEP, 0);
			paint.setAlpha(alpha);
			invalidate();
			if (alpha > 0) {
				postDelayed(this, FADE_FRAME_MS);
			}
		}
	};

	public UnderlinePageIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UnderlinePageIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint.setColor(0xFFE8453C);
	}

	public void setFades(boolean fades) {
		this.fades = fades;
		if (fades) {
			post(updateRunnable);
		} else {
			removeCallbacks(updateRunnable);
			paint.setAlpha(0xFF);
			invalidate();
		}
	}

	public void setViewPager(ViewPager view) {
		viewPager = view;
		invalidate();
	}

	protected void setCurrentPage(int page) {
		currentPage = page;
		invalidate();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		isAttached = true;
	}

	@Override
	protected void onDetachedFromWindow() {
		isAttached = false;
		removeCallbacks(updateRunnable);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is a 2 dp line plus vertical padding, e.g. 4 px at density 2 with no padding;
		// width takes what the parent offers.
		int lineHeight = (int) (2 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (viewPager == null || viewPager.getAdapter() == null || viewPager.getAdapter().getCount() == 0) {
			return;
		}
		// Each page gets an equal share of the width inside the padding: 1080 px over 4 pages is
		// 270 px, and at page 1 with offset 0.5 the bar starts at 405.
		float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (1f * viewPager.getAdapter().getCount());
		float left = getPaddingLeft() + pageWidth * (currentPage + positionOffset);
		canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), paint);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPage = position;
		this.positionOffset = positionOffset;
		if (fades) {
			// A nonzero offset means the pages are moving, so a pending fade is cancelled and the
			// bar is shown at full alpha. Resting at offset 0 outside a drag schedules the fade
			// 300 ms later.
			if (positionOffset > 0) {
				removeCallbacks(updateRunnable);
				paint.setAlpha(0xFF);
			} else if (scrollState != ViewPager.SCROLL_STATE_DRAGGING) {
				postDelayed(updateRunnable, FADE_DELAY);
			}
		}
		invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		// Only a jump made while idle moves the bar here, because during a scroll onPageScrolled
		// already tracks it. Running the runnable directly takes the first fade step at once.
		if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
			currentPage = position;
			positionOffset = 0;
			invalidate();
			updateRunnable.run();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		scrollState = state;
	}
}
