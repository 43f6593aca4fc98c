/*
 * Searches sections by keyword and opens the one the user picks. The search button gives the typed
 * text to ContentPresenter as its keyword and refreshes the base list, whose rows are Group items
 * shown by SearchSectionAdapter. Tapping a row opens that section's topic list by its gid and
 * leaves this screen open.
 */
package com.zenvoza.platform.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvoza.platform.R;
import com.zenvoza.platform.presenter.ContentPresenter;
import com.zenvoza.platform.common.model.Group;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.base.BaseListActivity;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.ui.adapter.SearchSectionAdapter;

/**
 * 搜索板块
 */

public class SearchSectionActivity extends BaseListActivity<ContentPresenter, Group> implements ContentPresenter.ContentView {

    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.btn_search)
    Button mBtnSearch;

    /**
     * Same instance that createPresenter returns, kept typed so setKeyword needs no cast. It is
     * null until the base class calls createPresenter.
     */
    private ContentPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_search_section;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("搜索板块");
    }

    @Override
    public ContentPresenter createPresenter() {
        mPresenter = new ContentPresenter(this);
        return mPresenter;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new SearchSectionAdapter();
    }

    @Override
    public void onItemClick(int position, Group data) {
        openSection(position, data);
    }

    @OnClick(R.id.btn_search)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                // The keyword is set before the refresh so the reloaded list matches the current
                // text. An empty box passes an empty keyword.
                mPresenter.setKeyword(mEtName.getText().toString());
                listHelper.refresh();
                break;
        }
    }

    public void openSection(int position, Group appInfo) {
        // Only the gid reaches the topic list. This screen is not finished, so going back returns
        // to the search results.
        Navigator.openSectionTopicList(appInfo.getGid());
    }
}
