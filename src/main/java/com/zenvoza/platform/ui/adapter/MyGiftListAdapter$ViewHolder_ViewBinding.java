/*
 * Wires the views of one gift-list row into a MyGiftListAdapter.ViewHolder and later detaches
 * them. The constructor looks up each id under source and stores the view in the matching holder
 * field. unbind clears those fields and the stored target, and it may be called only once.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.container.GiftListCollectionView;

public class MyGiftListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyGiftListAdapter.ViewHolder target;

  public MyGiftListAdapter$ViewHolder_ViewBinding(MyGiftListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, quoting the given field description,
    // when the id is absent or the view is not of the requested class.
    target.mIvAppIcon = Utils.findRequiredViewAsType(source, R.id.iv_app_icon, "field 'mIvAppIcon'", ImageView.class);
    target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'mTvAppName'", TextView.class);
    target.mCollectGiftlist = Utils.findRequiredViewAsType(source, R.id.collect_giftlist, "field 'mCollectGiftlist'", GiftListCollectionView.class);
    target.mViewBottomSpace = Utils.findRequiredView(source, R.id.view_bottom_space, "field 'mViewBottomSpace'");
  }

  @Override
  public void unbind() {
    MyGiftListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAppIcon = null;
    target.mTvAppName = null;
    target.mCollectGiftlist = null;
    target.mViewBottomSpace = null;
  }
}
