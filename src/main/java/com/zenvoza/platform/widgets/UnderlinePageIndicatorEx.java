/*
 * Draws an underline beneath the current pager page and follows the scroll offset. The line can be
 * narrowed by trimming pageWidth / (2 * inset) from each side. The page state, the paint and the
 * attach flag come from the UnderlinePageIndicator base class.
 */
package com.zenvoza.platform.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.zenvoza.platform.lianmeng.R;
import com.zenvoza.platform.widgets.indicator.UnderlinePageIndicator;
import android.support.v4.view.ViewPager;

public class UnderlinePageIndicatorEx extends UnderlinePageIndicator {

	private float inset;

	public UnderlinePageIndicatorEx(Context context) {
		super(context, null);
	}

	public UnderlinePageIndicatorEx(Context context, AttributeSet attrs) {
		super(context, attrs, R.attr.vpiUnderlinePageIndicatorStyle);
	}

	public UnderlinePageIndicatorEx(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Stores the whole-number inset in the same float that setWidth writes. An inset of zero or
	 * less draws the full page width.
	 */
	public void setInset(int width) {
		this.inset = width;
	}

	/**
	 * Same as setInset, with a fractional inset: 1.4 trims pageWidth / 2.8 from each side.
	 */
	public void setWidth(float inset) {
		this.inset = inset;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (viewPager == null) {
			return;
		}
		final int count = viewPager.getAdapter().getCount();
		if (count == 0) {
			return;
		}

		if (currentPage >= count) {
			setCurrentPage(count - 1);
			return;
		}

		final int paddingLeft = getPaddingLeft();
		final float pageWidth = (getWidth() - paddingLeft - getPaddingRight())
				/ (1f * count);
		// Example: width 300, no padding and 3 pages give pageWidth 100. On page 1 scrolled
		// halfway, left is 150 and right is 250, and an inset of 2 trims 25 from each side,
		// leaving 175 to 225.
		final float left = paddingLeft + pageWidth * (currentPage + positionOffset);
		final float right = left + pageWidth;
		final float top = getPaddingTop();
		final float bottom = getHeight() - getPaddingBottom();
		if (inset > 0) {
			canvas.drawRect(left + pageWidth / (inset * 2), top, right - pageWidth / (inset * 2), bottom, paint);
		} else {
			canvas.drawRect(left, top, right, bottom, paint);
		}
	}

	@Override
	public void setViewPager(ViewPager view) {
		if (viewPager == view) {
			return;
		}
		// Fails at once, because onDraw calls getAdapter().getCount() without a null check.
		if (view.getAdapter() == null) {
			throw new IllegalStateException(
					"ViewPager does not have adapter instance.");
		}
		viewPager = view;
		invalidate();
		post(new Runnable() {
			@Override
			public void run() {
				if (isAttached) {
					post(updateRunnable);
				}

			}
		});
	}

}
