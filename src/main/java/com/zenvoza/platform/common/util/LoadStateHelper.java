/*
 * Shows an error or loading view over a content area and hides it again: each show call gets a
 * state view for a layout from the StateContainer, fills its tv_tips text, and hands it back to be
 * displayed.
 */
package com.zenvoza.platform.common.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.state.StateContainer;
import com.zenvoza.platform.ui.widgets.state.ViewStateContainer;

/**
 * UI状态管理
 */
public class LoadStateHelper {

	private StateContainer stateView;

	/**
	 * Wraps a plain View in a ViewStateContainer so callers need not build one.
	 */
	public LoadStateHelper(View contentView) {
		this(new ViewStateContainer(contentView));
	}

	public LoadStateHelper(StateContainer stateView) {
		this.stateView = stateView;
	}
	
	public void showErrorTips(String text, View.OnClickListener listener){
		View errorTipsView = stateView.createStateView(R.layout.app_view_load_error);

		TextView textView = (TextView) errorTipsView.findViewById(R.id.tv_tips);
		// Null or empty text leaves whatever the layout already puts in tv_tips.
		if (!TextUtils.isEmpty(text)) {
			textView.setText(text);
		}
		errorTipsView.setOnClickListener(listener);

		stateView.showStateView(errorTipsView);
	}

	public void showLoading(String tips) {
		View errorTipsView = stateView.createStateView(R.layout.app_view_loading);
		TextView textView = (TextView) errorTipsView.findViewById(R.id.tv_tips);
		if (!TextUtils.isEmpty(tips)) {
			textView.setText(tips);
		}
		stateView.showStateView(errorTipsView);
	}

	public void hideState(){
		stateView.hideStateView();
	}
}
