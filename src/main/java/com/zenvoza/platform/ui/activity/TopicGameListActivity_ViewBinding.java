/*
 * Binds the activity's annotated views from the source view on top of the base list bindings, and
 * routes share-icon clicks to onClick; unbind reverses this.
 */
package com.zenvoza.platform.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListActivity_ViewBinding;

public class TopicGameListActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private TopicGameListActivity target;

  private View titleSettingView;

  public TopicGameListActivity_ViewBinding(final TopicGameListActivity target, View source) {
    // The base binding runs first, so the inherited list views are set before these.
    super(target, source);

    this.target = target;

    View view;
    target.mRlRootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'mRlRootView'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.layout_titlebar, "field 'rlTitle'", RelativeLayout.class);
    // A required lookup: a layout without this id throws, naming both the field and the click
    // method.
    view = Utils.findRequiredView(source, R.id.iv_title_setting, "field 'mIvTitleSetting' and method 'onClick'");
    target.mIvTitleSetting = Utils.castView(view, R.id.iv_title_setting, "field 'mIvTitleSetting'", ImageView.class);
    titleSettingView = view;
    // The debouncing wrapper drops taps that follow too closely on an earlier one before calling
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", LinearLayout.class);
    target.viewStatusHeight = Utils.findRequiredView(source, R.id.view_status_height, "field 'viewStatusHeight'");
  }

  @Override public void unbind() {
    TopicGameListActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlRootView = null;
    target.mRecyclerView = null;
    target.rlTitle = null;
    target.mIvTitleSetting = null;
    target.appBarLayout = null;
    target.viewStatusHeight = null;

    // The listener is removed so the view no longer holds the activity.
    titleSettingView.setOnClickListener(null);
    titleSettingView = null;

    // Base bindings are cleared last, reversing the order of the constructor.
    super.unbind();
  }
}
