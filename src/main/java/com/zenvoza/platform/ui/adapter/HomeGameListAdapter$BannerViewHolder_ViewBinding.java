/*
 * Binds the three banner row views (flag icon, title and banner image) onto a BannerViewHolder and
 * releases them on unbind; a missing id or a view of the wrong class makes the constructor throw.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;

public class HomeGameListAdapter$BannerViewHolder_ViewBinding implements Unbinder {
  private HomeGameListAdapter.BannerViewHolder target;

  public HomeGameListAdapter$BannerViewHolder_ViewBinding(HomeGameListAdapter.BannerViewHolder holder,
      View source) {
    this.target = holder;

    holder.mIvAdType = Utils.findRequiredViewAsType(source, R.id.iv_ad_type, "field 'mIvAdType'", ImageView.class);
    holder.mTvAdTitle = Utils.findRequiredViewAsType(source, R.id.tv_ad_title, "field 'mTvAdTitle'", TextView.class);
    holder.mIvAdIcon = Utils.findRequiredViewAsType(source, R.id.iv_ad_icon, "field 'mIvAdIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeGameListAdapter.BannerViewHolder target = this.target;
    // Rejects a repeated unbind, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAdType = null;
    target.mTvAdTitle = null;
    target.mIvAdIcon = null;
  }
}
