/*
 * Looks up the ten views of HomeGameGoodCommentAdapter.CommentViewHolder by resource id and
 * assigns them to the holder's fields, then releases them on unbind. ButterKnife.bind in the
 * holder's constructor creates this binding. The ids and field set are the same as the
 * curated-comment card, so the home card layout must contain all ten ids.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.StarBar;

public class HomeGameGoodCommentAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder receiving the views. unbind clears this reference so that a repeated call can be
   * refused.
   */
  private HomeGameGoodCommentAdapter.CommentViewHolder target;

  public HomeGameGoodCommentAdapter$CommentViewHolder_ViewBinding(
      HomeGameGoodCommentAdapter.CommentViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the quoted field when the id is missing
    // from source or the found view is not of the requested class.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'mTvGameName'", TextView.class);
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
    target.mStarBar = Utils.findRequiredViewAsType(source, R.id.star_bar, "field 'mStarBar'", StarBar.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.tvZanNum = Utils.findRequiredViewAsType(source, R.id.tv_zan_num, "field 'tvZanNum'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.layoutGainPoints = Utils.findRequiredViewAsType(source, R.id.ll_gain_points, "field 'layoutGainPoints'", LinearLayout.class);
    target.tvGainPoints = Utils.findRequiredViewAsType(source, R.id.tv_gain_points, "field 'tvGainPoints'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeGameGoodCommentAdapter.CommentViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The holder's fields are nulled one by one so it no longer refers to views of the released
    // layout.
    target.mIvIcon = null;
    target.mTvGameName = null;
    target.mTvTag = null;
    target.mStarBar = null;
    target.mTvScore = null;
    target.mTvContent = null;
    target.tvZanNum = null;
    target.tvUserName = null;
    target.layoutGainPoints = null;
    target.tvGainPoints = null;
  }
}
