/*
 * Login screen that fills the fields with the last stored username and password and sends them to
 * LoginPresenter. Clicks reach onClick from the view binding and from the title bar's settings
 * icon. The presenter reports back through showLoading, onLoginSuccess and onLoginFailure, which
 * show and dismiss the shared loading dialog. If the screen is destroyed while no user is logged
 * in, a login-cancel broadcast goes out.
 */
package com.zenvoza.platform.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseTitleActivity;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.common.util.LoadingDialogHelper;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.framework.util.LocalBroadcast;
import com.zenvoza.platform.presenter.LoginPresenter;

public class LoginActivity extends BaseTitleActivity implements View.OnClickListener, LoginPresenter.LoginView {
    @BindView(R.id.et_username)
    EditText mEtUsername;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.cb_pwd_eye)
    CheckBox mCbPwdEye;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    @BindView(R.id.tv_find_pwd)
    TextView mTvFindPwd;
    /**
     * Set in createPresenter, and onClick uses it for the login button.
     */
    private LoginPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("登录");
        // The settings icon uses this activity as its listener, which is why onClick has an
        // iv_title_setting case that the view binding does not route.
        setActionView(R.id.iv_title_setting, this);
        initTitleBar();
    }

    /**
     * Despite its name this pre-fills the credentials from the stored user, using empty strings
     * when none is stored, and underlines the register and find-password links.
     */
    private void initTitleBar() {
        UserInfo info = UserSession.loadStoredUser();
        String username = info == null ? "" : info.getUsername();
        String password = info == null ? "" : info.getPassword();
        mEtUsername.setText(username);
        mEtPassword.setText(password);
        // setFlags replaces all paint flags with the underline flag alone, which clears
        // anti-aliasing, so it is switched back on in the next line.
        mTvRegister.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvRegister.getPaint().setAntiAlias(true);
        mTvFindPwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvFindPwd.getPaint().setAntiAlias(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_login;
    }

    @Override
    public BasePresenter createPresenter() {
        presenter = new LoginPresenter(this);
        return presenter;
    }

    @Override
    @OnClick(value = {R.id.cb_pwd_eye, R.id.btn_login, R.id.tv_find_pwd, R.id.tv_register})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_pwd_eye:
                // Checked shows the password as plain text, and unchecked masks it again.
                if (mCbPwdEye.isChecked())
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                else
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            case R.id.btn_login:
                // Fields are sent as typed with no local checks. The outcome comes back through
                // the LoginView callbacks below.
                presenter.login(mEtUsername.getText().toString(), mEtPassword.getText().toString());
                break;
            case R.id.tv_find_pwd:
                // Pre-fills the recovery screen with whatever username is currently typed.
                Navigator.openFindPwd(mEtUsername.getText().toString());
                break;
            case R.id.tv_register:
                Navigator.openRegisterByPhone();
                break;
            case R.id.iv_title_setting:
                Navigator.openSettings();
                break;
        }
    }

    @Override
    public void showLoading() {
        // Uses the shared singleton dialog, so both result callbacks must dismiss it or it stays
        // on screen.
        LoadingDialogHelper.getInstance().show("登录中...");
    }

    @Override
    public void onLoginSuccess() {
        LoadingDialogHelper.getInstance().dismiss();
        // On success the screen closes, and onDestroy then sees a logged-in session and sends no
        // cancel broadcast.
        finish();
    }

    @Override
    public void onLoginFailure() {
        // On failure the screen stays open so the user can retry.
        LoadingDialogHelper.getInstance().dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exit without a logged-in session, such as back or failure followed by back,
        // broadcasts LOGIN_CANCEL so local listeners waiting on login can react.
        if (!UserSession.isLoggedIn()) {
            LocalBroadcast.send(new Intent("com.zenvoza.platform.LOGIN_CANCEL"));
        }
    }
}
