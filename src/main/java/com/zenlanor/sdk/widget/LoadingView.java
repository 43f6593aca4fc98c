/*
 * Compound view that inflates a loading icon and a text label into itself and ties the icon's
 * animation to visibility. Making it VISIBLE loads and starts the loading animation afresh, and
 * any other visibility clears it. Callers start and stop the spinner just by showing and hiding
 * the view, and setLoadingText changes the label.
 */
package com.zenlanor.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.sdk.util.ResourceIds;

public class LoadingView extends LinearLayout{
	private ImageView loadingIcon;
	private TextView loadingText;
	
	public LoadingView(Context context) {
		this(context, null);
	}
	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		int layoutResId = ResourceIds.layout.loadingView;
		// Inflating with this as root attaches the layout's children here, so the lookups below
		// search this view.
		View view = LayoutInflater.from(context).inflate(layoutResId, this);
		loadingIcon = (ImageView)view.findViewById(ResourceIds.id.loadingIcon);
		loadingText = (TextView)view.findViewById(ResourceIds.id.loadingText);
	}
	
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if(visibility == View.VISIBLE){
			int loadIconAnimationId = ResourceIds.anim.loading;
			if(loadIconAnimationId != 0){
				Animation hyperspaceJumpAnimation = AnimationUtils
						.loadAnimation(getContext(), loadIconAnimationId);
				loadingIcon.startAnimation(hyperspaceJumpAnimation);
			}
		}else{
			loadingIcon.clearAnimation();
		}
	}
	
	public void setLoadingText(String text){
		loadingText.setText(text);
	}
}
