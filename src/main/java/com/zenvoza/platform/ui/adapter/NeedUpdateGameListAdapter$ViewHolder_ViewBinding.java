/*
 * Binds the single icon view of a row into a NeedUpdateGameListAdapter.ViewHolder and clears it on
 * unbind. A second unbind throws IllegalStateException.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;

public class NeedUpdateGameListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NeedUpdateGameListAdapter.ViewHolder target;

  public NeedUpdateGameListAdapter$ViewHolder_ViewBinding(
      NeedUpdateGameListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if iv_icon is absent or is not an ImageView.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    NeedUpdateGameListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
  }
}
