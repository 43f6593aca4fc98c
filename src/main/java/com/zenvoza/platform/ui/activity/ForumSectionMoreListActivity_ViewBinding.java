/*
 * Binds the list screen's views. The constructor lets the base binding run first, then looks up
 * the recycler view and the title image button, failing if either is missing or has the wrong
 * type. unbind clears this class's fields before handing off to the base class.
 */
package com.zenvoza.platform.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListActivity_ViewBinding;

public class ForumSectionMoreListActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private com.zenvoza.platform.ui.activity.ForumSectionMoreListActivity activity;

  public ForumSectionMoreListActivity_ViewBinding(
      ForumSectionMoreListActivity target, View source) {
    super(target, source);

    this.activity = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mIvTitleSetting = Utils.findRequiredViewAsType(source, R.id.iv_title_setting, "field 'mIvTitleSetting'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ForumSectionMoreListActivity target = activity;
    // The first call nulls activity, so a second unbind throws instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.mRecyclerView = null;
    target.mIvTitleSetting = null;

    super.unbind();
  }
}
