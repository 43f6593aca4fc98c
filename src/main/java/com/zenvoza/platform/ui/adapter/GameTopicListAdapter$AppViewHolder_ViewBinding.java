/*
 * Binds the single rounded image view of a topic row to GameTopicListAdapter.AppViewHolder, and
 * clears it on unbind.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

public class GameTopicListAdapter$AppViewHolder_ViewBinding implements Unbinder {
  private GameTopicListAdapter.AppViewHolder target;

  public GameTopicListAdapter$AppViewHolder_ViewBinding(GameTopicListAdapter.AppViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row has no rounded_imageview of the RoundedImageView type.
    target.mRoundedImageview = Utils.findRequiredViewAsType(source, R.id.rounded_imageview, "field 'mRoundedImageview'", RoundedImageView.class);
  }

  @Override
  public void unbind() {
    GameTopicListAdapter.AppViewHolder target = this.target;
    // Unbinding twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoundedImageview = null;
  }
}
