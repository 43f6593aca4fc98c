/*
 * Shows a three-page ViewPager of circle content under a horizontal header strip of matching
 * titles, and keeps the two in step in both directions. onCreateView inflates the layout, gives
 * the pager an adapter built from one parameter map per page, then fills the header and selects
 * page 0. A header item click only moves the pager. A page change, whether from a swipe or a
 * header click, highlights the header item and records an open event. Becoming visible to the user
 * records the event for whichever page is current at that moment.
 */
package com.zenvoza.platform.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.stat.EventTracker;
import com.zenvoza.platform.framework.base.BaseFragment;
import com.zenvoza.platform.ui.adapter.ShowTypePagerAdapter;
import com.zenvoza.platform.widgets.HorizontalHeaderLinear;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 圈子模块
 */
public class CircleFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, HorizontalHeaderLinear.ItemClickListener {
    /**
     * Both views are assigned in onCreateView before initPager and initHeader run. selectTab and
     * onUserVisibilityChanged still check them for null.
     */
    private ViewPager viewPager;
    private HorizontalHeaderLinear headerView;

    private int currentTab = 0;
    // tab数据
    private ArrayList<Hashtable<String, Integer>> tabData;
    /**
     * Built in initPager from the list that buildTabData returns; that list's order decides which
     * circle id and show type each page gets.
     */
    private ShowTypePagerAdapter pagerAdapter;

    /**
     * The layout is inflated directly in onCreateView below, not from this id.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's XML layout params are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.app_fragment_circle, null);
        viewPager = (ViewPager) view.findViewById(R.id.pager_circle_content);
        headerView = (HorizontalHeaderLinear) view.findViewById(R.id.sv_circle_list);
        // initPager must run before initHeader, because initHeader ends in selectTab(0), which
        // calls setCurrentItem on the pager and so needs the adapter already set.
        initPager(view);
        initHeader(view);
        return view;
    }

    /**
     * The pager switches at once, while the header highlight is posted to the header view's queue
     * and runs 500 ms later.
     */
    private void selectTab(final int position) {
        if (headerView != null) {
            headerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    headerView.selectPosition(position);
                }
            }, 500);
        }

        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onUserVisibilityChanged(boolean isShowing) {
        super.onUserVisibilityChanged(isShowing);
        // onPageSelected fires only when the page changes, so this records the open event for the
        // page already showing whenever the fragment comes into view.
        if (isShowing && viewPager != null) {
            trackTab(viewPager.getCurrentItem());
        }
    }


    private void initPager(View view) {
        viewPager.setOnPageChangeListener(this);
        // Keeps up to two pages on each side alive; with three pages, all of them stay in memory
        // from any position.
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter = new ShowTypePagerAdapter(getChildFragmentManager(), buildTabData());
        viewPager.setAdapter(pagerAdapter);
    }

    private void initHeader(View view) {
        // Titles are added in the same order as buildTabData's maps, so header index i and page i
        // refer to the same tab.
        headerView.addHeaders(buildTabTitles());
        headerView.setItemClickListener(this);
        // Message clicks from the header are routed to onClick in this class.
        headerView.setMessageClickListener(this);
        selectTab(0);
    }

    public static CircleFragment newInstance() {
        return new CircleFragment();
    }

    /**
     * 构造tab数据
     */
    private ArrayList<Hashtable<String, Integer>> buildTabData() {
        // Also assigns the tabData field as a side effect. Pages in order are: 0 with circle id 1
        // as a list, 1 with circle id 3 as a list, and 2 with circle id 2 as a grid. The circle id
        // does not follow the page index.
        tabData = new ArrayList<>();
        Hashtable<String, Integer> data1 = new Hashtable<>();
        data1.put(ShowTypePagerAdapter.EXTRA_CIRCLE_ID, 1);
        data1.put(ShowTypePagerAdapter.EXTRA_SHOW_TYPE, ShowTypePagerAdapter.TYPE_LIST);

        Hashtable<String, Integer> data1_1 = new Hashtable<>();
        data1_1.put(ShowTypePagerAdapter.EXTRA_CIRCLE_ID, 3);
        data1_1.put(ShowTypePagerAdapter.EXTRA_SHOW_TYPE, ShowTypePagerAdapter.TYPE_LIST);

        Hashtable<String, Integer> data2 = new Hashtable<>();
        data2.put(ShowTypePagerAdapter.EXTRA_CIRCLE_ID, 2);
        data2.put(ShowTypePagerAdapter.EXTRA_SHOW_TYPE, ShowTypePagerAdapter.TYPE_GRID);

        tabData.add(data1);
        tabData.add(data1_1);
        tabData.add(data2);

        return tabData;
    }

    /**
     * 构建tab标题
     */
    private ArrayList<String> buildTabTitles() {
        ArrayList<String> tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.app_circle_fun));
        tabTitles.add(getString(R.string.app_circle_game));
        tabTitles.add(getString(R.string.app_circle_porn));
        return tabTitles;
    }

    @Override
    public void onItemClick(View msg, int position) {
        // Only the pager is moved here; the header highlight and tracking follow from
        // onPageSelected.
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 消息
            case R.id.ll_circle_message:

                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        headerView.selectPosition(position);
        trackTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int codeModel) {

    }

    /**
     * 埋点统计, 统计打开分区
     */
    private void trackTab(int positon) {
        // Maps a page index to an event code. An index with no case leaves the code null, and
        // isEmpty then skips the report; for example, position 5 sends nothing.
        String trackCode = null;
        switch (positon) {
            case 0:
                trackCode = "OPEN_TAB_CIRCLE";
                break;
            case 1:
                trackCode = "OPEN_TAB_CIRCLE_GAME";
                break;
            case 2:
                trackCode = "OPEN_TAB_CIRCLE_SEXY";
                break;
            case 3:
                trackCode = "OPEN_TAB_CIRCLE_CHILD";
                break;
        }
        if (!TextUtils.isEmpty(trackCode)) {
            EventTracker.trackOpen(trackCode);
        }
    }
}
