/*
 * Butter Knife binding for BindIdActivity. The constructor finds the two text fields and the
 * submit button in the source view, assigns them to the activity's fields and routes button clicks
 * to onViewClicked. unbind undoes this and may run once.
 */
package com.zenvoza.platform.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;

public class BindIdActivity_ViewBinding implements Unbinder {
  private BindIdActivity target;

  private View submitView;

  public BindIdActivity_ViewBinding(final BindIdActivity target, View source) {
    this.target = target;

    View view;
    target.mEtChineseName = Utils.findRequiredViewAsType(source, R.id.et_chinese_name, "field 'mEtChineseName'", EditText.class);
    target.mEtUserIdentity = Utils.findRequiredViewAsType(source, R.id.et_user_identity, "field 'mEtUserIdentity'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    // The button is kept here so that unbind can remove its listener later.
    submitView = view;
    // The debouncing listener turns a quick double tap into a single onViewClicked call, so one
    // tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override public void unbind() {
    BindIdActivity target = this.target;
    // A second unbind throws instead of failing silently on the already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtChineseName = null;
    target.mEtUserIdentity = null;
    target.mBtnSubmit = null;

    // Removing the listener drops the anonymous class, and with it the captured activity, from the
    // button.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
