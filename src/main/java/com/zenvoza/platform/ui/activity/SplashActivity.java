/*
 * A splash screen with no layout. It starts the presenter's logout call and a 2-second timer
 * together and opens MainActivity only when both have finished, whichever ends last. A jumpdata
 * query parameter on the launching URI is passed on as the "jump" extra.
 */
package com.zenvoza.platform.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.zenvoza.platform.common.stat.EventTracker;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.framework.base.BaseMvpActivity;
import com.zenvoza.platform.presenter.LogoutPresenter;

/**
 * 启动屏
 */

public class SplashActivity extends BaseMvpActivity implements LogoutPresenter.LogoutView {

    /**
     * Minimum time in milliseconds before the splash may leave, even if the presenter answers
     * sooner.
     */
    private static int delayMillis = 2000;

    /**
     * Each callback sets its own flag and jumps only if the other flag is already set. Example:
     * logout succeeds at 500 ms, so it waits; at 2000 ms the timer sees dataLoaded and jumps.
     */
    private boolean dataLoaded;
    private boolean delayElapsed;


    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((LogoutPresenter) presenter).logout();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                delayElapsed = true;
                if (dataLoaded) jumpToMain();
            }
        }, delayMillis);
        EventTracker.report(1001);
        EventTracker.track("OPEN_SPLASH_ACTIVITY");

    }

    public LogoutPresenter buildPresenter() {
        return new LogoutPresenter(this);
    }

    @Override
    public void onLogoutSuccess() {
        dataLoaded = true;
        if (delayElapsed) jumpToMain();
    }

    private void jumpToMain() {
        // Back on the splash has finished it: the program was left, so nothing opens.
        if (isFinishing()) return;

        String jumpData = null;
        if (getIntent() != null) {
            Uri uri = getIntent().getData();
            if (uri != null)
                jumpData = uri.getQueryParameter("jumpdata");
        }
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        // CLEAR_TOP removes activities above an existing MainActivity in the task instead of
        // stacking another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!TextUtils.isEmpty(jumpData))
            intent.putExtra("jump", jumpData);
        startActivity(intent);
        // finish() takes the splash off the back stack, so Back from MainActivity does not return
        // here.
        finish();
    }

}
