/*
 * Shows the circle comment screen: a titled activity with the app_circle_comment string as title,
 * the app_activity_circle_comment layout as content, and no presenter.
 */
package com.zenvoza.platform.ui.activity;

import android.os.Bundle;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseTitleActivity;
import com.zenvoza.platform.framework.base.BasePresenter;

public class CircleCommentActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.app_circle_comment));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_circle_comment;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
