package com.zenvoza.platform.ui.fragment;

import android.os.Bundle;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListFragment;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.presenter.PlayedGameListPresenter;
import com.zenvoza.platform.ui.adapter.HomeAppAdapter;

/**
 * 查看用户的游戏
 *
 */
public class UserListFragment extends BaseListFragment<PlayedGameListPresenter, AppInfo> implements PlayedGameListPresenter.PlayedGameListView {

    private PlayedGameListPresenter presenter;
    private HomeAppAdapter adapter;
    private String fuid = "";

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_common_list_no_refresh;
    }

    public static UserListFragment newInstance(String userId) {
        UserListFragment fragment = new UserListFragment();
        Bundle args = new Bundle();
        args.putString("fuid", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        if (getArguments() != null)
            fuid = getArguments().getString("fuid");
    }

    @Override
    public PlayedGameListPresenter createPresenter() {
        presenter = new PlayedGameListPresenter(this);
        // The presenter loads the played games of this user id.
        presenter.setUserId(fuid);
        return presenter;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        adapter = new HomeAppAdapter();
        return adapter;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the fragment is shown again. Auto-load is off, so this and setFuid are
        // what start the loading.
        if (!hidden) {
            listHelper.refresh();
        }
    }

    @Override
    protected boolean isAutoLoad() {
        return false;
    }

    @Override
    public void onItemClick(int position, AppInfo item) {
        Navigator.openGameDetailDefault(item.getAppId(), item.getTitle());
    }

/**
 * Switches the user. The id also goes into the arguments so initData reads it again after
 * recreation. Old rows are cleared at once, and a reload starts only when isVisible() is true.
 * presenter and adapter must already exist.
 */
public void setFuid(String fuid) {
    Bundle bundle = getArguments();
    if (bundle != null) {
        bundle.putString("fuid", fuid);
    }
    this.fuid = fuid;
    presenter.setUserId(fuid);
    adapter.clear();
    if (isVisible()) {
        presenter.refresh();
    }
}
}
