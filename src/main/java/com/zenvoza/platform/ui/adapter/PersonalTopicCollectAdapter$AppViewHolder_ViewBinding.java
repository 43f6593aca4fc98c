/*
 * Connects each field of the collect list's row holder to its view in an inflated row, and later
 * clears those fields. The constructor looks up every view by id under the given root, checks its
 * type, and stores it in the holder. unbind sets the fields back to null. The holder's constructor
 * triggers this through ButterKnife.bind, so the fields are filled before any adapter bind call
 * reads them.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.ForumTitleTextView;
import com.zenvoza.platform.ui.widgets.comment.CommentButton;
import com.zenvoza.platform.ui.widgets.comment.ViewButton;
import com.zenvoza.platform.ui.widgets.gridpic.NineGridlayout;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

public class PersonalTopicCollectAdapter$AppViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is kept only so unbind can clear it, and it becomes null once that
   * has happened.
   */
  private PersonalTopicCollectAdapter.AppViewHolder target;

  public PersonalTopicCollectAdapter$AppViewHolder_ViewBinding(PersonalTopicCollectAdapter.AppViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws at once, naming the field, if the row layout lacks the id or the view has
    // another type. A layout change therefore fails when the first row is created rather than at
    // bind time.
    target.mLlUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'mLlUserInfo'", LinearLayout.class);
    target.mIvHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'mIvHeadIcon'", RoundedImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", ForumTitleTextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mNineGrid = Utils.findRequiredViewAsType(source, R.id.nine_grid, "field 'mNineGrid'", NineGridlayout.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvSection = Utils.findRequiredViewAsType(source, R.id.tv_section, "field 'mTvSection'", TextView.class);
    target.mBtnView = Utils.findRequiredViewAsType(source, R.id.btn_view, "field 'mBtnView'", ViewButton.class);
    target.mBtnComment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'mBtnComment'", CommentButton.class);
    // The divider is used only as a plain View, so no type check applies.
    target.mViewLineDivider = Utils.findRequiredView(source, R.id.view_line_divider, "field 'mViewLineDivider'");
  }

  @Override
  public void unbind() {
    PersonalTopicCollectAdapter.AppViewHolder target = this.target;
    // Because target is cleared below, a second unbind throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlUserInfo = null;
    target.mIvHeadIcon = null;
    target.mTvUserName = null;
    target.mIvMore = null;
    target.mTvTitle = null;
    target.mTvDesc = null;
    target.mNineGrid = null;
    target.mTvTime = null;
    target.mTvSection = null;
    target.mBtnView = null;
    target.mBtnComment = null;
    target.mViewLineDivider = null;
  }
}
