/*
 * Finds the title bar and user collection of a discovery user row by id inside a root view and
 * stores them in FindListAdapter.UserListViewHolder. unbind clears them. A missing id or a wrong
 * view class makes the lookup throw, and a second unbind throws because target is cleared first.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.container.UserCollectionView;
import com.zenvoza.platform.widgets.HomeItemTitleLayoutView;

public class FindListAdapter$UserListViewHolder_ViewBinding implements Unbinder {
  private FindListAdapter.UserListViewHolder target;

  public FindListAdapter$UserListViewHolder_ViewBinding(FindListAdapter.UserListViewHolder target,
      View source) {
    this.target = target;

    target.mHitTitle = Utils.findRequiredViewAsType(source, R.id.hit_title, "field 'mHitTitle'", HomeItemTitleLayoutView.class);
    target.mUserView = Utils.findRequiredViewAsType(source, R.id.user_view, "field 'mUserView'", UserCollectionView.class);
  }

  @Override
  public void unbind() {
    FindListAdapter.UserListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHitTitle = null;
    target.mUserView = null;
  }
}
