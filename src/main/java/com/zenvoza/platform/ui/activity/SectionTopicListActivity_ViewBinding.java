/*
 * Binds SectionTopicListActivity's recycler_view into mRecyclerView after the base binding has
 * run, and clears it again on unbind. unbind may run only once, because a second call finds target
 * null and throws IllegalStateException.
 */
package com.zenvoza.platform.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListActivity_ViewBinding;

public class SectionTopicListActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private SectionTopicListActivity target;

  public SectionTopicListActivity_ViewBinding(SectionTopicListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SectionTopicListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field and the base bindings, so any repeated call fails at
    // the check above.
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
