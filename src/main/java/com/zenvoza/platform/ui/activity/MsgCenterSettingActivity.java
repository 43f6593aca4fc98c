/*
 * Shows three switches that control whether reply, praise and follow pushes are surfaced. They are
 * backed by DownloadSettings preferences that MsgCenterActivity reads in handlePush. Each switch
 * starts from the stored value without animation and writes back on every toggle, and a tap
 * anywhere on a switch's row is forwarded to that switch.
 */
package com.zenvoza.platform.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseTitleActivity;
import com.zenvoza.platform.common.util.DownloadSettings;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.ui.widgets.button.SwitchButton;

public class MsgCenterSettingActivity extends BaseTitleActivity implements View.OnClickListener, SwitchButton.OnToggleListener {
    @BindView(R.id.switch_button_reply)
    SwitchButton mSwitchButtonReply;
    @BindView(R.id.ll_reply)
    LinearLayout mLlReply;
    @BindView(R.id.switch_button_praise)
    SwitchButton mSwitchButtonPraise;
    @BindView(R.id.ll_praise)
    LinearLayout mLlPraise;
    @BindView(R.id.switch_button_care)
    SwitchButton mSwitchButtonCare;
    @BindView(R.id.ll_care)
    LinearLayout mLlCare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("通知设置");
        // Stored values are applied before the toggle listeners are attached, so setting the
        // initial state cannot reach onToggle.
        mSwitchButtonReply.setToggleNoAnim(DownloadSettings.getPrefs().isReceiveReply());
        mSwitchButtonPraise.setToggleNoAnim(DownloadSettings.getPrefs().isReceivePraise());
        mSwitchButtonCare.setToggleNoAnim(DownloadSettings.getPrefs().isReceiveCare());
        mSwitchButtonReply.setOnToggleChanged(this);
        mSwitchButtonPraise.setOnToggleChanged(this);
        mSwitchButtonCare.setOnToggleChanged(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_msg_center_setting;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is used; the screen only reads and writes preferences.
        return null;
    }

    @OnClick({R.id.ll_reply, R.id.ll_praise, R.id.ll_care})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_reply:
                // performClick makes a tap on the row act like a tap on the switch itself, giving
                // a larger touch target.
                mSwitchButtonReply.performClick();
                break;
            case R.id.ll_praise:
                mSwitchButtonPraise.performClick();
                break;
            case R.id.ll_care:
                mSwitchButtonCare.performClick();
                break;
        }
    }

    @Override
    public void onToggle(View v, boolean enable) {
        // The switch id picks which preference is written; enable is stored as given and is read
        // by MsgCenterActivity when the next matching push arrives.
        switch (v.getId()) {
            case R.id.switch_button_reply:
                DownloadSettings.getPrefs().setReceiveReply(enable);
                break;
            case R.id.switch_button_praise:
                DownloadSettings.getPrefs().setReceivePraise(enable);
                break;
            case R.id.switch_button_care:
                DownloadSettings.getPrefs().setReceiveCare(enable);
                break;
        }
    }
}
