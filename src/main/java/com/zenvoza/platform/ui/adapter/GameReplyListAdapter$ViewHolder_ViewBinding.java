/*
 * Binds the twenty child views of one reply-list row to the matching fields of a
 * GameReplyListAdapter.ViewHolder, and later releases them. The constructor looks up each view by
 * its resource id in the inflated row and stores it on the holder. unbind() then clears every one
 * of those fields and the holder reference. The two calls pair up: bind once, unbind at most once.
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
import com.zenvoza.platform.ui.widgets.comment.CommentButton;
import com.zenvoza.platform.ui.widgets.comment.LikeButton;
import com.zenvoza.platform.ui.widgets.comment.UnLikeButton;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

public class GameReplyListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; set to null by unbind() to mark the binding as released.
   */
  private GameReplyListAdapter.ViewHolder target;

  /**
   * Runs once per holder, with source being the inflated row layout. A missing view fails the
   * whole bind, so the layout must contain every id listed below.
   */
  public GameReplyListAdapter$ViewHolder_ViewBinding(GameReplyListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field in the quoted string
    // when the id is absent, and fails as well if the view is not of the given class.
    target.mIvHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'mIvHeadIcon'", RoundedImageView.class);
    target.mTvReviewer = Utils.findRequiredViewAsType(source, R.id.tv_reviewer, "field 'mTvReviewer'", TextView.class);
    target.mTvMe = Utils.findRequiredViewAsType(source, R.id.tv_me, "field 'mTvMe'", TextView.class);
    target.mIvOfficialId = Utils.findRequiredViewAsType(source, R.id.iv_official_id, "field 'mIvOfficialId'", ImageView.class);
    target.mTvOfficialName = Utils.findRequiredViewAsType(source, R.id.tv_official_name, "field 'mTvOfficialName'", TextView.class);
    target.mTvReplyTxt = Utils.findRequiredViewAsType(source, R.id.tv_reply_txt, "field 'mTvReplyTxt'", TextView.class);
    target.mTvBeCommented = Utils.findRequiredViewAsType(source, R.id.tv_be_commented, "field 'mTvBeCommented'", TextView.class);
    target.mTvReplyModify = Utils.findRequiredViewAsType(source, R.id.tv_reply_modify, "field 'mTvReplyModify'", TextView.class);
    target.mTvReplyDelete = Utils.findRequiredViewAsType(source, R.id.tv_reply_delete, "field 'mTvReplyDelete'", TextView.class);
    target.mTvComplain = Utils.findRequiredViewAsType(source, R.id.tv_complain, "field 'mTvComplain'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mRlSomeInfo = Utils.findRequiredViewAsType(source, R.id.rl_some_info, "field 'mRlSomeInfo'", RelativeLayout.class);
    target.mExpandTextviewContent = Utils.findRequiredViewAsType(source, R.id.expand_textview_content, "field 'mExpandTextviewContent'", ExpandTextView.class);
    target.mTvShowAllContent = Utils.findRequiredViewAsType(source, R.id.tv_show_all_content, "field 'mTvShowAllContent'", TextView.class);
    target.mTvRetractContent = Utils.findRequiredViewAsType(source, R.id.tv_retract_content, "field 'mTvRetractContent'", TextView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mLikeButton = Utils.findRequiredViewAsType(source, R.id.like_button, "field 'mLikeButton'", LikeButton.class);
    target.mUnlikeButton = Utils.findRequiredViewAsType(source, R.id.unlike_button, "field 'mUnlikeButton'", UnLikeButton.class);
    target.mLlCommentInfo = Utils.findRequiredViewAsType(source, R.id.ll_comment_info, "field 'mLlCommentInfo'", LinearLayout.class);
    target.mReplyCommentButton = Utils.findRequiredViewAsType(source, R.id.reply_comment_button, "field 'mReplyCommentButton'", CommentButton.class);
  }

  @Override
  public void unbind() {
    GameReplyListAdapter.ViewHolder target = this.target;
    // A second unbind() call finds target already null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is cleared before the fields, so the binding is marked as released even
    // while the fields are still being nulled.
    this.target = null;

    target.mIvHeadIcon = null;
    target.mTvReviewer = null;
    target.mTvMe = null;
    target.mIvOfficialId = null;
    target.mTvOfficialName = null;
    target.mTvReplyTxt = null;
    target.mTvBeCommented = null;
    target.mTvReplyModify = null;
    target.mTvReplyDelete = null;
    target.mTvComplain = null;
    target.mTvTime = null;
    target.mRlSomeInfo = null;
    target.mExpandTextviewContent = null;
    target.mTvShowAllContent = null;
    target.mTvRetractContent = null;
    target.mLlContent = null;
    target.mLikeButton = null;
    target.mUnlikeButton = null;
    target.mLlCommentInfo = null;
    target.mReplyCommentButton = null;
  }
}
