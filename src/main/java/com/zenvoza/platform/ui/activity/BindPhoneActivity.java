/*
 * Phone-binding screen driven by PhoneLoginPresenter. The trimmed phone goes to requestCode, and
 * phone plus code go to loginWithCode. When the presenter reports the code as sent, a 60-second
 * countdown locks the get-code label. Success closes the screen and failure only removes the
 * loading dialog. onDestroy cancels the timer so that its callbacks stop writing to views once the
 * screen is gone.
 */
package com.zenvoza.platform.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseTitleActivity;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.util.LoadingDialogHelper;
import com.zenvoza.platform.presenter.PhoneLoginPresenter;

/**
 * @summary 绑定手机
 */
public class BindPhoneActivity extends BaseTitleActivity implements PhoneLoginPresenter.PhoneLoginView {
  @BindView(R.id.tv_name) TextView mTvName;
  @BindView(R.id.et_phone) EditText mEtPhone;
  @BindView(R.id.et_code) EditText mEtCode;
  @BindView(R.id.tv_get_code) TextView mTvGetCode;
  @BindView(R.id.btn_confirm) Button mBtnConfirm;

  private CountDownTimer countDownTimer;

  @Override public PhoneLoginPresenter createPresenter() {
    return new PhoneLoginPresenter(this);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle("绑定手机");
    // Shows the account being bound; the name comes from the session, not from the form.
    mTvName.setText(UserSession.getUsername());
  }

  @Override protected int getLayoutId() {
    return R.layout.app_activity_bind_phone;
  }

  /**
   * Both views share this handler; the view id picks between requesting a code and confirming.
   */
  @OnClick({ R.id.tv_get_code, R.id.btn_confirm }) public void onViewClicked(View view) {
    // The presenter checks for an empty phone and code, and toasts the server's message on
    // failure. The phone is trimmed as typed.
    switch (view.getId()) {
      case R.id.tv_get_code:
        ((PhoneLoginPresenter) presenter).requestCode(mEtPhone.getText().toString().trim());
        break;
      case R.id.btn_confirm:
        ((PhoneLoginPresenter) presenter).loginWithCode(mEtPhone.getText().toString().trim(),
            mEtCode.getText().toString().trim());
        break;
    }
  }

  @Override public void onCodeSent() {
    // Disabled so no new code can be requested until the countdown finishes.
    mTvGetCode.setEnabled(false);
    // 60000 ms in total, ticking every 1000 ms. Only one timer runs at a time, because the
    // disabled label accepts no further clicks until onFinish.
    countDownTimer = new CountDownTimer(60000, 1000) {
      @Override public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction: 42 700 ms left shows "42s".
        int second = (int) (millisUntilFinished / 1000);
        mTvGetCode.setText(second + "s");
      }

      @Override public void onFinish() {
        // The label is clickable again only once the full minute has passed.
        mTvGetCode.setEnabled(true);
        mTvGetCode.setText("获取验证码");
      }
    };
    countDownTimer.start();
  }

  @Override public void showLoading() {
    LoadingDialogHelper.getInstance().show("正在绑定...");
  }

  /**
   * The presenter has already saved the phone on the current user and broadcasts the change.
   */
  @Override public void onLoginSuccess() {
    LoadingDialogHelper.getInstance().dismiss();
    showToast("绑定成功");
    finish();
  }

  @Override public void onFailed() {
    // Input stays as typed so the user can retry; the presenter toasts the reason.
    LoadingDialogHelper.getInstance().dismiss();
  }

  @Override protected void onDestroy() {
    // Null when no code was ever requested on this screen.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    super.onDestroy();
  }
}
