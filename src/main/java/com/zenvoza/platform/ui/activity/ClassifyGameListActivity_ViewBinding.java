/*
 * Adds the recycler view lookup on top of the base list binding, which the super constructor sets
 * up first.
 */
package com.zenvoza.platform.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListActivity_ViewBinding;

public class ClassifyGameListActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private ClassifyGameListActivity target;

  public ClassifyGameListActivity_ViewBinding(ClassifyGameListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ClassifyGameListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This class's own field is cleared before super.unbind releases the base bindings; a second
    // call throws here first.
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
