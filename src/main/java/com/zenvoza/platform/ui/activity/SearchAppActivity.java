/*
 * Lets the user look up a game by name and returns the chosen game to the calling screen. The
 * typed name becomes a filter on TopicListPresenter, and the list is refreshed to show matches.
 * Tapping a row puts its AppInfo into the result intent with RESULT_OK and then finishes the
 * activity.
 */
package com.zenvoza.platform.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvoza.platform.R;
import com.zenvoza.platform.presenter.TopicListPresenter;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.base.BaseListActivity;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.ui.adapter.SearchAppAdapter;

/**
 * 搜索游戏
 */

public class SearchAppActivity extends BaseListActivity<TopicListPresenter, AppInfo> implements TopicListPresenter.TopicListView {

    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.btn_search)
    Button mBtnSearch;

    /**
     * The same instance that createPresenter returns, kept with its concrete type so setFilter can
     * be called without a cast. It is null until the base class calls createPresenter.
     */
    private TopicListPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_search_app;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("添加游戏");
    }

    @Override
    public TopicListPresenter createPresenter() {
        mPresenter = new TopicListPresenter(this);
        return mPresenter;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new SearchAppAdapter();
    }

    @Override
    public void onItemClick(int position, AppInfo data) {
        returnAppResult(position, data);
    }

    @OnClick(R.id.btn_search)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                // The filter is set before the refresh so the reloaded list uses the new name. An
                // empty box gives an empty filter.
                mPresenter.setFilter(mEtName.getText().toString());
                listHelper.refresh();
                break;
        }
    }

    /**
     * 返回游戏数据
     */
    public void returnAppResult(int position, AppInfo appInfo) {
        Intent data = new Intent();
        // The caller reads the game back under the key "appInfo". Calling finish right after
        // setResult delivers this result to the caller.
        data.putExtra("appInfo", appInfo);
        setResult(RESULT_OK, data);
        finish();
    }
}
