/*
 * Connects CirclePornDetailActivity's annotated fields to views found in the given source view,
 * and routes clicks on six of them to the activity's onClick. Each required lookup fails with a
 * message naming the field if the view is missing or has the wrong type. The six clickable views
 * are also kept here so that unbind can detach their listeners. unbind then clears every bound
 * field and may run only once.
 */
package com.zenvoza.platform.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.SafeViewPager;

public class CirclePornDetailActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a second unbind sees null and throws.
   */
  private CirclePornDetailActivity target;

  /**
   * Kept only so that unbind can remove the click listener; the same holds for the view fields
   * below.
   */
  private View viewViewPager;

  private View viewIvLeft;

  private View viewIvRight;

  private View viewLayoutBottomLeft;

  private View viewLayoutBottomRight;

  private View viewTvTitleTextBtn;

  public CirclePornDetailActivity_ViewBinding(CirclePornDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description when the id is absent, and castView
    // checks the type. A layout change that drops or retypes a view therefore fails here rather
    // than later.
    view = Utils.findRequiredView(source, R.id.view_pager, "field 'mViewPager' and method 'onClick'");
    target.mViewPager = Utils.castView(view, R.id.view_pager, "field 'mViewPager'", SafeViewPager.class);
    viewViewPager = view;
    // The debouncing wrapper drops clicks that arrive right after another one, then forwards to
    // the activity's single onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click binding are looked up directly and get no listener.
    target.mViewLoading = Utils.findRequiredView(source, R.id.view_loading, "field 'mViewLoading'");
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'mIvLeft' and method 'onClick'");
    target.mIvLeft = Utils.castView(view, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    viewIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'mIvRight' and method 'onClick'");
    target.mIvRight = Utils.castView(view, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    viewIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvPageIndex = Utils.findRequiredViewAsType(source, R.id.tv_page_index, "field 'mTvPageIndex'", TextView.class);
    target.mVLine = Utils.findRequiredView(source, R.id.v_line, "field 'mVLine'");
    target.mIvSavePicture = Utils.findRequiredViewAsType(source, R.id.iv_save_picture, "field 'mIvSavePicture'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_bottom_left, "field 'mLayoutBottomLeft' and method 'onClick'");
    target.mLayoutBottomLeft = Utils.castView(view, R.id.layout_bottom_left, "field 'mLayoutBottomLeft'", RelativeLayout.class);
    viewLayoutBottomLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvZan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'mIvZan'", ImageView.class);
    target.mLayoutZan = Utils.findRequiredViewAsType(source, R.id.layout_zan, "field 'mLayoutZan'", RelativeLayout.class);
    target.mTvZan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'mTvZan'", TextView.class);
    target.mLayoutZanCircle = Utils.findRequiredViewAsType(source, R.id.layout_zan_circle, "field 'mLayoutZanCircle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_bottom_right, "field 'mLayoutBottomRight' and method 'onClick'");
    target.mLayoutBottomRight = Utils.castView(view, R.id.layout_bottom_right, "field 'mLayoutBottomRight'", RelativeLayout.class);
    viewLayoutBottomRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", RelativeLayout.class);
    target.mLayoutTitlebar = Utils.findRequiredViewAsType(source, R.id.layout_titlebar, "field 'mLayoutTitlebar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_title_text_btn, "field 'mTvTitleRight' and method 'onClick'");
    target.mTvTitleRight = Utils.castView(view, R.id.tv_title_text_btn, "field 'mTvTitleRight'", TextView.class);
    viewTvTitleTextBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llAppbar = Utils.findRequiredViewAsType(source, R.id.ll_appbar, "field 'llAppbar'", LinearLayout.class);
    target.viewStatusHeight = Utils.findRequiredView(source, R.id.view_status_height, "field 'viewStatusHeight'");
  }

  @Override
  public void unbind() {
    CirclePornDetailActivity target = this.target;
    // Guards against a repeated call, since target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the bound fields so the binding no longer refers to the activity's views.
    target.mViewPager = null;
    target.mViewLoading = null;
    target.mIvLeft = null;
    target.mIvRight = null;
    target.mTvTitle = null;
    target.mTvPageIndex = null;
    target.mVLine = null;
    target.mIvSavePicture = null;
    target.mLayoutBottomLeft = null;
    target.mIvZan = null;
    target.mLayoutZan = null;
    target.mTvZan = null;
    target.mLayoutZanCircle = null;
    target.mLayoutBottomRight = null;
    target.mLayoutBottom = null;
    target.mLayoutTitlebar = null;
    target.mTvTitleRight = null;
    target.llAppbar = null;
    target.viewStatusHeight = null;

    // Removes the listeners so the views stop calling into the activity, then drops the
    // references.
    viewViewPager.setOnClickListener(null);
    viewViewPager = null;
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
    viewLayoutBottomLeft.setOnClickListener(null);
    viewLayoutBottomLeft = null;
    viewLayoutBottomRight.setOnClickListener(null);
    viewLayoutBottomRight = null;
    viewTvTitleTextBtn.setOnClickListener(null);
    viewTvTitleTextBtn = null;
  }
}
