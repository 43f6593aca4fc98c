/*
 * RelativeLayout version of the touch-restyling row: down and move apply the light look, up and
 * cancel apply the dark look, and single-pointer events are consumed. The theme methods find
 * children tagged title, content, more and editmore, skip any that are missing, recolor the texts
 * white or black and set the background.
 */
package com.zenlanor.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlanor.sdk.util.ResourceIds;

public class TouchToChangeRelativeLayout extends RelativeLayout{

    public TouchToChangeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
     
    public void setLightTheme()//设置为白色主题
    {	
    	TextView tvTitle, tvContent;
    	ImageView ivIconMore, ivEditIconMore;
    	
    	tvTitle= (TextView) findViewWithTag("title");
    	tvContent= (TextView) findViewWithTag("content");
    	ivIconMore= (ImageView) findViewWithTag("more");
    	ivEditIconMore= (ImageView) findViewWithTag("editmore");	  
    	
    	if(tvTitle != null)
    		tvTitle.setTextColor(getResources().getColor(android.R.color.white));
    	if(tvContent != null)
    		tvContent.setTextColor(getResources().getColor(android.R.color.white));
    	// Here both themes set the same moreIcon image, so only the text colors and the background
    	// change on touch.
    	if(ivIconMore != null)
    		ivIconMore.setImageResource(ResourceIds.drawable.moreIcon);
    	if(ivEditIconMore != null)
    		ivEditIconMore.setImageResource(ResourceIds.drawable.moreIcon);
    	
    	// The pressed color is resolved to a value and set directly, while the dark theme sets the
    	// itemBackground resource.
    	setBackgroundColor(getResources().getColor(ResourceIds.color.itemPressedBackground));
    	
    	return;
    }
    
    public void setDarkTheme(int action)//设置为黑色主题
    {
    	TextView tvTitle, tvContent;
    	ImageView ivIconMore, ivEditIconMore;
    	
    	tvTitle= (TextView) findViewWithTag("title");
    	tvContent= (TextView) findViewWithTag("content");
    	ivIconMore= (ImageView) findViewWithTag("more");
    	ivEditIconMore= (ImageView) findViewWithTag("editmore");	  
    	
    	if(tvTitle != null)
    		tvTitle.setTextColor(getResources().getColor(android.R.color.black));
    	if(tvContent != null)
    		tvContent.setTextColor(getResources().getColor(android.R.color.black));
    	if(ivIconMore != null)
    		ivIconMore.setImageResource(ResourceIds.drawable.moreIcon);
    	if(ivEditIconMore != null)
    		ivEditIconMore.setImageResource(ResourceIds.drawable.moreIcon);
    	
    	setBackgroundResource(ResourceIds.color.itemBackground);
    }
    
	public boolean onTouchEvent(MotionEvent ev) {
		
		boolean bRet = false;
		int pointCount = ev.getPointerCount();
	
		if (pointCount == 1) {
			int action = ev.getAction();
			// Codes 0, 1, 2 and 3 are MotionEvent DOWN, UP, MOVE and CANCEL. Any other
			// single-pointer action changes nothing but is still consumed, and events with more
			// than one pointer return false.
			switch (action) {
				case 0:
				case 2:
					setLightTheme();
					break;
				case 1:
					setDarkTheme(1);
					break;
				case 3:
					setDarkTheme(3);			
				break;
			}
			
				bRet = true;
		}
	
		return bRet;
	}
	
	/**
	 * Every action takes the default branch, so dispatch is the plain RelativeLayout behaviour.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean bRet = false;
		
		int action = ev.getAction();
		switch (action) {
		default:
			bRet = super.dispatchTouchEvent(ev);
			break;
		}

		return bRet;
	}
	
}
