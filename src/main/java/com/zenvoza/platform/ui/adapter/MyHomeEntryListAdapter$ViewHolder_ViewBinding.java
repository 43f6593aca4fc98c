/*
 * Binds the nine views of a user-center entry row into a MyHomeEntryListAdapter.ViewHolder and
 * releases them again. The constructor resolves every id under source into its holder field and
 * throws if a required view is absent or of the wrong class. unbind nulls the fields and the
 * stored target, and a second call throws IllegalStateException.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;

public class MyHomeEntryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyHomeEntryListAdapter.ViewHolder target;

  public MyHomeEntryListAdapter$ViewHolder_ViewBinding(MyHomeEntryListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView is used for the two separator lines because their fields are plain View and
    // need no cast.
    target.mViewTopLine = Utils.findRequiredView(source, R.id.view_top_line, "field 'mViewTopLine'");
    target.mTvLittleTitle = Utils.findRequiredViewAsType(source, R.id.tv_little_title, "field 'mTvLittleTitle'", TextView.class);
    target.mLlTopPadding = Utils.findRequiredViewAsType(source, R.id.ll_top_padding, "field 'mLlTopPadding'", LinearLayout.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mViewBottomLine = Utils.findRequiredView(source, R.id.view_bottom_line, "field 'mViewBottomLine'");
  }

  @Override
  public void unbind() {
    MyHomeEntryListAdapter.ViewHolder target = this.target;
    // Reading target into a local first lets the method clear this.target and still null each
    // field on the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewTopLine = null;
    target.mTvLittleTitle = null;
    target.mLlTopPadding = null;
    target.mIvIcon = null;
    target.mTvTitle = null;
    target.mTvTips = null;
    target.mIvArrow = null;
    target.mLlContent = null;
    target.mViewBottomLine = null;
  }
}
