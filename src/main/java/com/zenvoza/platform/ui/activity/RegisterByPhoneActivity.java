/*
 * Shows the phone-number sign-up screen, where phone, SMS code, password and optional real-name
 * fields are sent to a RegisterPresenter. onViewClicked asks the presenter either to send a
 * verification code or to register, after the same license check used on the username screen. The
 * presenter answers through onCodeSent, showLoading, onRegisterSuccess and onRegisterFailed.
 * onCodeSent starts a 60-second countdown on the get-code text, and onDestroy cancels it if the
 * screen closes first.
 */
package com.zenvoza.platform.ui.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvoza.platform.R;
import com.zenvoza.platform.presenter.RegisterPresenter;
import com.zenvoza.platform.common.util.LoadingDialogHelper;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.base.BaseTitleActivity;
import com.zenvoza.platform.common.core.SiteConfig;
import com.zenvoza.platform.framework.base.BasePresenter;

/**
 * 手机号注册
 */
public class RegisterByPhoneActivity extends BaseTitleActivity implements RegisterPresenter.RegisterView {
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.btn_register)
    Button mBtnRegister;
    @BindView(R.id.tv_terms)
    TextView mTvTerms;
    @BindView(R.id.tv_submit_userinfo_tips)
    TextView mTvSubmitUserInfoTips;
    @BindView(R.id.et_chinese_name)
    EditText mEtChineseName;
    @BindView(R.id.iv_chinese_name_clear)
    ImageView mIvChineseNameClear;
    @BindView(R.id.et_user_identity)
    EditText mEtUserIdentity;
    @BindView(R.id.iv_user_identity_clear)
    ImageView mIvUserIdentityClear;
    @BindView(R.id.layout_user_info)
    LinearLayout mLayoutUserInfo;
    @BindView(R.id.cb_agree_license)
    CheckBox mCbAgreeLicense;
    @BindView(R.id.cb_pwd_eye)
    CheckBox mCbPwdEye;

    /**
     * Null until the first onCodeSent. The get-code view stays disabled while a timer runs, so a
     * new timer is normally created only after the previous one has finished.
     */
    private CountDownTimer countDownTimer;

    /**
     * The presenter comes from newPresenter, which builds a RegisterPresenter. onViewClicked casts
     * presenter to that type.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("手机号快速注册");

        setupViews();
    }

    /**
     * Shows the real-name link when SiteConfig.phoneRegAuth equals 1; this screen uses a different
     * flag from the username screen. It also makes the clear icons follow whether their fields
     * hold text.
     */
    private void setupViews() {
        // 控制是否显示“填写实名信息”模块
        if (SiteConfig.phoneRegAuth == 1) {
            mTvSubmitUserInfoTips.setVisibility(View.VISIBLE);
            // setFlags leaves only the underline flag set, which drops anti-aliasing, so it is
            // re-enabled right after.
            mTvSubmitUserInfoTips.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            mTvSubmitUserInfoTips.getPaint().setAntiAlias(true);
        } else {
            mTvSubmitUserInfoTips.setVisibility(View.GONE);
        }

        // 真实姓名输入监听
        mEtChineseName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // INVISIBLE keeps the icon's space, so the row does not shift as the name field
                // empties or fills.
                if (TextUtils.isEmpty(s)) {
                    mIvChineseNameClear.setVisibility(View.INVISIBLE);
                } else {
                    mIvChineseNameClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 身份证输入监听
        mEtUserIdentity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The identity clear icon shows only while its field is non-empty.
                if (TextUtils.isEmpty(s)) {
                    mIvUserIdentityClear.setVisibility(View.INVISIBLE);
                } else {
                    mIvUserIdentityClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_register_by_phone;
    }

    /**
     * Each call builds a new instance, so only the one returned through createPresenter is the
     * presenter this screen talks to.
     */
    public RegisterPresenter newPresenter() {
        return new RegisterPresenter(this);
    }

    @OnClick({R.id.tv_get_code, R.id.cb_pwd_eye, R.id.tv_submit_userinfo_tips, R.id.iv_chinese_name_clear, R.id.iv_user_identity_clear, R.id.tv_terms, R.id.btn_register, R.id.ll_register_by_account})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            // The phone text goes to the presenter unchecked, so an empty number is left to the
            // presenter. The view is not disabled here; that waits for onCodeSent, so a failed
            // send leaves it clickable.
            case R.id.tv_get_code:
                ((RegisterPresenter) presenter).sendVerifyCode(mEtPhone.getText().toString());
                break;
            // The checkbox has already flipped when the click arrives, so checked means the
            // password is shown as plain text.
            case R.id.cb_pwd_eye:
                if (mCbPwdEye.isChecked()) {
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            //填写实名资料
            case R.id.tv_submit_userinfo_tips:
                // Each tap toggles the real-name block between VISIBLE and GONE.
                if (mLayoutUserInfo.getVisibility() == View.VISIBLE) {
                    mLayoutUserInfo.setVisibility(View.GONE);
                } else {
                    mLayoutUserInfo.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_chinese_name_clear:
                // Empty text fires the name watcher, which hides this icon.
                mEtChineseName.setText("");
                break;
            case R.id.iv_user_identity_clear:
                mEtUserIdentity.setText("");
                break;
            case R.id.tv_terms:
                Navigator.openGameWeb(SiteConfig.protocol);
                break;
            // Nothing is sent until the license is ticked. Arguments go in this order: phone,
            // code, password, real name, identity.
            case R.id.btn_register:
                if (!mCbAgreeLicense.isChecked()) {
                    showToast("请勾选同意《示例账号用户协议》");
                } else {
                    ((RegisterPresenter) presenter).register(mEtPhone.getText().toString(), mEtCode.getText().toString(), mEtPassword.getText().toString(), mEtChineseName.getText().toString(), mEtUserIdentity.getText().toString());
                }
                break;
            //账号注册
            case R.id.ll_register_by_account:
                // finish closes this screen, so the two sign-up screens replace each other instead
                // of stacking.
                Navigator.openRegister();
                finish();
                break;
        }
    }

    @Override
    public void onCodeSent() {
        // Disabled first, so the code cannot be requested again while the countdown runs.
        mTvGetCode.setEnabled(false);
        // The countdown lasts 60 × 1000 ms with a tick every 1000 ms. onTick truncates to whole
        // seconds, so 42,700 ms left shows 42s.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int i = (int) (millisUntilFinished / 1000);
                mTvGetCode.setText(i + "s");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the view is re-enabled and its prompt text restored,
                // allowing a new request.
                mTvGetCode.setEnabled(true);
                mTvGetCode.setText("获取验证码");
            }
        };
        countDownTimer.start();
    }

    @Override
    public void showLoading() {
        LoadingDialogHelper.getInstance().show("注册中...");
    }

    @Override
    public void onRegisterSuccess() {
        LoadingDialogHelper.getInstance().dismiss();
        // The bonus toast appears only when SiteConfig.registerCoin is non-empty; the screen
        // closes in either case.
        if (!TextUtils.isEmpty(SiteConfig.registerCoin)) {
            showToast(String.format("注册成功，账号获赠%sc币", SiteConfig.registerCoin));
        }
        finish();
    }

    @Override
    public void onRegisterFailed() {
        LoadingDialogHelper.getInstance().dismiss();
    }

    @Override
    protected void onDestroy() {
        // Null when no code was ever sent. Cancelling stops ticks that would otherwise keep
        // updating mTvGetCode after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
