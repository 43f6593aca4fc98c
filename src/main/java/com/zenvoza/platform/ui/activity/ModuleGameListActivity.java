/*
 * Shows a list without pull-to-refresh of games for one module, with the title and content type
 * taken from the starting intent. BaseListActivity drives the list, while this class supplies the
 * layout, a CommonHomeAppAdapter and an ItemListPresenter built for typeId. Tapping an item opens
 * that game's detail page.
 */
package com.zenvoza.platform.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListActivity;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.presenter.ItemListPresenter;
import com.zenvoza.platform.ui.adapter.CommonHomeAppAdapter;

/**
 * 游戏模块扩展
 */

public class ModuleGameListActivity extends BaseListActivity<ItemListPresenter, AppInfo>
        implements ItemListPresenter.ItemListView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Both values come from the intent in readIntentExtras.
     */
    private String moduleName;
    private int typeId;

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_common_list_no_refresh;
    }

    @Override
    public void onItemClick(int position, AppInfo item) {
        Navigator.openGameDetailDefault(item.getAppId(), item.getTitle());
    }

    @Override
    protected void readIntentExtras() {
        moduleName = getIntent().getStringExtra("moduleName");
        // typeId falls back to 2200 when the extra is absent. createPresenter reads it, so it has
        // to be set before the presenter is created.
        typeId = getIntent().getIntExtra("typeId", 2200);
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new CommonHomeAppAdapter();
    }

    @Override
    public ItemListPresenter createPresenter() {
        return new ItemListPresenter(this, typeId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title comes from the moduleName extra read in readIntentExtras.
        setTitle(moduleName);
    }
}
