/*
 * Sends debug lines to the Android log only while a static flag is set; the flag starts false, so
 * nothing is written until setEnabled(true) is called.
 */
package com.zenvoza.platform.framework.log;

import android.util.Log;

/**
 * 日志输出, 关闭时不输出
 */
public class Logger {

    private static final String TAG = "CYou";

    private static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            // String.valueOf turns a null msg into the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }
}
