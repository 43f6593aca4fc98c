/*
 * Shows game rankings as three pages in a ViewPager inside a StickyNavLayout, with three text tabs
 * that reflect and control the current page. onViewCreated builds the pager with one entry from
 * createRankingTypes per page and marks the first tab as selected. Tab clicks set the selected
 * states and move the pager, while swipes update the tabs through onPageSelected. Each time the
 * fragment becomes visible it logs an event and asks the current page to refresh if that page is a
 * RankingFragment.
 */
package com.zenvoza.platform.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.stat.EventTracker;
import com.zenvoza.platform.framework.base.BaseFragment;
import com.zenvoza.platform.ui.adapter.PageFragmentAdapter;
import com.zenvoza.platform.ui.widgets.stickynavlayout.StickyNavLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏排行榜
 */

public class HomeGameRankingFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    @BindView(R.id.id_stickynavlayout_viewgroup)
    ViewPager mViewPager;
    /**
     * Stays null until onViewCreated, which is why onUserVisibilityChanged checks it before use.
     */
    private PageFragmentAdapter pagerAdapter;
    @BindView(R.id.tv_download)
    TextView mTvDownload;
    @BindView(R.id.tv_high_score)
    TextView mTvHighScore;
    @BindView(R.id.tv_sell_well)
    TextView mTvSellWell;

    /**
     * Page shown first; nothing in this class changes it afterwards.
     */
    private int currentPage = 0;
    @BindView(R.id.stickynavlayout)
    StickyNavLayout stickyNavLayout;

    public static HomeGameRankingFragment newInstance() {
        return new HomeGameRankingFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_home_game_ranking;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewPager();
    }


    private void initViewPager() {
        mViewPager.setOnPageChangeListener(this);
        // Two offscreen pages plus the shown one keep all three ranking pages alive at once.
        mViewPager.setOffscreenPageLimit(2);
        // Three list entries give three pages, which line up by index with the three tabs.
        pagerAdapter = new PageFragmentAdapter(getChildFragmentManager(), createRankingTypes());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(currentPage);

        // The pager already stands at page 0, so setting it to 0 does not fire onPageSelected, and
        // the first tab must be highlighted here.
        mTvDownload.setSelected(true);
    }

    private List<Integer> createRankingTypes() {
        List<Integer> list = new ArrayList<>();
        list.add(1);
        list.add(2);
        list.add(3);
        return list;
    }

    @Override
    public void onUserVisibilityChanged(boolean visible) {
        super.onUserVisibilityChanged(visible);
        if (visible) {
            // Logged on every change to visible, before any check on the adapter.
            EventTracker.onEvent("OPEN_RANKING");
            // The instanceof check comes before calling refreshIfVisible on the current page;
            // non-RankingFragment pages are skipped.
            if (pagerAdapter != null && pagerAdapter.getCurrentFragment() != null && pagerAdapter.getCurrentFragment() instanceof RankingFragment) {
                // visible is always true at this point, because this branch runs only when it is.
                pagerAdapter.getCurrentFragment().refreshIfVisible(visible);
            }
        }
    }

    /**
     * Bound to all three tab ids through the view binding class, which calls this method through a
     * debouncing listener.
     */
    @OnClick({R.id.tv_download, R.id.tv_high_score, R.id.tv_sell_well})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_download:
                // The states are set here as well as in onPageSelected, because clicking the tab
                // of the page already shown moves nothing and fires no page callback.
                mTvDownload.setSelected(true);
                mTvHighScore.setSelected(false);
                mTvSellWell.setSelected(false);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_high_score:
                mTvDownload.setSelected(false);
                mTvHighScore.setSelected(true);
                mTvSellWell.setSelected(false);
                mViewPager.setCurrentItem(1);
                break;
            case R.id.tv_sell_well:
                mTvDownload.setSelected(false);
                mTvHighScore.setSelected(false);
                mTvSellWell.setSelected(true);
                mViewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    // highlights the tab that matches the shown page
    @Override
    public void onPageSelected(int position) {
        // Every tab is cleared first, so exactly one ends up selected for positions 0 to 2, and
        // none for any other position.
        mTvDownload.setSelected(false);
        mTvHighScore.setSelected(false);
        mTvSellWell.setSelected(false);
        switch (position) {
            case 0:
                mTvDownload.setSelected(true);
                break;
            case 1:
                mTvHighScore.setSelected(true);
                break;
            case 2:
                mTvSellWell.setSelected(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
