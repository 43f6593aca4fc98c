/*
 * Binds the fifteen views of one gift list row to the matching fields of
 * GiftListCollectionView.ViewHolder, and clears them again on unbind. The constructor looks up
 * each view by its resource id inside the inflated row. The first missing or wrongly typed view
 * makes the lookup fail with a message naming the field. unbind can run only once per binding.
 */
package com.zenvoza.platform.ui.widgets.container;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;

public class GiftListCollectionView$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. It is set to null by unbind, and that null is what
   * marks the binding as already cleared.
   */
  private GiftListCollectionView.ViewHolder target;

  /**
   * Runs when the holder calls ButterKnife.bind(this, itemView). Every field is assigned here, so
   * the holder's views are usable as soon as its constructor returns.
   */
  public GiftListCollectionView$ViewHolder_ViewBinding(GiftListCollectionView.ViewHolder target,
      View source) {
    this.target = target;

    target.mBtnGiftGet = Utils.findRequiredViewAsType(source, R.id.btn_gift_get, "field 'mBtnGiftGet'", Button.class);
    target.mTvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'mTvGiftName'", TextView.class);
    target.mIvIsNew = Utils.findRequiredViewAsType(source, R.id.iv_is_new, "field 'mIvIsNew'", ImageView.class);
    target.mPbGiftSurplus = Utils.findRequiredViewAsType(source, R.id.pb_gift_surplus, "field 'mPbGiftSurplus'", ProgressBar.class);
    target.mTvGiftNumSurplus = Utils.findRequiredViewAsType(source, R.id.tv_gift_num_surplus, "field 'mTvGiftNumSurplus'", TextView.class);
    target.mLayoutSurplus = Utils.findRequiredViewAsType(source, R.id.layout_surplus, "field 'mLayoutSurplus'", LinearLayout.class);
    target.mTvGiftCarNum = Utils.findRequiredViewAsType(source, R.id.tv_gift_card_num, "field 'mTvGiftCarNum'", TextView.class);
    target.mLayoutCarNum = Utils.findRequiredViewAsType(source, R.id.layout_card_num, "field 'mLayoutCarNum'", LinearLayout.class);
    target.mLayoutTips = Utils.findRequiredViewAsType(source, R.id.layout_tips, "field 'mLayoutTips'", LinearLayout.class);
    target.mTvGiftTaoNum = Utils.findRequiredViewAsType(source, R.id.tv_gift_tao_num, "field 'mTvGiftTaoNum'", TextView.class);
    target.mLayoutTaoNum = Utils.findRequiredViewAsType(source, R.id.layout_tao_num, "field 'mLayoutTaoNum'", LinearLayout.class);
    target.mLayoutTaoReady = Utils.findRequiredViewAsType(source, R.id.layout_tao_ready, "field 'mLayoutTaoReady'", LinearLayout.class);
    target.mTvGiftContent = Utils.findRequiredViewAsType(source, R.id.tv_gift_content, "field 'mTvGiftContent'", TextView.class);
    // Uses the untyped lookup because mViewBottomLine is declared as a plain View and needs no
    // cast check.
    target.mViewBottomLine = Utils.findRequiredView(source, R.id.view_bottom_line, "field 'mViewBottomLine'");
    target.mLayoutCommon = Utils.findRequiredViewAsType(source, R.id.layout_common, "field 'mLayoutCommon'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GiftListCollectionView.ViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing, because target was nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the row's views be collected even while the holder object
    // itself is still referenced.
    target.mBtnGiftGet = null;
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
    target.mViewBottomLine = null;
    target.mLayoutCommon = null;
  }
}
