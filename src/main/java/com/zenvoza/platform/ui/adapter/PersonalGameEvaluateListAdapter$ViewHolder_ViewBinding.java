/*
 * Connects a PersonalGameEvaluateListAdapter.ViewHolder's view fields to the child views of an
 * inflated review row, and later releases them. The constructor looks up each view by resource id
 * and casts it to the field's type using ButterKnife's Utils.findRequiredViewAsType. That call
 * throws when the id is not present under source or the view has another type, so the layout must
 * contain every listed id. unbind nulls every field and the stored target, so a second call throws
 * instead of clearing twice.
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

public class PersonalGameEvaluateListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; null after unbind, which is how a repeated unbind is detected.
   */
  private PersonalGameEvaluateListAdapter.ViewHolder target;

  /**
   * Lookups run in field order; if one throws, the fields assigned before it keep their views
   * while the later ones stay unset.
   */
  public PersonalGameEvaluateListAdapter$ViewHolder_ViewBinding(PersonalGameEvaluateListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvModify = Utils.findRequiredViewAsType(source, R.id.tv_modify, "field 'mTvModify'", TextView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    target.mTvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'mTvPublishTime'", TextView.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
    target.mIvGameIcon = Utils.findRequiredViewAsType(source, R.id.iv_game_icon, "field 'mIvGameIcon'", ImageView.class);
    target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'mTvAppName'", TextView.class);
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
    target.mStarBar = Utils.findRequiredViewAsType(source, R.id.starBar, "field 'mStarBar'", StarBar.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mRlSomeInfo = Utils.findRequiredViewAsType(source, R.id.rl_some_info, "field 'mRlSomeInfo'", RelativeLayout.class);
    // The expandable content view and the two show-all and retract text views are looked up
    // separately; the adapter later passes the latter two to the content view.
    target.mExpandTextviewContent = Utils.findRequiredViewAsType(source, R.id.expand_textview_content, "field 'mExpandTextviewContent'", ExpandTextView.class);
    target.mTvShowAllContent = Utils.findRequiredViewAsType(source, R.id.tv_show_all_content, "field 'mTvShowAllContent'", TextView.class);
    target.mTvRetractContent = Utils.findRequiredViewAsType(source, R.id.tv_retract_content, "field 'mTvRetractContent'", TextView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mTvPhoneModel = Utils.findRequiredViewAsType(source, R.id.tv_phone_model, "field 'mTvPhoneModel'", TextView.class);
    target.mLlPhoneModel = Utils.findRequiredViewAsType(source, R.id.ll_phone_model, "field 'mLlPhoneModel'", LinearLayout.class);
    // The funny, like and unlike buttons are custom view classes, so the type check here fails if
    // the layout declares a plain view under these ids.
    target.mFunnyButton = Utils.findRequiredViewAsType(source, R.id.funny_button, "field 'mFunnyButton'", FunnyButton.class);
    target.mLikeButton = Utils.findRequiredViewAsType(source, R.id.like_button, "field 'mLikeButton'", LikeButton.class);
    target.mUnlikeButton = Utils.findRequiredViewAsType(source, R.id.unlike_button, "field 'mUnlikeButton'", UnLikeButton.class);
    target.mCommentButton = Utils.findRequiredViewAsType(source, R.id.comment_button, "field 'mCommentButton'", CommentButton.class);
    target.mLlCommentInfo = Utils.findRequiredViewAsType(source, R.id.ll_comment_info, "field 'mLlCommentInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PersonalGameEvaluateListAdapter.ViewHolder target = this.target;
    // target is null only after an earlier unbind, so this guards against clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first means any later unbind on this object throws.
    this.target = null;

    // Nulling each field stops the holder from keeping references to the row's views after
    // unbinding.
    target.mTvModify = null;
    target.mTvDelete = null;
    target.mTvPublishTime = null;
    target.mLlTop = null;
    target.mIvGameIcon = null;
    target.mTvAppName = null;
    target.mTvTag = null;
    target.mStarBar = null;
    target.mTvScore = null;
    target.mRlSomeInfo = null;
    target.mExpandTextviewContent = null;
    target.mTvShowAllContent = null;
    target.mTvRetractContent = null;
    target.mLlContent = null;
    target.mTvPhoneModel = null;
    target.mLlPhoneModel = null;
    target.mFunnyButton = null;
    target.mLikeButton = null;
    target.mUnlikeButton = null;
    target.mCommentButton = null;
    target.mLlCommentInfo = null;
  }
}
