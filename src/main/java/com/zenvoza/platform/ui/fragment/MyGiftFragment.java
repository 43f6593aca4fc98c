/*
 * Lists gift entries as AppInfo rows. A GiftPresenter loads them, with this fragment as its
 * GiftView, and a MyGiftListAdapter shows them. Layout, loading and clicks keep the base list
 * fragment's behaviour.
 */
package com.zenvoza.platform.ui.fragment;

import com.zenvoza.platform.common.base.BaseListFragment;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.presenter.GiftPresenter;
import com.zenvoza.platform.ui.adapter.MyGiftListAdapter;

/**
 * 我的礼包
 *
 */

public class MyGiftFragment extends BaseListFragment<GiftPresenter, AppInfo> implements
        GiftPresenter.GiftView {

    public static MyGiftFragment newInstance() {
        return new MyGiftFragment();
    }

    @Override
    public GiftPresenter createPresenter() {
        return new GiftPresenter(this);
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new MyGiftListAdapter();
    }
}
