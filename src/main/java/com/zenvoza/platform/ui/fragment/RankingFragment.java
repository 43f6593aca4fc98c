/*
 * Shows one ranking list of games. Its type, 1 by default, comes from the fragment arguments and
 * is passed to the GameListPresenter. isAutoLoad returns false, and loading starts from
 * onUserVisibilityChanged or refreshIfVisible. Each load records an open event for types 1 to 3
 * and then refreshes the list. Tapping a game opens its detail page.
 */
package com.zenvoza.platform.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListFragment;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.stat.EventTracker;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.presenter.GameListPresenter;
import com.zenvoza.platform.ui.adapter.HomeGameRankingChildAdapter;

/**
 * 榜单
 */
public class RankingFragment extends BaseListFragment<GameListPresenter, AppInfo> implements GameListPresenter.GameListView {
    // 列表数据类型
    private int rankingType = 1;

    @Override
    public GameListPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Stores the type under the bundle key that initData reads back, with 1 as the fallback.
     */
    public static RankingFragment newInstance(int rankingType) {
        RankingFragment fragment = new RankingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_key_ranking_type", rankingType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();

        if (getArguments() != null) {
            // newPresenter reads rankingType, so the presenter gets the argument value only if
            // this has already run; until then the field holds 1.
            rankingType = getArguments().getInt("bundle_key_ranking_type", 1);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_common_list_no_refresh;
    }

    @Override
    public void onUserVisibilityChanged(boolean isVisibleToUser) {
        super.onUserVisibilityChanged(isVisibleToUser);
        if (isVisibleToUser) {
            loadRanking();
        }
    }

    /**
     * Loads only when the caller reports its container visible and this fragment's own visibility
     * hint is true. For example, (true) with a false hint does nothing.
     */
    public void refreshIfVisible(boolean isVisible) {
        if (isVisible && getUserVisibleHint()) {
            loadRanking();
        }
    }

    /**
     * Does nothing at all until mRecyclerView exists. A type other than 1 to 3 refreshes without
     * recording an event.
     */
    private void loadRanking() {
        if (mRecyclerView != null) {
            if (rankingType == 1) {
                EventTracker.trackOpen("OPEN_REC_DOWNLOAD");
            } else if (rankingType == 2) {
                EventTracker.trackOpen("OPEN_REC_HIGH_SCORE");
            } else if (rankingType == 3) {
                EventTracker.trackOpen("OPEN_REC_SELL_WELL");
            }

            if (listHelper != null) {
                listHelper.refresh();
            }
        }
    }

    @Override
    protected boolean isAutoLoad() {
        return false;
    }

    public GameListPresenter newPresenter() {
        return new GameListPresenter(this, rankingType);
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new HomeGameRankingChildAdapter();
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // No item decoration is added between ranking rows.
        return null;
    }

    public void onItemClick(int position, AppInfo item) {
        if (item != null) {
            Navigator.openGameDetailDefault(item.getAppId(), item.getTitle());
        }
    }

}
