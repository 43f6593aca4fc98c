/*
 * Shows the list of forum sections in a RecyclerView with loading and error states. onCreate
 * builds the views, then asks the presenter to load. The presenter answers through showLoading,
 * showForums or onError, and a tap on the error state runs the same reload.
 */
package com.zenvoza.platform.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.Category;
import com.zenvoza.platform.common.util.LoadStateHelper;
import com.zenvoza.platform.common.base.BaseTitleActivity;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.presenter.ForumPresenter;
import com.zenvoza.platform.ui.adapter.ForumSectionListAdapter;

import java.util.ArrayList;

public class ForumSectionListActivity extends BaseTitleActivity implements ForumPresenter.ForumView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private ForumSectionListAdapter adapter;
    private LoadStateHelper stateView;

    ForumPresenter presenter;

    @Override
    public BasePresenter createPresenter() {
        // newPresenter creates the presenter and stores it in the field, which presenter.reload()
        // in onCreate depends on.
        return newPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are set up before the first reload, so showForums finds the adapter in place.
        initViews();

        presenter.reload();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_common_list_no_refresh;
    }

    /**
     * Stores the presenter in the field that onCreate and the retry handler call reload on.
     */
    public ForumPresenter newPresenter() {
        presenter = new ForumPresenter(this);
        return presenter;
    }

    private void initViews() {
        setTitle("板块");
        adapter = new ForumSectionListAdapter();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The state helper covers the recycler view with the loading and error states.
        stateView = new LoadStateHelper(mRecyclerView);
    }

    @Override
    public void showLoading() {
        if (stateView != null) {
            stateView.showLoading(null);
        }
    }

    @Override
    public void showForums(ArrayList<Category> data) {
        // Each load replaces the whole list rather than adding to it, then clears the loading or
        // error state.
        adapter.getItems().clear();
        adapter.addItems(data);
        adapter.notifyDataSetChanged();
        if (stateView != null) {
            stateView.hideState();
        }
    }

    @Override
    public void onError() {
        if (stateView != null) {
            // The retry tap reloads, which starts the same loading, result or error cycle again.
            stateView.showErrorTips("加载失败，请点击屏幕重试", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.reload();
                }
            });
        }
    }
}
