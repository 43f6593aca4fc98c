/*
 * Binds the RecyclerView of ModuleGameListActivity on top of the bindings made by
 * BaseListActivity_ViewBinding, and on unbind clears it before running the base unbind.
 */
package com.zenvoza.platform.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListActivity_ViewBinding;

public class ModuleGameListActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private ModuleGameListActivity target;

  public ModuleGameListActivity_ViewBinding(ModuleGameListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ModuleGameListActivity target = this.target;
    // A second call throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
