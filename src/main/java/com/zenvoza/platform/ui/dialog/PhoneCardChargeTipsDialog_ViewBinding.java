/*
 * Finds the card-type and amount text views in source and stores them on the dialog. unbind clears
 * both fields and throws if called a second time. No click listeners are attached.
 */
package com.zenvoza.platform.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;

public class PhoneCardChargeTipsDialog_ViewBinding implements Unbinder {
  private PhoneCardChargeTipsDialog target;

  public PhoneCardChargeTipsDialog_ViewBinding(PhoneCardChargeTipsDialog target, View source) {
    this.target = target;

    target.mTvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'mTvCardType'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    PhoneCardChargeTipsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCardType = null;
    target.mTvMoney = null;
  }
}
