/*
 * Connects a ModifyUserSexDialog to its layout. The constructor finds the two option views and the
 * cancel view in source and stores the options in the dialog's fields. Clicks on all three go to
 * the dialog's onClick through debouncing listeners. unbind clears the fields and listeners and
 * may run only once.
 */
package com.zenvoza.platform.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;

public class ModifyUserSexDialog_ViewBinding implements Unbinder {
  private ModifyUserSexDialog target;

  private View manView;

  private View womanView;

  private View cancelView;

  public ModifyUserSexDialog_ViewBinding(final ModifyUserSexDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.app_tv_choose_man, "field 'mTvMan' and method 'onClick'");
    // castView fails if the found view is not a TextView.
    target.mTvMan = Utils.castView(view, R.id.app_tv_choose_man, "", TextView.class);
    manView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_tv_choose_woman, "field 'mTvWoman' and method 'onClick'");
    target.mTvWoman = Utils.castView(view, R.id.app_tv_choose_woman, "field 'mTvWoman'", TextView.class);
    womanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The cancel view is needed only for its click, so it is kept here to detach its listener
    // later and is not stored on the dialog.
    view = Utils.findRequiredView(source, R.id.app_tv_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyUserSexDialog target = this.target;
    // A second unbind throws, because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMan = null;
    target.mTvWoman = null;

    manView.setOnClickListener(null);
    manView = null;
    womanView.setOnClickListener(null);
    womanView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
