/*
 * Binds the icon image and name text of one horizontal game item to
 * HorizontalGameCollectionView.ViewHolder, failing on a missing or wrongly typed view. unbind
 * nulls both fields, and a second call throws IllegalStateException.
 */
package com.zenvoza.platform.ui.widgets.container;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;

public class HorizontalGameCollectionView$ViewHolder_ViewBinding implements Unbinder {
  private HorizontalGameCollectionView.ViewHolder target;

  public HorizontalGameCollectionView$ViewHolder_ViewBinding(
      HorizontalGameCollectionView.ViewHolder target, View source) {
    this.target = target;

    target.mIvGame = Utils.findRequiredViewAsType(source, R.id.iv_game, "field 'mIvGame'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  public void unbind() {
    HorizontalGameCollectionView.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above.
    this.target = null;

    target.mIvGame = null;
    target.mTvName = null;
  }
}
