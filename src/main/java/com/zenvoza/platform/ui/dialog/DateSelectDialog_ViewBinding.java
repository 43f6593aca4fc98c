/*
 * Connects a DateSelectDialog to its layout. The constructor finds each required view in source,
 * stores it in the dialog's fields, and routes clicks on the confirm and cancel texts to the
 * dialog's single onClick. unbind clears those fields and listeners so the views no longer
 * reference the dialog.
 */
package com.zenvoza.platform.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.PickerView;

public class DateSelectDialog_ViewBinding implements Unbinder {
  private DateSelectDialog target;

  private View confirmView;

  private View cancelView;

  public DateSelectDialog_ViewBinding(final DateSelectDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing or the view is
    // not of the given type.
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.year_pv = Utils.findRequiredViewAsType(source, R.id.year_pv, "field 'year_pv'", PickerView.class);
    target.month_pv = Utils.findRequiredViewAsType(source, R.id.month_pv, "field 'month_pv'", PickerView.class);
    target.day_pv = Utils.findRequiredViewAsType(source, R.id.day_pv, "field 'day_pv'", PickerView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onClick'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    confirmView = view;
    // The debouncing listener ignores clicks arriving in quick succession; both texts call the
    // same onClick, which must tell them apart by view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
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
    DateSelectDialog target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
    target.year_pv = null;
    target.month_pv = null;
    target.day_pv = null;
    target.mTvConfirm = null;
    target.mTvCancel = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
