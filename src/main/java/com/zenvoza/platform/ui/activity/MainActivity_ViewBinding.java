/*
 * Connects MainActivity's annotated fields to views found by id under a given source view, failing
 * with an error naming the field if a view is missing or of the wrong type. Six of those views
 * also get debouncing click listeners that all forward to onViewClicked, and each of the six is
 * kept in a field so unbind can detach its listener later. unbind clears the target first, so it
 * may run once only, then nulls every bound field and removes each listener.
 */
package com.zenvoza.platform.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.bottombar.HomeBottomBar;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as released.
   */
  private MainActivity target;

  /**
   * The six click views are remembered only so unbind can remove their listeners.
   */
  private View viewTitleMessage;

  private View viewUserHead;

  private View viewTitleDownload;

  private View viewSearch;

  private View viewTitleSection;

  private View viewInvite;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.mTvDownloadNum = Utils.findRequiredViewAsType(source, R.id.tv_download_num, "field 'mTvDownloadNum'", TextView.class);
    target.mRlTitleMessage = Utils.findRequiredViewAsType(source, R.id.rl_title_message, "field 'mRlTitleMessage'", RelativeLayout.class);
    // Clickable views are fetched as plain View and then cast, so the same instance is stored,
    // given the listener and remembered for unbind.
    view = Utils.findRequiredView(source, R.id.iv_title_message, "field 'mIvTitleMessage' and method 'onViewClicked'");
    target.mIvTitleMessage = Utils.castView(view, R.id.iv_title_message, "field 'mIvTitleMessage'", ImageView.class);
    viewTitleMessage = view;
    // DebouncingOnClickListener filters clicks that follow one another too quickly, so a rapid
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All six listeners call the same method, which branches on the clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    target.mIvUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'mIvUserHead'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_user_head, "field 'mLayoutUserHead' and method 'onViewClicked'");
    target.mLayoutUserHead = Utils.castView(view, R.id.layout_user_head, "field 'mLayoutUserHead'", LinearLayout.class);
    viewUserHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mMainPager = Utils.findRequiredViewAsType(source, R.id.main_pager, "field 'mMainPager'", ViewPager.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_download, "field 'mIvTitleDownload' and method 'onViewClicked'");
    target.mIvTitleDownload = Utils.castView(view, R.id.iv_title_download, "field 'mIvTitleDownload'", ImageButton.class);
    viewTitleDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mHomeBottombar = Utils.findRequiredViewAsType(source, R.id.view_bottombar, "field 'mHomeBottombar'", HomeBottomBar.class);
    view = Utils.findRequiredView(source, R.id.layout_search, "field 'mLayoutSearch' and method 'onViewClicked'");
    target.mLayoutSearch = Utils.castView(view, R.id.layout_search, "field 'mLayoutSearch'", LinearLayout.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mIvUnRedMsgDot = Utils.findRequiredViewAsType(source, R.id.iv_unred_msg_dot, "field 'mIvUnRedMsgDot'", ImageView.class);
    target.mIvUnRedInviteDot = Utils.findRequiredViewAsType(source, R.id.iv_unred_invite_dot, "field 'mIvUnRedInviteDot'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_section, "field 'mIvTitleSection' and method 'onViewClicked'");
    target.mIvTitleSection = Utils.castView(view, R.id.iv_title_section, "field 'mIvTitleSection'", ImageView.class);
    viewTitleSection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mMainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mMainContent'", LinearLayout.class);
    // The four animation images are bound here as fields as well as being looked up again by id in
    // init.
    target.mImgAnim = Utils.findRequiredViewAsType(source, R.id.img_anim, "field 'mImgAnim'", ImageView.class);
    target.mImgAnim1 = Utils.findRequiredViewAsType(source, R.id.img_anim1, "field 'mImgAnim1'", ImageView.class);
    target.mImgAnim2 = Utils.findRequiredViewAsType(source, R.id.img_anim2, "field 'mImgAnim2'", ImageView.class);
    target.mImgAnim3 = Utils.findRequiredViewAsType(source, R.id.img_anim3, "field 'mImgAnim3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_invite, "field 'mIvInvite' and method 'onViewClicked'");
    target.mIvInvite = Utils.castView(view, R.id.iv_invite, "field 'mIvInvite'", ImageView.class);
    viewInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the bindings count as released from this point on.
    this.target = null;

    // Every bound field is nulled so the activity no longer holds its views.
    target.mTvDownloadNum = null;
    target.mRlTitleMessage = null;
    target.mIvTitleMessage = null;
    target.mIvUserHead = null;
    target.mLayoutUserHead = null;
    target.mMainPager = null;
    target.mTvTitle = null;
    target.mIvTitleDownload = null;
    target.mHomeBottombar = null;
    target.mLayoutSearch = null;
    target.mIvUnRedMsgDot = null;
    target.mIvUnRedInviteDot = null;
    target.mIvTitleSection = null;
    target.mMainContent = null;
    target.mImgAnim = null;
    target.mImgAnim1 = null;
    target.mImgAnim2 = null;
    target.mImgAnim3 = null;
    target.mIvInvite = null;

    // These stored views are non-null at this point because the constructor assigns all six.
    viewTitleMessage.setOnClickListener(null);
    viewTitleMessage = null;
    viewUserHead.setOnClickListener(null);
    viewUserHead = null;
    viewTitleDownload.setOnClickListener(null);
    viewTitleDownload = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewTitleSection.setOnClickListener(null);
    viewTitleSection = null;
    viewInvite.setOnClickListener(null);
    viewInvite = null;
  }
}
