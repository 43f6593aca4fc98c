/*
 * Shows the splash layout for three seconds, then opens MainActivity and finishes itself. Back
 * presses are swallowed in the meantime.
 */
package com.zenvoza.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;

import com.zenvoza.platform.lianmeng.R;
import com.zenvoza.platform.common.stat.EventTracker;
import com.zenlanor.framework.base.BaseActivity;

/**
 * Splash 界面
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_splash);
        // UI message 16 fires after 3000 ms, and handleUiMessage reacts only to that code.
        sendEmptyUiMessageDelayed(16, 3000L);
        // Reports event id 1001 through EventTracker when the splash is created.
        EventTracker.report(1001);
    }

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        switch (msg.what) {
            case 16: {
                startActivity(new Intent(this, MainActivity.class));
                // Finishing removes the splash from the back stack, so pressing back on the main
                // screen does not return here.
                finish();
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 不允许返回
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
