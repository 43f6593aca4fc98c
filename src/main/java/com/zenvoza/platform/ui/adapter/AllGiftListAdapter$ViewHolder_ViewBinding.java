/*
 * Looks up each view of an AllGiftListAdapter.ViewHolder row by id and stores it in the holder's
 * fields, then clears those fields again on unbind. The constructor does every lookup at once from
 * the row's root view. unbind nulls the same eight fields and can run only once, because a second
 * call finds target already null and throws IllegalStateException.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.container.GiftListCollectionView;

public class AllGiftListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null to record that the bindings are cleared.
   */
  private AllGiftListAdapter.ViewHolder target;

  public AllGiftListAdapter$ViewHolder_ViewBinding(AllGiftListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class; the quoted field name is used in that error message.
    target.mIvAppIcon = Utils.findRequiredViewAsType(source, R.id.iv_app_icon, "field 'mIvAppIcon'", ImageView.class);
    target.mIvExpandIcon = Utils.findRequiredViewAsType(source, R.id.iv_expand_icon, "field 'mIvExpandIcon'", ImageView.class);
    target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'mTvAppName'", TextView.class);
    target.mTvGiftNum = Utils.findRequiredViewAsType(source, R.id.tv_gift_num, "field 'mTvGiftNum'", TextView.class);
    target.mLayoutGiftNum = Utils.findRequiredViewAsType(source, R.id.layout_gift_num, "field 'mLayoutGiftNum'", LinearLayout.class);
    target.mLayoutClickItem = Utils.findRequiredViewAsType(source, R.id.layout_click_item, "field 'mLayoutClickItem'", RelativeLayout.class);
    target.mCollectGiftlist = Utils.findRequiredViewAsType(source, R.id.collect_giftlist, "field 'mCollectGiftlist'", GiftListCollectionView.class);
    // The divider is fetched as a plain View, so no class check is made for it.
    target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
  }

  @Override
  public void unbind() {
    AllGiftListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAppIcon = null;
    target.mIvExpandIcon = null;
    target.mTvAppName = null;
    target.mTvGiftNum = null;
    target.mLayoutGiftNum = null;
    target.mLayoutClickItem = null;
    target.mCollectGiftlist = null;
    target.mViewDivider = null;
  }
}
