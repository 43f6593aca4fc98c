/*
 * Detects soft keyboard changes from the heights it is measured with, while always measuring
 * itself at its first full height. Each measure pass records the offered height. The next layout
 * compares the first and last recorded heights with the full height to report shown, hidden or
 * resized to the listener.
 */
package com.zenvoza.platform.ui.widgets.emotion_input;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class ResizeLayout extends RelativeLayout {

	public interface OnResizeListener {
		void onKeyboardShown(int exactKeyboardHeight);

		void onHeightChanged(int keyboardHeight);

		void onKeyboardHidden();
	}

	private int fullHeight = 0;
	private OnResizeListener resizeListener;
	private ArrayList<Integer> heightHistory = new ArrayList<Integer>();
	private Context context;

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The first nonzero height becomes fullHeight and is never updated afterwards.
		if(fullHeight == 0){
			fullHeight = h;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int exactSize = getExactSize(heightMeasureSpec);
		heightHistory.add(exactSize);
		if (fullHeight != 0) {
			int mode = MeasureSpec.getMode(heightMeasureSpec);
			// Measures at fullHeight with the offered mode, so the content keeps its full height
			// while the keyboard takes space.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(fullHeight, mode);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if(heightHistory.size()>=2){
			int oldHeight = heightHistory.get(0);
			int newHeight = heightHistory.get(heightHistory.size() - 1);
			// Example: with a full height of 1920 and an offered height of 1200, the keyboard
			// height is 720. Shown is reported when history starts at full, hidden when it ends at
			// full, and changed for any other difference.
			int exactkeyboardHeight = fullHeight-newHeight;
			if(oldHeight != newHeight && oldHeight == fullHeight){
				if (resizeListener != null) {
					resizeListener.onKeyboardShown(exactkeyboardHeight);
				}
				
			}else if(oldHeight != newHeight && newHeight == fullHeight){
				if (resizeListener != null) {
					resizeListener.onKeyboardHidden();
				}
			}else if(oldHeight != newHeight){
				if (resizeListener != null) {
					resizeListener.onHeightChanged(exactkeyboardHeight);
				}
			}
			// History is cleared after every layout, so each comparison covers only the measures
			// since the previous layout.
			heightHistory.clear();
		}else{
			heightHistory.clear();
		}
	}

	private int getExactSize(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		switch (specMode) {
		case MeasureSpec.AT_MOST:
		case MeasureSpec.EXACTLY:
			result = specSize;
			break;
		// An UNSPECIFIED spec is recorded as 0.
		case MeasureSpec.UNSPECIFIED:
			result = 0;
		}
		return result;
	}

	public void setOnResizeListener(OnResizeListener l) {
		resizeListener = l;
	}
	

}
