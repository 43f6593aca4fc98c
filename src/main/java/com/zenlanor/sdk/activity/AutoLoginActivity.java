/*
 * Prepares the auto-login screen. It reads which entrance to show from the intent and stops at
 * once if the SDK is not initialized. It then fixes the orientation, loads the most recent stored
 * user into AccountManager, sets up the fragments and sizes the window.
 */
package com.zenlanor.sdk.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.zenlanor.account.AccountManager;
import com.zenlanor.account.UserStorage;
import com.zenlanor.framework.base.BaseWorkerFragmentActivity;
import android.support.v4.app.FragmentTransaction;
import com.zenlanor.sdk.bean.SdkUser;
import com.zenlanor.sdk.core.SdkConfig;
import com.zenlanor.sdk.fragment.EntranceFragment;
import com.zenlanor.sdk.fragment.LoginFragment;
import com.zenlanor.sdk.fragment.PhoneFragment;
import com.zenlanor.sdk.fragment.ThirdPartyFragment;
import com.zenlanor.sdk.fragment.TipFragment;
import com.zenlanor.sdk.util.PasswordValidator;
import com.zenlanor.sdk.util.ResourceIds;

/**
 * 自动登录界面
 * 
 */
public class AutoLoginActivity extends BaseWorkerFragmentActivity {
    /**
     * Intent extra naming the entrance; when it is absent, the entrance type defaults to 16.
     */
    public static String KEY_ENTRANCE_FRAGMENT = "key_entrance_fragment";

    private SdkUser currentUser;

    private LoginFragment loginFragment;// 登录fragment
    private EntranceFragment entranceFragment;// 入口fragment
    private TipFragment tipFragment;// 提示fragment
    // 手机快速登陆注册
    private PhoneFragment phoneFragment;
    // 第三方登录
    private ThirdPartyFragment thirdPartyFragment;

    /**
     * Read in onCreate; 19 forces portrait whatever the dialog orientation setting is.
     */
    private int entranceType;// sdk游戏界面入口

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        entranceType = getIntent().getIntExtra(KEY_ENTRANCE_FRAGMENT, 16);
        if (!SdkConfig.isInitialized()) {
            finish();
            return;
        }
        // Portrait when the entrance is 19 or the SDK's dialog orientation is portrait; every
        // other case, including other orientation values, gets landscape.
        if ((entranceType == 19)
                || SdkConfig.getDialogOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        
        // keep the window open when touched outside
        if (PasswordValidator.getSdkVersion() >= Build.VERSION_CODES.HONEYCOMB) {
            setFinishOnTouchOutside(false);
        }
        
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.layout.activity_auto_login);

        // 读取最近登录的用户
        currentUser = UserStorage.getLastUser();
        // With no stored user, AccountManager's last-login user is left unchanged.
        if (null != currentUser) {
            AccountManager.setLastLoginUser(currentUser);
        }

        initFragments();
        adjustWindowSize();
    }

    /**
     * 初始化fragment
     */
    private void initFragments() {
        // 登录
        loginFragment = EntranceFragmentFactoryHolder.LOGIN == 0 ? null : null;
    }
}
