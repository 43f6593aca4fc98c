/*
 * Shows the open-server screen: a titled activity that only inflates its layout and sets its
 * title, launched through the static start helper.
 */
package com.zenvoza.platform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenvoza.platform.base.BaseCommonTitleFragmentActivity;
import com.zenvoza.platform.lianmeng.R;

/**
 * 开服表界面
 */
public class OpenServerActivity extends BaseCommonTitleFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_server_test);
        showTitle();
    }

    private void showTitle() {
        setTitleText("开服");
    }

    public static void start(Activity activity) {
        // With a null activity nothing is started.
        if (null != activity) {
            Intent intent = new Intent(activity, OpenServerActivity.class);
            activity.startActivity(intent);
        }
    }
}
