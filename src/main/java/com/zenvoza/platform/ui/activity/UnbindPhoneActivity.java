/*
 * Lets the signed-in user remove the phone bound to the account. It shows the name and mobile held
 * by UserSession, asks PhoneBindPresenter to send a code to that mobile, and submits the typed
 * code for checking. The presenter answers through the PhoneBindView callbacks. onCodeSent starts
 * a 60 second countdown on the code label, and showLoading opens a progress dialog. The success or
 * failure callback closes that dialog, and success also leaves the screen.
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
import com.zenvoza.platform.presenter.PhoneBindPresenter;
import com.zenvoza.platform.common.base.BaseTitleActivity;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.util.LoadingDialogHelper;
import com.zenvoza.platform.framework.base.BasePresenter;

/**
 * @summary 解绑手机
 */
public class UnbindPhoneActivity extends BaseTitleActivity implements PhoneBindPresenter.PhoneBindView {
  @BindView(R.id.tv_name) TextView mTvName;
  @BindView(R.id.tv_phone) TextView mTvPhone;
  @BindView(R.id.et_code) EditText mEtCode;
  @BindView(R.id.tv_get_code) TextView mTvGetCode;
  @BindView(R.id.btn_confirm) Button mBtnConfirm;
  private CountDownTimer mCountDownTimer;

  @Override public BasePresenter createPresenter() {
    return newPresenter();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle("解绑手机");
    showUserInfo();
  }

  private void showUserInfo() {
    mTvName.setText(UserSession.getUsername());
    mTvPhone.setText(UserSession.getMobile());
  }

  @Override protected int getLayoutId() {
    return R.layout.app_activity_unbind_phone;
  }

  /**
   * Stored in the inherited field. The click handlers cast it back, so it must stay a
   * PhoneBindPresenter. Every createPresenter call creates a new one.
   */
  public PhoneBindPresenter newPresenter() {
    presenter = new PhoneBindPresenter(this);
    return (PhoneBindPresenter) presenter;
  }

  @OnClick({ R.id.tv_get_code, R.id.btn_confirm }) public void onViewClicked(View view) {
    switch (view.getId()) {
      // Both requests use the session's mobile, not the text shown on screen.
      case R.id.tv_get_code:
        ((PhoneBindPresenter) presenter).requestCode(UserSession.getMobile());
        break;
      // The code is sent as typed; an empty field sends an empty string.
      case R.id.btn_confirm:
        ((PhoneBindPresenter) presenter).verifyCode(UserSession.getMobile(),
            mEtCode.getText().toString());
        break;
    }
  }

  @Override public void onCodeSent() {
    // The label stays disabled for the countdown so no second code can be requested, and onFinish
    // re-enables it.
    mTvGetCode.setEnabled(false);
    mCountDownTimer = new CountDownTimer(60000, 1000) {
      @Override public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 59,990 ms left shows "59s".
        int second = (int) (millisUntilFinished / 1000);
        mTvGetCode.setText(second + "s");
      }

      @Override public void onFinish() {
        mTvGetCode.setEnabled(true);
        mTvGetCode.setText("获取验证码");
      }
    };
    mCountDownTimer.start();
  }

  @Override protected void onDestroy() {
    // The timer is null until a code has been sent; cancelling it stops ticks and the finish
    // callback from touching views of a destroyed activity.
    if (mCountDownTimer != null) {
      mCountDownTimer.cancel();
    }
    super.onDestroy();
  }

  @Override public void showLoading() {
    LoadingDialogHelper.getInstance().show("正在解绑...");
  }

  @Override public void onVerifySuccess() {
    LoadingDialogHelper.getInstance().dismiss();
    showToast("解绑成功");
    finish();
  }

  @Override public void onVerifyFailed() {
    // Only the dialog is closed, leaving the screen open to try another code.
    LoadingDialogHelper.getInstance().dismiss();
  }
}
