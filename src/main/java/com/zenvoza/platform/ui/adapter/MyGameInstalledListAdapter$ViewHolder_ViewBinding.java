/*
 * Binds the ten views of an installed-game row into MyGameInstalledListAdapter.ViewHolder by
 * resource id, and undoes that on unbind. The constructor fills every field before the holder is
 * used. unbind nulls them all and drops the target, so it can be called only once.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.button.MagicButton;

public class MyGameInstalledListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyGameInstalledListAdapter.ViewHolder target;

  public MyGameInstalledListAdapter$ViewHolder_ViewBinding(
      MyGameInstalledListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each typed lookup checks that a view with this id exists and has the field's class. If not,
    // it reports the field name in its error.
    target.mIvAppIcon = Utils.findRequiredViewAsType(source, R.id.iv_app_icon, "field 'mIvAppIcon'", ImageView.class);
    target.mBtnMagic = Utils.findRequiredViewAsType(source, R.id.btn_magic, "field 'mBtnMagic'", MagicButton.class);
    target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'mTvAppName'", TextView.class);
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
    target.mTvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'mTvAppVersion'", TextView.class);
    // The divider fields are plain Views, so they use the untyped lookup and accept any view
    // class.
    target.mIvDivider1 = Utils.findRequiredView(source, R.id.iv_divider1, "field 'mIvDivider1'");
    target.mTvAppFilesize = Utils.findRequiredViewAsType(source, R.id.tv_app_filesize, "field 'mTvAppFilesize'", TextView.class);
    target.mLayoutInfo = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'mLayoutInfo'", RelativeLayout.class);
    target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    target.mLayoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'mLayoutItem'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyGameInstalledListAdapter.ViewHolder target = this.target;
    // Stops a second unbind, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAppIcon = null;
    target.mBtnMagic = null;
    target.mTvAppName = null;
    target.mTvTag = null;
    target.mTvAppVersion = null;
    target.mIvDivider1 = null;
    target.mTvAppFilesize = null;
    target.mLayoutInfo = null;
    target.mViewDivider = null;
    target.mLayoutItem = null;
  }
}
