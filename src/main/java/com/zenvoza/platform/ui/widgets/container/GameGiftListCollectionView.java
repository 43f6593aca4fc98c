/*
 * Gift-list control that reuses AllGiftListAdapter for AppInfo items inside an ItemCollectionView,
 * passing it the AppPresenter held here. Clicks on items do nothing at this level.
 */
package com.zenvoza.platform.ui.widgets.container;

import android.content.Context;
import android.util.AttributeSet;

import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.presenter.AppPresenter;
import com.zenvoza.platform.ui.adapter.AllGiftListAdapter;

/**
 * 游戏礼包列表控件
 */
public class GameGiftListCollectionView
        extends ItemCollectionView<AppInfo, AllGiftListAdapter.ViewHolder> {
    private AppPresenter presenter;

    public GameGiftListCollectionView(Context context) {
        super(context);
    }

    public GameGiftListCollectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameGiftListCollectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AppPresenter getPresenter() {
        return presenter;
    }

    public void setPresenter(AppPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected BaseRecyclerAdapter<AppInfo, AllGiftListAdapter.ViewHolder> createAdapter() {
        // The adapter gets whatever presenter is set when createAdapter is called, so a presenter
        // set afterwards does not reach an adapter that already exists.
        return new AllGiftListAdapter(presenter);
    }

    @Override
    public void onItemClick(int position, AppInfo data) {
        // do nothing
    }
}
