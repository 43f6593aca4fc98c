/*
 * Looks up the six views of a collected-game row by resource id and stores them in the
 * AppViewHolder, then nulls them all when unbind is called. The constructor has to finish before
 * the holder is bound.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.button.CollectButton;

public class MyGameCollectListAdapter$AppViewHolder_ViewBinding implements Unbinder {
  private MyGameCollectListAdapter.AppViewHolder target;

  public MyGameCollectListAdapter$AppViewHolder_ViewBinding(
      MyGameCollectListAdapter.AppViewHolder target, View source) {
    this.target = target;

    target.mIvAppIcon = Utils.findRequiredViewAsType(source, R.id.iv_app_icon, "field 'mIvAppIcon'", ImageView.class);
    target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'mTvAppName'", TextView.class);
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
    target.mCollectButton = Utils.findRequiredViewAsType(source, R.id.collect_button, "field 'mCollectButton'", CollectButton.class);
    // mViewDivider is a plain View, so it uses the untyped lookup. The other fields are cast to
    // their declared class and fail if the layout holds a different one.
    target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    target.mLayoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'mLayoutItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyGameCollectListAdapter.AppViewHolder target = this.target;
    // unbind clears target first, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAppIcon = null;
    target.mTvAppName = null;
    target.mTvTag = null;
    target.mCollectButton = null;
    target.mViewDivider = null;
    target.mLayoutItem = null;
  }
}
