/*
 * Activity shown as a centered dialog window. onCreate inflates a shared dialog layout and asks
 * the subclass for its body through createContentView. That body is placed in the layout's content
 * area, and the window is sized to a fraction of the screen width. OK, cancel and close clicks all
 * route through onClick and finish the activity. OK and cancel first run their optional listener.
 */
package com.zenvoza.platform.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.lianmeng.R;

public abstract class AbsDialogActivity extends Activity implements View.OnClickListener {
	private Button okButton;
	private Button cancelButton;
	private ImageView closeButton;
	private TextView titleView;
	private View dividerView;
	
	private WindowManager.LayoutParams windowParams;
	
	private Context dialogContext;

	/**
	 * Optional callbacks for OK and cancel; a null listener means the click only finishes the
	 * activity.
	 */
	private View.OnClickListener okClickListener;
	private View.OnClickListener cancelClickListener;

    private View contentView;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialogContext = this;
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);     // 去除 dialog的背景黑色方块
		// setFinishOnTouchOutside exists only from API 11, so the call is guarded for older
		// versions.
		if (CommonUtils.getSdkVersion() >= 11) {
			// Disable the touch outside
			setFinishOnTouchOutside(false);
		}
		
		// set layout
		LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.app_common_dialog, null);
		
        // Views are looked up on the inflated layout, not on the activity, because setContentView
        // has not run yet.
        titleView = (TextView) layout.findViewById(R.id.app_common_dialog_title_text);
        okButton = (Button) layout.findViewById(R.id.app_common_dialog_btn_ok);
        cancelButton = (Button) layout.findViewById(R.id.app_common_dialog_btn_cancel);
        dividerView = layout.findViewById(R.id.app_common_dialog_btn_divider);
        closeButton = (ImageView) layout.findViewById(R.id.app_common_dialog_close_img);
        
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        
        // add content view
        LinearLayout contentContainer = (LinearLayout) layout.findViewById(R.id.app_common_dialog_content);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Called from inside onCreate, so subclass fields assigned after their super.onCreate()
        // call returns are not yet set when this runs.
        contentView = createContentView();    // 子类实现
        contentContainer.addView(contentView, llp);
        
        setContentView(layout);
		
		// resize dialog window
        Window dialogWindow = getWindow();
        // The attributes object is edited in place and applied with setAttributes below; the
        // height is left unchanged.
        windowParams = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        dialogWindow.setGravity(Gravity.CENTER);
        DisplayMetrics dm = dialogContext.getResources().getDisplayMetrics();
        int parentWidth = dm.widthPixels;
        int parentHeight = dm.heightPixels;
        // Portrait gets 80% of the width and landscape 50%; a 1080×1920 screen gives 864 px, and
        // 1920×1080 gives 960 px. A square screen takes the else branch.
        if (parentWidth < parentHeight) {
        	windowParams.width = (int)(parentWidth * 0.8);
        } else {
        	windowParams.width = (int)(parentWidth * 0.5);
        }
        dialogWindow.setAttributes(windowParams); // 带入参数设置窗口位置
	}
	
	protected abstract View createContentView();
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Close finishes without running any listener, and clicks from any other view id are
		// ignored.
		if (id == R.id.app_common_dialog_btn_ok) {
			if (okClickListener != null) {
				okClickListener.onClick(v);
			}
			finish();
		} else if (id == R.id.app_common_dialog_btn_cancel) {
			if (cancelClickListener != null) {
				cancelClickListener.onClick(v);
			}
			finish();
		} else if (id == R.id.app_common_dialog_close_img) {
			finish();
		}
	}
}
