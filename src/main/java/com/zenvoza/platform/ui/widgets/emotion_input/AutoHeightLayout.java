/*
 * Keeps a filler view under the input area sized to the soft keyboard, so another panel can take
 * the keyboard's place. ResizeLayout reports keyboard show, hide and height changes here. The
 * handlers save the last keyboard height in private shared preferences and then resize, show or
 * hide the filler view. Subclasses report and set the state of the panel toggle through two
 * abstract methods, which decide whether the filler survives a keyboard hide. The context passed
 * in must be an Activity.
 */
package com.zenvoza.platform.ui.widgets.emotion_input;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public abstract class AutoHeightLayout extends ResizeLayout implements ResizeLayout.OnResizeListener {
	/**
	 * Preference key under which the keyboard height in pixels is stored, inside the file named by
	 * prefFileKey.
	 */
	private final String keyboardHeightKey = "commnet_keyboard_height";

	protected int keyboardHeight;

	// 用于填充键盘的区域
	protected View autoView;

	protected Activity activity;
	
	private final String prefFileKey = "share_preference_file";

	protected int childId;

	public AutoHeightLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (Activity) context;
		// A stored value below 1, including the default 0 when nothing was ever saved, falls back
		// to 700 pixels.
		keyboardHeight = getPreferenceInt(activity, keyboardHeightKey);
		if (keyboardHeight < 1) {
			keyboardHeight = 700;
		}

		setOnResizeListener(this);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// The count is taken before adding. The first child is pinned to the bottom and the second
		// is placed above it; adding a child once two already exist throws.
		int cnt = getChildCount();
		if (getChildCount() > 1) {
			throw new IllegalStateException("can host only one direct child");
		}

		super.addView(child, index, params);

		if (cnt == 0) {
			childId = child.getId();
			if (childId < 0) {
				// The second child's ABOVE rule needs a real id, so a first child without one is
				// given 0x10001.
				child.setId(0x10001);
				childId = 0x10001;
			}

			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) child.getLayoutParams();
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			child.setLayoutParams(lp);

		} else if (cnt == 1) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) child.getLayoutParams();
			lp.addRule(RelativeLayout.ABOVE, childId);
			child.setLayoutParams(lp);
		}

	}

	protected void setAutoHeightLayoutView(View view) {
		this.autoView = view;
	}

	private void getExactSize(int keyboardHeight) {
		// Preferences are written only for a positive height that differs from the current one.
		// For example, 720 replaces 700 and is saved, while a repeated 720 is skipped.
		if (keyboardHeight > 0 && keyboardHeight != this.keyboardHeight) {
			this.keyboardHeight = keyboardHeight;
			savePreferenceInt(activity, keyboardHeightKey, this.keyboardHeight);
		}
	}

	abstract protected boolean isEmotionChecked();

	abstract protected void setEmotionChecked(boolean checked);

	protected void setAutoViewHeight(int softKeybHeight) {
		if (autoView != null && softKeybHeight > 0) {
			autoView.setVisibility(View.VISIBLE);
			// The cast assumes autoView sits inside a LinearLayout.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) autoView.getLayoutParams();
			params.height = softKeybHeight;
			autoView.setLayoutParams(params);
		}
	}

	protected void hideAutoLayoutView() {
		// Posted to the view's message queue, so the change runs after the resize callback that
		// triggered it has returned.
		post(new Runnable() {
			@Override
			public void run() {
				if (autoView != null)
					autoView.setVisibility(View.GONE);
			}
		});
	}

	protected void showAutoLayoutView() {
		post(new Runnable() {
			@Override
			public void run() {
				if (autoView != null) {
					autoView.setVisibility(View.VISIBLE);
					setAutoViewHeight(keyboardHeight);
					requestLayout();
				}
			}
		});
	}

	@Override
	public void onKeyboardShown(int exactSize) {
		// Opening the keyboard unchecks the panel toggle, saves the measured height and shows the
		// filler at that height.
		setEmotionChecked(false);
		getExactSize(exactSize);
		showAutoLayoutView();
	}

	@Override
	public void onKeyboardHidden() {
		boolean checked = isEmotionChecked();
		// While the toggle is checked, the filler stays so the panel fills the keyboard's place.
		// Otherwise it turns invisible at once and is removed from layout on a later pass.
		if (!checked) {
			autoView.setVisibility(View.INVISIBLE);
			hideAutoLayoutView();
		}
	}

	@Override
	public void onHeightChanged(int height) {
		setAutoViewHeight(height);
	}
	
	/**
	 * 存值
	 */
	private void savePreferenceInt(Context ctx, String key, int value) {
		SharedPreferences sp = ctx.getSharedPreferences(prefFileKey, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putInt(key, value);
		edit.commit();
	}
	
	/**
	 * 取值并转化成int型
	 */
	private int getPreferenceInt(Context ctx, String key) {
		SharedPreferences sp = ctx.getSharedPreferences(prefFileKey, Context.MODE_PRIVATE);
		return sp.getInt(key, 0);
	}

}
