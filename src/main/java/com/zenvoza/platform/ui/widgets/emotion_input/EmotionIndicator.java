/*
 * Row of page dots for the emoticon pager, each dot centered in its own square cell, with one dot
 * showing the checked drawable and the rest the normal one. createIndicators builds the dots once,
 * setIndicatorCount hides the surplus and setSelectedIndex moves the checked state. Both later
 * calls need the dots to exist first.
 */
package com.zenvoza.platform.ui.widgets.emotion_input;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.util2.CommonUtils;

import java.util.ArrayList;

public class EmotionIndicator extends LinearLayout {
	private int dotSizeDp = 16;
	private Drawable checkedDrawable;
	private Drawable normalDrawable;
	private int dotSizePx;
	private Context context;
	private ArrayList<ImageView> indicators;

	public EmotionIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.setOrientation(LinearLayout.HORIZONTAL);
		// 16 dp converted to pixels gives the side of each square cell.
		dotSizePx = CommonUtils.dpToPx((float) dotSizeDp);
		checkedDrawable = getResources().getDrawable(R.drawable.app_ic_indicator_checked);
		normalDrawable = getResources().getDrawable(R.drawable.app_ic_indicator_normal);

	}

	public void createIndicators(int count) {
		// Dots are built only on the first call; later calls leave the existing dots as they are,
		// whatever count they pass.
		if (indicators == null) {
			indicators = new ArrayList<>();
			for (int i = 0; i < count; i++) {
				RelativeLayout hostLayout = new RelativeLayout(context);
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(dotSizePx, dotSizePx);
				RelativeLayout.LayoutParams param0 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				param0.addRule(RelativeLayout.CENTER_IN_PARENT);
				ImageView dot = new ImageView(context);
				// The first dot starts checked to match the pager's first page.
				if (i == 0) {
					dot.setImageDrawable(checkedDrawable);
					hostLayout.addView(dot, param0);
				} else {
					dot.setImageDrawable(normalDrawable);
					hostLayout.addView(dot, param0);
				}

				addView(hostLayout, param);
				indicators.add(dot);
			}
		}
	}

	public void setIndicatorCount(int count) {
		// A count larger than the number of built dots is ignored. Dots at or past count are
		// hidden together with their host cell, so they take no space in the row.
		if (indicators != null && count <= indicators.size()) {
			for (int i = 0; i < indicators.size(); i++) {
				if (i >= count) {
					indicators.get(i).setVisibility(View.GONE);
					((View) indicators.get(i).getParent()).setVisibility(View.GONE);
				} else {
					indicators.get(i).setVisibility(View.VISIBLE);
					((View) indicators.get(i).getParent()).setVisibility(View.VISIBLE);
				}
			}
		}
	}

	public void setSelectedIndex(int index) {
		// Every dot is reset and then one is checked; index must lie within the built dots.
		for (ImageView dot : indicators) {
			dot.setImageDrawable(normalDrawable);
		}

		indicators.get(index).setImageDrawable(checkedDrawable);
	}
}
