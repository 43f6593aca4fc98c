/*
 * Hosts a comment screen with its own theme and layout and a fixed title. launch passes the circle
 * id and class id as extras, but this class reads neither of them.
 */
package com.zenvoza.platform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenvoza.platform.base.BaseCommonTitleFragmentActivity;
import com.zenvoza.platform.lianmeng.R;

public class CircleCommentActivity extends BaseCommonTitleFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so that the layout inflates with it.
        setTheme(R.style.CYTheme);
        setContentView(R.layout.app_activity_circle_comment);

        initTitle();
    }


    private void initTitle() {
        setTitleText(getString(R.string.app_circle_comment));
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The key_circle_id key matches the one CircleDetailActivity reads for the same id.
     */
    public static void launch(Activity activity, long circleId, int classId){
        if(activity!=null){
            Intent intent = new Intent(activity, CircleCommentActivity.class);
            intent.putExtra("key_circle_id", circleId);
            intent.putExtra("key_circle_class_id", classId);
            activity.startActivity(intent);
        }
    }
}
