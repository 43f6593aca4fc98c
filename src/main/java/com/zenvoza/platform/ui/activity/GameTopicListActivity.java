/*
 * Lists past topic events in a paged list and opens a topic's game list when a row is tapped.
 * BaseListActivity drives the loading and paging, using the adapter and the PageInfoPresenter
 * built here, and hands row taps back to onItemClick.
 */
package com.zenvoza.platform.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.EventInfo;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.base.BaseListActivity;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.presenter.PageInfoPresenter;
import com.zenvoza.platform.ui.adapter.GameTopicListAdapter;

public class GameTopicListActivity extends BaseListActivity<PageInfoPresenter, EventInfo> implements PageInfoPresenter.PageInfoView {

    private PageInfoPresenter topicPresenter;
    private GameTopicListAdapter topicAdapter;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("往期专题");
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        topicAdapter = new GameTopicListAdapter();
        return topicAdapter;
    }

    @Override
    public PageInfoPresenter createPresenter() {
        return createTopicPresenter();
    }

    //PageInfoPresenter.PageInfoView Start-->>
    @Override
    public void onItemClick(int position, EventInfo o) {
        openTopic(position, o);
    }

    /**
     * Only the topic id is passed on; the position is not used.
     */
    public void openTopic(int position, EventInfo topic) {
        Navigator.openTopicGameList(topic.getId());
    }

    public PageInfoPresenter createTopicPresenter() {
        // Keeps the presenter in topicPresenter while also handing the same instance to the base
        // class.
        topicPresenter = new PageInfoPresenter(this);
        return topicPresenter;
    }
    //PageInfoPresenter.PageInfoView End-->>
}
