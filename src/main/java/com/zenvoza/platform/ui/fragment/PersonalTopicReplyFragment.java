/*
 * Shows the forum replies of the user in fuid, loaded by a CommentSendPresenter that receives fuid
 * through setUserId. The adapter is built with the same fuid and uses the presenter as its
 * callback, so initData, createPresenter and createAdapter must run in that order. When fuid is
 * empty, tapping a reply whose post was deleted removes the row and passes its record id to
 * presenter.sendComment. setFuid switches to another user in place.
 */
package com.zenvoza.platform.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListFragment;
import com.zenvoza.platform.common.model.Comment;
import com.zenvoza.platform.common.model.Topic;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.presenter.CommentSendPresenter;
import com.zenvoza.platform.ui.adapter.PersonalTopicReplyAdapter;

/**
 * 个人中心-帖子回复 对我的回复
 */
public class PersonalTopicReplyFragment extends BaseListFragment<CommentSendPresenter, Comment> implements
        CommentSendPresenter.CommentSendView {
    CommentSendPresenter presenter;
    PersonalTopicReplyAdapter adapter;
    private String fuid = ""; // 用户的 accountId
    private boolean autoLoad = false;

    public static PersonalTopicReplyFragment newInstance(String userId) {
        // Auto-load stays off, so the first load comes from the fragment being shown again or from
        // setFuid.
        return newInstance(userId, false);
    }

    public static PersonalTopicReplyFragment newInstance(String userId, boolean autoLoad) {
        PersonalTopicReplyFragment fragment = new PersonalTopicReplyFragment();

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
    public CommentSendPresenter createPresenter() {
        presenter = new CommentSendPresenter(this);
        presenter.setUserId(fuid);
        return presenter;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        // The adapter keeps the fuid it gets here; setFuid later changes only the presenter's user
        // id.
        adapter = new PersonalTopicReplyAdapter(fuid);
        adapter.setCallback(presenter);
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
    public void onItemClick(int position, Comment item) {
        Topic topic = item.getTopicInfo();
        // A reply with no topic info is treated as live and opens the post detail from the reply's
        // own gid and topic id.
        if (topic != null && topic.getStatus() == -1) {
            showToast("帖子已删除");
            if (TextUtils.isEmpty(fuid)) {
                // The row is removed by position before the request, so the list updates without
                // waiting for the presenter.
                adapter.getItems().remove(position);
                adapter.notifyDataSetChanged();
                presenter.sendComment(item.getRecordId());
            }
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
        // presenter and adapter must exist, so this works only after createPresenter and
        // createAdapter. A reload starts only when isVisible() is true.
        presenter.setUserId(fuid);
        adapter.clear();
        if (isVisible()) {
            presenter.refresh();
        }
    }
}
