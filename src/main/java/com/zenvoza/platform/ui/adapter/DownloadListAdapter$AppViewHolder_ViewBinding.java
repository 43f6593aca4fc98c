/*
 * Looks up the seven views of a download row by id inside a given root view and stores each one
 * into the matching field of a DownloadListAdapter.AppViewHolder. unbind nulls those fields again,
 * and it may run only once for each binding.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.button.MagicButton;

public class DownloadListAdapter$AppViewHolder_ViewBinding implements Unbinder {
  private DownloadListAdapter.AppViewHolder target;

  /**
   * Each lookup throws when the id is missing from source or the view is not of the requested
   * class, and the quoted field name appears only in that error message. Note that mBtnDelete is
   * looked up under R.id.iv_more.
   */
  public DownloadListAdapter$AppViewHolder_ViewBinding(DownloadListAdapter.AppViewHolder target,
      View source) {
    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvGameName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvGameName'", TextView.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    target.mTvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'mTvFileSize'", TextView.class);
    target.mTvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'mTvSpeed'", TextView.class);
    target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mBtnDelete'", ImageView.class);
    target.mBtnMagic = Utils.findRequiredViewAsType(source, R.id.btn_magic, "field 'mBtnMagic'", MagicButton.class);
  }

  @Override
  public void unbind() {
    DownloadListAdapter.AppViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind finds null and throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvGameName = null;
    target.mTvVersion = null;
    target.mTvFileSize = null;
    target.mTvSpeed = null;
    target.mBtnDelete = null;
    target.mBtnMagic = null;
  }
}
