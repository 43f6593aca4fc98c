/*
 * Collects the load-more settings and the load listener, then attachTo builds a ListAdapter from
 * the wrapped source, applies them, sets it on the RecyclerView and adds a scroll listener that
 * calls loadMore when the list is scrolled down and cannot scroll further.
 */
package com.zenvoza.platform.ui.widgets.recyclerview;

import android.support.v7.widget.RecyclerView;

import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;

/**
 * Builds a ListAdapter around a BaseRecyclerAdapter and sets it on a RecyclerView, which then asks for
 * more when scrolled to its end.
 */
public class AdapterBuilder {

    private final BaseRecyclerAdapter source;
    private boolean loadMoreEnabled;
    private boolean showFooter;
    private ListAdapter.ItemLoadListener loadMoreListener;

    private AdapterBuilder(BaseRecyclerAdapter source) {
        this.source = source;
    }

    public static AdapterBuilder create(BaseRecyclerAdapter source) {
        return new AdapterBuilder(source);
    }

    public AdapterBuilder setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
        return this;
    }

    public AdapterBuilder setLoadMoreListener(ListAdapter.ItemLoadListener listener) {
        this.loadMoreListener = listener;
        return this;
    }

    public AdapterBuilder setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
        return this;
    }

    /**
     * Each call builds a new ListAdapter, so settings changed on the builder afterwards reach only
     * later calls.
     */
    public ListAdapter attachTo(RecyclerView recyclerView) {
        final ListAdapter adapter = new ListAdapter(source);
        adapter.setLoadListener(loadMoreListener);
        adapter.setLoadMoreEnabled(loadMoreEnabled);
        adapter.setShowFooter(showFooter);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // A later attachTo on the same list replaces this adapter.
                if (view.getAdapter() == adapter && dy > 0 && !view.canScrollVertically(1)) {
                    // dy > 0 limits this to downward scrolls, and canScrollVertically(1) being
                    // false means the end is reached. loadMore still drops the call unless
                    // load-more is enabled and nothing is loading, so repeated scroll events at
                    // the end ask only once.
                    adapter.loadMore();
                }
            }
        });
        return adapter;
    }
}
