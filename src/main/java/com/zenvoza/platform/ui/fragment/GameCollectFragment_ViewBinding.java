/*
 * Binds the recycler_view from the inflated layout into the fragment's list field, and clears that
 * field on unbind. A second unbind throws IllegalStateException because the target reference is
 * cleared after the first one.
 */
package com.zenvoza.platform.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListFragment_ViewBinding;

public class GameCollectFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private GameCollectFragment target;

  public GameCollectFragment_ViewBinding(GameCollectFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GameCollectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
