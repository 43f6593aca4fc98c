/*
 * Base activity with a shared title bar. Once a subclass sets its content, the back, title and
 * right-hand views are looked up, wired to overridable click hooks, and the right button is
 * hidden. Back finishes the activity by default. The right button does nothing until a subclass
 * overrides onRightClick and calls setRightVisible(true).
 */
package com.zenvoza.platform.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvoza.platform.lianmeng.R;
import com.zenvoza.platform.swipeback.SwipeBackActivity;

public class BaseCommonTitleFragmentActivity extends SwipeBackActivity {
	private ImageView backButton;
	private TextView titleView;
	private ImageView rightButton;
	protected Context activityContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityContext = this;
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();

		// onContentChanged runs after each setContentView, so every layout a subclass sets must
		// contain all three ids or an IllegalArgumentException is thrown here.
		backButton = (ImageView) findViewById(R.id.app_layer_back_image);
		titleView = (TextView) findViewById(R.id.app_layer_title_text);
		rightButton = (ImageView)findViewById(R.id.app_layer_right_image);

		if (backButton == null) {
			throw new IllegalArgumentException("can not find R.id.app_layer_back_image.");
		}

		if (titleView == null) {
			throw   new IllegalArgumentException("can not find R.id.app_layer_title_text.");
		}

        if(rightButton == null){
            throw   new IllegalArgumentException("can not find R.id.app_layer_right_image.");
        }
		
		backButton.setOnClickListener(backClickListener);
		rightButton.setOnClickListener(rightClickListener);
		// INVISIBLE keeps the button's space in the bar, so the title does not shift when it is
		// shown later.
		setRightVisible(false);

	}

    /**
     * Does nothing if called before content is set, because titleView is still null then.
     */
    protected void setTitleText(String titleText){
        if(titleView != null){
            titleView.setText(titleText);
        }
    }

	/**
	 * Field initializers run before onCreate, so both listeners exist by the time onContentChanged
	 * attaches them.
	 */
	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onBackClick(v);
		}
	};

	private View.OnClickListener rightClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onRightClick(v);
		}
	};

    protected void onBackClick(View v){
        finish();
	}

    protected void onRightClick(View v){

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        hideKeyboard(this);
	}

    /**
     * Needs content to be set first: unlike setTitleText there is no null check, and rightButton
     * is null until onContentChanged runs.
     */
    protected void setRightVisible(boolean isVisibile){
        if(isVisibile){
            rightButton.setVisibility(View.VISIBLE);
        }else{
            rightButton.setVisibility(View.INVISIBLE);
        }
    }
}
