/*
 * Extends the base list binding, which binds the inherited list fields, and adds mRecyclerView.
 * unbind clears this class's field first and then the base class's, and throws on a second call.
 */
package com.zenvoza.platform.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListActivity_ViewBinding;

public class RecommendPlayerListActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private RecommendPlayerListActivity target;

  public RecommendPlayerListActivity_ViewBinding(RecommendPlayerListActivity target,
      View source) {
    // The base binding runs first, so the inherited fields are bound before this one.
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecommendPlayerListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // super.unbind clears the base list fields after this class's own field.
    super.unbind();
  }
}
