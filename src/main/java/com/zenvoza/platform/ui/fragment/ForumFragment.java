/*
 * Shows a list of forum topics under a header of followed-game entries, driven by a
 * ForumPostListPresenter that calls back into showPosts and onPostDeleted. Loading starts at setup
 * only when the visibility hint is already true; otherwise it starts each time the fragment
 * becomes visible, which also records an open event. Tapping a topic opens its post detail, and
 * the header's more button opens a classification page.
 */
package com.zenvoza.platform.ui.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListFragment;
import com.zenvoza.platform.common.model.Favorite;
import com.zenvoza.platform.common.model.Topic;
import com.zenvoza.platform.common.stat.EventTracker;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.presenter.ForumPostListPresenter;
import com.zenvoza.platform.ui.adapter.ForumTopicListAdapter;
import com.zenvoza.platform.ui.widgets.container.ForumGameCollectionView;
import com.zenvoza.platform.ui.widgets.recycler.decoration.DividerItemDecoration;

import java.util.List;

public class ForumFragment extends BaseListFragment<ForumPostListPresenter, Topic> implements View.OnClickListener, ForumPostListPresenter.PostListView {

    /**
     * All three header views are assigned together in getHeaderView and stay null until it runs.
     */
    LinearLayout headerLayout;
    FrameLayout moreLayout;

    ForumGameCollectionView gameCollection;

    @Override
    public ForumPostListPresenter createPresenter() {
        // Creates the presenter through newPresenter, passing this fragment as its view.
        return newPresenter();
    }

    public static ForumFragment newInstance() {
        return new ForumFragment();
    }

    @Override
    public void onUserVisibilityChanged(boolean isVisibleToUser) {
        super.onUserVisibilityChanged(isVisibleToUser);

        if (isVisibleToUser) {
            // When listHelper is still null the refresh is skipped, but the open event is still
            // recorded.
            if (listHelper != null) {
                listHelper.refresh();
            }

            EventTracker.trackOpen("OPEN_TAB_FORUM");
        }
    }

    @Override
    protected View getHeaderView() {
        View headerView = View.inflate(getContext(), R.layout.app_view_forum_header, null);
        headerLayout = (LinearLayout) headerView.findViewById(R.id.layout_header);
        moreLayout = (FrameLayout) headerView.findViewById(R.id.layout_more);

        gameCollection = (ForumGameCollectionView) headerView.findViewById(R.id.collect_focus_game);

        // Clicks on the more button reach onClick, which matches its id.
        moreLayout.setOnClickListener(this);

        return headerView;
    }

    @Override
    protected boolean isAutoLoad() {
        // Loading starts from onUserVisibilityChanged, or here when the tab is already visible at setup.
        return getUserVisibleHint();
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new DividerItemDecoration(LinearLayoutManager.VERTICAL, 0,
                ContextCompat.getColor(getContext(), R.color.common_white));
    }

    public ForumPostListPresenter newPresenter() {
        return new ForumPostListPresenter(this);
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new ForumTopicListAdapter();
    }

    public void onItemClick(int position, Topic item) {
        Navigator.openForumPostDetail(item.getGid(), item.getTopicId());
    }

    @Override
    public void showPosts(List<Favorite> posts) {
        // The header appears only with at least one entry, and the more button only when there are
        // more than four. For example, 4 entries show the header without more, while 5 show both.
        // A null or empty list hides the whole header.
        if (gameCollection != null && posts != null && posts.size() > 0) {
            headerLayout.setVisibility(View.VISIBLE);
            gameCollection.setDatas(posts);
            if (posts.size() > 4) {
                moreLayout.setVisibility(View.VISIBLE);
            } else {
                moreLayout.setVisibility(View.GONE);
            }
        } else {
            headerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPostDeleted(String topicId) {
        // A negative index from removeById means no item had that id, so the list is not redrawn.
        if (adapter.removeById(topicId) > -1) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_more:
                Navigator.openMyHomeClassify(2);
                break;
        }
    }
}
