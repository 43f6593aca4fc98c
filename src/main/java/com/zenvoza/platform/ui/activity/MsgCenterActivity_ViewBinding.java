/*
 * Connects MsgCenterActivity's three view fields to views found by id under the given root and
 * routes clicks on the setting icon to the activity's onClick through a debouncing listener.
 * unbind clears those fields and that listener, and a second call throws IllegalStateException.
 */
package com.zenvoza.platform.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.stickynavlayout.SimpleViewPagerIndicator;

public class MsgCenterActivity_ViewBinding implements Unbinder {
  private MsgCenterActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view after the activity field
   * is nulled.
   */
  private View titleSettingView;

  public MsgCenterActivity_ViewBinding(final MsgCenterActivity target, View source) {
    this.target = target;

    View view;
    target.mIdStickynavlayoutIndicator = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_indicator, "field 'mIdStickynavlayoutIndicator'", SimpleViewPagerIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // One lookup serves both the field and the click handler; the view is cast for the field and
    // also receives the listener.
    view = Utils.findRequiredView(source, R.id.iv_title_setting, "field 'mIvTitleSetting' and method 'onClick'");
    target.mIvTitleSetting = Utils.castView(view, R.id.iv_title_setting, "field 'mIvTitleSetting'", ImageView.class);
    titleSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MsgCenterActivity target = this.target;
    // Clearing target first is what makes a repeated unbind fail instead of silently running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdStickynavlayoutIndicator = null;
    target.mViewPager = null;
    target.mIvTitleSetting = null;

    titleSettingView.setOnClickListener(null);
    titleSettingView = null;
  }
}
