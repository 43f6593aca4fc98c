/*
 * Lists games with the shared app-row adapter and a plain vertical divider, and opens a game's
 * default detail page when its row is tapped. Only the constructors that take attributes exist, so
 * the view is created with an AttributeSet, as happens when it is inflated from a layout.
 */
package com.zenvoza.platform.ui.widgets.container;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.ui.adapter.CommonFindAppAdapter;
import com.zenvoza.platform.ui.widgets.recycler.decoration.DividerItemDecoration;

public class ListGameCollectionView extends ItemCollectionView<AppInfo, CommonFindAppAdapter.AppViewHolder> {
    public ListGameCollectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListGameCollectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Replaces the base divider with DividerItemDecoration(VERTICAL).
     */
    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(LinearLayoutManager.VERTICAL);
    }

    @Override
    protected BaseRecyclerAdapter<AppInfo, CommonFindAppAdapter.AppViewHolder> createAdapter() {
        // Returns a new adapter on each call; the base class calls this only once, on the first
        // setDatas.
        return new CommonFindAppAdapter();
    }

    @Override
    public void onItemClick(int position, AppInfo item) {
        // Null items are ignored; otherwise the app id and title are passed to the detail screen.
        if (item != null)
            Navigator.openGameDetailDefault(item.getAppId(), item.getTitle());
    }
}
