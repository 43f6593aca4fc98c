/*
 * Connects a PersonalCareListAdapter.ViewHolder's view fields to the child views of an inflated
 * item row, and later releases them. The constructor finds each view by resource id with
 * ButterKnife's Utils.findRequiredViewAsType, which throws when the id is not found in source.
 * unbind nulls every field and the stored target, so it can run only once per binding.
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

public class PersonalCareListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it is set to null by unbind, which marks the binding as cleared.
   */
  private PersonalCareListAdapter.ViewHolder target;

  /**
   * Assigns fields in order, so if one lookup throws, the fields assigned before it keep their
   * views.
   */
  public PersonalCareListAdapter$ViewHolder_ViewBinding(PersonalCareListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mLlItemRootview = Utils.findRequiredViewAsType(source, R.id.ll_item_rootview, "field 'mLlItemRootview'", LinearLayout.class);
    target.mIvHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'mIvHeadIcon'", RoundedImageView.class);
    target.mTvFansName = Utils.findRequiredViewAsType(source, R.id.tv_fans_name, "field 'mTvFansName'", TextView.class);
    target.mTvPersonalIntro = Utils.findRequiredViewAsType(source, R.id.tv_personal_intro, "field 'mTvPersonalIntro'", TextView.class);
    target.mFollowButton = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'mFollowButton'", FollowButton.class);
    target.mIvGameIcon = Utils.findRequiredViewAsType(source, R.id.iv_game_icon, "field 'mIvGameIcon'", ImageView.class);
    target.mTvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'mTvGameName'", TextView.class);
    target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
    target.mLlNewestPlayed = Utils.findRequiredViewAsType(source, R.id.ll_newest_played, "field 'mLlNewestPlayed'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PersonalCareListAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the holder from keeping references to the row's views after
    // unbinding.
    target.mLlItemRootview = null;
    target.mIvHeadIcon = null;
    target.mTvFansName = null;
    target.mTvPersonalIntro = null;
    target.mFollowButton = null;
    target.mIvGameIcon = null;
    target.mTvGameName = null;
    target.mIvGender = null;
    target.mLlNewestPlayed = null;
  }
}
