/*
 * Generated ButterKnife binder that writes the activity's recycler view on construction and clears
 * it on unbind; the parent binder handles the base class's views, and a second unbind throws.
 */
package com.zenvoza.platform.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListActivity_ViewBinding;

public class GameTopicListActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private GameTopicListActivity target;

  public GameTopicListActivity_ViewBinding(GameTopicListActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id fails at bind time, with the field name in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GameTopicListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
