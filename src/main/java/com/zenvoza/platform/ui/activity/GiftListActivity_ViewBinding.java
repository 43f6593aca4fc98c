/*
 * Looks up GiftListActivity's tab indicator, underline indicator and view pager in the source view
 * and assigns them to the activity. unbind clears those fields.
 */
package com.zenvoza.platform.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.indicator.TabPageIndicator;
import com.zenvoza.platform.widgets.UnderlinePageIndicatorEx;

public class GiftListActivity_ViewBinding implements Unbinder {
    private GiftListActivity target;

    public GiftListActivity_ViewBinding(GiftListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the given class, so a layout change breaks binding at startup.
        target.mTabIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'mTabIndicator'", TabPageIndicator.class);
        target.mUnderlineIndicator = Utils.findRequiredViewAsType(source, R.id.underline_indicator, "field 'mUnderlineIndicator'", UnderlinePageIndicatorEx.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        GiftListActivity target = this.target;
        // Clearing target first makes any later unbind call fail fast instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabIndicator = null;
        target.mUnderlineIndicator = null;
        target.mViewPager = null;
    }
}
