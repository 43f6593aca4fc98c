/*
 * Looks up the nine views of a fan row by id inside a given root and stores each one, cast to its
 * required class, into a FansListAdapter.ViewHolder. unbind nulls those fields again. A lookup
 * throws when an id is missing or the view has a different class, so the layout and these ids must
 * stay in step.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.button.FollowButton;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

public class FansListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FansListAdapter.ViewHolder target;

  /**
   * The quoted field name is used only in the exception message when a lookup fails.
   */
  public FansListAdapter$ViewHolder_ViewBinding(FansListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mLlItemRootview = Utils.findRequiredViewAsType(source, R.id.ll_item_rootview, "field 'mLlItemRootview'", LinearLayout.class);
    target.mIvHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'mIvHeadIcon'", RoundedImageView.class);
    target.mTvFansName = Utils.findRequiredViewAsType(source, R.id.tv_fans_name, "field 'mTvFansName'", TextView.class);
    target.mTvPersonalIntro = Utils.findRequiredViewAsType(source, R.id.tv_personal_intro, "field 'mTvPersonalIntro'", TextView.class);
    target.mFollowButton = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'mFollowButton'", FollowButton.class);
    target.mIvGameIcon = Utils.findRequiredViewAsType(source, R.id.iv_game_icon, "field 'mIvGameIcon'", ImageView.class);
    target.mTvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'mTvGameName'", TextView.class);
    target.mLlNewestPlayed = Utils.findRequiredViewAsType(source, R.id.ll_newest_played, "field 'mLlNewestPlayed'", LinearLayout.class);
    target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
  }

  @Override
  public void unbind() {
    FansListAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so unbind works once for each binding, and a second
    // call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlItemRootview = null;
    target.mIvHeadIcon = null;
    target.mTvFansName = null;
    target.mTvPersonalIntro = null;
    target.mFollowButton = null;
    target.mIvGameIcon = null;
    target.mTvGameName = null;
    target.mLlNewestPlayed = null;
    target.mIvGender = null;
  }
}
