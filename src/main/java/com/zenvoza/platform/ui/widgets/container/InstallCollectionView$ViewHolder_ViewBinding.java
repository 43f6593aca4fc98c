/*
 * Connects an install-row holder to its inflated layout. The constructor finds each required child
 * by id, checks its type and stores it in the holder's fields, and unbind later drops those
 * references. A second unbind call throws, because the first one nulls the stored target.
 */
package com.zenvoza.platform.ui.widgets.container;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;

public class InstallCollectionView$ViewHolder_ViewBinding implements Unbinder {
  private InstallCollectionView.ViewHolder target;

  public InstallCollectionView$ViewHolder_ViewBinding(InstallCollectionView.ViewHolder target,
      View source) {
    this.target = target;

    target.mIvAppIcon = Utils.findRequiredViewAsType(source, R.id.iv_app_icon, "field 'mIvAppIcon'", ImageView.class);
    target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'mTvAppName'", TextView.class);
    target.mTvInstall = Utils.findRequiredViewAsType(source, R.id.tv_install, "field 'mTvInstall'", TextView.class);
    // The divider is kept as a plain View, so only its presence is checked, not a particular
    // widget type.
    target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
  }

  @Override
  public void unbind() {
    InstallCollectionView.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAppIcon = null;
    target.mTvAppName = null;
    target.mTvInstall = null;
    target.mViewDivider = null;
  }
}
