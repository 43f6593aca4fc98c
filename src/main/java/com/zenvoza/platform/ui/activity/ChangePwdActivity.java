/*
 * Password-change screen with two modes, chosen by whether the session user has a mobile number.
 * Without one, the old-password row shows and the phone and code rows are hidden. With one, the
 * old-password row is hidden, and the name, phone and get-code rows are shown. Confirm always
 * sends the old password, new password and code to ChangePasswordPresenter, including fields in
 * hidden rows. Requesting a code starts a 60-second countdown on the label, and onDestroy cancels
 * that timer.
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
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.util.LoadingDialogHelper;
import com.zenvoza.platform.presenter.ChangePasswordPresenter;

/**
 * 修改密码: 未绑定手机号时用旧密码修改, 已绑定时用短信验证码修改
 */
public class ChangePwdActivity extends BaseTitleActivity implements ChangePasswordPresenter.ChangePasswordView {
  @BindView(R.id.tv_name) TextView mTvName;
  @BindView(R.id.tv_phone) TextView mTvPhone;
  /**
   * Row with the account name and phone, shown only in code mode.
   */
  @BindView(R.id.layout_phone) LinearLayout mLayoutPhone;
  /**
   * Row with the old password, shown only when no mobile is stored.
   */
  @BindView(R.id.layout_old_pwd) LinearLayout mLayoutOldPwd;
  @BindView(R.id.et_old_password) EditText mEtOldPassword;
  @BindView(R.id.cb_pwd_eye_old) CheckBox mCbPwdEyeOld;
  /**
   * Whole get-code row; its clicks come to onViewClicked, not to the label inside it.
   */
  @BindView(R.id.layout_get_code) LinearLayout mLayoutGetCode;
  @BindView(R.id.et_code) EditText mEtCode;
  @BindView(R.id.tv_get_code) TextView mTvGetCode;
  @BindView(R.id.et_password) EditText mEtPassword;
  @BindView(R.id.cb_pwd_eye_new) CheckBox mCbPwdEyeNew;
  @BindView(R.id.btn_confirm) Button mBtnConfirm;

  /**
   * Null until a code has been requested; onDestroy checks for this.
   */
  private CountDownTimer countDownTimer;

  @Override public ChangePasswordPresenter createPresenter() {
    return new ChangePasswordPresenter(this);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle("修改密码");
    // The presenter picks the same branch from the same value when the password is submitted.
    if (TextUtils.isEmpty(UserSession.getMobile())) {
      // No mobile: the phone and get-code rows are hidden, and the code field sits in the hidden
      // get-code row, so the user can't fill it in.
      mLayoutPhone.setVisibility(View.GONE);
      mLayoutGetCode.setVisibility(View.GONE);
    } else {
      // Mobile known: the old-password field is hidden, and the session name and phone are shown
      // read-only.
      mLayoutOldPwd.setVisibility(View.GONE);
      mTvName.setText(UserSession.getUsername());
      mTvPhone.setText(UserSession.getMobile());
    }
  }

  @Override protected int getLayoutId() {
    return R.layout.app_activity_change_pwd;
  }

  /**
   * The click is bound to layout_get_code, so disabling mTvGetCode alone would not block taps on
   * the row.
   */
  @OnClick({ R.id.cb_pwd_eye_old, R.id.cb_pwd_eye_new, R.id.layout_get_code, R.id.btn_confirm })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.cb_pwd_eye_old:
        // Checked shows the password as plain text, unchecked masks it.
        if (mCbPwdEyeOld.isChecked()) {
          mEtOldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
          mEtOldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        break;
      // Same toggle as for the old password, applied to the new-password field.
      case R.id.cb_pwd_eye_new:
        if (mCbPwdEyeNew.isChecked()) {
          mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
          mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        break;
      // The code goes to the session's mobile number, since the phone row only displays it and
      // can't be edited.
      case R.id.layout_get_code:
        // Ignored while the countdown runs.
        if (mTvGetCode.isEnabled()) {
          ((ChangePasswordPresenter) presenter).requestCode(UserSession.getMobile());
        }
        break;
      case R.id.btn_confirm:
        // The presenter checks for empty fields and toasts the server's message on failure.
        ((ChangePasswordPresenter) presenter).changePassword(mEtOldPassword.getText().toString(),
            mEtPassword.getText().toString(), mEtCode.getText().toString());
        break;
    }
  }

  @Override public void onCodeSent() {
    mTvGetCode.setEnabled(false);
    // 60 s countdown ticking every second; the label shows the whole seconds left.
    countDownTimer = new CountDownTimer(60000, 1000) {
      @Override public void onTick(long millisUntilFinished) {
        // Whole seconds, rounded down: 7 900 ms left reads "7s".
        int second = (int) (millisUntilFinished / 1000);
        mTvGetCode.setText(second + "s");
      }

      @Override public void onFinish() {
        // Re-enabling the label lets the row's click through the check in onViewClicked again.
        mTvGetCode.setEnabled(true);
        mTvGetCode.setText("获取验证码");
      }
    };
    countDownTimer.start();
  }

  @Override public void showLoading() {
    LoadingDialogHelper.getInstance().show("正在修改...");
  }

  /**
   * Closes the screen with no toast of its own.
   */
  @Override public void onPasswordChanged() {
    LoadingDialogHelper.getInstance().dismiss();
    finish();
  }

  @Override public void onFailed() {
    // Fields keep their text so the user can correct and resend.
    LoadingDialogHelper.getInstance().dismiss();
  }

  @Override protected void onDestroy() {
    // Guards the case where no code was requested and the timer was never made.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    super.onDestroy();
  }
}
