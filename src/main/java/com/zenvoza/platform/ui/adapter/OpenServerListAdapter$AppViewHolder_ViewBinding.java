/*
 * Binds the thirteen views of an open-server game row into an OpenServerListAdapter.AppViewHolder
 * and releases them on unbind. The constructor resolves each id under source into its holder
 * field. If a view is absent or of another class, an IllegalStateException is thrown with the
 * quoted field description. unbind clears every field and the stored target, and calling it again
 * throws.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.button.MagicButton;

public class OpenServerListAdapter$AppViewHolder_ViewBinding implements Unbinder {
  private OpenServerListAdapter.AppViewHolder target;

  public OpenServerListAdapter$AppViewHolder_ViewBinding(
      OpenServerListAdapter.AppViewHolder target, View source) {
    this.target = target;

    // The top line is kept as a plain View, so it needs no type check.
    target.mViewTopLine = Utils.findRequiredView(source, R.id.view_top_line, "field 'mViewTopLine'");
    target.mIvCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'mIvCircle'", ImageView.class);
    target.mTvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'mTvGroup'", TextView.class);
    target.mLayoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'mLayoutHeader'", LinearLayout.class);
    // The view must be a MagicButton, the widget the adapter refreshes on each bind.
    target.mBtnMagic = Utils.findRequiredViewAsType(source, R.id.btn_magic, "field 'mBtnMagic'", MagicButton.class);
    // The id iv_app_icon feeds the field mIvIcon. Renaming either side must keep this pairing in
    // step with the annotation in AppViewHolder.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_app_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'mTvGameName'", TextView.class);
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
    target.mTvAppType = Utils.findRequiredViewAsType(source, R.id.tv_app_type, "field 'mTvAppType'", TextView.class);
    target.mTvAppFilesize = Utils.findRequiredViewAsType(source, R.id.tv_app_filesize, "field 'mTvAppFilesize'", TextView.class);
    target.mLayoutInfo = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'mLayoutInfo'", RelativeLayout.class);
    target.mTvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'mTvOpenTime'", TextView.class);
    target.mTvServer = Utils.findRequiredViewAsType(source, R.id.tv_server, "field 'mTvServer'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets this.target be cleared before the holder fields are nulled.
    OpenServerListAdapter.AppViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewTopLine = null;
    target.mIvCircle = null;
    target.mTvGroup = null;
    target.mLayoutHeader = null;
    target.mBtnMagic = null;
    target.mIvIcon = null;
    target.mTvGameName = null;
    target.mTvTag = null;
    target.mTvAppType = null;
    target.mTvAppFilesize = null;
    target.mLayoutInfo = null;
    target.mTvOpenTime = null;
    target.mTvServer = null;
  }
}
