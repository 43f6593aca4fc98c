/*
 * Finds the title bar and banner collection of a discovery banner row by id inside a root view and
 * stores them in FindListAdapter.BannerListViewHolder. unbind clears them. A missing id or a wrong
 * view class makes the lookup throw, and a second unbind throws because target is nulled first.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.container.BannerCollectionView;
import com.zenvoza.platform.widgets.HomeItemTitleLayoutView;

public class FindListAdapter$BannerListViewHolder_ViewBinding implements Unbinder {
  private FindListAdapter.BannerListViewHolder target;

  public FindListAdapter$BannerListViewHolder_ViewBinding(
      FindListAdapter.BannerListViewHolder target, View source) {
    this.target = target;

    target.mHitTitle = Utils.findRequiredViewAsType(source, R.id.hit_title, "field 'mHitTitle'", HomeItemTitleLayoutView.class);
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mBannerView'", BannerCollectionView.class);
  }

  @Override
  public void unbind() {
    FindListAdapter.BannerListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHitTitle = null;
    target.mBannerView = null;
  }
}
