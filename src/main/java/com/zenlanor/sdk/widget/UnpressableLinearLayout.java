/*
 * LinearLayout whose empty setPressed override drops every request, so its pressed state never
 * changes through that call.
 */
package com.zenlanor.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class UnpressableLinearLayout extends LinearLayout {

	public UnpressableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void setPressed(boolean pressed){
		
	}
	
}
