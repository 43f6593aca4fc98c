/*
 * Shows the username-and-password sign-up screen and passes the entered fields to a
 * UsernameRegisterPresenter. onCreate sets the title and then configures the bound views in
 * initTitleBar. Every click goes through onViewClicked. It either changes a view on this screen,
 * opens another screen, or calls presenter.register once the license box is ticked. The presenter
 * reports back through showLoading, onRegisterSuccess and onRegisterFailure, which open and close
 * the shared loading dialog.
 */
package com.zenvoza.platform.ui.activity;

import android.graphics.Paint;
import android.os.Bundle;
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
import com.zenvoza.platform.common.util.LoadingDialogHelper;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.base.BaseTitleActivity;
import com.zenvoza.platform.common.core.SiteConfig;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.presenter.UsernameRegisterPresenter;

/**
 * 账号注册
 */
public class RegisterActivity extends BaseTitleActivity implements UsernameRegisterPresenter.RegisterView {

    @BindView(R.id.et_username)
    EditText mEtUsername;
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
     * Assigned in createPresenter and used by onViewClicked for register, so it is null until
     * createPresenter has run.
     */
    private UsernameRegisterPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("注册帐号");
        initTitleBar();
    }

    /**
     * Shows the underlined real-name link only when SiteConfig.isIdCard equals 1, and makes each
     * clear icon follow whether its field holds text.
     */
    private void initTitleBar() {

        // Any other value hides the link with GONE, so its space is removed and the click that
        // reveals mLayoutUserInfo cannot happen.
        if (SiteConfig.isIdCard == 1) {
            mTvSubmitUserInfoTips.setVisibility(View.VISIBLE);
            // setFlags replaces all paint flags with only the underline flag, which drops
            // anti-aliasing, so the next line turns it back on.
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
                // INVISIBLE keeps the icon's space, so the row does not shift as text comes and
                // goes. For example, deleting the last character hides the icon and typing one
                // shows it again.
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
        mEtUserIdentity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the name field: the clear icon is visible only while the identity
                // field is non-empty.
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
        return R.layout.app_activity_register;
    }

    /**
     * Keeps the typed reference as well as returning it, so onViewClicked can call register
     * without a cast.
     */
    @Override
    public BasePresenter createPresenter() {
        presenter = new UsernameRegisterPresenter(this);
        return presenter;
    }

    /**
     * A single handler serves seven views, and the switch picks the action by view id. Ids without
     * a case fall through and do nothing.
     */
    @OnClick({R.id.cb_pwd_eye, R.id.tv_submit_userinfo_tips, R.id.iv_chinese_name_clear, R.id.iv_user_identity_clear, R.id.tv_terms, R.id.btn_register, R.id.ll_register_by_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_pwd_eye:
                // CompoundButton flips its checked state before the click reaches this handler, so
                // checked means the password should now show as plain text.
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
                // Setting empty text fires the watcher added in initTitleBar, which hides this
                // same icon.
                mEtChineseName.setText("");
                break;
            case R.id.iv_user_identity_clear:
                mEtUserIdentity.setText("");
                break;
            case R.id.tv_terms:
                Navigator.openGameWeb(SiteConfig.protocol);
                break;
            case R.id.btn_register:
                // Registration is refused with a toast until the license is ticked. No field
                // checks happen here, so empty strings reach the presenter unchanged.
                if (!mCbAgreeLicense.isChecked()) {
                    showToast("请勾选同意《示例账号用户协议》");
                } else {
                    // Arguments go in this order: username, password, real name, identity. The
                    // last two may be empty when the real-name block was never opened.
                    presenter.register(mEtUsername.getText().toString(), mEtPassword.getText().toString(), mEtChineseName.getText().toString(), mEtUserIdentity.getText().toString());
                }
                break;
            //手机号快捷注册
            case R.id.ll_register_by_phone:
                // finish closes this screen, so switching between the two sign-up screens replaces
                // one with the other instead of stacking them.
                Navigator.openRegisterByPhone();
                finish();
                break;
        }
    }

    @Override
    public void showLoading() {
        LoadingDialogHelper.getInstance().show("注册中...");
    }

    @Override
    public void onRegisterSuccess() {
        LoadingDialogHelper.getInstance().dismiss();
        // The bonus toast appears only when SiteConfig.registerCoin is non-empty. For example, a
        // value of 10 is placed at %s. The screen closes in either case.
        if (!TextUtils.isEmpty(SiteConfig.registerCoin)) {
            showToast(String.format("注册成功，账号获赠%sc币", SiteConfig.registerCoin));
        }
        finish();
    }

    @Override
    public void onRegisterFailure() {
        LoadingDialogHelper.getInstance().dismiss();
    }
}
