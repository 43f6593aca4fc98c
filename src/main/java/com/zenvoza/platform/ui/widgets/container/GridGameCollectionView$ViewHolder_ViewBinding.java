/*
 * Binds the icon image and name text of one grid game cell to GridGameCollectionView.ViewHolder,
 * failing on a missing or wrongly typed view. unbind clears both fields and throws if called a
 * second time.
 */
package com.zenvoza.platform.ui.widgets.container;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;

public class GridGameCollectionView$ViewHolder_ViewBinding implements Unbinder {
  private GridGameCollectionView.ViewHolder target;

  public GridGameCollectionView$ViewHolder_ViewBinding(GridGameCollectionView.ViewHolder target,
      View source) {
    this.target = target;

    target.mIvGame = Utils.findRequiredViewAsType(source, R.id.iv_game, "field 'mIvGame'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  public void unbind() {
    GridGameCollectionView.ViewHolder target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvGame = null;
    target.mTvName = null;
  }
}
