/*
 * Binds the sticky layout, the pager and three tab views of a HomeGameRankingFragment, and routes
 * clicks on all three tabs to its onViewClicked. The constructor keeps each tab view in a field
 * here as well, so unbind can detach the listeners after nulling the fragment's fields. unbind may
 * run only once.
 */
package com.zenvoza.platform.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.stickynavlayout.StickyNavLayout;

public class HomeGameRankingFragment_ViewBinding implements Unbinder {
  private HomeGameRankingFragment target;

  /**
   * Same view as target.mTvDownload, kept so its listener can still be removed after the fragment
   * field is cleared.
   */
  private View viewDownload;

  private View viewHighScore;

  private View viewSellWell;

  /**
   * target is final because the anonymous listeners capture it; every lookup throws if its id is
   * missing or has the wrong type.
   */
  public HomeGameRankingFragment_ViewBinding(final HomeGameRankingFragment target, View source) {
    this.target = target;

    View view;
    target.stickyNavLayout = Utils.findRequiredViewAsType(source, R.id.stickynavlayout, "field 'stickyNavLayout'", StickyNavLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_viewgroup, "field 'mViewPager'", ViewPager.class);
    // Each tab is found as a plain View, cast into its field, stored for unbind and then given a
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'mTvDownload' and method 'onViewClicked'");
    target.mTvDownload = Utils.castView(view, R.id.tv_download, "field 'mTvDownload'", TextView.class);
    viewDownload = view;
    // The debouncing listener ignores a click that follows too closely on an earlier one, so quick
    // double taps switch pages once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three tabs call the same method, which picks the page by the clicked view's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_high_score, "field 'mTvHighScore' and method 'onViewClicked'");
    target.mTvHighScore = Utils.castView(view, R.id.tv_high_score, "field 'mTvHighScore'", TextView.class);
    viewHighScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sell_well, "field 'mTvSellWell' and method 'onViewClicked'");
    target.mTvSellWell = Utils.castView(view, R.id.tv_sell_well, "field 'mTvSellWell'", TextView.class);
    viewSellWell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeGameRankingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a second unbind call throws instead of repeating the work.
    this.target = null;

    target.stickyNavLayout = null;
    target.mViewPager = null;
    target.mTvDownload = null;
    target.mTvHighScore = null;
    target.mTvSellWell = null;

    // Removing each listener drops the view's link back to the captured fragment before this
    // object lets go of the view.
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewHighScore.setOnClickListener(null);
    viewHighScore = null;
    viewSellWell.setOnClickListener(null);
    viewSellWell = null;
  }
}
