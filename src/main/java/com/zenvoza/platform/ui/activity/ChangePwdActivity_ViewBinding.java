/*
 * Attaches the change-password screen's views to a ChangePwdActivity and detaches them again. The
 * constructor looks up each view by id in the source view and stores it in the matching field of
 * the target. Four of them (both eye checkboxes, the confirm button and the get-code layout) also
 * get a click listener that forwards to target.onViewClicked, and those four are kept in this
 * object's own fields. unbind must come after the constructor and only once: it clears the
 * target's fields and removes the four listeners.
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

public class ChangePwdActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; its being null is how unbind detects a second call.
   */
  private ChangePwdActivity target;
  /**
   * Kept so unbind can remove the click listener after the target's fields have been cleared.
   */
  private View viewCbPwdEyeOld;
  private View viewCbPwdEyeNew;
  private View viewBtnConfirm;
  private View viewLayoutGetCode;

  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mEtOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'mEtOldPassword'", EditText.class);
    // The view is fetched untyped first because it is used twice, as the field and as the click
    // source; a missing id makes the lookup throw with this description, which names both uses.
    view = Utils.findRequiredView(source, R.id.cb_pwd_eye_old, "field 'mCbPwdEyeOld' and method 'onViewClicked'");
    target.mCbPwdEyeOld = Utils.castView(view, R.id.cb_pwd_eye_old, "field 'mCbPwdEyeOld'", CheckBox.class);
    viewCbPwdEyeOld = view;
    // Each of the four listeners calls the same target.onViewClicked with the clicked view, so the
    // view passed in is the only thing that tells the four sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
            target.onViewClicked(clicked);
      }
    });
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mTvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cb_pwd_eye_new, "field 'mCbPwdEyeNew' and method 'onViewClicked'");
    target.mCbPwdEyeNew = Utils.castView(view, R.id.cb_pwd_eye_new, "field 'mCbPwdEyeNew'", CheckBox.class);
    viewCbPwdEyeNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
            target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
            target.onViewClicked(clicked);
      }
    });
    target.mLayoutOldPwd = Utils.findRequiredViewAsType(source, R.id.layout_old_pwd, "field 'mLayoutOldPwd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_get_code, "field 'mLayoutGetCode' and method 'onViewClicked'");
    target.mLayoutGetCode = Utils.castView(view, R.id.layout_get_code, "field 'mLayoutGetCode'", LinearLayout.class);
    viewLayoutGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
            target.onViewClicked(clicked);
      }
    });
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mLayoutPhone = Utils.findRequiredViewAsType(source, R.id.layout_phone, "field 'mLayoutPhone'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChangePwdActivity target = this.target;
    // A second unbind throws here instead of reaching setOnClickListener on view fields that the
    // first call already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mEtOldPassword = null;
    target.mCbPwdEyeOld = null;
    target.mEtCode = null;
    target.mTvGetCode = null;
    target.mEtPassword = null;
    target.mCbPwdEyeNew = null;
    target.mBtnConfirm = null;
    target.mLayoutOldPwd = null;
    target.mLayoutGetCode = null;
    target.mTvPhone = null;
    target.mLayoutPhone = null;

    // Detaching the listener drops the anonymous listener's reference to the target, so a view
    // that outlives this binding no longer calls into the activity.
    viewCbPwdEyeOld.setOnClickListener(null);
    viewCbPwdEyeOld = null;
    viewCbPwdEyeNew.setOnClickListener(null);
    viewCbPwdEyeNew = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewLayoutGetCode.setOnClickListener(null);
    viewLayoutGetCode = null;
  }
}
