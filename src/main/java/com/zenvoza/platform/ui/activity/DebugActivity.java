/*
 * Debug screen that shows the app version name and code and switches which server the API uses.
 * The radio group is first checked to match the current ApiConfig state, and only after that is
 * the change listener attached. A change updates the two static ApiConfig fields, logs the user
 * out, finishes every activity on the stack and starts the splash screen again.
 */
package com.zenvoza.platform.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseTitleActivity;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.data.api.ApiConfig;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.framework.manager.ActivityStack;

/**
 * DEBUG activity
 */
public class DebugActivity extends BaseTitleActivity {

    @BindView(R.id.tv_version_name)
    TextView mTvVersionName;
    @BindView(R.id.tv_version_code)
    TextView mTvVersionCode;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.rbtn_url_online)
    RadioButton mRbtnUrlOnline;
    @BindView(R.id.rbtn_url_online_test)
    RadioButton mRbtnUrlOnlineTest;
    @BindView(R.id.rbtn_url_test)
    RadioButton mRbtnUrlTest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitleBar();
        initListeners();
    }

    @Override
    public BasePresenter createPresenter() {
        // This screen has no presenter.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_debug;
    }


    private void initTitleBar() {
        setTitle("DEBUG");
        mTvVersionName.setText(CommonUtils.getAppVersionName());
        mTvVersionCode.setText(String.valueOf(CommonUtils.getAppVersionCode()));

        // This runs before initListeners, so checking the current button here does not trigger the
        // logout and restart in onUrlChanged.
        checkCurrentUrl();
    }

    private void initListeners() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                onUrlChanged(checkedId);
            }
        });
    }

    private void checkCurrentUrl(){
        if (ApiConfig.useLiveServer) {
            mRbtnUrlOnline.setChecked(true);
        } else {
            // A test address that matches neither case leaves every button unchecked.
            switch (ApiConfig.testServerAddress) {
                case "staging.server.example":
                    mRbtnUrlOnlineTest.setChecked(true);
                    break;
                case "192.168.2.161:8911":
                    mRbtnUrlTest.setChecked(true);
                    break;
            }
        }
    }

    private void onUrlChanged(int btnId) {
        // The live flag is true only when the online button is chosen.
        ApiConfig.useLiveServer = btnId == R.id.rbtn_url_online;

        // Only the online-test button gets the first address; any other choice, the online one
        // included, writes the other address. For example, choosing online sets the live flag to
        // true and the address to the second value.
        if (btnId == R.id.rbtn_url_online_test) {
            ApiConfig.testServerAddress = "staging.server.example";
        } else {
            ApiConfig.testServerAddress = "192.168.2.161:8911";
        }

        // The session is cleared first; then every activity, this one included, is finished; then
        // the splash screen is started from this context.
        UserSession.logout();
        ActivityStack.getInstance().finishAll();
        startActivity(new Intent(DebugActivity.this, SplashActivity.class));
    }
}
