/*
 * Shows the About screen: it reads a JSON string from ConfigManager, parses it into an AboutInfo,
 * and fills the version label and the contact rows. Tapping the phone row opens the dialer, and
 * tapping any of the other three rows copies its displayed text to the clipboard. onCreate wires
 * the views before the listeners, because initListeners dereferences the row fields that initViews
 * assigns.
 */
package com.zenvoza.platform.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvoza.platform.base.BaseCommonTitleFragmentActivity;
import com.zenvoza.platform.config.ConfigManager;
import com.zenvoza.platform.entity.AboutInfo;
import com.zenvoza.platform.lianmeng.R;
import com.zenvoza.platform.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutActivity extends BaseCommonTitleFragmentActivity implements View.OnClickListener {

    private TextView versionText;
    private RelativeLayout layoutPhone;
    private TextView servicePhoneText;
    private LinearLayout layoutQq;
    private LinearLayout layoutQqGroup;
    private LinearLayout layoutWeixin;
    private TextView serviceQqText;
    private TextView serviceQqGroupText;
    private TextView serviceWxText;
    /**
     * Parsed contact data. It stays null when the config JSON is empty or fails to parse.
     */
    private AboutInfo aboutInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_about);
        initTitle();
        initViews();
        initListeners();
    }

    private void initTitle() {
        setTitleText("关于");
    }

    private void initViews() {
        versionText = (TextView) findViewById(R.id.app_tv_version_name);

        layoutPhone = (RelativeLayout) findViewById(R.id.layout_phone);
        servicePhoneText = (TextView) findViewById(R.id.app_tv_service_phone);

        layoutQq = (LinearLayout) findViewById(R.id.layout_qq);
        serviceQqText = (TextView) findViewById(R.id.app_tv_service_qq);

        layoutQqGroup = (LinearLayout) findViewById(R.id.layout_qq_group);
        serviceQqGroupText = (TextView) findViewById(R.id.app_tv_service_qq_group);

        layoutWeixin = (LinearLayout) findViewById(R.id.layout_weixin);
        serviceWxText = (TextView) findViewById(R.id.app_tv_service_wx);

        // When the config string is empty, showAboutInfo is never called, so even the version
        // label keeps its layout text.
        try {
            String aboutInfoData = ConfigManager.getInstance().getAboutInfoJson();
            if(!TextUtils.isEmpty(aboutInfoData)) {
                JSONObject jsonObject = new JSONObject(aboutInfoData);
                aboutInfo = AboutInfo.fromJson(jsonObject);
                showAboutInfo(aboutInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void initListeners() {
        layoutPhone.setOnClickListener(this);
        layoutQq.setOnClickListener(this);
        layoutQqGroup.setOnClickListener(this);
        layoutWeixin.setOnClickListener(this);
    }

    /**
     * The version label is set whenever this runs. Each optional row is switched to VISIBLE here,
     * and only when its value is non-empty; the phone row's visibility is never changed.
     */
    private void showAboutInfo(AboutInfo aboutInfo) {
        String versionName = AppUtils.getVersionName(getBaseContext());
        versionText.setText("当前版本" + versionName);

        if(aboutInfo != null) {
            if (!TextUtils.isEmpty(aboutInfo.getPhone())) {
                servicePhoneText.setText(aboutInfo.getPhone());
            }
            if (!TextUtils.isEmpty(aboutInfo.getQq())) {
                // Any hidden starting state for these rows comes from the layout, not from code.
                layoutQq.setVisibility(View.VISIBLE);
                serviceQqText.setText(aboutInfo.getQq());
            }
            if (!TextUtils.isEmpty(aboutInfo.getQqGroup())) {
                layoutQqGroup.setVisibility(View.VISIBLE);
                serviceQqGroupText.setText(aboutInfo.getQqGroup());
            }
            if (!TextUtils.isEmpty(aboutInfo.getPubWeixin())) {
                layoutWeixin.setVisibility(View.VISIBLE);
                serviceWxText.setText(aboutInfo.getPubWeixin());
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Every branch acts on the text currently shown, not on aboutInfo. If the config had no
        // phone, the dialer therefore gets whatever text the layout put in servicePhoneText.
        switch (view.getId()) {
            case R.id.layout_phone:
                // ACTION_DIAL only prefills the number in the dialer; it does not place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + servicePhoneText.getText().toString()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;

            case R.id.layout_qq:
                // All three copy branches show the same toast once the text is on the clipboard.
                AppUtils.copyToClipboard(activityContext, serviceQqText.getText().toString());
                showToast("已复制");
                break;

            case R.id.layout_qq_group:
                AppUtils.copyToClipboard(activityContext, serviceQqGroupText.getText().toString());
                showToast("已复制");
                break;

            case R.id.layout_weixin:
                AppUtils.copyToClipboard(activityContext, serviceWxText.getText().toString());
                showToast("已复制");
                break;

        }

    }
}
