/*
 * Shows a paged list of notices from a KeywordListPresenter built with the fixed argument "4", and
 * reloads it each time the tab becomes visible while a user is logged in. After every first-page
 * or next-page load it clears the badge of tab 3 on the hosting MsgCenterActivity. Tapping a
 * notice opens the personal home page of its sender.
 */
package com.zenvoza.platform.ui.fragment;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListFragment;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.model.Notice;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.presenter.KeywordListPresenter;
import com.zenvoza.platform.ui.activity.MsgCenterActivity;
import com.zenvoza.platform.ui.adapter.MsgCenterCareListAdapter;

/**
 * 消息-关注
 */
public class MsgCenterCareFragment extends BaseListFragment<KeywordListPresenter, Notice> implements KeywordListPresenter.KeywordListView {

    /**
     * Set only in createPresenter and kept so refreshList can reach the presenter.
     */
    private KeywordListPresenter presenter;
    private MsgCenterCareListAdapter adapter;
    public static MsgCenterCareFragment newInstance() {
        return new MsgCenterCareFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_common_list;
    }

    @Override
    public KeywordListPresenter createPresenter() {
        presenter = new KeywordListPresenter(this, "4");
        return presenter;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        adapter = new MsgCenterCareListAdapter();
        return adapter;
    }

    @Override
    public void setUserVisibleHint(boolean userVisible) {
        super.setUserVisibleHint(userVisible);
        // A logged-out user gets no refresh, and the null check skips the call while listHelper
        // has not been set up yet.
        if (userVisible && UserSession.isLoggedIn()) {
            if (listHelper != null)
                listHelper.refresh();
        }
    }

    @Override
    protected boolean isAutoLoad() {
        // Loads at setup only when the tab is already visible; otherwise the visibility refresh
        // starts the first load.
        return getUserVisibleHint();
    }

    @Override
    public void onDataLoaded(PageResult<Notice> result, boolean append) {
        super.onDataLoaded(result, append);
        refreshTabs();
    }

    @Override
    public void onMoreLoaded(PageResult<Notice> result, boolean append) {
        super.onMoreLoaded(result, append);
        refreshTabs();
    }

    private void refreshTabs() {
        // A load can finish after the fragment has left its activity, so the badge update is
        // skipped then.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (getActivity() instanceof MsgCenterActivity) {
            ((MsgCenterActivity) getActivity()).setTabBadge(3, 0);
        }
    }

    @Override
    public void onItemClick(int position, Notice item) {

        UserInfo userInfo = item.getFromUserInfo();
        // A notice without sender info does nothing when tapped.
        if (userInfo != null) {
            Navigator.openPersonalHome(userInfo.getUid());
        }
    }

    /**
     * Works only after createPresenter has set presenter; there is no null check here.
     */
    public void refreshList() {
        presenter.refresh();
    }
}
