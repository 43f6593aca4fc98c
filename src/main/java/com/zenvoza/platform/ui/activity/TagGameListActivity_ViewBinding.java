/*
 * Extends the list base binding with the tag screen's recycler view, its sort list and its
 * title-bar button. Debounced clicks on the button go to the activity's onClick.
 */
package com.zenvoza.platform.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListActivity_ViewBinding;

public class TagGameListActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private TagGameListActivity target;

  private View viewTitleSetting;

  public TagGameListActivity_ViewBinding(final TagGameListActivity target, View source) {
    // super binds the base class's views first, using the same source.
    super(target, source);

    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerViewSortSelect = Utils.findRequiredViewAsType(source, R.id.recycler_view_sort_select, "field 'mRecyclerViewSortSelect'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_setting, "field 'mIvTitleSetting' and method 'onClick'");
    target.mIvTitleSetting = Utils.castView(view, R.id.iv_title_setting, "field 'mIvTitleSetting'", ImageButton.class);
    // Kept only so unbind() can remove the listener, which captures the activity.
    viewTitleSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TagGameListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRecyclerViewSortSelect = null;
    target.mIvTitleSetting = null;

    viewTitleSetting.setOnClickListener(null);
    viewTitleSetting = null;

    // Base bindings are cleared last, after this class's fields and listener. A second call throws
    // above, before it reaches this line.
    super.unbind();
  }
}
