/*
 * Fragment counterpart of the paged-list activity. Once the fragment view exists, onViewCreated
 * calls initList, which builds a ListPageController from the host activity, this fragment, the
 * presenter and the bound RecyclerView, configured through overridable hooks. The ListView
 * callbacks from the presenter are forwarded to that controller, each guarded against a null
 * listHelper because it is set only in initList. The layout id comes from the controller, and the
 * first page loads automatically when the list is empty unless isAutoLoad is overridden.
 */
package com.zenvoza.platform.common.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.common.util.ListPageController;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BaseMvpFragment;

/**
 * 列表页面的封装
 */
public abstract class BaseListFragment<P extends ListPresenter, M> extends BaseMvpFragment<P>
        implements ListPresenter.ListView<M> {

    @BindView(R.id.recycler_view)
    protected RecyclerView mRecyclerView; // 列表控件

    protected SwipeRefreshLayout refreshLayout; // 下拉刷新视图

    protected BaseRecyclerAdapter adapter; // 列表的adapter

    protected ListPageController<M> listHelper; // 分页列表辅助类

    @Override
    public void onViewCreated(View view , Bundle savedInstanceState) {
        super.onViewCreated(view , savedInstanceState);
        // This runs after super.onViewCreated, so the fragment view is available for looking up
        // the refresh layout.
        initList(view);
    }

    protected void initList(View view) {
        // The lookup searches only the fragment's own view, and gives null if the layout has no
        // R.id.layout_refresh.
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.layout_refresh);
        adapter = createAdapter();
        // The host activity serves as the context, while this fragment receives the list
        // callbacks.
        listHelper = ListPageController
                .create(getActivity() , this , (ListPresenter) presenter , mRecyclerView)
                .setLayoutManagerAndDecoration(createLayoutManager() , createItemDecoration())
                .setDataSource(adapter , isRefreshEnabled())
                .setRefreshLayout(refreshLayout)
                .addHeaderView(getHeaderView())
                .addFooterView(getFooterView())
                .setEmptyText(getEmptyText());
        // Without this call nothing loads until a load is triggered elsewhere.
        if (isAutoLoad()) {
            listHelper.loadIfEmpty();
        }
    }

    protected boolean isAutoLoad() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        // Unlike the activity version, the layout is supplied by the controller, not named here.
        return ListPageController.getLayoutResId();
    }

    protected boolean isRefreshEnabled() {
        return true;
    }

    protected View getFooterView() {
        return null;
    }

    protected View getHeaderView() {
        return null;
    }


    protected RecyclerView.LayoutManager createLayoutManager() {
        return ListPageController.createLinearLayoutManager(true);
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    protected String getEmptyText() {
        return null;
    }

    @Override
    public void onRefreshStarted() {
        // At the start of a refresh the list is shown in its empty state.
        if (listHelper != null) {
            listHelper.showEmpty();
        }
    }

    @Override
    public void onDataLoaded(PageResult<M> result , boolean isLastPage) {
        if (listHelper != null) {
            listHelper.onLoadSuccess(result , isLastPage);
        }
    }

    @Override
    public void onRefreshFinished() {
        if (listHelper != null) {
            listHelper.stopRefreshing();
        }
    }

    @Override
    public void onMoreLoaded(PageResult<M> result , boolean isLastPage) {
        if (listHelper != null) {
            listHelper.onLoadMoreSuccess(result , isLastPage);
        }
    }

    @Override
    public void onPageRequested(int page) {
        // The page whose load returned no result is passed on to showLoadFailure.
        if (listHelper != null) {
            listHelper.showLoadFailure(page);
        }
    }

    /**
     * No-op by default. Subclasses override it to react to item clicks.
     */
    @Override
    public void onItemClick(int index , M item) {

    }

    /**
     * 创建对象
     *
     * @return 返回创建的adapter对象
     */
    protected abstract BaseRecyclerAdapter createAdapter();

}
