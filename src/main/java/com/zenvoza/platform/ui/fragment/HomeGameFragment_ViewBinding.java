/*
 * Writes the indicator and pager views of a HomeGameFragment into its fields on construction and
 * nulls them again in unbind, which can run only once.
 */
package com.zenvoza.platform.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.stickynavlayout.SimpleViewPagerIndicator;

public class HomeGameFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private HomeGameFragment target;

  public HomeGameFragment_ViewBinding(HomeGameFragment target, View source) {
    this.target = target;

    // Throws if either id is missing from source or the view has another type.
    target.mSimpleViewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.simple_viewpager_indicator, "field 'mSimpleViewPagerIndicator'", SimpleViewPagerIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HomeGameFragment target = this.target;
    // A second unbind fails here because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSimpleViewPagerIndicator = null;
    target.mViewPager = null;
  }
}
