/*
 * Shows a recommendation list of mixed rows, games and themed collections, from a
 * ProductDetailPresenter. isAutoLoad returns false. Each time the fragment becomes visible it
 * records an open event and refreshes the list, but only when the view is visible and the parent
 * fragment, if any, is visible to the user. Row taps are routed by view type.
 */
package com.zenvoza.platform.ui.fragment;

import android.support.v7.widget.RecyclerView;

import com.zenvoza.platform.common.base.BaseListFragment;
import com.zenvoza.platform.common.model.AppListItem;
import com.zenvoza.platform.common.stat.EventTracker;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.presenter.ProductDetailPresenter;
import com.zenvoza.platform.ui.adapter.HomeRecListAdapter;

public class RecommendFragment extends BaseListFragment<ProductDetailPresenter, AppListItem> implements ProductDetailPresenter.ProductDetailView {
    @Override
    public ProductDetailPresenter createPresenter() {
        return newPresenter();
    }

    public static RecommendFragment newInstance() {
        return new RecommendFragment();
    }

    @Override
    public void onUserVisibilityChanged(boolean isVisibleToUser) {
        super.onUserVisibilityChanged(isVisibleToUser);

        if (isVisibleToUser) {
            // The open event below is recorded even when this refresh is skipped.
            refreshIfVisible();

            EventTracker.trackOpen("OPEN_RECCOMMEND");
        }
    }

    /**
     * 可见时候刷新
     */
    private void refreshIfVisible() {
        android.support.v4.app.Fragment fm = getParentFragment();
        // Refresh only when isVisible() holds and the parent fragment is either null or reports
        // getUserVisibleHint().
        if (isVisible()
                && (fm == null || fm.getUserVisibleHint())) {
            if (listHelper != null) {
                listHelper.refresh();
            }
        }
    }

    @Override
    protected boolean isAutoLoad() {
        return false;
    }

    public ProductDetailPresenter newPresenter() {
        return new ProductDetailPresenter(this);
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new HomeRecListAdapter();
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    /**
     * View type 1 opens a game detail, titled with the row's own title rather than the app's. Type
     * 2 opens the theme's game list by event id. Any other type, or a missing payload, does
     * nothing.
     */
    public void onItemClick(int position, AppListItem item) {
        if (item != null) {
            if (item.getViewType() == 1 && item.getAppInfo() != null) {
                Navigator.openGameDetailDefault(item.getAppInfo().getAppId(), item.getTitle());
                EventTracker.trackClick("ACTION_CLICK_REC_GAME_ITEM", item.getAppInfo().getAppId());
            } else if (item.getViewType() == 2 && item.getEventInfo() != null) {
                Navigator.openTopicGameList(item.getEventInfo().getId());
                EventTracker.trackClick("ACTION_CLICK_REC_THEME_ITEM", item.getEventInfo().getId());
            }
        }
    }

}
