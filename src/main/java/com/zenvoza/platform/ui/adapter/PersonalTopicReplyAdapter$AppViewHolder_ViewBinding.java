/*
 * Connects the fields of the reply list's row holder to the views of an inflated row, and clears
 * them on unbind. The constructor finds each of the seven views by id, checks its type and throws
 * if one is missing. unbind nulls the fields and refuses a second call.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

public class PersonalTopicReplyAdapter$AppViewHolder_ViewBinding implements Unbinder {
  private PersonalTopicReplyAdapter.AppViewHolder target;

  public PersonalTopicReplyAdapter$AppViewHolder_ViewBinding(PersonalTopicReplyAdapter.AppViewHolder target,
      View source) {
    this.target = target;

    target.mIvHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'mIvHeadIcon'", RoundedImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRepliedFloor = Utils.findRequiredViewAsType(source, R.id.tv_replied_floor, "field 'mTvRepliedFloor'", TextView.class);
    target.mTvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'mTvReply'", TextView.class);
    // The reply area must be a LinearLayout. If the layout changes it to another view type,
    // binding fails here when the row is created.
    target.mLlReply = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'mLlReply'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PersonalTopicReplyAdapter.AppViewHolder target = this.target;
    // Clearing target first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeadIcon = null;
    target.mTvUserName = null;
    target.mTvTime = null;
    target.mTvTitle = null;
    target.mTvRepliedFloor = null;
    target.mTvReply = null;
    target.mLlReply = null;
  }
}
