/*
 * Binds the phone-registration screen's views into fields of RegisterByPhoneActivity and sends
 * clicks from eight of them to its single onViewClicked(View) handler. The constructor finds each
 * view by id in source, casts it to the field's declared type and stores it on the target.
 * Clickable views are also kept in private fields here so that unbind can detach their listeners
 * later. unbind runs at most once after construction: it clears the target's fields and the
 * listeners, and a second call throws.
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

public class RegisterByPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings. unbind sets it to null, and that null is also how unbind
   * detects that it has already run.
   */
  private RegisterByPhoneActivity target;

  /**
   * The clickable views are held here only so unbind can remove the listeners put on them. The
   * matching fields on the target are cleared separately.
   */
  private View tvGetCodeView;

  private View btnRegisterView;

  private View tvTermsView;

  private View tvSubmitUserInfoTipsView;

  private View ivChineseNameClearView;

  private View ivUserIdentityClearView;

  private View cbPwdEyeView;

  private View llRegisterByAccountView;

  /**
   * Each lookup throws an exception if the id is absent from source or the view has a different
   * type. The description string names the field or method in that error, so a layout missing any
   * of these ids cannot be bound.
   */
  public RegisterByPhoneActivity_ViewBinding(RegisterByPhoneActivity target, View source) {
    this.target = target;

    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    View view;
    // A view that is both a field and a click source is found once as a plain View and then cast.
    // That way the same instance gets the listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    tvGetCodeView = view;
    // DebouncingOnClickListener drops a click that lands before the main thread has run the
    // re-enable step it posts after the previous click, so a fast double tap reaches the handler
    // once. The clicked view is passed on, which lets one handler serve every source.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onViewClicked'");
    target.mBtnRegister = Utils.castView(view, R.id.btn_register, "field 'mBtnRegister'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_terms, "field 'mTvTerms' and method 'onViewClicked'");
    target.mTvTerms = Utils.castView(view, R.id.tv_terms, "field 'mTvTerms'", TextView.class);
    tvTermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit_userinfo_tips, "field 'mTvSubmitUserInfoTips' and method 'onViewClicked'");
    target.mTvSubmitUserInfoTips = Utils.castView(view, R.id.tv_submit_userinfo_tips, "field 'mTvSubmitUserInfoTips'", TextView.class);
    tvSubmitUserInfoTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtChineseName = Utils.findRequiredViewAsType(source, R.id.et_chinese_name, "field 'mEtChineseName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_chinese_name_clear, "field 'mIvChineseNameClear' and method 'onViewClicked'");
    target.mIvChineseNameClear = Utils.castView(view, R.id.iv_chinese_name_clear, "field 'mIvChineseNameClear'", ImageView.class);
    ivChineseNameClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtUserIdentity = Utils.findRequiredViewAsType(source, R.id.et_user_identity, "field 'mEtUserIdentity'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_user_identity_clear, "field 'mIvUserIdentityClear' and method 'onViewClicked'");
    target.mIvUserIdentityClear = Utils.castView(view, R.id.iv_user_identity_clear, "field 'mIvUserIdentityClear'", ImageView.class);
    ivUserIdentityClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutUserInfo = Utils.findRequiredViewAsType(source, R.id.layout_user_info, "field 'mLayoutUserInfo'", LinearLayout.class);
    target.mCbAgreeLicense = Utils.findRequiredViewAsType(source, R.id.cb_agree_license, "field 'mCbAgreeLicense'", CheckBox.class);
    // Setting a click listener on a CheckBox keeps its toggle behaviour. CompoundButton flips the
    // checked state before the listener runs, so onViewClicked sees the new state.
    view = Utils.findRequiredView(source, R.id.cb_pwd_eye, "field 'mCbPwdEye' and method 'onViewClicked'");
    target.mCbPwdEye = Utils.castView(view, R.id.cb_pwd_eye, "field 'mCbPwdEye'", CheckBox.class);
    cbPwdEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_register_by_account has no field on the target. Only its view is found, and it is kept
    // here so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.ll_register_by_account, "method 'onViewClicked'");
    llRegisterByAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterByPhoneActivity target = this.target;
    // Copying the target to a local and nulling this.target first makes a second unbind fail at
    // once instead of writing nulls into the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding, any activity code that reads these fields gets null.
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mTvGetCode = null;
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

    // Each anonymous listener captured target. Removing the listeners stops the views from keeping
    // the activity reachable.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    tvTermsView.setOnClickListener(null);
    tvTermsView = null;
    tvSubmitUserInfoTipsView.setOnClickListener(null);
    tvSubmitUserInfoTipsView = null;
    ivChineseNameClearView.setOnClickListener(null);
    ivChineseNameClearView = null;
    ivUserIdentityClearView.setOnClickListener(null);
    ivUserIdentityClearView = null;
    cbPwdEyeView.setOnClickListener(null);
    cbPwdEyeView = null;
    llRegisterByAccountView.setOnClickListener(null);
    llRegisterByAccountView = null;
  }
}
