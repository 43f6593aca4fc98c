/*
 * Base activity for paged lists. After the superclass sets up the title bar, onCreate calls
 * initList. initList builds a ListPageController that is wired to the presenter and the bound
 * RecyclerView and configured through overridable hooks: layout manager, decoration, header,
 * footer, empty text and refresh. The presenter's ListView callbacks are forwarded to that
 * controller. Each callback checks listHelper for null, because the controller exists only after
 * initList. By default the first page loads as soon as the list is found empty.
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

/**
 * 列表页面的封装
 */
public abstract class BaseListActivity<P extends ListPresenter, M> extends BaseTitleActivity<P>
        implements ListPresenter.ListView<M> {

    @BindView(R.id.recycler_view)
    protected RecyclerView mRecyclerView; // 列表控件

    protected SwipeRefreshLayout refreshLayout; // 下拉刷新视图

    protected BaseRecyclerAdapter adapter; // 列表的adapter

    protected ListPageController<M> listHelper; // 分页列表辅助类

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initList();
    }

    protected void initList() {
        // findViewById returns null when the layout lacks R.id.layout_refresh, and that null is
        // then handed to setRefreshLayout.
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.layout_refresh);
        // The adapter must exist before the controller is built, because setDataSource takes it.
        adapter = createAdapter();
        // The presenter field is cast to ListPresenter because the controller drives page loading
        // through it.
        listHelper = ListPageController
                .create(this, this, (ListPresenter) presenter, mRecyclerView)
                .setLayoutManagerAndDecoration(createLayoutManager(), createItemDecoration())
                .setDataSource(adapter, isRefreshEnabled())
                .setRefreshLayout(refreshLayout)
                .addHeaderView(getHeaderView())
                .addFooterView(getFooterView())
                .setEmptyText(getEmptyText());
        // loadIfEmpty is the only load started here. Returning false from isAutoLoad leaves the
        // list empty until something else triggers a load.
        if (isAutoLoad()) {
            listHelper.loadIfEmpty();
        }
    }

    protected boolean isAutoLoad() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_common_list;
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


    /**
     * Default layout manager comes from the controller's linear factory, called with true.
     */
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
        // When a refresh starts, the controller is put into its empty state through showEmpty.
        if (listHelper != null) {
            listHelper.showEmpty();
        }
    }

    @Override
    public void onDataLoaded(PageResult<M> result, boolean isLastPage) {
        if (listHelper != null) {
            listHelper.onLoadSuccess(result, isLastPage);
        }
    }

    @Override
    public void onRefreshFinished() {
        if (listHelper != null) {
            listHelper.stopRefreshing();
        }
    }

    @Override
    public void onMoreLoaded(PageResult<M> result, boolean isLastPage) {
        if (listHelper != null) {
            listHelper.onLoadMoreSuccess(result, isLastPage);
        }
    }

    @Override
    public void onPageRequested(int page) {
        // The page number received is the one whose load returned no result, and it is passed on
        // to showLoadFailure.
        if (listHelper != null) {
            listHelper.showLoadFailure(page);
        }
    }

    /**
     * No-op by default. Subclasses override it to react to item clicks.
     */
    @Override
    public void onItemClick(int index, M item) {

    }

    /**
     * 创建对象
     *
     * @return 返回创建的adapter对象
     */
    protected abstract BaseRecyclerAdapter createAdapter();

}
