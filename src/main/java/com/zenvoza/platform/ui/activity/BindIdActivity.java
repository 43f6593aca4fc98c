/*
 * Real-name verification screen. On creation it asks RealNameVerifyPresenter for the stored
 * status, and the presenter answers through the RealNameView callbacks implemented here.
 * Submitting passes both text fields to verify. Success marks the session user, broadcasts a
 * user-info change and closes the screen; failure only removes the loading dialog.
 */
package com.zenvoza.platform.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseTitleActivity;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.util.LoadingDialogHelper;
import com.zenvoza.platform.framework.util.LocalBroadcast;
import com.zenvoza.platform.presenter.RealNameVerifyPresenter;

/**
 * @summary 实名认证: 打开时读取已提交的信息, 已认证时锁定表单
 */
public class BindIdActivity extends BaseTitleActivity implements RealNameVerifyPresenter.RealNameView {
  @BindView(R.id.et_chinese_name) EditText mEtChineseName;
  @BindView(R.id.et_user_identity) EditText mEtUserIdentity;
  @BindView(R.id.btn_submit) Button mBtnSubmit;

  /**
   * The base class keeps this instance, and every cast to RealNameVerifyPresenter in this class
   * depends on it being returned here.
   */
  @Override public RealNameVerifyPresenter createPresenter() {
    return new RealNameVerifyPresenter(this);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle("实名认证");
    ((RealNameVerifyPresenter) presenter).loadVerifyStatus();
  }

  @Override protected int getLayoutId() {
    return R.layout.app_activity_bind_id;
  }

  @OnClick(R.id.btn_submit) public void onViewClicked(View view) {
    // The presenter checks for an empty name and id number, and toasts the server's message on
    // failure.
    ((RealNameVerifyPresenter) presenter).verify(mEtChineseName.getText().toString(),
        mEtUserIdentity.getText().toString());
  }

  @Override public void showLoading() {
    LoadingDialogHelper.getInstance().show("加载中...");
  }

  @Override public void hideLoading() {
    LoadingDialogHelper.getInstance().dismiss();
  }

  @Override public void showSubmitting() {
    LoadingDialogHelper.getInstance().show("正在提交...");
  }

  /**
   * idBind 1 means the data was already submitted: the form is then read-only.
   */
  @Override public void showVerifiedInfo(int idBind, String name, String idCard) {
    // Ends the dialog opened by showLoading, whichever way the loaded status turns out.
    LoadingDialogHelper.getInstance().dismiss();
    mEtChineseName.setText(name);
    mEtUserIdentity.setText(idCard);
    if (idBind == 1) {
      mEtChineseName.setEnabled(false);
      mEtUserIdentity.setEnabled(false);
      // The button text and disabled state stay for the life of the screen; nothing here enables
      // the fields again.
      mBtnSubmit.setText("已认证");
      mBtnSubmit.setEnabled(false);
    }
  }

  @Override public void onVerifySuccess() {
    LoadingDialogHelper.getInstance().dismiss();
    // Sets the session user to the same value 1 that showVerifiedInfo treats as submitted, then
    // broadcasts ACTION_USERINFO_CHANGED so screens listening for it can reread the user.
    UserSession.getCurrentUser().setIdBind(1);
    LocalBroadcast.send(new Intent("com.zenvoza.platform.ACTION_USERINFO_CHANGED"));
    showToast("提交成功");
    finish();
  }

  /**
   * The fields keep their text and stay enabled, so the user can correct them and submit again.
   */
  @Override public void onVerifyFailed() {
    LoadingDialogHelper.getInstance().dismiss();
  }
}
