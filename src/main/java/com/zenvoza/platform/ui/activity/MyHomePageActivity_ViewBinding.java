/*
 * Binds the views of a MyHomePageActivity layout to the activity's fields and routes clicks on
 * nine views to the activity's single onClick handler. The constructor looks up each view by id in
 * the source view, casts it to the field's type and stores it on the target. For clickable views
 * it also keeps the view in a private field and attaches a debouncing listener. unbind must follow
 * the constructor, and only once: it nulls the activity fields and detaches every listener the
 * constructor attached.
 */
package com.zenvoza.platform.ui.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

public class MyHomePageActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private MyHomePageActivity target;

  /**
   * Each clickable view is kept here only so unbind can remove the listener it was given; the last
   * one, titleTextBtnView, has no activity field of its own.
   */
  private View fansView;
  private View careView;
  private View modifyView;
  private View signView;
  private View coinView;
  private View pointView;
  private View awardView;
  private View inviteView;
  private View titleTextBtnView;

  public MyHomePageActivity_ViewBinding(MyHomePageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted text names the field in that error message.
    target.mLayoutTitlebar = Utils.findRequiredViewAsType(source, R.id.layout_titlebar, "field 'mLayoutTitlebar'", RelativeLayout.class);
    target.mIvHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'mIvHeadIcon'", RoundedImageView.class);
    target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
    target.mTvConstellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'mTvConstellation'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    // One local is reused for every clickable view: it is looked up, cast into the field, saved in
    // its private field and given a listener before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_fans, "field 'mTvFans' and method 'onClick'");
    target.mTvFans = Utils.castView(view, R.id.tv_fans, "field 'mTvFans'", TextView.class);
    fansView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has run the
    // re-enable step queued after the previous click, so a fast double tap reaches onClick once.
    // Each listener passes the clicked view on, so onClick has to tell the nine views apart, for
    // example by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_care, "field 'mTvCare' and method 'onClick'");
    target.mTvCare = Utils.castView(view, R.id.tv_care, "field 'mTvCare'", TextView.class);
    careView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    target.mLlHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'mLlHeader'", LinearLayout.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
    target.mTvPersonalIntro = Utils.findRequiredViewAsType(source, R.id.tv_personal_intro, "field 'mTvPersonalIntro'", TextView.class);
    target.mTvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'mTvLikeNum'", TextView.class);
    target.mtvFunnyNum = Utils.findRequiredViewAsType(source, R.id.tv_funny_num, "field 'mtvFunnyNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_modify, "field 'mBtnModify' and method 'onClick'");
    target.mBtnModify = Utils.castView(view, R.id.btn_modify, "field 'mBtnModify'", Button.class);
    modifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
    target.ivTitleShare = Utils.findRequiredViewAsType(source, R.id.iv_title_share, "field 'ivTitleShare'", ImageView.class);
    // These two are bound as plain View with no cast, so any view type with these ids is accepted.
    target.viewStatusHeight = Utils.findRequiredView(source, R.id.view_status_height, "field 'viewStatusHeight'");
    target.mLlAppbar = Utils.findRequiredView(source, R.id.ll_appbar, "field 'mLlAppbar'");
    view = Utils.findRequiredView(source, R.id.btn_sign, "field 'mBtnSign' and method 'onClick'");
    target.mBtnSign = Utils.castView(view, R.id.btn_sign, "field 'mBtnSign'", Button.class);
    signView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_coin, "field 'mLlCoin' and method 'onClick'");
    target.mLlCoin = Utils.castView(view, R.id.ll_coin, "field 'mLlCoin'", LinearLayout.class);
    coinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'mTvPoint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_point, "field 'mLlPoint' and method 'onClick'");
    target.mLlPoint = Utils.castView(view, R.id.ll_point, "field 'mLlPoint'", LinearLayout.class);
    pointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvAward = Utils.findRequiredViewAsType(source, R.id.tv_award, "field 'mTvAward'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_award, "field 'mLlAward' and method 'onClick'");
    target.mLlAward = Utils.castView(view, R.id.ll_award, "field 'mLlAward'", LinearLayout.class);
    awardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_invite, "field 'mBtnInvite' and method 'onClick'");
    target.mBtnInvite = Utils.castView(view, R.id.btn_invite, "field 'mBtnInvite'", Button.class);
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The title text button is looked up only to attach a listener; nothing on the activity stores
    // it, so titleTextBtnView is what keeps it reachable for unbind.
    view = Utils.findRequiredView(source, R.id.tv_title_text_btn, "method 'onClick'");
    titleTextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyHomePageActivity target = this.target;
    // A second call throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first marks this binding released; the local copy is still used below.
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbind; any later read of
    // them on the activity sees null.
    target.mLayoutTitlebar = null;
    target.mIvHeadIcon = null;
    target.mIvGender = null;
    target.mTvConstellation = null;
    target.mTvAddress = null;
    target.mTvFans = null;
    target.mTvCare = null;
    target.mRlContent = null;
    target.mLlHeader = null;
    target.mLlTop = null;
    target.mTvPersonalIntro = null;
    target.mTvLikeNum = null;
    target.mtvFunnyNum = null;
    target.mBtnModify = null;
    target.mRecyclerView = null;
    target.mNestedScrollView = null;
    target.ivTitleShare = null;
    target.viewStatusHeight = null;
    target.mLlAppbar = null;
    target.mBtnSign = null;
    target.mTvCoin = null;
    target.mLlCoin = null;
    target.mTvPoint = null;
    target.mLlPoint = null;
    target.mTvAward = null;
    target.mLlAward = null;
    target.mBtnInvite = null;

    // Removing each listener drops the reference the listener holds to the activity, so the views
    // no longer keep it reachable; these lines rely on the constructor having set all nine view
    // fields.
    fansView.setOnClickListener(null);
    fansView = null;
    careView.setOnClickListener(null);
    careView = null;
    modifyView.setOnClickListener(null);
    modifyView = null;
    signView.setOnClickListener(null);
    signView = null;
    coinView.setOnClickListener(null);
    coinView = null;
    pointView.setOnClickListener(null);
    pointView = null;
    awardView.setOnClickListener(null);
    awardView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
    titleTextBtnView.setOnClickListener(null);
    titleTextBtnView = null;
  }
}
