/*
 * Shows the home game screen as a three-page ViewPager under a SimpleViewPagerIndicator header,
 * and runs without a presenter. onViewCreated builds the pager first, with an adapter fed by
 * createTabItems, and then sets up the indicator, which ends by moving the pager to initialPage.
 * From then on, taps on the indicator or on a HorizontalHeaderLinear item move the pager, and the
 * pager's scroll and selection callbacks move the indicator.
 */
package com.zenvoza.platform.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.framework.base.BaseMvpFragment;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.ui.adapter.HomeTabPagerAdapter;
import com.zenvoza.platform.ui.adapter.ShowTypePagerAdapter;
import com.zenvoza.platform.widgets.HorizontalHeaderLinear;
import com.zenvoza.platform.ui.widgets.stickynavlayout.SimpleViewPagerIndicator;

import java.util.ArrayList;
import java.util.Hashtable;

public class HomeGameFragment extends BaseMvpFragment
        implements ViewPager.OnPageChangeListener, HorizontalHeaderLinear.ItemClickListener {
    @BindView(R.id.simple_viewpager_indicator)
    SimpleViewPagerIndicator mSimpleViewPagerIndicator;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;


    /**
     * The number of titles sets the offscreen page limit, and each title is shown at the same
     * index as the page built from the list that createTabItems returns.
     */
    private String[] tabTitles = {"推荐", "精选", "排行榜",};
    /**
     * Index into tabTitles, so with three titles the pager opens on the middle one.
     */
    private int initialPage = 1;//初始显示的Tab

    private HomeTabPagerAdapter pagerAdapter;
    private ArrayList<Hashtable<String, Integer>> tabItems;


    public static HomeGameFragment newInstance() {
        return new HomeGameFragment();
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter, so BaseMvpFragment receives null for this screen.
        return null;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_home_game;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewPager();
        initIndicator();
    }

    private void initViewPager() {
        mViewPager.setOnPageChangeListener(this);
        // With three titles this is 3 - 1 = 2, so from any page the other two stay alive and are
        // not rebuilt when the user switches back.
        mViewPager.setOffscreenPageLimit(tabTitles.length - 1);

        // The child fragment manager is used because the pages are fragments nested in this one.
        pagerAdapter = new HomeTabPagerAdapter(getChildFragmentManager(), createTabItems());
        mViewPager.setAdapter(pagerAdapter);
    }

    private void initIndicator() {
        mSimpleViewPagerIndicator.setRedPoint(false);
        mSimpleViewPagerIndicator.setTitles(this.tabTitles, new int[]{0, 0, 0, 0});
        mSimpleViewPagerIndicator.setTextDpSize(14);
        mSimpleViewPagerIndicator.setColorTextNormal(getResources().getColor(R.color.common_w2));
        mSimpleViewPagerIndicator.setColorTextSelected(Color.parseColor("#010101"));
        // An indicator tap only moves the pager; the indicator then follows through this
        // fragment's page callbacks.
        mSimpleViewPagerIndicator.setOnIndicatorItemClickListener(new SimpleViewPagerIndicator.OnIndicatorItemClickListener() {
            @Override
            public void onItemClick(int position) {
                mViewPager.setCurrentItem(position);
            }
        });
        // This must run after initViewPager has set the adapter and the page listener, so the jump
        // lands on a real page and onPageSelected updates the indicator.
        mViewPager.setCurrentItem(initialPage);
    }

    /**
     * 创建Tab数据
     */
    private ArrayList<Hashtable<String, Integer>> createTabItems() {
        // The field is replaced on each call, and the same list goes to the adapter.
        tabItems = new ArrayList<>();

        Hashtable<String, Integer> tabItem1 = new Hashtable<>();
        tabItem1.put(HomeTabPagerAdapter.EXTRA_SHOW_TYPE, HomeTabPagerAdapter.TYPE_MAIN);

        Hashtable<String, Integer> tabItem2 = new Hashtable<>();
        tabItem2.put(ShowTypePagerAdapter.EXTRA_SHOW_TYPE, HomeTabPagerAdapter.TYPE_RANKING);

        Hashtable<String, Integer> tabItem3 = new Hashtable<>();
        tabItem3.put(ShowTypePagerAdapter.EXTRA_SHOW_TYPE, HomeTabPagerAdapter.TYPE_OTHER);


        // The adapter receives the items in this order, not the order they were built: TYPE_OTHER
        // first, TYPE_MAIN second and TYPE_RANKING third, so initialPage 1 opens the TYPE_MAIN
        // page.
        tabItems.add(tabItem3);
        tabItems.add(tabItem1);
        tabItems.add(tabItem2);

        return tabItems;
    }

    /**
     * Called from a HorizontalHeaderLinear item; the position is passed straight to the pager, so
     * it must be a valid page index.
     */
    @Override
    public void onItemClick(View v, int position) {
        mViewPager.setCurrentItem(position);
    }

    // keeps the indicator in step with the pager while it scrolls
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mSimpleViewPagerIndicator.scroll(position, positionOffset);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // An offset of 0 snaps the indicator fully onto the selected page, covering changes made
        // by setCurrentItem as well as by swiping.
        mSimpleViewPagerIndicator.scroll(position, 0);
    }
}
