/*
 * Connects PornListAdapter.ViewHolder to its row layout by finding each image, text and container
 * view by id in the inflated row and storing it in the matching holder field. unbind reverses this
 * by nulling every field and the held target.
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

public class PornListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PornListAdapter.ViewHolder target;

  /**
   * Each lookup throws when the id is missing from source or the view is not of the given class,
   * and the quoted string names the field in that error. A layout lacking any of these fourteen
   * views therefore fails when the holder is built rather than later during binding.
   */
  public PornListAdapter$ViewHolder_ViewBinding(PornListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mIvPorn = Utils.findRequiredViewAsType(source, R.id.iv_porn, "field 'mIvPorn'", ImageView.class);
    target.mIvAuthorHead = Utils.findRequiredViewAsType(source, R.id.iv_author_head, "field 'mIvAuthorHead'", ImageView.class);
    target.mTvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'mTvAuthorName'", TextView.class);
    target.mIvAuthorSex = Utils.findRequiredViewAsType(source, R.id.iv_author_sex, "field 'mIvAuthorSex'", ImageView.class);
    target.mIvOfficialId = Utils.findRequiredViewAsType(source, R.id.iv_official_id, "field 'mIvOfficialId'", ImageView.class);
    target.mLlAuthorInfo = Utils.findRequiredViewAsType(source, R.id.ll_author_info, "field 'mLlAuthorInfo'", LinearLayout.class);
    target.mTvPorn = Utils.findRequiredViewAsType(source, R.id.tv_porn, "field 'mTvPorn'", TextView.class);
    target.mIvZanIcon = Utils.findRequiredViewAsType(source, R.id.iv_zan_icon, "field 'mIvZanIcon'", ImageView.class);
    target.mTvZanNum = Utils.findRequiredViewAsType(source, R.id.tv_zan_num, "field 'mTvZanNum'", TextView.class);
    target.mLlZanLayout = Utils.findRequiredViewAsType(source, R.id.ll_zan_layout, "field 'mLlZanLayout'", LinearLayout.class);
    target.mIvCommentIcon = Utils.findRequiredViewAsType(source, R.id.iv_comment_icon, "field 'mIvCommentIcon'", ImageView.class);
    target.mTvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'mTvCommentNum'", TextView.class);
    target.mLlCommentLayout = Utils.findRequiredViewAsType(source, R.id.ll_comment_layout, "field 'mLlCommentLayout'", LinearLayout.class);
    // mLayoutCirle is bound as a RelativeLayout; the adapter uses it as the click area that opens
    // the post detail.
    target.mLayoutCirle = Utils.findRequiredViewAsType(source, R.id.layout_cirle, "field 'mLayoutCirle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PornListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.mIvPorn = null;
    target.mIvAuthorHead = null;
    target.mTvAuthorName = null;
    target.mIvAuthorSex = null;
    target.mIvOfficialId = null;
    target.mLlAuthorInfo = null;
    target.mTvPorn = null;
    target.mIvZanIcon = null;
    target.mTvZanNum = null;
    target.mLlZanLayout = null;
    target.mIvCommentIcon = null;
    target.mTvCommentNum = null;
    target.mLlCommentLayout = null;
    target.mLayoutCirle = null;
  }
}
