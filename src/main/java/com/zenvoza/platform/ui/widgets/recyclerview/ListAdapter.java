/*
 * Lays out positions as headers, then the source's items, then footer views, then one load-more
 * row when showFooter is set, and maps each position and view type to the right part. Header and
 * footer rows get view types offset from fixed bases, so onCreateViewHolder can read their index
 * back. Load state lives in loadMoreEnabled and loading: loadMore sets loading, and the owner
 * clears it through setLoadMoreEnabled or setShowFooter. The setters and loadMore refresh all
 * rows, so the load-more row is rebound with the current text.
 */
package com.zenvoza.platform.ui.widgets.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a BaseRecyclerAdapter with header views, footer views and a load-more footer. The load-more
 * listener is asked for the next page when the list is scrolled to its end while load-more is
 * enabled; it is then disabled until the owner enables it again after the page arrived. The
 * load-more footer shows "loading" meanwhile; otherwise it shows the empty text when there are no
 * items, else "tap to load more" (a tap asks for the next page, also after a failed load).
 */
public class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Bases for the wrapper's own view types. The source's view types must stay below 100000,
     * since any type at or above it is treated as a header, footer or load-more row. Example: the
     * second header gets type 100001 and is fetched from headers index 1.
     */
    private static final int TYPE_HEADER = 100000;
    private static final int TYPE_FOOTER = 200000;
    private static final int TYPE_LOAD_MORE = 300000;

    private final BaseRecyclerAdapter source;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private boolean showFooter;
    private boolean loadMoreEnabled;
    private boolean loading;
    private String emptyText;
    private ItemLoadListener loadListener;

    public interface ItemLoadListener {
        void onLoadMore(ItemClickListener itemClickListener);
    }

    /**
     * Passed to onLoadMore; this adapter reports no item clicks itself (null).
     */
    public interface ItemClickListener {
    }

    ListAdapter(BaseRecyclerAdapter source) {
        this.source = source;
        // Every change in the source, whatever its range, becomes a full refresh. Source positions
        // are shifted by the header count here, and the load-more text depends on whether the
        // source is empty.
        source.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    void setLoadListener(ItemLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    public int getDataItemCount() {
        return source.getItemCount();
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
        notifyDataSetChanged();
    }

    /**
     * The owner calls this when a load has finished, so it also ends the "loading" state.
     */
    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
        this.loading = false;
        notifyDataSetChanged();
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
        this.loading = false;
        notifyDataSetChanged();
    }

    void loadMore() {
        // The flags are set before the listener runs, so a listener that finishes at once and
        // calls setLoadMoreEnabled or setShowFooter keeps the state it set. notifyDataSetChanged
        // first rebinds the load-more row to the loading text.
        if (loadMoreEnabled && !loading && loadListener != null) {
            loading = true;
            loadMoreEnabled = false;
            notifyDataSetChanged();
            loadListener.onLoadMore(null);
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + getDataItemCount() + footers.size() + (showFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 2 headers, 5 items and 1 footer: positions 0–1 are headers, 2–6 ask the
        // source for its items 0–4, 7 is footer 0, and 8 (present only with showFooter) is the
        // load-more row.
        if (position < headers.size()) {
            return TYPE_HEADER + position;
        }
        position -= headers.size();
        if (position < getDataItemCount()) {
            return source.getItemViewType(position);
        }
        position -= getDataItemCount();
        return position < footers.size() ? TYPE_FOOTER + position : TYPE_LOAD_MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Checked from the highest base down, since every footer and load-more type is also at or
        // above TYPE_HEADER.
        if (viewType >= TYPE_LOAD_MORE) {
            TextView footer = new TextView(parent.getContext());
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            footer.setPadding(0, padding, 0, padding);
            footer.setGravity(Gravity.CENTER);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Enabling first lets a tap retry after the owner turned load-more off. A tap
                    // while loading is still refused by the loading check in loadMore.
                    loadMoreEnabled = true;
                    loadMore();
                }
            });
            view = footer;
        } else if (viewType >= TYPE_FOOTER) {
            view = footers.get(viewType - TYPE_FOOTER);
        } else if (viewType >= TYPE_HEADER) {
            view = headers.get(viewType - TYPE_HEADER);
        } else {
            return source.onCreateViewHolder(parent, viewType);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = holder.getItemViewType();
        if (type >= TYPE_LOAD_MORE) {
            ((TextView) holder.itemView).setText(loading ? "正在加载..."
                    : (getDataItemCount() == 0 && emptyText != null ? emptyText : "点击加载更多"));
        } else if (type < TYPE_HEADER) {
            // Header and footer rows need no binding because they hold the views as added. Source
            // rows are bound with the header count taken off the adapter position.
            source.onBindViewHolder(holder, position - headers.size());
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Wrapper rows span every column when the list uses a staggered grid, so headers, footers
        // and the load-more row run full width.
        if (holder.getItemViewType() >= TYPE_HEADER && params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
    }
}
