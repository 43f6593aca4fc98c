/*
 * A loading indicator that inflates its layout into this LinearLayout and spins its image while
 * visible. setVisibility starts the animation for VISIBLE and clears it for any other value; the
 * text can be changed or hidden separately.
 */
package com.zenvoza.platform.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvoza.platform.lianmeng.R;

public class PageLoadingView extends LinearLayout {
	
	private ImageView loadingImage;
	private TextView loadingText;
	public PageLoadingView(Context context) {
		this(context, null);
	}

	public PageLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int layoutId = R.layout.app_loading_view;
		// Inflating with this as root attaches the layout here, so the lookups below find its
		// children.
		View contentView = LayoutInflater.from(context).inflate(layoutId, this);
		loadingImage = (ImageView) contentView.findViewById(R.id.app_loading_view_img);
		loadingText = (TextView) contentView.findViewById(R.id.app_loading_view_tv);
	}
	
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (visibility == View.VISIBLE) {
			// Loads and starts a new animation on every call with VISIBLE, restarting any spin
			// already running.
			int resId = R.anim.app_login_loading;
			if (resId != 0) {
				Animation rotateAnimation = AnimationUtils.loadAnimation(getContext(), resId);
				loadingImage.startAnimation(rotateAnimation);
			}
		} else {
			loadingImage.clearAnimation();
		}
	}
	
	public void setLoadingText(String textStr) {
		loadingText.setText(textStr);
	}
	
	public void setTextVisibility(int visibility) {
		loadingText.setVisibility(visibility);
	}

}
