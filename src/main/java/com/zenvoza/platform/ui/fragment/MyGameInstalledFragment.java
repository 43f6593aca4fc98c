/*
 * Lists installed games on top of BaseListFragment, pairing a MessageListPresenter with a
 * MyGameInstalledListAdapter, and opens a game's detail page when onItemClick is called with a
 * row. It reads no arguments, so newInstance needs nothing, and it leaves isAutoLoad to the base
 * class.
 */
package com.zenvoza.platform.ui.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListFragment;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.presenter.MessageListPresenter;
import com.zenvoza.platform.ui.adapter.MyGameInstalledListAdapter;

/**
 * 我的游戏==已安装游戏
 */
public class MyGameInstalledFragment extends BaseListFragment<MessageListPresenter, AppInfo> implements MessageListPresenter.MessageListView {


    private MessageListPresenter installedPresenter;
    private MyGameInstalledListAdapter installedAdapter;


    @Override
    public void onItemClick(int position, AppInfo item) {
        openGame(position, item);
    }

    @Override
    public MessageListPresenter createPresenter() {
        return initPresenter();
    }

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;


    public static MyGameInstalledFragment newInstance() {
        return new MyGameInstalledFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_common_list;
    }

    /**
     * Stores the presenter in installedPresenter as well as returning it, so createPresenter and
     * this field refer to the same instance.
     */
    public MessageListPresenter initPresenter() {
        installedPresenter = new MessageListPresenter(this);
        return installedPresenter;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        installedAdapter = new MyGameInstalledListAdapter();
        return installedAdapter;
    }


    public void openGame(int position, AppInfo item) {
        // Opens the detail page in the default mode using only the item's app id and title;
        // position is not used.
        Navigator.openGameDetailDefault(item.getAppId(), item.getTitle());
    }
}
