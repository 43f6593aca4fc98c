/*
 * Attaches a CommentViewHolder's section title view and its nested RecyclerView to the views with
 * matching ids, throwing if either is absent or of another class. It nulls both fields on unbind.
 */
package com.zenvoza.platform.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.widgets.HomeItemTitleLayoutView;

public class HomeGameListAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  private HomeGameListAdapter.CommentViewHolder target;

  public HomeGameListAdapter$CommentViewHolder_ViewBinding(HomeGameListAdapter.CommentViewHolder holder,
      View source) {
    this.target = holder;

    holder.mHitHomeListSort = Utils.findRequiredViewAsType(source, R.id.hit_home_list_sort, "field 'mHitHomeListSort'", HomeItemTitleLayoutView.class);
    holder.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeGameListAdapter.CommentViewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHitHomeListSort = null;
    target.mRecyclerView = null;
  }
}
