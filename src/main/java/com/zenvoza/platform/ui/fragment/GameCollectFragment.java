/*
 * Lists the games in a user's favorites, where the user is chosen by the fuid argument. The list
 * loads only when the fragment is shown or reloaded, because automatic loading is turned off. A
 * tap opens the game's detail page, unless the game's status is -1. In that case a toast says the
 * game has been taken down, and when mFuid is empty the entry is also removed from the list and
 * its favorite is toggled off through the presenter.
 */
package com.zenvoza.platform.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListFragment;
import com.zenvoza.platform.common.model.Favorite;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.presenter.FavoritePresenter;
import com.zenvoza.platform.ui.adapter.GameCollectListAdapter;

public class GameCollectFragment extends BaseListFragment<FavoritePresenter, Favorite> implements FavoritePresenter.FavoriteView{

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private GameCollectListAdapter mAdapter;
    private FavoritePresenter mPresenter;
    /**
     * It stays "" when no arguments are given, and that empty value is what allows removal in
     * onItemClick.
     */
    private String mFuid = "";

    @Override
    public FavoritePresenter createPresenter() {
         return newPresenter();
    }

    public static GameCollectFragment newInstance(String fuid) {
        GameCollectFragment fragment = new GameCollectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fuid", fuid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_common_list_no_refresh;
    }

    @Override
    protected void initData() {
        super.initData();
        if (getArguments() != null) {
            mFuid = getArguments().getString("fuid");
        }

    }
    public FavoritePresenter newPresenter() {
        // The presenter gets whatever mFuid holds when it is created. Later changes reach it only
        // through reloadForUser.
        mPresenter = new FavoritePresenter(this);
        mPresenter.setUserId(mFuid);
        return mPresenter;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        mAdapter = new GameCollectListAdapter();
        return mAdapter;
    }

    public void onItemClick(int index, Favorite item) {
        if (item != null && item.getAppInfo() != null) {
            int status = item.getAppInfo().getStatus();
            // The row is removed from the adapter by index before the presenter call, so the list
            // updates without waiting for the server.
            if(status ==-1){
                showToast("游戏已下架");
                if(TextUtils.isEmpty(mFuid)){
                    mAdapter.getItems().remove(index);
                    mAdapter.notifyDataSetChanged();
                    mPresenter.toggleFavorite(item.getFavId());

                }
            }else{
                Navigator.openGameDetailDefault(item.getAppInfo().getAppId(), item.getAppInfo().getPackageName());
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Because automatic loading is off, each time the fragment is shown again the list is
        // refreshed.
        if (!hidden) {
            listHelper.refresh();
        }
    }

    @Override
    protected boolean isAutoLoad() {
        return false;
    }

    /**
     * 以其他用户的id重新加载收藏列表
     */
    public void reloadForUser(String fuid) {
        // The new fuid is also written into the arguments, so a fragment recreated from them loads
        // the same user. The list is emptied at once but fetched only if the fragment is visible
        // to the user.
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putString("fuid", fuid);
        }
        mFuid = fuid;
        mPresenter.setUserId(fuid);
        mAdapter.clear();
        if (getUserVisibleHint()) {
            mPresenter.refresh();
        }
    }
}
