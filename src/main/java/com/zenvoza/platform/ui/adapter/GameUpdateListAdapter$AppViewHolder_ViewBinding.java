/*
 * Binds the icon, name, version, file size, speed and action-button views of an update row to
 * GameUpdateListAdapter.AppViewHolder. The constructor looks each view up in the inflated row, and
 * unbind() nulls them all once.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.button.MagicButton;

public class GameUpdateListAdapter$AppViewHolder_ViewBinding implements Unbinder {
  private GameUpdateListAdapter.AppViewHolder target;

  public GameUpdateListAdapter$AppViewHolder_ViewBinding(GameUpdateListAdapter.AppViewHolder target,
      View source) {
    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    // The tv_name view is stored in mTvGameName.
    target.mTvGameName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvGameName'", TextView.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    target.mTvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'mTvFileSize'", TextView.class);
    target.mTvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'mTvSpeed'", TextView.class);
    target.mBtnMagic = Utils.findRequiredViewAsType(source, R.id.btn_magic, "field 'mBtnMagic'", MagicButton.class);
  }

  @Override
  public void unbind() {
    GameUpdateListAdapter.AppViewHolder target = this.target;
    // A second unbind() throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvGameName = null;
    target.mTvVersion = null;
    target.mTvFileSize = null;
    target.mTvSpeed = null;
    target.mBtnMagic = null;
  }
}
