package com.zenvoza.platform.framework.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zenvoza.platform.framework.base.BaseApplication;

/**
 * 短提示
 */
public class ToastUtils {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Callers run on worker threads too, so the toast is always shown from the main thread.
     */
    public static void showToast(final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showToast(int resId) {
        showToast(BaseApplication.getAppContext().getString(resId));
    }
}
