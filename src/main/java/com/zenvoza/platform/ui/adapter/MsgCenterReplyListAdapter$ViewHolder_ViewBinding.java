/*
 * Wires the four views of a reply-list row into its ViewHolder fields by resource id, and clears
 * them again in unbind. The constructor must run before the holder is used, and unbind can run
 * only once.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

public class MsgCenterReplyListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MsgCenterReplyListAdapter.ViewHolder target;

  public MsgCenterReplyListAdapter$ViewHolder_ViewBinding(MsgCenterReplyListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an error naming the field when the id is missing from the row
    // layout or the view has another class, so the layout and the field types must match.
    target.mIvHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'mIvHeadIcon'", RoundedImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    MsgCenterReplyListAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so a second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeadIcon = null;
    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvContent = null;
  }
}
