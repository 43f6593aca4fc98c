/*
 * Lists games the user has played, using AppDeleteMenuAdapter rows that offer a delete action and
 * a FollowPresenter whose requestFollow call carries the deletion. A delete passes the row
 * position to requestFollow as a flag. onFollowResult uses that flag to find the row again and
 * removes it only if its app id still matches. Loading follows visibility as in the other list
 * pages, and the list gets a gray background once the activity exists.
 */
package com.zenvoza.platform.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListFragment;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.presenter.FollowPresenter;
import com.zenvoza.platform.ui.adapter.AppDeleteMenuAdapter;

/**
 * 我的游戏==玩过的游戏
 */
public class MyGamePlayedFragment extends BaseListFragment<FollowPresenter, AppInfo> implements FollowPresenter.FollowView,
        AppDeleteMenuAdapter.OnDeleteListener {


    private FollowPresenter playedPresenter;
    private AppDeleteMenuAdapter playedAdapter;


    @Override
    public void onItemClick(int position, AppInfo item) {
        openGame(position, item);
    }

    @Override
    public FollowPresenter createPresenter() {
        return initPresenter();
    }

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;


    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_common_list;
    }

    public FollowPresenter initPresenter() {
        playedPresenter = new FollowPresenter(this);
        return playedPresenter;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        playedAdapter = new AppDeleteMenuAdapter();
        playedAdapter.setOnItemClickListener(this); // 实现了删除。
        return playedAdapter;
    }

    public void openGame(int position, AppInfo item) {
        Navigator.openGameDetailDefault(item.getAppId(), item.getTitle());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.common_background_gray));
    }

    @Override
    protected boolean isAutoLoad() {
        return getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        if (UserSession.isLoggedIn() && isVisible && listHelper != null) {
            listHelper.refresh();
        }
    }


    @Override
    public void onDelete(int position) {
        // The position doubles as the flag handed to requestFollow, so the result can be matched
        // back to this row.
        AppInfo item = (AppInfo) playedAdapter.getItem(position);
        playedPresenter.requestFollow(item.getAppId(), position);
    }


    @Override
    public void onFollowResult(int flag, String appId) {
        // Example: deleting row 3 with app id "a" later yields onFollowResult(3, "a"). If row 3
        // still holds "a", it is removed and the list redrawn. If the rows shifted meanwhile and
        // row 3 is another game, nothing is removed.
        AppInfo item = (AppInfo) playedAdapter.getItem(flag);
        if (appId.equals(item.getAppId())) {
            playedAdapter.removeItem(item);
            playedAdapter.notifyDataSetChanged();
        }
    }
}
