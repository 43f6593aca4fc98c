/*
 * Binds the views of a CircleCommentListAdapter.ViewHolder comment row. The constructor looks up
 * twenty-one views by id from the row root and assigns them to the holder's fields, and unbind
 * sets all twenty-one back to null. unbind may run only once: a second call throws
 * IllegalStateException because target is already null.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.FloorView;

public class CircleCommentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; this is cleared by unbind before the fields are reset.
   */
  private CircleCommentListAdapter.ViewHolder target;

  public CircleCommentListAdapter$ViewHolder_ViewBinding(CircleCommentListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each typed lookup checks the view's class at run time. If the layout changes a view's type,
    // for example tag_divider from a TextView, the class here and the holder field must change
    // with it, or binding throws.
    target.mLlItemRootView = Utils.findRequiredViewAsType(source, R.id.ll_item_root_view, "field 'mLlItemRootView'", LinearLayout.class);
    target.mTagDivider = Utils.findRequiredViewAsType(source, R.id.tag_divider, "field 'mTagDivider'", TextView.class);
    target.mIvTypeIcon = Utils.findRequiredViewAsType(source, R.id.iv_type_icon, "field 'mIvTypeIcon'", ImageView.class);
    target.mTvTypeTag = Utils.findRequiredViewAsType(source, R.id.tv_type_tag, "field 'mTvTypeTag'", TextView.class);
    target.mLlTypeTag = Utils.findRequiredViewAsType(source, R.id.ll_type_tag, "field 'mLlTypeTag'", LinearLayout.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
    target.mIvOfficialId = Utils.findRequiredViewAsType(source, R.id.iv_official_id, "field 'mIvOfficialId'", ImageView.class);
    target.mTvOfficialName = Utils.findRequiredViewAsType(source, R.id.tv_official_name, "field 'mTvOfficialName'", TextView.class);
    target.mTvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'mTvCommentTime'", TextView.class);
    target.mLlTopLeft = Utils.findRequiredViewAsType(source, R.id.ll_top_left, "field 'mLlTopLeft'", LinearLayout.class);
    target.mTvZanNum = Utils.findRequiredViewAsType(source, R.id.tv_zan_num, "field 'mTvZanNum'", TextView.class);
    // Despite its prefix, this field is an ImageView, and the lookup requires that class.
    target.mTvDingIcon = Utils.findRequiredViewAsType(source, R.id.tv_ding_icon, "field 'mTvDingIcon'", ImageView.class);
    target.mLayoutZan = Utils.findRequiredViewAsType(source, R.id.layout_zan, "field 'mLayoutZan'", LinearLayout.class);
    target.mFloorView = Utils.findRequiredViewAsType(source, R.id.floor_view, "field 'mFloorView'", FloorView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    target.mIvReply = Utils.findRequiredViewAsType(source, R.id.iv_reply, "field 'mIvReply'", ImageView.class);
    // The bottom line is fetched as a plain View, so it has no class check.
    target.mViewBottomLine = Utils.findRequiredView(source, R.id.view_bottom_line, "field 'mViewBottomLine'");
    target.mLlGainPoints = Utils.findRequiredViewAsType(source, R.id.ll_gain_points, "field 'mLlGainPoints'", LinearLayout.class);
    target.mTvGainPoints = Utils.findRequiredViewAsType(source, R.id.tv_gain_points, "field 'mTvGainPoints'", TextView.class);
  }

  @Override
  public void unbind() {
    CircleCommentListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail at the null check above
    // instead of resetting an already cleared holder.
    this.target = null;

    target.mLlItemRootView = null;
    target.mTagDivider = null;
    target.mIvTypeIcon = null;
    target.mTvTypeTag = null;
    target.mLlTypeTag = null;
    target.mIvHead = null;
    target.mTvNickName = null;
    target.mIvGender = null;
    target.mIvOfficialId = null;
    target.mTvOfficialName = null;
    target.mTvCommentTime = null;
    target.mLlTopLeft = null;
    target.mTvZanNum = null;
    target.mTvDingIcon = null;
    target.mLayoutZan = null;
    target.mFloorView = null;
    target.mTvComment = null;
    target.mIvReply = null;
    target.mViewBottomLine = null;
    target.mLlGainPoints = null;
    target.mTvGainPoints = null;
  }
}
