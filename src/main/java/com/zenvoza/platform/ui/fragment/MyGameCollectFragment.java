/*
 * Shows the logged-in user's favourited games as a list built on BaseListFragment, with a
 * CollectStatePresenter and a MyGameCollectListAdapter that reports row taps back here. The
 * "classify" argument, read in initData, only decides which mode value openGame passes to
 * Navigator when a row is opened. Loading is tied to visibility: the first load happens only if
 * the page is visible, and each time it becomes visible again while logged in the list is
 * refreshed.
 */
package com.zenvoza.platform.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListFragment;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.model.Favorite;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.presenter.CollectStatePresenter;
import com.zenvoza.platform.ui.adapter.MyGameCollectListAdapter;

/**
 * 游戏收藏
 */
public class MyGameCollectFragment extends BaseListFragment<CollectStatePresenter, Favorite> implements CollectStatePresenter.CollectStateView,
        MyGameCollectListAdapter.Listener {


    private CollectStatePresenter collectPresenter;
    private MyGameCollectListAdapter collectAdapter;


    @Override
    public void onItemClick(int position, Favorite item) {
        openGame(position, item);
    }

    @Override
    public CollectStatePresenter createPresenter() {
        return initPresenter();
    }

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;


    private int classify;

    public static MyGameCollectFragment newInstance(Bundle args) {
        MyGameCollectFragment fragment = new MyGameCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_common_list;
    }

    @Override
    protected void initData() {
        // A missing "classify" key reads as 0, which openGame treats like any value other than 1.
        classify = getArguments().getInt("classify");
    }

    public CollectStatePresenter initPresenter() {
        collectPresenter = new CollectStatePresenter(this);
        return collectPresenter;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        collectAdapter = new MyGameCollectListAdapter();
        collectAdapter.setOnItemClickListener(this);
        return collectAdapter;
    }

    @Override
    protected boolean isAutoLoad() {
        return getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        // The null check on the base class's listHelper skips the refresh whenever it has not been
        // assigned yet, and logged-out users get no refresh at all.
        if (UserSession.isLoggedIn() && isVisible && listHelper != null) {
            listHelper.refresh();
        }
    }

    public void openGame(int position, Favorite item) {
        // classify 1 maps to mode 0, and every other value, e.g. 0 or 2, maps to mode 2; position
        // plays no part.
        Navigator.openGameDetail(item.getAppInfo().getAppId(), item.getAppInfo().getTitle(),
                classify == 1 ? 0 : 2);
    }
}
