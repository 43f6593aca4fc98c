/*
 * Butter Knife binding for PointExchangeActivity: the constructor finds each view by id, stores it
 * in the activity's fields, and routes submit-button clicks to the activity's onClick. unbind
 * clears those fields and detaches the click listener; it can run only once.
 */
package com.zenvoza.platform.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;

public class PointExchangeActivity_ViewBinding implements Unbinder {
  private PointExchangeActivity target;
  /**
   * Kept so unbind can remove the click listener from the submit button.
   */
  private View viewSubmit;

  public PointExchangeActivity_ViewBinding(PointExchangeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mIvTitleService = Utils.findRequiredViewAsType(source, R.id.iv_title_service, "field 'mIvTitleService'", ImageButton.class);
    target.mLlContent = Utils.findRequiredView(source, R.id.ll_content, "field 'mLlContent'");
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    target.mTvPointCount = Utils.findRequiredViewAsType(source, R.id.tv_point_count, "field 'mTvPointCount'", TextView.class);
    target.mTvExchangeTips = Utils.findRequiredViewAsType(source, R.id.tv_exchange_tips, "field 'mTvExchangeTips'", TextView.class);
    target.mTvCoinBalance = Utils.findRequiredViewAsType(source, R.id.tv_coin_balance, "field 'mTvCoinBalance'", TextView.class);
    target.mTvRatio = Utils.findRequiredViewAsType(source, R.id.tv_ratio, "field 'mTvRatio'", TextView.class);
    target.mEtCoin = Utils.findRequiredViewAsType(source, R.id.et_coin, "field 'mEtCoin'", EditText.class);
    target.mTvTxtNeed = Utils.findRequiredViewAsType(source, R.id.tv_txt_need, "field 'mTvTxtNeed'", TextView.class);
    target.mTvNeedPoint = Utils.findRequiredViewAsType(source, R.id.tv_need_point, "field 'mTvNeedPoint'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", TextView.class);
    this.viewSubmit = view;
    // Butter Knife's debouncing listener drops rapid repeated clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PointExchangeActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTitleService = null;
    target.mLlContent = null;
    target.mTvAccount = null;
    target.mTvPointCount = null;
    target.mTvExchangeTips = null;
    target.mTvCoinBalance = null;
    target.mTvRatio = null;
    target.mEtCoin = null;
    target.mTvTxtNeed = null;
    target.mTvNeedPoint = null;
    target.mBtnSubmit = null;

    // Detaching the listener stops a later click from reaching the released activity.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
