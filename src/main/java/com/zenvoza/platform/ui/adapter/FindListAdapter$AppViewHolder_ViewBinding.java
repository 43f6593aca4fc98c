/*
 * Finds the title bar and horizontal game collection of a discovery game row by id inside a root
 * view and stores them in FindListAdapter.AppViewHolder. unbind clears them. A missing id or a
 * wrong view class makes the lookup throw, and a second unbind throws because target is cleared
 * first.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.container.HorizontalGameCollectionView;
import com.zenvoza.platform.widgets.HomeItemTitleLayoutView;

public class FindListAdapter$AppViewHolder_ViewBinding implements Unbinder {
  private FindListAdapter.AppViewHolder target;

  public FindListAdapter$AppViewHolder_ViewBinding(FindListAdapter.AppViewHolder target,
      View source) {
    this.target = target;

    target.mHitTitle = Utils.findRequiredViewAsType(source, R.id.hit_title, "field 'mHitTitle'", HomeItemTitleLayoutView.class);
    target.mGameView = Utils.findRequiredViewAsType(source, R.id.game_view, "field 'mGameView'", HorizontalGameCollectionView.class);
  }

  @Override
  public void unbind() {
    FindListAdapter.AppViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHitTitle = null;
    target.mGameView = null;
  }
}
