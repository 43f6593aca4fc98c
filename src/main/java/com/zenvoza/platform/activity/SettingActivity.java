/*
 * Binds three download preference checkboxes (Wi-Fi only, auto install and delete APK) to
 * SettingsManager. Each box is first set from its stored value, then listeners are attached, and
 * each toggle writes its new state straight back.
 */
package com.zenvoza.platform.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zenvoza.platform.base.BaseCommonTitleFragmentActivity;
import com.zenvoza.platform.lianmeng.R;
import com.zenvoza.platform.prefs.SettingsManager;

public class SettingActivity extends BaseCommonTitleFragmentActivity implements CompoundButton.OnCheckedChangeListener {

    private CheckBox wifiCheckBox;
    private CheckBox autoInstallCheckBox;
    private CheckBox deleteApkCheckBox;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_setting);
        setTitleText("设置");
        findViews();
        // Listeners go on after the initial setChecked calls in findViews, so loading the stored
        // values does not trigger writes back to SettingsManager.
        bindListeners();
    }


    private void findViews() {
        wifiCheckBox = (CheckBox) findViewById(R.id.app_cb_toggle_wifi);
        autoInstallCheckBox = (CheckBox) findViewById(R.id.app_cb_toggle_auto_install);
        deleteApkCheckBox = (CheckBox) findViewById(R.id.app_cb_toggle_delete_apk);
        wifiCheckBox.setChecked(SettingsManager.getInstance().isWifiOnly());
        autoInstallCheckBox.setChecked(SettingsManager.getInstance().isAutoInstall());
        deleteApkCheckBox.setChecked(SettingsManager.getInstance().isDeleteApk());
    }

    private void bindListeners() {
        wifiCheckBox.setOnCheckedChangeListener(this);
        autoInstallCheckBox.setOnCheckedChangeListener(this);
        deleteApkCheckBox.setOnCheckedChangeListener(this);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Dispatch is by view id, and ids other than the three boxes have no effect. Each change
        // is saved at once, with no separate confirm step.
        switch (buttonView.getId()) {
            case R.id.app_cb_toggle_wifi: {
                SettingsManager.getInstance().setWifiOnly(isChecked);
                break;
            }
            case R.id.app_cb_toggle_auto_install: {
                SettingsManager.getInstance().setAutoInstall(isChecked);
                break;
            }
            case R.id.app_cb_toggle_delete_apk: {
                SettingsManager.getInstance().setDeleteApk(isChecked);
                break;
            }
        }
    }
}
