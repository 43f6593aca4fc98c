/*
 * Connects RegisterActivity's annotated view fields and its click handler to views found under the
 * given source view, and undoes that in unbind. The constructor looks up each view by id and
 * assigns it to the matching activity field with a type check. For the seven clickable views it
 * also installs a DebouncingOnClickListener that forwards to onViewClicked. It keeps its own
 * reference to each clickable view, so unbind can detach listeners after the activity fields are
 * nulled. unbind may run once only; a second call throws.
 */
package com.zenvoza.platform.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private RegisterActivity target;

  /**
   * This field and the six below hold the clickable views only so unbind can detach their
   * listeners.
   */
  private View btnRegisterView;

  private View termsView;

  private View submitUserInfoTipsView;

  private View chineseNameClearView;

  private View userIdentityClearView;

  /**
   * Held only here, because the activity declares no field for this view.
   */
  private View registerByPhoneView;

  private View pwdEyeView;

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type makes the lookup throw with the quoted field description,
    // so the layout ids and field types must stay in step.
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUsername'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    // A view that is both a field and a click target is looked up once and then cast, so the field
    // and the listener refer to the same instance.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onViewClicked'");
    target.mBtnRegister = Utils.castView(view, R.id.btn_register, "field 'mBtnRegister'", Button.class);
    btnRegisterView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has re-enabled it, so
    // a fast double tap on register normally reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_terms, "field 'mTvTerms' and method 'onViewClicked'");
    target.mTvTerms = Utils.castView(view, R.id.tv_terms, "field 'mTvTerms'", TextView.class);
    termsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit_userinfo_tips, "field 'mTvSubmitUserInfoTips' and method 'onViewClicked'");
    target.mTvSubmitUserInfoTips = Utils.castView(view, R.id.tv_submit_userinfo_tips, "field 'mTvSubmitUserInfoTips'", TextView.class);
    submitUserInfoTipsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain field bindings like this one get no listener and no local view reference.
    target.mEtChineseName = Utils.findRequiredViewAsType(source, R.id.et_chinese_name, "field 'mEtChineseName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_chinese_name_clear, "field 'mIvChineseNameClear' and method 'onViewClicked'");
    target.mIvChineseNameClear = Utils.castView(view, R.id.iv_chinese_name_clear, "field 'mIvChineseNameClear'", ImageView.class);
    chineseNameClearView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtUserIdentity = Utils.findRequiredViewAsType(source, R.id.et_user_identity, "field 'mEtUserIdentity'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_user_identity_clear, "field 'mIvUserIdentityClear' and method 'onViewClicked'");
    target.mIvUserIdentityClear = Utils.castView(view, R.id.iv_user_identity_clear, "field 'mIvUserIdentityClear'", ImageView.class);
    userIdentityClearView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The real-name container and the license box are read or toggled by the activity but are not
    // click targets here.
    target.mLayoutUserInfo = Utils.findRequiredViewAsType(source, R.id.layout_user_info, "field 'mLayoutUserInfo'", LinearLayout.class);
    target.mCbAgreeLicense = Utils.findRequiredViewAsType(source, R.id.cb_agree_license, "field 'mCbAgreeLicense'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.cb_pwd_eye, "field 'mCbPwdEye' and method 'onViewClicked'");
    target.mCbPwdEye = Utils.castView(view, R.id.cb_pwd_eye, "field 'mCbPwdEye'", CheckBox.class);
    pwdEyeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only the click is bound for this view; no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.ll_register_by_phone, "method 'onViewClicked'");
    registerByPhoneView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Throws when bindings were already cleared, so unbind can succeed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are released, so a repeated call is detected even if the
    // rest of this method fails.
    this.target = null;

    // Nulling the activity fields stops it from holding these views after unbinding.
    target.mEtUsername = null;
    target.mEtPassword = null;
    target.mBtnRegister = null;
    target.mTvTerms = null;
    target.mTvSubmitUserInfoTips = null;
    target.mEtChineseName = null;
    target.mIvChineseNameClear = null;
    target.mEtUserIdentity = null;
    target.mIvUserIdentityClear = null;
    target.mLayoutUserInfo = null;
    target.mCbAgreeLicense = null;
    target.mCbPwdEye = null;

    // Listeners are removed through the locally held views because the activity fields were just
    // nulled. Each listener captured target, so removing it releases the activity.
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    termsView.setOnClickListener(null);
    termsView = null;
    submitUserInfoTipsView.setOnClickListener(null);
    submitUserInfoTipsView = null;
    chineseNameClearView.setOnClickListener(null);
    chineseNameClearView = null;
    userIdentityClearView.setOnClickListener(null);
    userIdentityClearView = null;
    pwdEyeView.setOnClickListener(null);
    pwdEyeView = null;
    registerByPhoneView.setOnClickListener(null);
    registerByPhoneView = null;
  }
}
