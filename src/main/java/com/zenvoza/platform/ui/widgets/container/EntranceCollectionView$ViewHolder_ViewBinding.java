/*
 * Wires an EntranceCollectionView.ViewHolder to its item layout. The constructor finds the icon
 * image, the red-dot view and the name text by id, throwing if a required view is missing or of
 * the wrong type, and unbind nulls those fields.
 */
package com.zenvoza.platform.ui.widgets.container;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;

public class EntranceCollectionView$ViewHolder_ViewBinding implements Unbinder {
  private EntranceCollectionView.ViewHolder target;

  @UiThread
  public EntranceCollectionView$ViewHolder_ViewBinding(EntranceCollectionView.ViewHolder target,
      View source) {
    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    // The red dot is looked up as a plain View, since only its visibility is changed.
    target.mViewRedDot = Utils.findRequiredView(source, R.id.view_red_dot, "field 'mViewRedDot'");
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  public void unbind() {
    EntranceCollectionView.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mViewRedDot = null;
    target.mTvName = null;
  }
}
