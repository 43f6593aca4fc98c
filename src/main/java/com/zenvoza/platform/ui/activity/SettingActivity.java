/*
 * Settings screen whose rows depend on the login state held in UserSession and whose three
 * switches mirror download preferences in DownloadSettings. refreshSettings applies that state on
 * create and again whenever the SettingPresenter calls refreshUserInfo. Row taps go through the
 * ButterKnife onClick handler, which mostly opens other screens, while switch changes reach
 * onToggle, which writes the matching preference. A sequence of long presses on the about row
 * opens the debug screen.
 */
package com.zenvoza.platform.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvoza.platform.R;
import com.zenvoza.platform.presenter.SettingPresenter;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.common.util.DownloadSettings;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.util.UpdateManager;
import com.zenvoza.platform.common.base.BaseTitleActivity;
import com.zenvoza.platform.common.core.SiteConfig;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.framework.util.ToastUtils;
import com.zenvoza.platform.ui.widgets.button.SwitchButton;

/**
 * 设置
 */

public class SettingActivity extends BaseTitleActivity implements SettingPresenter.LoginStateView, SwitchButton.OnToggleListener {
    @BindView(R.id.btn_titlebar_back)
    ImageButton mBtnTitlebarBack;
    @BindView(R.id.tv_titlebar_name)
    TextView mTvTitlebarName;
    @BindView(R.id.tv_title_text_btn)
    TextView mTvTitleTextBtn;
    @BindView(R.id.iv_title_download)
    ImageButton mIvTitleDownload;
    @BindView(R.id.iv_title_more)
    ImageButton mIvTitleMore;
    @BindView(R.id.layout_right)
    LinearLayout mLayoutRight;
    @BindView(R.id.layout_titlebar)
    RelativeLayout mLayoutTitlebar;
    @BindView(R.id.ll_message_notify)
    LinearLayout mLlMessageNofity;
    @BindView(R.id.ll_account_setting)
    LinearLayout mLlAccountSetting;
    @BindView(R.id.ll_bind_id)
    LinearLayout mLlBindId;
    @BindView(R.id.tv_isbind)
    TextView mTvIsBind;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_bind_phone)
    TextView mTvBindPhone;
    @BindView(R.id.ll_bind_phone)
    LinearLayout mLlBindPhone;
    @BindView(R.id.tv_modify_password)
    TextView mTvModifyPassword;
    @BindView(R.id.ll_modify_password)
    LinearLayout mLlModifyPassword;
    @BindView(R.id.tv_save_flow)
    TextView mTvSaveFlow;
    @BindView(R.id.switch_button_save_flow)
    SwitchButton mSwitchButtonSaveFlow;
    @BindView(R.id.rl_save_flow)
    RelativeLayout mRlSaveFlow;
    @BindView(R.id.tv_auto_install_apk)
    TextView mTvAutoInstallApk;
    @BindView(R.id.switch_button_auto_install_apk)
    SwitchButton mSwitchButtonAutoInstallApk;
    @BindView(R.id.rl_auto_install_apk)
    RelativeLayout mRlAutoInstallApk;
    @BindView(R.id.tv_auto_delete_apk)
    TextView mTvAutoDeleteApk;
    @BindView(R.id.switch_button_auto_delete_apk)
    SwitchButton mSwitchButtonAutoDeleteApk;
    @BindView(R.id.rl_auto_delete_apk)
    RelativeLayout mRlAutoDeleteApk;
    @BindView(R.id.tv_check_update)
    TextView mTvCheckUpdate;
    @BindView(R.id.ll_check_update)
    LinearLayout mLlCheckUpdate;
    @BindView(R.id.tv_suggestion)
    TextView mTvSuggestion;
    @BindView(R.id.ll_suggestion)
    LinearLayout mLlSuggestion;
    @BindView(R.id.tv_about)
    TextView mTvAbout;
    @BindView(R.id.ll_about)
    LinearLayout mLlAbout;
    @BindView(R.id.btn_logout)
    Button mBtnLogout;

    /**
     * The presenter is the SettingPresenter built in newPresenter; its refreshUserInfo
     * callback re-runs refreshSettings.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // refreshSettings writes to the @BindView fields, so it must run only once they are bound.
        super.onCreate(savedInstanceState);
        setTitle("\u8bbe\u7f6e");
        refreshSettings();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_setting;
    }

    public SettingPresenter newPresenter() {
        return new SettingPresenter(this);
    }

    private void refreshSettings() {
        // Logged-out users see neither the account rows, the logout button nor the message
        // settings.
        mLlAccountSetting.setVisibility(UserSession.isLoggedIn() ? View.VISIBLE : View.GONE);
        mBtnLogout.setVisibility(UserSession.isLoggedIn() ? View.VISIBLE : View.GONE);
        mLlMessageNofity.setVisibility(UserSession.isLoggedIn() ? View.VISIBLE : View.GONE);
        if (UserSession.isLoggedIn()) {
            // An empty getMobile() counts as no phone bound, and the row offers binding;
            // otherwise it shows that value and offers unbinding. The ll_bind_phone click uses the
            // same test.
            if (TextUtils.isEmpty(UserSession.getMobile())) {
                mTvPhone.setText("");
                mTvBindPhone.setText("\u7ed1\u5b9a\u624b\u673a\u53f7");
            } else {
                mTvPhone.setText(UserSession.getMobile());
                mTvBindPhone.setText("\u89e3\u7ed1\u624b\u673a\u53f7");
            }
        }

        // Only idBind 1 (real name bound) gets the first label; every other value gets the second.
        if (UserSession.getIdBind() == 1) {
            mTvIsBind.setText("\u5df2\u5b9e\u540d");
        } else {
            mTvIsBind.setText("\u672a\u5b9e\u540d");
        }
        // The switches take the stored preferences without animation, and the listeners are
        // attached afterwards. Both steps are repeated on every refresh.
        mSwitchButtonAutoDeleteApk.setToggleNoAnim(DownloadSettings.getPrefs().isAutoDeleteAfterInstall());
        mSwitchButtonSaveFlow.setToggleNoAnim(DownloadSettings.getPrefs().isOnlyWifiDownload());
        mSwitchButtonAutoInstallApk.setToggleNoAnim(DownloadSettings.getPrefs().isAutoInstall());

        mSwitchButtonAutoDeleteApk.setOnToggleChanged(this);
        mSwitchButtonSaveFlow.setOnToggleChanged(this);
        mSwitchButtonAutoInstallApk.setOnToggleChanged(this);

        // two long presses within 4 seconds open the debug screen
        mLlAbout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Trace: a first long press at t=10000 ms with lastClickTime 0 starts a run with
                // count 1. A second press at t=12000 falls within 4000 ms, so the count reaches 2
                // and the debug screen opens. Resetting lastClickTime to 0 makes the next press
                // start a fresh run.
                final long now = System.currentTimeMillis();
                if (now - lastClickTime > 4000) {
                    lastClickTime = now;
                    debugClickCount = 1;
                    return true;
                }
                debugClickCount++;
                if (debugClickCount >= 2) {
                    startActivity(new Intent(SettingActivity.this, DebugActivity.class));
                    lastClickTime = 0;
                }
                return true;
            }
        });
    }

    /**
     * Long-press state for the debug shortcut, shared by every listener that refreshSettings
     * installs.
     */
    private long lastClickTime;
    private int debugClickCount;

    @OnClick({R.id.rl_save_flow, R.id.rl_auto_install_apk, R.id.rl_auto_delete_apk,
            R.id.ll_message_notify, R.id.ll_bind_phone, R.id.ll_bind_id,
            R.id.ll_modify_password, R.id.ll_check_update, R.id.ll_suggestion,
            R.id.ll_about, R.id.btn_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_save_flow:
                // Tapping a whole row forwards the tap to its switch.
                mSwitchButtonSaveFlow.performClick();
                break;
            case R.id.rl_auto_install_apk:
                mSwitchButtonAutoInstallApk.performClick();
                break;
            case R.id.rl_auto_delete_apk:
                mSwitchButtonAutoDeleteApk.performClick();
                break;
            case R.id.ll_message_notify:
                //消息通知
                Navigator.openMsgCenterSetting();
                break;
            case R.id.ll_bind_phone:
                //绑定手机号
                if (TextUtils.isEmpty(UserSession.getMobile())) {
                    Navigator.openBindPhone();
                } else {
                    UserInfo currentUser = UserSession.getCurrentUser();
                    // isAuto 2 blocks unbinding with a toast, while a null current user goes on to
                    // the unbind screen.
                    if (currentUser != null && currentUser.getIsAuto() == 2) {
                        ToastUtils.showToast("\u624b\u673a\u53f7\u6ce8\u518c\u7528\u6237\u6682\u65f6\u65e0\u6cd5\u89e3\u7ed1\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d\u5904\u7406\u3002");
                    } else {
                        Navigator.openUnbindPhone();
                    }
                }
                break;
            case R.id.ll_bind_id:
                //绑定身份证
                Navigator.openBindId();
                break;
            case R.id.ll_modify_password:
                //修改密码
                Navigator.openChangePwd();
                break;
            case R.id.ll_check_update:
                //检查应用更新
                UpdateManager.getInstance().checkUpdate(false);
                break;
            case R.id.ll_suggestion:
                //意见反馈
                Navigator.openSuggestion();
                break;
            case R.id.ll_about:
                //关于
                Navigator.openGameWeb(SiteConfig.aboutUs);
                break;
            case R.id.btn_logout:
                // Clears the session, then opens the login screen.
                UserSession.logout();
                Navigator.openLogin();
                break;
        }
    }

    @Override
    public void onToggle(View view, boolean on) {
        // Each switch writes only its own preference; ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.switch_button_save_flow:
                //仅在wifi下下载资源
                DownloadSettings.getPrefs().setOnlyWifiDownload(on);
                break;
            case R.id.switch_button_auto_install_apk:
                //自动安装下载完成的apk
                DownloadSettings.getPrefs().setAutoInstall(on);
                break;
            case R.id.switch_button_auto_delete_apk:
                //安装apk后自动删除安装包
                DownloadSettings.getPrefs().setAutoDeleteAfterInstall(on);
                break;
        }
    }

    @Override
    public void refreshUserInfo() {
        // Re-reads the login, phone and real-name state and the switch preferences, and reinstalls
        // the listeners.
        refreshSettings();
    }
}
