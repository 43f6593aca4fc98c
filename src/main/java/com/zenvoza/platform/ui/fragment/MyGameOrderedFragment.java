/*
 * Shows the games the user has reserved, with an OrderedGameListPresenter feeding a
 * MyGameOrderedAdapter through BaseListFragment. The presenter also serves as the adapter's order
 * listener, so reservation actions on a row go straight to it. The first load waits for the page
 * to be visible, and each later time it becomes visible while the user is logged in the list is
 * refreshed.
 */
package com.zenvoza.platform.ui.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListFragment;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.presenter.OrderedGameListPresenter;
import com.zenvoza.platform.ui.adapter.MyGameOrderedAdapter;

/**
 * 我的游戏==预约
 */
public class MyGameOrderedFragment extends BaseListFragment<OrderedGameListPresenter, AppInfo> implements OrderedGameListPresenter.OrderedGameListView {


    private OrderedGameListPresenter orderedPresenter;
    private MyGameOrderedAdapter orderedAdapter;


    @Override
    public void onItemClick(int position, AppInfo item) {
        openGame(position, item);
    }

    @Override
    public OrderedGameListPresenter createPresenter() {
        return initPresenter();
    }

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;


    public static MyGameOrderedFragment newInstance() {
        return new MyGameOrderedFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_common_list;
    }

    public OrderedGameListPresenter initPresenter() {
        orderedPresenter = new OrderedGameListPresenter(this);
        return orderedPresenter;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        orderedAdapter = new MyGameOrderedAdapter();
        // orderedPresenter is assigned only in initPresenter, so this relies on createPresenter
        // having been called before createAdapter; otherwise the listener set here is null.
        orderedAdapter.setOrderListener(orderedPresenter);
        return orderedAdapter;
    }

    @Override
    protected boolean isAutoLoad() {
        return getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        // Skipped while the base class's listHelper is still null, and for logged-out users.
        if (UserSession.isLoggedIn() && isVisible && listHelper != null) {
            listHelper.refresh();
        }
    }

    public void openGame(int position, AppInfo item) {
        Navigator.openGameDetailDefault(item.getAppId(), item.getTitle());
    }
}
