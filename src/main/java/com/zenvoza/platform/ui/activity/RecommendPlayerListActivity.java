/*
 * Lists recommended players (推荐玩家) using a BaseListActivity with no pull-to-refresh layout.
 * newPresenter keeps the RecommendPlayerPresenter in recommendPresenter, so login and logout can
 * ask it to refresh the list. Tapping a row opens that player's personal home page by uid.
 */
package com.zenvoza.platform.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.presenter.RecommendPlayerPresenter;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.base.BaseListActivity;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.ui.adapter.RecommendPlayerListAdapter;

public class RecommendPlayerListActivity extends BaseListActivity<RecommendPlayerPresenter, UserInfo> implements RecommendPlayerPresenter.UserInfoView {

    /**
     * This is set inside newPresenter, so it is non-null only after the base class has called
     * createPresenter.
     */
    RecommendPlayerPresenter recommendPresenter;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private RecommendPlayerListAdapter playerListAdapter;

    @Override
    public RecommendPlayerPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("推荐玩家");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_common_list_no_refresh;
    }

    public RecommendPlayerPresenter newPresenter() {
        recommendPresenter = new RecommendPlayerPresenter(this);
        return recommendPresenter;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        playerListAdapter = new RecommendPlayerListAdapter();
        return playerListAdapter;
    }

    @Override
    public void onItemClick(int position, UserInfo data) {
        openPlayerDetail(position, data);
    }

    @Override
    public void onLogin() {
        // Login and logout both reload the list, since the recommendations can depend on the
        // current user.
        recommendPresenter.refresh();
    }

    @Override
    public void onLogout() {
        recommendPresenter.refresh();
    }

    /**
     * 跳转到玩家详情界面
     */
    public void openPlayerDetail(int position, UserInfo data) {
        // Only the uid of the tapped player is passed on.
        Navigator.openPersonalHome(data.getUid());
    }
}
