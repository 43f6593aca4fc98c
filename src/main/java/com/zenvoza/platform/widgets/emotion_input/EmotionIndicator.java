/*
 * Draws a row of page dots for the emotion pager, with one checked and the rest normal.
 * setPageCount builds the dots once, and setCurrentIndex moves the checked drawable. Every dot
 * shares the same two drawables.
 */
package com.zenvoza.platform.widgets.emotion_input;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvoza.platform.lianmeng.R;
import com.zenvoza.platform.utils.AppUtils;

import java.util.ArrayList;

/**
 * 自定义表情翻页指示器
 */

public class EmotionIndicator extends LinearLayout {

	private ArrayList<ImageView> indicatorViews;
	private Context context;
	private int dotSizeDp = 16;
	private int dotSizePx;
	private Drawable checkedDrawable;
	private Drawable normalDrawable;

	public EmotionIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(HORIZONTAL);
		dotSizePx = AppUtils.dip2px(this.context, dotSizeDp);
		checkedDrawable = getResources().getDrawable(
				R.drawable.app_indicator_checked);
		normalDrawable = getResources().getDrawable(
				R.drawable.app_indicator_normal);
	}

	/**
	 * 按表情页数创建表情指示icon
	 *
	 * @param count
	 *            页数
	 */
	public void setPageCount(int count) {
		// Only the first call builds dots, and later calls with a different count change nothing.
		// A count of zero creates an empty list.
		if (indicatorViews == null) {
			indicatorViews = new ArrayList<ImageView>();
			for (int i = 0; i < count; i++) {
				RelativeLayout rl = new RelativeLayout(context);
				// Each dot sits centred in its own square RelativeLayout of dotSizePx. The
				// drawable keeps its own size while the cell sets the spacing.
				LayoutParams params = new LayoutParams(dotSizePx, dotSizePx);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				ImageView imageView = new ImageView(context);
				if (i == 0) {
					imageView.setImageDrawable(checkedDrawable);
					rl.addView(imageView, layoutParams);
				} else {
					imageView.setImageDrawable(normalDrawable);
					rl.addView(imageView, layoutParams);
				}
				addView(rl, params);
				indicatorViews.add(imageView);
			}
		}
	}

	/**
	 * 设置当前选中指示icon
	 */
	public void setCurrentIndex(int position) {
		// setPageCount must have run first, and position must be within 0 to count-1. Every dot is
		// reset before one is checked.
		for (ImageView iv : indicatorViews) {
			iv.setImageDrawable(normalDrawable);
		}
		ImageView imageView = indicatorViews.get(position);
		imageView.setImageDrawable(checkedDrawable);
	}
}
