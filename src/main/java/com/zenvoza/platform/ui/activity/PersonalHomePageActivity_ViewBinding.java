/*
 * Connects PersonalHomePageActivity's annotated fields to views from its layout and routes clicks
 * on the fans, follows and share views to the activity's onClick. The constructor resolves every
 * view by id and casts it to the field's type. unbind reverses this by nulling each field and
 * detaching the three click listeners, and it can succeed only once per binding.
 */
package com.zenvoza.platform.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvoza.platform.ui.widgets.button.FollowButton;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;
import com.zenvoza.platform.ui.widgets.stickynavlayout.SimpleViewPagerIndicator;
import com.zenvoza.platform.ui.widgets.stickynavlayout.StickyNavLayout;

public class PersonalHomePageActivity_ViewBinding implements Unbinder {
  /**
   * Each lookup is required, so a missing id or a wrong view type fails here with a message naming
   * the field instead of leaving the field null.
   */
  public PersonalHomePageActivity_ViewBinding(final PersonalHomePageActivity target, View viewSource) {
    this.target = target;

    target.mIvHeadIcon = Utils.findRequiredViewAsType(viewSource, com.zenvoza.platform.R.id.iv_head_icon, "field 'mIvHeadIcon'", RoundedImageView.class);
    target.mIvGender = Utils.findRequiredViewAsType(viewSource, com.zenvoza.platform.R.id.iv_gender, "field 'mIvGender'", ImageView.class);
    target.mTvConstellation = Utils.findRequiredViewAsType(viewSource, com.zenvoza.platform.R.id.tv_constellation, "field 'mTvConstellation'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(viewSource, com.zenvoza.platform.R.id.tv_address, "field 'mTvAddress'", TextView.class);
    View view;
    // For clickable views the raw view is found first, then cast into the field and kept in a
    // private field so unbind can remove its listener.
    view = Utils.findRequiredView(viewSource, com.zenvoza.platform.R.id.tv_fans, "field 'mTvFans' and method 'onClick'");
    target.mTvFans = Utils.castView(view, com.zenvoza.platform.R.id.tv_fans, "field 'mTvFans'", TextView.class);
    viewFans = view;
    // DebouncingOnClickListener drops extra clicks delivered in quick succession, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(viewSource, com.zenvoza.platform.R.id.tv_care, "field 'mTvCare' and method 'onClick'");
    target.mTvCare = Utils.castView(view, com.zenvoza.platform.R.id.tv_care, "field 'mTvCare'", TextView.class);
    viewCare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlTop = Utils.findRequiredViewAsType(viewSource, com.zenvoza.platform.R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
    target.mTvPersonalIntro = Utils.findRequiredViewAsType(viewSource, com.zenvoza.platform.R.id.tv_personal_intro, "field 'mTvPersonalIntro'", TextView.class);
    target.mTvLikeNum = Utils.findRequiredViewAsType(viewSource, com.zenvoza.platform.R.id.tv_like_num, "field 'mTvLikeNum'", TextView.class);
    target.mTvFunnyNum = Utils.findRequiredViewAsType(viewSource, com.zenvoza.platform.R.id.tv_funny_num, "field 'mTvFunnyNum'", TextView.class);
    target.mLlHeader = Utils.findRequiredViewAsType(viewSource, com.zenvoza.platform.R.id.ll_header, "field 'mLlHeader'", LinearLayout.class);
    target.mBtnFollow = Utils.findRequiredViewAsType(viewSource, com.zenvoza.platform.R.id.btn_follow, "field 'mBtnFollow'", FollowButton.class);
    target.mRlContent = Utils.findRequiredViewAsType(viewSource, com.zenvoza.platform.R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    target.mLlAppbar = Utils.findRequiredViewAsType(viewSource, com.zenvoza.platform.R.id.ll_appbar, "field 'mLlAppbar'", LinearLayout.class);
    view = Utils.findRequiredView(viewSource, com.zenvoza.platform.R.id.iv_title_setting, "field 'mIvTitleSetting' and method 'onClick'");
    target.mIvTitleSetting = Utils.castView(view, com.zenvoza.platform.R.id.iv_title_setting, "field 'mIvTitleSetting'", ImageView.class);
    viewTitleSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIdStickynavlayoutTopview = Utils.findRequiredViewAsType(viewSource, com.zenvoza.platform.R.id.id_stickynavlayout_topview, "field 'mIdStickynavlayoutTopview'", LinearLayout.class);
    target.mIdStickynavlayoutIndicator = Utils.findRequiredViewAsType(viewSource, com.zenvoza.platform.R.id.id_stickynavlayout_indicator, "field 'mIdStickynavlayoutIndicator'", LinearLayout.class);
    target.mSimpleViewPagerIndicator = Utils.findRequiredViewAsType(viewSource, com.zenvoza.platform.R.id.simple_viewpager_indicator, "field 'mSimpleViewPagerIndicator'", SimpleViewPagerIndicator.class);
    target.mIdStickynavlayoutViewpager = Utils.findRequiredViewAsType(viewSource, com.zenvoza.platform.R.id.id_stickynavlayout_viewgroup, "field 'mIdStickynavlayoutViewpager'", ViewPager.class);
    target.mStickynavlayout = Utils.findRequiredViewAsType(viewSource, com.zenvoza.platform.R.id.stickynavlayout, "field 'mStickynavlayout'", StickyNavLayout.class);
    // Declared as a plain View, so no cast is needed.
    target.viewStatusHeight = Utils.findRequiredView(viewSource, com.zenvoza.platform.R.id.view_status_height, "field 'viewStatusHeight'");
    target.mLayoutTitlebar = Utils.findRequiredViewAsType(viewSource, com.zenvoza.platform.R.id.layout_titlebar, "field 'mLayoutTitlebar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PersonalHomePageActivity target = this.target;
    // A second call throws, because the first unbind clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field releases the activity's references to the view hierarchy.
    target.mIvHeadIcon = null;
    target.mIvGender = null;
    target.mTvConstellation = null;
    target.mTvAddress = null;
    target.mTvFans = null;
    target.mTvCare = null;
    target.mLlTop = null;
    target.mTvPersonalIntro = null;
    target.mTvLikeNum = null;
    target.mTvFunnyNum = null;
    target.mLlHeader = null;
    target.mBtnFollow = null;
    target.mRlContent = null;
    target.mLlAppbar = null;
    target.mIvTitleSetting = null;
    target.mIdStickynavlayoutTopview = null;
    target.mIdStickynavlayoutIndicator = null;
    target.mSimpleViewPagerIndicator = null;
    target.mIdStickynavlayoutViewpager = null;
    target.mStickynavlayout = null;
    target.viewStatusHeight = null;
    target.mLayoutTitlebar = null;

    // The listeners hold target, so they are detached before the saved views are dropped.
    viewFans.setOnClickListener(null);
    viewFans = null;
    viewCare.setOnClickListener(null);
    viewCare = null;
    viewTitleSetting.setOnClickListener(null);
    viewTitleSetting = null;
  }

  /**
   * Set in the constructor and cleared by unbind; null marks the binding as released.
   */
  private PersonalHomePageActivity target;

  /**
   * The three click views are kept only so unbind can clear their listeners.
   */
  private View viewFans;

  private View viewCare;

  private View viewTitleSetting;
}
