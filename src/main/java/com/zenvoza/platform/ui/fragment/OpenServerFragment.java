/*
 * Shows a paged list of games with server openings, under a header strip of featured games. A
 * PrizePresenter supplies the data. On each next-page load, every row is sorted into today,
 * tomorrow or earlier by the time of its first server entry, measured against the server's clock,
 * and the adapter stores the first row of each group. onPrizeLoaded fills the header views that
 * getHeaderView inflated, so the header must exist before that callback arrives. Tapping a row
 * opens the game's detail page.
 */
package com.zenvoza.platform.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListFragment;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.HomeSection;
import com.zenvoza.platform.common.model.JumpData;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.common.model.ServerInfo;
import com.zenvoza.platform.common.stat.EventTracker;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.presenter.PrizePresenter;
import com.zenvoza.platform.ui.adapter.OpenServerListAdapter;
import com.zenvoza.platform.ui.widgets.container.HorizontalGameCollectionView;
import com.zenvoza.platform.widgets.HomeItemTitleLayoutView;

import java.util.ArrayList;
import java.util.List;

/**
 * 开服专区
 */
public class OpenServerFragment extends BaseListFragment<PrizePresenter, AppInfo> implements PrizePresenter.PrizeView {

    /**
     * These three views are set only in getHeaderView and read in onPrizeLoaded.
     */
    LinearLayout headerLayout;
    HomeItemTitleLayoutView titleView;
    HorizontalGameCollectionView gameCollectionView;

    public static OpenServerFragment newInstance() {
        return new OpenServerFragment();
    }

    @Override
    public void setUserVisibleHint(boolean userVisible) {
        super.setUserVisibleHint(userVisible);
        // Reloads each time the tab becomes visible and logs the tab-open event. Auto-load is off
        // unless the tab is already visible when its list is set up, so otherwise this starts the loading.
        if (userVisible) {
            if (listHelper != null) {
                listHelper.refresh();
            }
            // The event is logged on every show, even when listHelper is not ready and no refresh
            // runs.
            EventTracker.onEvent("OPEN_TAB_SERVER");
        }
    }

    @Override
    public PrizePresenter createPresenter() {
        return new PrizePresenter(this);
    }

    /**
     * On only when the tab is already visible at setup; otherwise the first load comes from the
     * visibility refresh above.
     */
    @Override
    protected boolean isAutoLoad() {
        return getUserVisibleHint();
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new OpenServerListAdapter();
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // This list uses no item decoration.
        return null;
    }

    @Override
    protected View getHeaderView() {
        View headerView = View.inflate(getActivity(), R.layout.app_headerview_open_server, null);
        headerLayout = (LinearLayout) headerView.findViewById(R.id.ll_headerview);
        titleView = (HomeItemTitleLayoutView) headerView.findViewById(R.id.hit_title);
        gameCollectionView = (HorizontalGameCollectionView) headerView.findViewById(R.id.game_view);
        return headerView;
    }

    @Override
    public void onItemClick(int position, AppInfo info) {
        // Null rows ignore taps.
        if (info != null) {
            Navigator.openGameDetailDefault(info.getAppId(), info.getTitle());
        }
    }

    @Override
    public void onMoreLoaded(PageResult<AppInfo> result, boolean append) {
        super.onMoreLoaded(result, append);
        // The cast holds because createAdapter always returns an OpenServerListAdapter.
        OpenServerListAdapter adapter = (OpenServerListAdapter) this.adapter;
        List<AppInfo> items = this.adapter.getItems();
        // getServerTime is in seconds. It is turned into milliseconds for getDayStartMillis, and
        // the result is turned back into seconds so it compares with the values from
        // ServerInfo.getTime. For example, a day start of 86,400,000 ms gives todayStart 86,400
        // and tomorrowStart 172,800.
        long serverTs = result.getServerTime() * 1000L;
        long todayStart = CommonUtils.getDayStartMillis(serverTs) / 1000;
        long tomorrowStart = todayStart + 24 * 3600;
        // Every loaded row is scanned each time, but a position is set only while it is still -1,
        // so the first row of each group wins. With the bounds above, a first server time of
        // 100,000 marks today, 172,800 or later marks tomorrow, and 80,000 marks earlier. Rows
        // with no server entries are skipped.
        for (int i = 0; i < items.size(); i++) {
            ArrayList<ServerInfo> serverList = items.get(i).getServerList();
            if (serverList != null && serverList.size() > 0) {
                Long s = serverList.get(0).getTime();
                if (adapter.getTodayPosition() == -1 && s >= todayStart && s < tomorrowStart) {
                    adapter.setTodayPosition(i);
                }
                if (adapter.getTomorrowPosition() == -1 && s >= tomorrowStart) {
                    adapter.setTomorrowPosition(i);
                }
                if (adapter.getEarlierPosition() == -1 && s < todayStart) {
                    adapter.setEarlierPosition(i);
                }
            }
        }
    }

    @Override
    public void onPrizeLoaded(HomeSection section) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // A missing or empty section hides the whole header.
        if (section == null ||  section.getAppList() == null || section.getAppList().size() == 0) {
            headerLayout.setVisibility(View.GONE);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
            gameCollectionView.refreshItems();
            ArrayList<AppInfo> list = (ArrayList<AppInfo>) section.getAppList();
            if (list != null && list.size() > 0) {
                bindTitle(titleView, section);
                gameCollectionView.setDatas((ArrayList<AppInfo>) section.getAppList());
            }
        }
    }

    private void bindTitle(HomeItemTitleLayoutView titleView, HomeSection section) {
        final String title = section.getTitle();
        final JumpData jumpData = section.getJumpData();
        // An empty title hides the title bar, and then no more button or listener is set.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            // The more button shows only when there is jump data and more than 5 apps: 6 apps show
            // it, 5 do not.
            titleView.setVisibility(View.VISIBLE);
            // 显示标题
            titleView.getTitleView().setText(title);
            // 显示 更多
            titleView.setShowMore((jumpData != null) && section.getAppList() != null && section.getAppList().size() > 5);
            if (jumpData != null) {
                titleView.setMoreClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.dispatchJump(jumpData);
                    }
                });
            }
        }
    }
}
