/*
 * Connects a RecyclerView list page to a ListPresenter: it builds the adapter around a
 * BaseRecyclerAdapter data source, turns load-more and pull-to-refresh into presenter page
 * requests, and applies results back to the list. setDataSource or setDataSourceWithListener must
 * run before addHeaderView, addFooterView or setEmptyText, because those act only once an adapter
 * exists. onLoadSuccess replaces the data and onLoadMoreSuccess appends it. Both hide the load
 * state and re-enable refresh and load-more.
 */
package com.zenvoza.platform.common.util;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.zenvoza.platform.CYouApplication;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.ui.widgets.recyclerview.AdapterBuilder;
import com.zenvoza.platform.ui.widgets.recyclerview.ListAdapter;

/**
 * 封装列表页面的管理器, 方便对一个页面切换内容时管理界面变化
 */
public class ListPageController<M> {
    private Activity activity;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    private ListPresenter.ListView itemCallback;
    private ListPresenter pageCallback;
    private LoadStateHelper emptyHelper;
    private ListAdapter adapter;
    private BaseRecyclerAdapter dataSource;
    /**
     * Counts only headers actually added; a header passed before an adapter exists is dropped and
     * not counted.
     */
    private int headerCount;

    /**
     * Static factory equivalent to the constructor; it returns a raw-typed controller.
     */
    public static ListPageController create(Activity mActivity,
                                            ListPresenter.ListView itemCallback, ListPresenter pageCallback,
                                            RecyclerView recyclerView) {
        return new ListPageController<>(mActivity, itemCallback, pageCallback, recyclerView);
    }

    public ListPageController(Activity mActivity,
                              ListPresenter.ListView itemCallback, ListPresenter pageCallback,
                              RecyclerView recyclerView) {
        this.activity = mActivity;
        this.itemCallback = itemCallback;
        this.pageCallback = pageCallback;
        this.recyclerView = recyclerView;

        // The load-state helper is tied to the RecyclerView from construction, so the loading and
        // error calls work even before a data source is set.
        this.emptyHelper = new LoadStateHelper(this.recyclerView);
    }

    /**
     * 设置布局管理器和item-decoration
     */
    public ListPageController setLayoutManagerAndDecoration(RecyclerView.LayoutManager layoutManager, RecyclerView.ItemDecoration itemDecoration) {
        // Does nothing without a RecyclerView or Activity. Each non-null argument is applied on
        // its own, and addItemDecoration adds rather than replaces, so repeated calls stack
        // decorations.
        if (recyclerView == null || activity == null)
            return this;

        if (layoutManager != null)
            recyclerView.setLayoutManager(layoutManager);

        if (itemDecoration != null)
            recyclerView.addItemDecoration(itemDecoration);

        return this;
    }

    public ListPageController setRefreshLayout(SwipeRefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            this.refreshLayout = refreshLayout;
            // The refresh gesture stays off until the first successful load, when
            // resetLoadingState enables it. The offset moves the spinner from 0 to 250 pixels from
            // the top.
            this.refreshLayout.setEnabled(false);
            this.refreshLayout.setColorSchemeResources(
                    android.R.color.holo_blue_light, android.R.color.holo_green_light,
                    android.R.color.holo_red_light, android.R.color.holo_purple);
            this.refreshLayout.setProgressViewOffset(false, 0, 250);
            this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The swipe goes to the presenter's refresh, not to this class's refresh
                    // method, so the data source is not cleared here.
                    if (pageCallback != null)
                        pageCallback.refresh();
                }
            });
        }
        return this;
    }

    public ListPageController addHeaderView(View headerView) {
        if (adapter != null && headerView != null) {
            adapter.addHeaderView(headerView);
            headerCount++;
        }
        return this;
    }

    public int getHeaderCount() {
        return headerCount;
    }

    public int getItemCount() {
        // Counts data rows only, so headers and footers are excluded; the result is 0 before an
        // adapter exists.
        return (adapter != null ? adapter.getDataItemCount() : 0);
    }

    public ListPageController addFooterView(View footerView) {
        if (adapter != null && footerView != null)
            adapter.addFooterView(footerView);
        return this;
    }

    public ListPageController setEmptyText(String emptyText) {
        if (adapter != null && !TextUtils.isEmpty(emptyText))
            adapter.setEmptyText(emptyText);
        return this;
    }

    /**
     * Each load-more trigger asks the presenter for source.getNextPageIndex(), read at trigger
     * time so it reflects the pages loaded so far.
     */
    public ListPageController setDataSource(final BaseRecyclerAdapter source, boolean hasMorePitch) {
        setDataSourceWithListener(source, new ListAdapter.ItemLoadListener() {
            @Override
            public void onLoadMore(ListAdapter.ItemClickListener itemClickListener) {
                if (pageCallback != null)
                    pageCallback.loadPage(source.getNextPageIndex());
            }
        }, hasMorePitch);
        return this;
    }

    public ListPageController setDataSourceWithListener(BaseRecyclerAdapter source, ListAdapter.ItemLoadListener onMPLoadMore, boolean hasMorePitch) {
        if (recyclerView == null || source == null)
            return this;

        this.dataSource = source;

        // 构建adapter
        AdapterBuilder aBuilder = AdapterBuilder.create(source);
        // hasMorePitch controls both load-more and the footer; when it is false, no load-more
        // listener is attached.
        if (hasMorePitch) {
            aBuilder.setLoadMoreEnabled(true);
            aBuilder.setLoadMoreListener(onMPLoadMore);
        }
        aBuilder.setShowFooter(hasMorePitch);
        // The returned adapter is the one that header, footer, empty-text and load-state calls act
        // on.
        this.adapter = aBuilder.attachTo(recyclerView);

        // 设置数据
        source.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<M>() {
            // Clicks reach the list view with the position and model reported by the data source.
            @Override
            public void onItemClick(int position, M model) {
                // Item clicks are forwarded to the list view.
                if (itemCallback != null)
                    itemCallback.onItemClick(position, model);
            }
        });
        return this;
    }

    /**
     * Requests a page only when the source exists and is empty, so calling it after data has
     * arrived does nothing. It also serves as the retry action for failure type 1.
     */
    public ListPageController loadIfEmpty() {
        if (pageCallback != null)
            if (dataSource != null && dataSource.getItemCount() == 0)
                pageCallback.loadPage(dataSource.getNextPageIndex());

        return this;
    }

    /**
     * Clears the items first, then asks for getNextPageIndex, so the index is read after the
     * clear.
     */
    public ListPageController refresh() {
        if (pageCallback != null && dataSource != null) {
            dataSource.clear();
            pageCallback.loadPage(dataSource.getNextPageIndex());
        }
        return this;
    }

    /**
     * Replaces the list with the page's items and stops the refresh spinner; result must be
     * non-null when a data source is set, because its list is read directly.
     */
    public void onLoadSuccess(PageResult<M> result, boolean isRefresh) {
        resetLoadingState(isRefresh);

        if (dataSource != null)
            dataSource.refresh(result.getList());

        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);
    }

    /**
     * Appends the page's items but leaves the refresh spinner as it is.
     */
    public void onLoadMoreSuccess(PageResult<M> result, boolean isRefresh) {
        resetLoadingState(isRefresh);

        if (dataSource != null)
            dataSource.loadMore(result.getList());
    }

    /**
     * The footer is hidden after a refresh result and shown after a load-more result:
     * onLoadSuccess(result, true) hides it, while onLoadMoreSuccess(result, false) shows it.
     */
    private void resetLoadingState(boolean isRefresh) {
        if (emptyHelper != null)
            emptyHelper.hideState();

        if (refreshLayout != null)
            refreshLayout.setEnabled(true);

        if (adapter != null) {
            adapter.setLoadMoreEnabled(true);
            adapter.setShowFooter(!isRefresh);
        }
    }

    public static int getLayoutResId() {
        return R.layout.app_fragment_common_list;
    }

    public void showLoading(String errMsg) {
        if (emptyHelper != null)
            emptyHelper.showLoading(errMsg);
    }

    public void showEmpty() {
        if (emptyHelper != null)
            emptyHelper.showLoading(null);
    }

    public void stopRefreshing() {
        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);
    }

    /**
     * Type 1 shows an error view whose click retries through loadIfEmpty, which reloads only while
     * the list is still empty; any other type keeps the current list and shows the footer again.
     */
    public void showLoadFailure(int type) {
        if (emptyHelper == null)
            return;

        switch (type) {
            case 1:
                emptyHelper.showErrorTips(null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadIfEmpty();
                    }
                });
                break;

            default:
                if (adapter != null)
                    adapter.setShowFooter(true);
                break;
        }
    }

    /**
     * 构建垂直或者水平的单列布局
     */
    public static RecyclerView.LayoutManager createLinearLayoutManager(boolean isVertical) {
        // Built with the application context, so the layout manager holds no Activity reference.
        LinearLayoutManager layoutManager = new LinearLayoutManager(CYouApplication.getInstance());
        layoutManager.setOrientation(isVertical ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL);
        return layoutManager;
    }

    /**
     * 水平排列和垂直排列的瀑布流交错布局
     */
    public static RecyclerView.LayoutManager createStaggeredLayoutManager(int spanCount, boolean isVertical) {
        return new StaggeredGridLayoutManager(spanCount, isVertical ? StaggeredGridLayoutManager.VERTICAL : StaggeredGridLayoutManager.HORIZONTAL);
    }
}
