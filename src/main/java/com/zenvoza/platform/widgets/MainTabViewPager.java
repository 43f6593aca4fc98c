/*
 * A ViewPager that decides, per gesture, whether it or its parent handles horizontal drags, and in
 * which directions paging may follow. dispatchTouchEvent stops the parent from intercepting at
 * each touch down. It lets the parent intercept again when a drag pulls past the first page's left
 * edge or the last page's right edge, or when the gesture ends. onInterceptTouchEvent and
 * onTouchEvent pass events to ViewPager only while scrollEnabled is true and handleTouchIntercept
 * allows the current direction. Exceptions from ViewPager's own touch handling are swallowed and
 * the event is reported as not handled.
 */
package com.zenvoza.platform.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import android.support.v4.view.ViewPager;

  /**  
   * 首页专用  -- 无法提出公用
  */
public class MainTabViewPager extends ViewPager {

	private boolean scrollEnabled = true;

	// 是否允许向左滑动 : true = 允许,  false = 不允许 
	private boolean canScrollLeft = true; 
	
	// 是否允许向右滑动  false = 不允许 , true = 允许
	private boolean canScrollRight = true;
	
	// 是否仍在检测首页右滑/末页左滑，检测到后交还父布局拦截
	private boolean edgeCheckActive = true;
	
	private float downX;
	
	public MainTabViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MainTabViewPager(Context context) {
		super(context);
	}

	/**
	 * 是否允许向左滚动 隐藏布局滚动ViewPager
	 * 
	 * @param canScrollLeft
	 *            true, 允许向左滚动，默认为true
	 */
	public void setCanScrollLeft(boolean canScrollLeft) {
		// Enabling one direction turns scrolling back on and disables the other direction; passing
		// false clears only this direction.
		if (canScrollLeft) {
			this.scrollEnabled = true;
			this.canScrollRight = false;
		}
		this.canScrollLeft = canScrollLeft;
	}

	/**
	 * 是否允许向右滚动 隐藏布局滚动ViewPager
	 * 
	 * @param canScrollRight
	 *            true, 允许向右滚动，默认为true
	 */
	public void setCanScrollRight(boolean canScrollRight) {
		if (canScrollRight) {
			this.scrollEnabled = true;
			this.canScrollLeft = false;
		}
		this.canScrollRight = canScrollRight;
	}
	
	public void setScrollEnabled(boolean enabled) {
		// Sets both direction flags to the same value as scrollEnabled.
		if (enabled) {
			this.canScrollLeft = true;
			this.canScrollRight = true;
		} else {
			this.canScrollLeft = false;
			this.canScrollRight = false;
		}
		this.scrollEnabled = enabled;
	}
	
	/**
	 * Gesture state for handleTouchIntercept, reset on each ACTION_DOWN.
	 */
	private float lastX;
	private float horizontalOffset;
	private float totalDx;
	private float totalDy;
	private float lastY;
	private static final float MIN_TOUCH_OFFSET = 5;
	
	// 事件分发
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		float x = event.getX();
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: // 按下
			// Claims the gesture for the pager at touch down; the edge checks below can release
			// it.
			getParent().requestDisallowInterceptTouchEvent(true);
			edgeCheckActive = true;
			downX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			if (edgeCheckActive) {
				// 右移动的时候,如果是第一页
				if (x - downX > MIN_TOUCH_OFFSET && getCurrentItem() == 0) {
					edgeCheckActive = false;
					getParent().requestDisallowInterceptTouchEvent(false);
				}
				// 左移动的时候,如果是最后
				if (x - downX < -MIN_TOUCH_OFFSET && (getCurrentItem() == getAdapter().getCount() - 1)) {
					edgeCheckActive = false;
					getParent().requestDisallowInterceptTouchEvent(false);
				}
			}
			
			break;
		case MotionEvent.ACTION_UP://重新允许父布局拦截
		case MotionEvent.ACTION_CANCEL:
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		default:
			break;
		}
		// Any exception from ViewPager is caught and the event is reported as not consumed.
		boolean res = false;
		try {
			res = super.dispatchTouchEvent(event);
		} catch (Exception e) {
		}
		return res;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean res = false;
		if (scrollEnabled) { // 活动在主界面允许滚动，详情界面等禁止滚动
			boolean pageScroll = handleTouchIntercept(event);
			if (pageScroll) {
				try {
					res = super.onInterceptTouchEvent(event);
				} catch (Exception e) {}
			}
		}
		return res;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean res = false;

		if (scrollEnabled) {		
			
			if (handleTouchIntercept(ev)) {
				try {
					res =  super.onTouchEvent(ev);
				} catch (Exception e) {}
			}
		} 
		return res;
	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		// Returning true tells ViewPager that a child can scroll, which keeps the pager from
		// starting its own drag while scrolling is off.
		if (!scrollEnabled) return true;
		return super.canScroll(v, checkV, dx, x, y);
	}
	
	/**
	 * 是否交给ViewPager处理：水平滑动且该方向不允许滚动时为false，其余情况为true
	 */
	private boolean handleTouchIntercept(MotionEvent ev) {
		// Defaults to true, so down, up and mostly vertical moves always pass through to
		// ViewPager.
		boolean pageScroll = true;

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			totalDy = 0;
			totalDx = 0;
			horizontalOffset = 0;
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float curX = ev.getX();
			float curY = ev.getY();
			
			//计算记录上一次滑动以来的距离
			totalDx += Math.abs(curX - lastX);
			totalDy += Math.abs(curY - lastY);
			lastY = curY;
			if (totalDx > totalDy) {
				//累加水平方向偏移量（左->右为正）
				horizontalOffset += curX - lastX;
				lastX = curX;
				
				//水平往右滑动,页面向左滚动
				if (horizontalOffset > 0) {
					pageScroll = canScrollLeft;
				} else {
					//水平往左滑动,页面向右滚动
					pageScroll = canScrollRight;
				}
			}
			break;
		default:
			break;
		}

		return pageScroll;
	}

}
