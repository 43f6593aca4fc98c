/*
 * Binds the task-row holder's name, points and state text views to the children with matching ids,
 * checking that each one is a TextView. Unbind clears the references and throws if it is called a
 * second time.
 */
package com.zenvoza.platform.ui.widgets.container;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;

public class TaskListCollectionView$ViewHolder_ViewBinding implements Unbinder {
  private TaskListCollectionView.ViewHolder target;

  public TaskListCollectionView$ViewHolder_ViewBinding(TaskListCollectionView.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPoints = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'mTvPoints'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskListCollectionView.ViewHolder target = this.target;
    // The target is nulled on the first unbind, so this null check is what detects a repeated
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvPoints = null;
    target.mTvState = null;
  }
}
