/*
 * Shows a paged list of notices whose query type and badge tab both come from the arguments that
 * newInstance sets. initData reads them, createPresenter passes the type to a QueryListPresenter
 * as a string, and each finished load clears the badge at tabIndex on the hosting
 * MsgCenterActivity. For example, newInstance(2, 1) queries "2" and clears the badge of tab 1.
 * Tapping a notice follows its jump data.
 */
package com.zenvoza.platform.ui.fragment;

import android.os.Bundle;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListFragment;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.model.Notice;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.presenter.QueryListPresenter;
import com.zenvoza.platform.ui.activity.MsgCenterActivity;
import com.zenvoza.platform.ui.adapter.MsgCenterReplyListAdapter;

/**
 * 消息-回复
 */
public class MsgCenterReplyFragment extends BaseListFragment<QueryListPresenter, Notice> implements QueryListPresenter.QueryListView {

    private int type;
    private int tabIndex; // 对应 MsgCenterActivity 中的 tab。
    private QueryListPresenter presenter;
    private MsgCenterReplyListAdapter adapter;

    /**
     * @param type     消息类型
     * @param tabIndex 对应 tab 的 index。
     */
    public static MsgCenterReplyFragment newInstance(int type, int tabIndex) {
        // The values go into the arguments rather than into fields, so initData can read them back
        // when Android recreates the fragment.
        MsgCenterReplyFragment fragment = new MsgCenterReplyFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("tabIndex", tabIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_common_list;
    }

    @Override
    protected void initData() {
        // Must run before createPresenter, which builds the presenter from type. If it has not
        // run, type stays 0.
        type = getArguments().getInt("type");
        // getArguments() must be non-null, as newInstance ensures; otherwise these reads throw.
        tabIndex = getArguments().getInt("tabIndex");
    }

    @Override
    public QueryListPresenter createPresenter() {
        presenter = new QueryListPresenter(this, type + "");
        return presenter;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        adapter = new MsgCenterReplyListAdapter();
        return adapter;
    }

    @Override
    public void setUserVisibleHint(boolean userVisible) {
        super.setUserVisibleHint(userVisible);
        // Type 2 refreshes even when no user is logged in; any other type needs a login.
        if (userVisible && (UserSession.isLoggedIn() || type == 2)) {
            if (listHelper != null)
                listHelper.refresh();
        }
    }

    @Override
    protected boolean isAutoLoad() {
        // Loads at setup only when the tab is already visible; otherwise the first load comes from
        // setUserVisibleHint.
        return getUserVisibleHint();
    }

    @Override
    public void onDataLoaded(PageResult<Notice> result, boolean append) {
        super.onDataLoaded(result, append);
        refreshTab();
    }

    @Override
    public void onMoreLoaded(PageResult<Notice> result, boolean append) {
        super.onMoreLoaded(result, append);
        refreshTab();
    }

    private void refreshTab() {
        // A load can complete after the activity is gone or finishing, so the badge is left alone
        // then.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (getActivity() instanceof MsgCenterActivity) {
            ((MsgCenterActivity) getActivity()).setTabBadge(tabIndex, 0);
        }
    }

    @Override
    public void onItemClick(int position, Notice item) {
        // Null notices and notices without jump data ignore taps.
        if (item != null && item.getJumpData() != null) {
            Navigator.dispatchJump(item.getJumpData());
        }
    }

    public void refreshList() {
        // Before createPresenter has run, this call does nothing.
        if (presenter != null) {
            presenter.refresh();
        }
    }

}
