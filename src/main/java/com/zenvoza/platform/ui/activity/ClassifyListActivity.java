/*
 * Shows a category screen: a paged list from the base list activity, fed by a UserListPresenter
 * and drawn with a FindListAdapter, with a header view holding its own four-column grid of
 * category entries. getHeaderView inflates the header and keeps its RecyclerView. onCreate then
 * gives that grid a layout manager, a ClassifyListAdapter and a click handler. showItems replaces
 * the grid's items when the presenter delivers them, and tapping an entry logs an event and opens
 * that category's game list.
 */
package com.zenvoza.platform.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.stat.EventTracker;
import com.zenvoza.platform.common.model.ClassifyItem;
import com.zenvoza.platform.common.model.HomeSection;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.base.BaseListActivity;
import com.zenvoza.platform.framework.base.BaseApplication;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.presenter.UserListPresenter;
import com.zenvoza.platform.ui.adapter.ClassifyListAdapter;
import com.zenvoza.platform.ui.adapter.FindListAdapter;

import java.util.List;

/**
 * 分类游戏列表
 */
public class ClassifyListActivity extends BaseListActivity<UserListPresenter, HomeSection>
        implements UserListPresenter.UserListView {

    /**
     * createAdapter only delegates here, so overriding this method changes the adapter of the main
     * list.
     */
    protected FindListAdapter newAdapter() {
        return new FindListAdapter();
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return newAdapter();
    }

    public UserListPresenter newPresenter() {
        return new UserListPresenter(this);
    }

    @Override
    public UserListPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_common_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("分类");
        EventTracker.track("OPEN_TAB_FIND");

        // recyclerView is only assigned in getHeaderView, so that method must already have run
        // inside super.onCreate, or these calls fail on null.
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);  // 禁用嵌套滑动
        classifyAdapter = new ClassifyListAdapter();

        // Four columns per row: eight entries fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(BaseApplication.getAppContext(), 4));
        recyclerView.setAdapter(classifyAdapter);

        classifyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ClassifyItem>() {
            @Override
            public void onItemClick(int position, ClassifyItem item) {
                // 点击事件
                EventTracker.trackWithValue("ACTION_CLICK_EACH_CLASSIFY_ENTRANCE", item.getId() + "");
                // The category id and name are all the next screen receives; the same id, turned
                // into a String by + "", is the tracked event value.
                Navigator.openClassifyGameList(item.getId(), item.getName());
            }
        });
    }

    @Override
    protected void readIntentExtras() {

    }

    private RecyclerView recyclerView;
    private ClassifyListAdapter classifyAdapter;

    @Override
    protected View getHeaderView() {
        View headerView = View.inflate(this, R.layout.app_headerview_classify_list, null);
        recyclerView = (RecyclerView) headerView.findViewById(R.id.recycler_view);
        return headerView;
    }

    @Override
    public void showItems(List<ClassifyItem> newItems) {
        // Drops updates that arrive after the activity has begun finishing.
        if(isFinishing()) return;
        // Clearing before adding makes each call replace the grid contents instead of appending;
        // an empty list leaves the grid empty.
        classifyAdapter.getItems().clear();
        classifyAdapter.addItems(newItems);
        classifyAdapter.notifyDataSetChanged();
    }
}
