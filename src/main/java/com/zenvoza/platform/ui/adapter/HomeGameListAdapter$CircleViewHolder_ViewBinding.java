/*
 * Connects a CircleViewHolder to the section title view and to the three image tiles of its row
 * (left, right top and right bottom), each with an image, a title and a praise-count text. It also
 * binds the two right-hand containers and the outer LinearLayout. Every lookup is required and
 * type-checked, so a layout lacking one of these ids or using another view class fails at
 * construction. unbind clears the same fields and may run only once.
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
import com.zenvoza.platform.widgets.HomeItemTitleLayoutView;

public class HomeGameListAdapter$CircleViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private HomeGameListAdapter.CircleViewHolder target;

  public HomeGameListAdapter$CircleViewHolder_ViewBinding(HomeGameListAdapter.CircleViewHolder holder,
      View source) {
    this.target = holder;

    // The title is a custom HomeItemTitleLayoutView, so the layout must use that class for
    // hit_home_list_sort or the typed lookup throws.
    holder.mHitHomeListSort = Utils.findRequiredViewAsType(source, R.id.hit_home_list_sort, "field 'mHitHomeListSort'", HomeItemTitleLayoutView.class);
    holder.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    holder.mTvLeftZan = Utils.findRequiredViewAsType(source, R.id.tv_left_zan, "field 'mTvLeftZan'", TextView.class);
    holder.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    holder.mIvRightTop = Utils.findRequiredViewAsType(source, R.id.iv_right_top, "field 'mIvRightTop'", ImageView.class);
    holder.mTvRightTop = Utils.findRequiredViewAsType(source, R.id.tv_right_top, "field 'mTvRightTop'", TextView.class);
    holder.mTvRightTopZan = Utils.findRequiredViewAsType(source, R.id.tv_right_top_zan, "field 'mTvRightTopZan'", TextView.class);
    // Both right-hand containers are cast to RelativeLayout, so the layout must declare them with
    // that class or a subclass.
    holder.mFlRightTop = Utils.findRequiredViewAsType(source, R.id.fl_right_top, "field 'mFlRightTop'", RelativeLayout.class);
    holder.mIvRightBottom = Utils.findRequiredViewAsType(source, R.id.iv_right_bottom, "field 'mIvRightBottom'", ImageView.class);
    holder.mTvRightBottom = Utils.findRequiredViewAsType(source, R.id.tv_right_bottom, "field 'mTvRightBottom'", TextView.class);
    holder.mTvRightBottomZan = Utils.findRequiredViewAsType(source, R.id.tv_right_bottom_zan, "field 'mTvRightBottomZan'", TextView.class);
    holder.mFlRightBottom = Utils.findRequiredViewAsType(source, R.id.fl_right_bottom, "field 'mFlRightBottom'", RelativeLayout.class);
    holder.mLlCircle = Utils.findRequiredViewAsType(source, R.id.ll_circle, "field 'mLlCircle'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeGameListAdapter.CircleViewHolder target = this.target;
    // Throws on a second call, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each field so the holder no longer references the row's views.
    target.mHitHomeListSort = null;
    target.mIvLeft = null;
    target.mTvLeftZan = null;
    target.mTvLeft = null;
    target.mIvRightTop = null;
    target.mTvRightTop = null;
    target.mTvRightTopZan = null;
    target.mFlRightTop = null;
    target.mIvRightBottom = null;
    target.mTvRightBottom = null;
    target.mTvRightBottomZan = null;
    target.mFlRightBottom = null;
    target.mLlCircle = null;
  }
}
