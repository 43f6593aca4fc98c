package com.zenvoza.platform.framework.base;

import android.os.Bundle;

/**
 * MVP界面Activity
 * 提供底层逻辑
 * <p>
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {

    protected P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate has set and bound the layout, but before the presenter exists,
        // so readIntentExtras cannot use the presenter.
        readIntentExtras();
        presenter = createPresenter();
        if (presenter != null) presenter.onInit();
    }

    protected void readIntentExtras() {
    }

    public abstract P createPresenter();

    @Override
    protected void onStart() {
        super.onStart();
        if (presenter != null) presenter.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) presenter.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) presenter.onStop();
    }

    @Override
    protected void onDestroy() {
        // The presenter is destroyed first, while the activity is still alive.
        if (presenter != null) presenter.onDestroy();
        super.onDestroy();
    }

}
