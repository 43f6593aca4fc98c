/*
 * Detects the soft keyboard from height changes of a layout in a resizing window, while keeping
 * itself measured at its first full height. onSizeChanged captures that height, and onMeasure
 * records every height it is offered. onLayout compares the first and last heights recorded since
 * the previous layout and reports keyboard shown, hidden or resized to the listener.
 */
package com.zenvoza.platform.widgets.emotion_input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class ResizeLayout extends RelativeLayout {

    private int originalHeight = 0;
    private ArrayList<Integer> measuredHeights = new ArrayList<Integer>();
    private OnResizeListener listener;
    private Context context;

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Taken from the first non-zero size and never updated, so it must be the height without a
        // keyboard. A zero height leaves it unset for the next call.
        if (this.originalHeight == 0) {
            this.originalHeight = h;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	int measureHeight = getSpecHeight(heightMeasureSpec);
        this.measuredHeights.add(Integer.valueOf(measureHeight));
        
        if(originalHeight != 0){
	        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
	        // Measuring with originalHeight stops the layout from shrinking when the keyboard
	        // takes space, while the recorded spec height still shows the change.
	        final int expandSpec = View.MeasureSpec.makeMeasureSpec(originalHeight, heightMode); 
	        super.onMeasure(widthMeasureSpec, expandSpec);
        }else{
        	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (this.measuredHeights.size() >= 2) {
            int oldh = ((Integer) this.measuredHeights.get(0)).intValue();
            int newh = ((Integer) this.measuredHeights.get(this.measuredHeights.size()-1)).intValue();
            int softHeight = this.originalHeight - newh;
            // Example: with originalHeight 1800, first 1800 and last 1000 means shown with 800.
            // First 1000 and last 1800 means hidden. First 1000 and last 1200 reports a change to
            // 600.
            if (oldh != newh && oldh == this.originalHeight) {
                if (listener != null) {
                    listener.onKeyboardShown(softHeight);
                }
            } else if (oldh != newh && newh == this.originalHeight) {
                if (listener != null) {
                    listener.onKeyboardHidden();
                }
            }else if(oldh != newh){
            	if (listener != null) {
            		listener.onKeyboardHeightChanged(softHeight);
            	}
            }
            
            this.measuredHeights.clear();
        } else {
            this.measuredHeights.clear();
        }
    }

    private int getSpecHeight(int pHeightMeasureSpec) {
        int result = 0;
        int heightMode = View.MeasureSpec.getMode(pHeightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(pHeightMeasureSpec);
        switch (heightMode) {
	        case View.MeasureSpec.EXACTLY:
	        case View.MeasureSpec.AT_MOST: {
	            result = heightSize;
	            break;
	        }
			// An unspecified spec is recorded as 0.
			case View.MeasureSpec.UNSPECIFIED:
				break;
        }
        return result;
    }

    public void setOnResizeListener(OnResizeListener l) {
        this.listener = l;
    }

    public interface OnResizeListener {
        void onKeyboardShown(int softkeyboardHeight);

        void onKeyboardHidden();
        
        void onKeyboardHeightChanged(int softkeyboardHeight);
    }
}
