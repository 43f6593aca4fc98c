/*
 * Binds the gift row holder's view fields to the views of an inflated row, then releases them. The
 * constructor looks up each field by its id in the given root view. Every lookup is required, so a
 * row layout missing one of these ids fails at bind time, and the error names the field.
 * ButterKnife creates this binding from the holder's constructor, and unbind later nulls the same
 * fields.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;

public class GameDetailGiftListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GameDetailGiftListAdapter.ViewHolder target;

  public GameDetailGiftListAdapter$ViewHolder_ViewBinding(GameDetailGiftListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // mViewHeaderLine is declared as a plain View, so it uses the untyped lookup and needs no cast
    // check. Every other field is checked against its widget class.
    target.mViewHeaderLine = Utils.findRequiredView(source, R.id.view_header_line, "field 'mViewHeaderLine'");
    target.mTvGiftGet = Utils.findRequiredViewAsType(source, R.id.tv_gift_get, "field 'mTvGiftGet'", TextView.class);
    target.mTvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'mTvGiftName'", TextView.class);
    target.mIvIsNew = Utils.findRequiredViewAsType(source, R.id.iv_is_new, "field 'mIvIsNew'", ImageView.class);
    target.mPbGiftSurplus = Utils.findRequiredViewAsType(source, R.id.pb_gift_surplus, "field 'mPbGiftSurplus'", ProgressBar.class);
    target.mTvGiftNumSurplus = Utils.findRequiredViewAsType(source, R.id.tv_gift_num_surplus, "field 'mTvGiftNumSurplus'", TextView.class);
    target.mLayoutSurplus = Utils.findRequiredViewAsType(source, R.id.layout_surplus, "field 'mLayoutSurplus'", LinearLayout.class);
    target.mTvGiftCarNum = Utils.findRequiredViewAsType(source, R.id.tv_gift_car_num, "field 'mTvGiftCarNum'", TextView.class);
    target.mLayoutCarNum = Utils.findRequiredViewAsType(source, R.id.layout_car_num, "field 'mLayoutCarNum'", LinearLayout.class);
    target.mLayoutTips = Utils.findRequiredViewAsType(source, R.id.layout_tips, "field 'mLayoutTips'", LinearLayout.class);
    target.mTvGiftTaoNum = Utils.findRequiredViewAsType(source, R.id.tv_gift_tao_num, "field 'mTvGiftTaoNum'", TextView.class);
    target.mLayoutTaoNum = Utils.findRequiredViewAsType(source, R.id.layout_tao_num, "field 'mLayoutTaoNum'", LinearLayout.class);
    target.mLayoutTaoReady = Utils.findRequiredViewAsType(source, R.id.layout_tao_ready, "field 'mLayoutTaoReady'", LinearLayout.class);
    target.mTvGiftContent = Utils.findRequiredViewAsType(source, R.id.tv_gift_content, "field 'mTvGiftContent'", TextView.class);
    target.mLayoutCommon = Utils.findRequiredViewAsType(source, R.id.layout_common, "field 'mLayoutCommon'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GameDetailGiftListAdapter.ViewHolder target = this.target;
    // The stored target is the only state here. Once it is cleared, a second unbind throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views. After this, reading
    // any of these fields from the holder gives null.
    target.mViewHeaderLine = null;
    target.mTvGiftGet = null;
    target.mTvGiftName = null;
    target.mIvIsNew = null;
    target.mPbGiftSurplus = null;
    target.mTvGiftNumSurplus = null;
    target.mLayoutSurplus = null;
    target.mTvGiftCarNum = null;
    target.mLayoutCarNum = null;
    target.mLayoutTips = null;
    target.mTvGiftTaoNum = null;
    target.mLayoutTaoNum = null;
    target.mLayoutTaoReady = null;
    target.mTvGiftContent = null;
    target.mLayoutCommon = null;
  }
}
