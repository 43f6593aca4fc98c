/*
 * Connects RecommendPlayerListAdapter.ViewHolder to its row layout. The constructor finds nine
 * views by id in the inflated row and stores them in the holder, and unbind clears those fields
 * and the held target.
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

public class RecommendPlayerListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecommendPlayerListAdapter.ViewHolder target;

  public RecommendPlayerListAdapter$ViewHolder_ViewBinding(
      RecommendPlayerListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class, and the quoted string
    // names the field in that error, so a mismatched layout fails when the holder is created.
    target.mLlItemRootview = Utils.findRequiredViewAsType(source, R.id.ll_item_rootview, "field 'mLlItemRootview'", LinearLayout.class);
    // The head icon and follow button are bound as the app's own RoundedImageView and FollowButton
    // classes, so the layout must use those view types at these ids.
    target.mIvHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'mIvHeadIcon'", RoundedImageView.class);
    target.mTvFansName = Utils.findRequiredViewAsType(source, R.id.tv_fans_name, "field 'mTvFansName'", TextView.class);
    target.mTvPersonalIntro = Utils.findRequiredViewAsType(source, R.id.tv_personal_intro, "field 'mTvPersonalIntro'", TextView.class);
    target.mFollowButton = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'mFollowButton'", FollowButton.class);
    target.mIvGameIcon = Utils.findRequiredViewAsType(source, R.id.iv_game_icon, "field 'mIvGameIcon'", ImageView.class);
    target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
    target.mTvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'mTvGameName'", TextView.class);
    target.mLlNewestPlayed = Utils.findRequiredViewAsType(source, R.id.ll_newest_played, "field 'mLlNewestPlayed'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RecommendPlayerListAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlItemRootview = null;
    target.mIvHeadIcon = null;
    target.mTvFansName = null;
    target.mTvPersonalIntro = null;
    target.mFollowButton = null;
    target.mIvGameIcon = null;
    target.mIvGender = null;
    target.mTvGameName = null;
    target.mLlNewestPlayed = null;
  }
}
