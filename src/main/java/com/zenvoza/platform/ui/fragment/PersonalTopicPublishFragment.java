/*
 * Shows the forum posts of the user in fuid. initData reads fuid and the auto-load flag from the
 * arguments, and createPresenter passes fuid to the TopicPostPresenter through setTopicId, so
 * initData must run first. The list reloads whenever the fragment is shown again, and setFuid
 * switches to another user in place. removePost, a TopicPostView callback, drops a row by its
 * topic id.
 */
package com.zenvoza.platform.ui.fragment;

import android.os.Bundle;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListFragment;
import com.zenvoza.platform.common.model.Topic;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.presenter.TopicPostPresenter;
import com.zenvoza.platform.ui.adapter.ForumTopicCompactAdapter;

/**
 * 个人中心-我的帖子
 *
 */
public class PersonalTopicPublishFragment extends BaseListFragment<TopicPostPresenter, Topic> implements
        TopicPostPresenter.TopicPostView {
    TopicPostPresenter presenter;
    ForumTopicCompactAdapter adapter;
    private String fuid = ""; // 用户的 accountId
    private boolean autoLoad = false;

    public static PersonalTopicPublishFragment newInstance(String userId) {
        // Auto-load is off here, so nothing loads until the fragment is shown again or setFuid
        // runs while it is visible.
        return newInstance(userId, false);
    }

    public static PersonalTopicPublishFragment newInstance(String userId, boolean autoLoad) {
        PersonalTopicPublishFragment fragment = new PersonalTopicPublishFragment();

        Bundle args = new Bundle();
        args.putString("fuid", userId);
        args.putBoolean("isAutoLoad", autoLoad);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_common_list_no_refresh;
    }

    @Override
    protected void initData() {
        super.initData();
        if (getArguments() != null) {
            fuid = getArguments().getString("fuid");
            autoLoad = getArguments().getBoolean("isAutoLoad");
        }
    }

    @Override
    public TopicPostPresenter createPresenter() {
        presenter = new TopicPostPresenter(this);
        presenter.setTopicId(fuid);
        return presenter;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        adapter = new ForumTopicCompactAdapter();
        return adapter;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            listHelper.refresh();
        }
    }

    @Override
    protected boolean isAutoLoad() {
        return autoLoad;
    }

    @Override
    public void onItemClick(int position, Topic item) {
        // A deleted post only shows a toast; no row is removed here.
        if (item.getStatus() == -1) {
            showToast("帖子已删除");
        } else {
            Navigator.openForumPostDetail(item.getGid(), item.getTopicId());
        }
    }

    public void setFuid(String fuid) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putString("fuid", fuid);
        }
        this.fuid = fuid;
        // presenter and adapter must exist, so call this only after createPresenter and
        // createAdapter. Old rows are cleared at once, and the reload starts only when isVisible()
        // is true.
        presenter.setTopicId(fuid);
        adapter.clear();
        if (isVisible()) {
            presenter.refresh();
        }
    }

    @Override
    public void removePost(String topicId) {
        // Notifies only when removeById returns an index of 0 or more.
        if (super.adapter.removeById(topicId) > -1) {
            super.adapter.notifyDataSetChanged();
        }
    }
}
