/*
 * Common activity base: onCreate registers the activity in ActivityStack, inflates and binds the
 * subclass layout, and on KitKat and later makes the status bar translucent with a tinted
 * background drawn behind it; onDestroy removes it from the stack. onResume and onPause report
 * each screen to MobclickAgent analytics in matching pairs.
 */
package com.zenvoza.platform.framework.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import com.zenvoza.platform.framework.R;
import com.zenvoza.platform.framework.manager.ActivityStack;
import com.zenvoza.platform.framework.manager.StatusBarHelper;
import com.zenvoza.platform.framework.util.ToastUtils;

/**
 * 基础Activity层，写一些app的通用操作
 * <p>
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this);
        // A layout id of 0 skips both setContentView and ButterKnife binding, leaving the subclass
        // to set its own content.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            ButterKnife.bind(this);
        }
        //状态栏处理
        if (isStatusBarEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatusBar(true);
            StatusBarHelper statusBarHelper = new StatusBarHelper(this);
            statusBarHelper.setTintEnabled(true);
            statusBarHelper.setTintResource(R.drawable.app_bg_title_bar);
            // Child 0 of the content frame is the root of the set layout; making it fit system
            // windows pads it below the translucent status bar. It is null when no content was
            // set.
            View view = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            if (view != null) {
                ViewCompat.setFitsSystemWindows(view, true);
            }
        }
    }

    private void setTranslucentStatusBar(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Sets or clears only the translucent-status bit, leaving the other window flags as they
        // were.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Subclasses return false to keep the default status bar.
     */
    protected boolean isStatusBarEnabled() {
        return true;
    }

    public void refresh() {

    }

    protected void showToast(String text) {
        ToastUtils.showToast(text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
    }
}
