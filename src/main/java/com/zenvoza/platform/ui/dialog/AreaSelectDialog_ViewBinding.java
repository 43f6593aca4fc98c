/*
 * Connects AreaSelectDialog's annotated fields and click method to its layout. The constructor
 * finds the two pickers and the two text buttons by id, failing if any view is absent or of the
 * wrong type. It gives both buttons a debouncing listener that forwards to the dialog's onClick.
 * unbind clears those fields and listeners and may run only once.
 */
package com.zenvoza.platform.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.PickerView;

public class AreaSelectDialog_ViewBinding implements Unbinder {
  private AreaSelectDialog target;

  private View confirmView;

  private View cancelView;

  public AreaSelectDialog_ViewBinding(final AreaSelectDialog target, View source) {
    this.target = target;

    View view;
    target.mPvProvince = Utils.findRequiredViewAsType(source, R.id.app_pv_province, "field 'mPvProvince'", PickerView.class);
    target.mPvCity = Utils.findRequiredViewAsType(source, R.id.app_pv_city, "field 'mPvCity'", PickerView.class);
    view = Utils.findRequiredView(source, R.id.app_tv_confirm, "field 'mTvConfirm' and method 'onClick'");
    target.mTvConfirm = Utils.castView(view, R.id.app_tv_confirm, "field 'mTvConfirm'", TextView.class);
    confirmView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_tv_cancel, "field 'mTvCancel' and method 'onClick'");
    target.mTvCancel = Utils.castView(view, R.id.app_tv_cancel, "field 'mTvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AreaSelectDialog target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPvProvince = null;
    target.mPvCity = null;
    target.mTvConfirm = null;
    target.mTvCancel = null;

    // Removes the click listeners so the views no longer hold the forwarding code that references
    // the dialog.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
