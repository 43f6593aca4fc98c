/*
 * Connects SearchAppAdapter.AppViewHolder to its row by finding the app name text view by id and
 * storing it in the holder. unbind clears that field and the target, and a second call throws.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;

public class SearchAppAdapter$AppViewHolder_ViewBinding implements Unbinder {
  private SearchAppAdapter.AppViewHolder target;

  public SearchAppAdapter$AppViewHolder_ViewBinding(SearchAppAdapter.AppViewHolder target,
      View source) {
    this.target = target;

    target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'mTvAppName'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchAppAdapter.AppViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAppName = null;
  }
}
