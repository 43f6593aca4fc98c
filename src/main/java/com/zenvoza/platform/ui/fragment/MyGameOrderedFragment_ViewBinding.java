/*
 * Binds the reserved-games fragment's views. The base binding runs first, then this one stores the
 * RecyclerView found under recycler_view in mRecyclerView. unbind() clears that field before the
 * base unbind, and a repeated call throws IllegalStateException.
 */
package com.zenvoza.platform.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListFragment_ViewBinding;

public class MyGameOrderedFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private MyGameOrderedFragment target;

  public MyGameOrderedFragment_ViewBinding(MyGameOrderedFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyGameOrderedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
