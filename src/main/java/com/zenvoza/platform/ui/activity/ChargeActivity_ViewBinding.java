/*
 * Attaches the recharge screen's ten views to a ChargeActivity by looking each id up in the source
 * view and storing it in the matching field, and detaches them again in unbind. No click listeners
 * are set here; the activity registers its own tab listener. unbind may run only once after the
 * constructor and nulls each field the constructor set.
 */
package com.zenvoza.platform.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;

public class ChargeActivity_ViewBinding implements Unbinder {
  private ChargeActivity target;

  public ChargeActivity_ViewBinding(ChargeActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, when the id is absent or the view is
    // not of the given class, so a layout lacking any of these ten views fails at binding time.
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", TextView.class);
    target.mRbChargeTabWeixin = Utils.findRequiredViewAsType(source, R.id.rb_charge_tab_weixin, "field 'mRbChargeTabWeixin'", RadioButton.class);
    target.mRbChargeTabAlipay = Utils.findRequiredViewAsType(source, R.id.rb_charge_tab_alipay, "field 'mRbChargeTabAlipay'", RadioButton.class);
    target.mRbChargeTabBankcard = Utils.findRequiredViewAsType(source, R.id.rb_charge_tab_bankcard, "field 'mRbChargeTabBankcard'", RadioButton.class);
    target.mRbChargeTabPhonecard = Utils.findRequiredViewAsType(source, R.id.rb_charge_tab_phonecard, "field 'mRbChargeTabPhonecard'", RadioButton.class);
    target.mRbChargeTabPaypal = Utils.findRequiredViewAsType(source, R.id.rb_charge_tab_paypal, "field 'mRbChargeTabPaypal'", RadioButton.class);
    target.mRgChargetab = Utils.findRequiredViewAsType(source, R.id.rg_rechargetab, "field 'mRgChargetab'", RadioGroup.class);
    target.mLayoutChargetab = Utils.findRequiredViewAsType(source, R.id.layout_chargetab, "field 'mLayoutChargetab'", ScrollView.class);
    target.mPayPage = Utils.findRequiredViewAsType(source, R.id.pay_page, "field 'mPayPage'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ChargeActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAccount = null;
    target.mTvCoin = null;
    target.mRbChargeTabWeixin = null;
    target.mRbChargeTabAlipay = null;
    target.mRbChargeTabBankcard = null;
    target.mRbChargeTabPhonecard = null;
    target.mRbChargeTabPaypal = null;
    target.mRgChargetab = null;
    target.mLayoutChargetab = null;
    target.mPayPage = null;
  }
}
