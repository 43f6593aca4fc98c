/*
 * A password-recovery screen that works in two stages. The first submit sends the account name to
 * the presenter for lookup and locks the account field. showToast then gets the bound phone and
 * shows either the code and new-password section, or, when no phone is bound, the no-bind section
 * with submit hidden. Once the bind section is visible, submit sends account, code and new
 * password to resetPassword. Success opens login and finishes this screen. onCodeSent runs a
 * 60-second countdown on the get-code button, which onDestroy cancels.
 */
package com.zenvoza.platform.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseTitleActivity;
import com.zenvoza.platform.common.core.SiteConfig;
import com.zenvoza.platform.common.util.LoadingDialogHelper;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.presenter.ResetPasswordPresenter;

/**
 * Description: 找回密码Activity
 */
public class FindPwdActivity extends BaseTitleActivity implements ResetPasswordPresenter.ResetPasswordView {

    @BindView(R.id.et_accout)
    EditText mEtAccout;
    @BindView(R.id.tv_service_qq)
    TextView mTvServiceQq;
    @BindView(R.id.tv_service_phone)
    TextView mTvServicePhone;
    @BindView(R.id.layout_no_bind_phone)
    LinearLayout mLayoutNoBindPhone;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.cb_pwd_eye_new)
    CheckBox mCbPwdEyeNew;
    @BindView(R.id.layout_bind_phone)
    LinearLayout mLayoutBindPhone;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    /**
     * A new timer replaces this on each onCodeSent; it stays null if no code was ever sent.
     */
    private CountDownTimer mCdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("找回密码");
        initViews();
    }

    private void initViews() {
        //初始化数据
        String accountName = getIntent().getStringExtra("KEY_USER_NAME");
        if (accountName != null) {
            mEtAccout.setText(accountName);
        }

        //客服联系
        if (CommonUtils.isOwnAppInstalled()) {
            mTvServiceQq.setText(SiteConfig.qqTip);
            mTvServicePhone.setText(SiteConfig.phoneTip);
        } else {
            mTvServiceQq.setVisibility(View.GONE);
            mTvServicePhone.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_find_pwd;
    }

    /**
     * onViewClicked casts the base class's presenter field to ResetPasswordPresenter, so the
     * presenter there must be this type.
     */
    public ResetPasswordPresenter createPresenter() {
        return new ResetPasswordPresenter(this);
    }

    @OnClick({R.id.tv_service_qq, R.id.tv_service_phone, R.id.tv_get_code, R.id.cb_pwd_eye_new, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_service_qq:
                CommonUtils.openQqChat(SiteConfig.qq);
                break;
            case R.id.tv_service_phone:
                CommonUtils.dialPhone(SiteConfig.phone);
                break;
            case R.id.tv_get_code:
                //获取验证码接口
                ((ResetPasswordPresenter) presenter).sendVerifyCode(mEtAccout.getText().toString());
                break;
            case R.id.cb_pwd_eye_new:
                // Checked means visible: HideReturnsTransformationMethod shows the password as
                // plain text, and the other method masks it.
                if (mCbPwdEyeNew.isChecked()) {
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.btn_submit:
                // The visibility of the bind-phone section tells which stage the screen is in. It
                // stays hidden until showToast reports a phone.
                if (mLayoutBindPhone.getVisibility() == View.VISIBLE) {
                    ((ResetPasswordPresenter) presenter).resetPassword(mEtAccout.getText().toString(),
                            mEtCode.getText().toString(), mEtPassword.getText().toString());
                } else {
                    ((ResetPasswordPresenter) presenter).loadAccountInfo(mEtAccout.getText().toString());
                    // The field is locked once lookup is requested, so the reset later uses the
                    // name that was looked up.
                    mEtAccout.setEnabled(false);
                }
                break;
        }
    }

    @Override
    public void showToast(String phone) {
        if (TextUtils.isEmpty(phone)) {//没有手机绑定
            mLayoutNoBindPhone.setVisibility(View.VISIBLE);
            mLayoutBindPhone.setVisibility(View.GONE);
            // With submit hidden, the screen offers no further step in this branch.
            mBtnSubmit.setVisibility(View.GONE);
        } else {
            mLayoutNoBindPhone.setVisibility(View.GONE);
            mLayoutBindPhone.setVisibility(View.VISIBLE);
            mTvPhone.setText(phone);
        }
    }

    @Override
    public void onCodeSent() {
        mTvGetCode.setEnabled(false);
        // 60,000 ms in total, ticking every 1,000 ms. Integer division truncates, so 59,400 ms
        // left shows "59s".
        mCdt = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int time = (int) (millisUntilFinished / 1000);
                mTvGetCode.setText(time + "s");
            }

            @Override
            public void onFinish() {
                // The button stays disabled from onCodeSent until here, which blocks new code
                // requests during the countdown.
                mTvGetCode.setEnabled(true);
                mTvGetCode.setText("获取验证码");
            }
        };
        mCdt.start();
    }

    @Override
    public void showLoading() {
        LoadingDialogHelper.getInstance().show("重置中...");
    }

    @Override
    public void onResetSuccess() {
        // Closes the dialog opened by showLoading before moving to the login screen.
        LoadingDialogHelper.getInstance().dismiss();
        Navigator.openLogin();
        finish();
    }

    @Override
    public void onResetFailure() {
        // Failure only closes the dialog; the fields keep their values for another try.
        LoadingDialogHelper.getInstance().dismiss();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from writing to the views after the activity is destroyed.
        if (mCdt != null) {
            mCdt.cancel();
        }
        super.onDestroy();
    }
}
