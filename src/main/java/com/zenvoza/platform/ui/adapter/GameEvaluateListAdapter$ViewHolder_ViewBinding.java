/*
 * Binds a GameEvaluateListAdapter.ViewHolder to the views of one inflated item layout, and later
 * releases those views. The constructor looks up each view by its resource id under the source
 * view and stores it in the matching holder field. unbind sets the same fields to null and drops
 * the stored holder. An instance is meant to bind once and unbind at most once, in that order.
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
import com.zenvoza.platform.ui.widgets.ExpandTextView;
import com.zenvoza.platform.ui.widgets.StarBar;
import com.zenvoza.platform.ui.widgets.comment.CommentButton;
import com.zenvoza.platform.ui.widgets.comment.FunnyButton;
import com.zenvoza.platform.ui.widgets.comment.LikeButton;
import com.zenvoza.platform.ui.widgets.comment.UnLikeButton;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

public class GameEvaluateListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this instance fills. It becomes null after unbind, which is how a
   * second unbind call is detected.
   */
  private GameEvaluateListAdapter.ViewHolder mTarget;

  /**
   * Utils.findRequiredViewAsType throws if an id is missing under source or the found view is not
   * of the requested class. The quoted field name is used only in that error message. Lookups are
   * independent, so their order does not matter.
   */
  public GameEvaluateListAdapter$ViewHolder_ViewBinding(GameEvaluateListAdapter.ViewHolder target,
      View source) {
    this.mTarget = target;

    // Each assignment writes a field of the holder directly, so every field named here must exist
    // in the holder with a compatible type.
    target.mIvOfficialId = Utils.findRequiredViewAsType(source, R.id.iv_official_id, "field 'mIvOfficialId'", ImageView.class);
    target.mTvOfficialName = Utils.findRequiredViewAsType(source, R.id.tv_official_name, "field 'mTvOfficialName'", TextView.class);
    target.mTvMe = Utils.findRequiredViewAsType(source, R.id.tv_me, "field 'mTvMe'", TextView.class);
    target.mTvModify = Utils.findRequiredViewAsType(source, R.id.tv_modify, "field 'mTvModify'", TextView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    target.mIvHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'mIvHeadIcon'", RoundedImageView.class);
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    target.mTvComplain = Utils.findRequiredViewAsType(source, R.id.tv_complain, "field 'mTvComplain'", TextView.class);
    target.mTvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'mTvPublishTime'", TextView.class);
    target.mStarBar = Utils.findRequiredViewAsType(source, R.id.starBar, "field 'mStarBar'", StarBar.class);
    target.mRlSomeInfo = Utils.findRequiredViewAsType(source, R.id.rl_some_info, "field 'mRlSomeInfo'", RelativeLayout.class);
    target.mExpandTextviewContent = Utils.findRequiredViewAsType(source, R.id.expand_textview_content, "field 'mExpandTextviewContent'", ExpandTextView.class);
    target.mTvShowAllContent = Utils.findRequiredViewAsType(source, R.id.tv_show_all_content, "field 'mTvShowAllContent'", TextView.class);
    target.mTvRetractContent = Utils.findRequiredViewAsType(source, R.id.tv_retract_content, "field 'mTvRetractContent'", TextView.class);
    target.mLlGainPoints = Utils.findRequiredViewAsType(source, R.id.ll_gain_points, "field 'mLlGainPoints'", LinearLayout.class);
    target.mTvGainPoints = Utils.findRequiredViewAsType(source, R.id.tv_gain_points, "field 'mTvGainPoints'", TextView.class);
    target.mLlPhoneModel = Utils.findRequiredViewAsType(source, R.id.ll_phone_model, "field 'mLlPhoneModel'", LinearLayout.class);
    target.mTvPhoneModel = Utils.findRequiredViewAsType(source, R.id.tv_phone_model, "field 'mTvPhoneModel'", TextView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mFunnyButton = Utils.findRequiredViewAsType(source, R.id.funny_button, "field 'mFunnyButton'", FunnyButton.class);
    target.mLikeButton = Utils.findRequiredViewAsType(source, R.id.like_button, "field 'mLikeButton'", LikeButton.class);
    target.mUnlikeButton = Utils.findRequiredViewAsType(source, R.id.unlike_button, "field 'mUnlikeButton'", UnLikeButton.class);
    target.mCommentButton = Utils.findRequiredViewAsType(source, R.id.comment_button, "field 'mCommentButton'", CommentButton.class);
    target.mLlCommentInfo = Utils.findRequiredViewAsType(source, R.id.ll_comment_info, "field 'mLlCommentInfo'", LinearLayout.class);
  }

  /**
   * Calling unbind a second time throws IllegalStateException instead of silently doing nothing.
   * mTarget is cleared before the fields, so this object no longer refers to the holder
   * afterwards.
   */
  @Override
  public void unbind() {
    GameEvaluateListAdapter.ViewHolder target = this.mTarget;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.mTarget = null;

    // This list must match the constructor's list. A field bound there but not cleared here keeps
    // its view reachable from the holder after unbind.
    target.mIvOfficialId = null;
    target.mTvOfficialName = null;
    target.mTvMe = null;
    target.mTvModify = null;
    target.mTvDelete = null;
    target.mIvHeadIcon = null;
    target.mTvUsername = null;
    target.mTvComplain = null;
    target.mTvPublishTime = null;
    target.mStarBar = null;
    target.mRlSomeInfo = null;
    target.mExpandTextviewContent = null;
    target.mTvShowAllContent = null;
    target.mTvRetractContent = null;
    target.mLlGainPoints = null;
    target.mTvGainPoints = null;
    target.mLlPhoneModel = null;
    target.mTvPhoneModel = null;
    target.mLlContent = null;
    target.mFunnyButton = null;
    target.mLikeButton = null;
    target.mUnlikeButton = null;
    target.mCommentButton = null;
    target.mLlCommentInfo = null;
  }
}
