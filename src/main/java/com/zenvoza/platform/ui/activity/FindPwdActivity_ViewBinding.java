/*
 * Wires FindPwdActivity's fields to the views in source by id and routes clicks on five of them to
 * onViewClicked. The constructor looks up each required view; the clickable ones are also kept in
 * private fields and given debouncing listeners. unbind nulls the activity's view fields, removes
 * those listeners, and throws if it is called again.
 */
package com.zenvoza.platform.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;

public class FindPwdActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is how a repeated unbind is detected.
   */
  private FindPwdActivity target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners.
   */
  private View viewServiceQq;

  private View viewServicePhone;

  private View viewGetCode;

  private View viewPwdEye;

  private View viewSubmit;

  public FindPwdActivity_ViewBinding(final FindPwdActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has the wrong type; the string
    // names the field in that error.
    target.mEtAccout = Utils.findRequiredViewAsType(source, R.id.et_accout, "field 'mEtAccout'", EditText.class);
    // Clickable views are looked up once, cast into the field, and kept for unbind; the
    // description names both the field and the handler method.
    view = Utils.findRequiredView(source, R.id.tv_service_qq, "field 'mTvServiceQq' and method 'onViewClicked'");
    target.mTvServiceQq = Utils.castView(view, R.id.tv_service_qq, "field 'mTvServiceQq'", TextView.class);
    viewServiceQq = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks and passes the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_phone, "field 'mTvServicePhone' and method 'onViewClicked'");
    target.mTvServicePhone = Utils.castView(view, R.id.tv_service_phone, "field 'mTvServicePhone'", TextView.class);
    viewServicePhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutNoBindPhone = Utils.findRequiredViewAsType(source, R.id.layout_no_bind_phone, "field 'mLayoutNoBindPhone'", LinearLayout.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cb_pwd_eye_new, "field 'mCbPwdEyeNew' and method 'onViewClicked'");
    target.mCbPwdEyeNew = Utils.castView(view, R.id.cb_pwd_eye_new, "field 'mCbPwdEyeNew'", CheckBox.class);
    viewPwdEye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutBindPhone = Utils.findRequiredViewAsType(source, R.id.layout_bind_phone, "field 'mLayoutBindPhone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FindPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbind.
    target.mEtAccout = null;
    target.mTvServiceQq = null;
    target.mTvServicePhone = null;
    target.mLayoutNoBindPhone = null;
    target.mTvPhone = null;
    target.mEtCode = null;
    target.mTvGetCode = null;
    target.mEtPassword = null;
    target.mCbPwdEyeNew = null;
    target.mLayoutBindPhone = null;
    target.mBtnSubmit = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the activity.
    viewServiceQq.setOnClickListener(null);
    viewServiceQq = null;
    viewServicePhone.setOnClickListener(null);
    viewServicePhone = null;
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewPwdEye.setOnClickListener(null);
    viewPwdEye = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
