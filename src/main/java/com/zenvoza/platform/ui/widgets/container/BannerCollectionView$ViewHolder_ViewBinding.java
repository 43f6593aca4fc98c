/*
 * Wires a BannerCollectionView.ViewHolder to its item layout. The constructor looks up three views
 * in the item view by id and stores them in the holder's fields, failing if any is missing or of
 * the wrong type. unbind then clears those fields.
 */
package com.zenvoza.platform.ui.widgets.container;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.AutoFitLayout;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

public class BannerCollectionView$ViewHolder_ViewBinding implements Unbinder {
  private BannerCollectionView.ViewHolder target;

  @UiThread
  public BannerCollectionView$ViewHolder_ViewBinding(BannerCollectionView.ViewHolder target,
      View source) {
    this.target = target;

    target.mLayoutBanner = Utils.findRequiredViewAsType(source, R.id.layout_banner, "field 'mLayoutBanner'", AutoFitLayout.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", ViewGroup.class);
    target.mIvBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'mIvBanner'", RoundedImageView.class);
  }

  @Override
  public void unbind() {
    BannerCollectionView.ViewHolder target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutBanner = null;
    target.mContent = null;
    target.mIvBanner = null;
  }
}
