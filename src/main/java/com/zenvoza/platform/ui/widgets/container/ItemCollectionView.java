/*
 * Serves as the base for the widget lists: a RecyclerView that sets up its layout manager and
 * decoration during construction. It creates its adapter lazily on the first setDatas call and
 * registers itself as the adapter's item click listener, so subclasses override createAdapter and
 * onItemClick. It also measures to its full content height, so it can sit inside a scrolling
 * parent without scrolling itself.
 */
package com.zenvoza.platform.ui.widgets.container;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.zenvoza.platform.R;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.ui.widgets.recycler.decoration.DividerItemDecoration;

import java.util.List;

public abstract class ItemCollectionView<M, VH extends RecyclerView.ViewHolder> extends RecyclerView implements BaseRecyclerAdapter.OnItemClickListener<M> {
    private BaseRecyclerAdapter adapter;

    public ItemCollectionView(Context context) {
        super(context);
        initView();
    }

    public ItemCollectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ItemCollectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * Runs from the superclass constructor, so subclass overrides of createLayoutManager and
     * getItemDecoration execute before the subclass's own fields are initialized and must not
     * depend on them.
     */
    private void initView() {
        //关闭嵌套滚动事件
        setNestedScrollingEnabled(false);
        setLayoutManager(createLayoutManager());
        //加入下划线
        RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
        // An override that returns null skips the decoration entirely.
        if (itemDecoration != null)
            addItemDecoration(itemDecoration);
    }

    protected LayoutManager createLayoutManager() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        return manager;
    }

    protected BaseRecyclerAdapter<M, VH> createAdapter() {
        return null;
    }

    protected ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(LinearLayoutManager.VERTICAL, 0, ContextCompat.getColor(getContext(), R.color.common_transparent));
    }

    public void setDatas(List<M> items) {
        // The adapter is set up once; later calls only refresh the existing adapter's items.
        if (adapter == null) {
            adapter = createAdapter();
            adapter.setOnItemClickListener(this);
            setAdapter(adapter);
        }
        adapter.refresh(items);
    }

    public void clearItems() {
        if (adapter != null) {
            adapter.clear();
        }
    }

    public void refreshItems() {
        if (adapter != null) {
            adapter.clear();
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Ignores the parent's height limit and passes AT_MOST with (1 << 29) - 1, which is
        // 536870911 pixels, so the height grows to fit every item.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec((1 << 29) - 1, MeasureSpec.AT_MOST));
    }
}
