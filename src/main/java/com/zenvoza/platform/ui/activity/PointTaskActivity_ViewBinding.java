/*
 * Butter Knife binding for PointTaskActivity: the constructor finds the exchange button, task
 * list, tips text, scroll view and score text by id and stores them in the activity's fields.
 * Exchange-button clicks are routed to onViewClicked. unbind clears the fields, detaches the
 * listener, and throws if called twice.
 */
package com.zenvoza.platform.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.container.TaskListCollectionView;

public class PointTaskActivity_ViewBinding implements Unbinder {
  private PointTaskActivity target;

  /**
   * Kept so unbind can detach the exchange button's listener.
   */
  private View viewExchange;

  public PointTaskActivity_ViewBinding(final PointTaskActivity target, View source) {
    this.target = target;

    View view;
    // This lookup throws if the id is missing; castView then checks that the view is a Button.
    view = Utils.findRequiredView(source, R.id.btn_exchange, "field 'mBtnExchange' and method 'onViewClicked'");
    target.mBtnExchange = Utils.castView(view, R.id.btn_exchange, "field 'mBtnExchange'", Button.class);
    viewExchange = view;
    // Butter Knife's debouncing listener drops rapid repeated clicks before onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCollectTask = Utils.findRequiredViewAsType(source, R.id.collect_task, "field 'mCollectTask'", TaskListCollectionView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollview'", ScrollView.class);
    target.mTvPointNum = Utils.findRequiredViewAsType(source, R.id.tv_point_num, "field 'mTvPointNum'", TextView.class);
  }

  @Override
  public void unbind() {
    PointTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnExchange = null;
    target.mCollectTask = null;
    target.mTvTips = null;
    target.mScrollview = null;
    target.mTvPointNum = null;

    // The listener is detached so a later click no longer reaches the released activity.
    viewExchange.setOnClickListener(null);
    viewExchange = null;
  }
}
