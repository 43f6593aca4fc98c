/*
 * Shows the "My games" screen: a titled activity whose container gets a GameListFragment on
 * creation, opened through start.
 */
package com.zenvoza.platform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenvoza.platform.base.BaseCommonTitleFragmentActivity;
import com.zenvoza.platform.fragment.GameListFragment;
import com.zenvoza.platform.lianmeng.R;

/**
 * 我的游戏
 */
public class MyGameActivity extends BaseCommonTitleFragmentActivity {


    public static void start(Activity activity) {
        // A null activity makes start do nothing.
        if (null != activity) {
            Intent intent = new Intent(activity, MyGameActivity.class);
            activity.startActivity(intent);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_mygame);
        setTitleText("我的游戏");
        setupFragment();
    }


    private void setupFragment() {
        // replace swaps out whatever is already in app_fl_container, and commitAllowingStateLoss
        // tolerates a saved state.
        getSupportFragmentManager().beginTransaction().replace(R.id.app_fl_container, new GameListFragment()).commitAllowingStateLoss();
    }

}
