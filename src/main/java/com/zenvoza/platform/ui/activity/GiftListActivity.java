/*
 * Shows gifts in two swipeable tabs, all gifts and gifts already claimed, with a tab strip and an
 * underline indicator that follow the pager. onCreate reads the starting tab from the intent,
 * builds the pages and wires the indicators, then records an open event. No presenter is used.
 */
package com.zenvoza.platform.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseTitleActivity;
import com.zenvoza.platform.common.stat.EventTracker;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.ui.adapter.TitledFragmentAdapter;
import com.zenvoza.platform.ui.fragment.AllGiftListFragment;
import com.zenvoza.platform.ui.fragment.MyGiftFragment;
import com.zenvoza.platform.ui.widgets.indicator.TabPageIndicator;
import com.zenvoza.platform.widgets.UnderlinePageIndicatorEx;

import java.util.ArrayList;

/**
 * 礼包
 *
 */
public class GiftListActivity extends BaseTitleActivity {
    @BindView(R.id.tab_indicator)
    TabPageIndicator mTabIndicator;
    @BindView(R.id.underline_indicator)
    UnderlinePageIndicatorEx mUnderlineIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Starting page index, read from the KEY_TAB extra. It defaults to 0, the all-gifts tab, and 1
     * selects the claimed tab.
     */
    private int tabIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabIndex = getIntent().getIntExtra("KEY_TAB", 0);
        initTitleBar();
        EventTracker.trackEvent("OPEN_GIFT_LIST");
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Despite its name this builds the tab pages. The fragment order must match the title array,
     * so index 0 is paired with "全部" and index 1 with "已领".
     */
    private void initTitleBar() {
        setTitle("我的礼包");
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(AllGiftListFragment.newInstance());
        fragmentList.add(MyGiftFragment.newInstance());
        TitledFragmentAdapter titleAdapter = new TitledFragmentAdapter(getSupportFragmentManager());
        titleAdapter.setData(fragmentList, new String[]{"全部", "已领"});
        mViewPager.setAdapter(titleAdapter);
        // With a limit of 1 and only two pages, both fragments stay alive while the user switches
        // tabs.
        mViewPager.setOffscreenPageLimit(1);
        mTabIndicator.setViewPager(mViewPager);
        // The tab indicator forwards page-change events to the underline indicator, so the
        // underline tracks swipes through the tab strip's listener.
        mTabIndicator.setOnPageChangeListener(mUnderlineIndicator);
        mUnderlineIndicator.setWidth(1.4f);
        mUnderlineIndicator.setFades(false);
        mUnderlineIndicator.setViewPager(mViewPager);
        // The starting tab is selected last, after both indicators are attached to the pager.
        mViewPager.setCurrentItem(tabIndex);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_tab_and_fragment;
    }
}
