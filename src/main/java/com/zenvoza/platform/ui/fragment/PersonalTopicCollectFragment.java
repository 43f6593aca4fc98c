/*
 * Shows the forum favourites filtered by the fuid passed in the arguments. initData reads fuid and
 * the auto-load flag, createPresenter gives fuid to a CollectPresenter as its filter, and
 * createAdapter makes that presenter the adapter's callback, so these three must run in that
 * order. When fuid is empty, tapping a deleted post also removes its row and asks the presenter to
 * delete the favourite. onPostDeleted, a CollectView callback, removes the row with the given
 * favourite id. setFuid switches to another user in place.
 */
package com.zenvoza.platform.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListFragment;
import com.zenvoza.platform.common.model.Favorite;
import com.zenvoza.platform.common.model.Topic;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.presenter.CollectPresenter;
import com.zenvoza.platform.ui.adapter.PersonalTopicCollectAdapter;

/**
 * 个人中心-我的收藏，里面需要显示论坛相关的收藏
 */
public class PersonalTopicCollectFragment extends BaseListFragment<CollectPresenter, Favorite> implements
        CollectPresenter.CollectView {
    CollectPresenter presenter;
    PersonalTopicCollectAdapter adapter;
    private String fuid = ""; // 用户的 accountId
    private boolean autoLoad = false;


    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_common_list_no_refresh;
    }

    public static PersonalTopicCollectFragment newInstance(String userId) {
        // The one-argument form leaves auto-load off, so nothing loads until onHiddenChanged
        // reports the fragment shown or setFuid runs while it is visible.
        return newInstance(userId, false);
    }

    public static PersonalTopicCollectFragment newInstance(String userId, boolean autoLoad) {
        PersonalTopicCollectFragment fragment = new PersonalTopicCollectFragment();

        Bundle args = new Bundle();
        args.putString("fuid", userId);
        args.putBoolean("isAutoLoad", autoLoad);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        if (getArguments() != null) {
            // If the key is missing, getString returns null, so fuid becomes null rather than "".
            fuid = getArguments().getString("fuid");
            autoLoad = getArguments().getBoolean("isAutoLoad");
        }
    }

    @Override
    public CollectPresenter createPresenter() {
        presenter = new CollectPresenter(this);
        presenter.setFilter(fuid);
        return presenter;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        adapter = new PersonalTopicCollectAdapter();
        // The presenter becomes the callback, so createPresenter must run before this or the
        // callback is null.
        adapter.setCallback(presenter);
        return adapter;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The list reloads each time the fragment is shown again.
            listHelper.refresh();
        }
    }

    @Override
    protected boolean isAutoLoad() {
        return autoLoad;
    }

    @Override
    public void onItemClick(int position, Favorite item) {
        // Rows without topic info ignore taps.
        if (item == null || item.getTopicInfo() == null) {
            return;
        }
        Topic topic= item.getTopicInfo();
        if (topic.getStatus() == -1) {
            showToast("帖子已删除");
            // Only when fuid is empty is the row removed locally, by its adapter position, before
            // the delete request goes out.
            if (TextUtils.isEmpty(fuid)) {
                adapter.getItems().remove(position);
                adapter.notifyDataSetChanged();
                presenter.deletePost(item.getFavId());
            }
        } else {
            Navigator.openForumPostDetail(topic.getGid(), topic.getTopicId());
        }
    }



    /**
     * Stores the new id in the arguments and the presenter filter, clears old rows, and reloads
     * only when isVisible() is true.
     */
    public void setFuid(String fuid) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putString("fuid", fuid);
        }
        this.fuid = fuid;
        // presenter and adapter must already exist, so this works only after createPresenter and
        // createAdapter.
        presenter.setFilter(fuid);
        adapter.clear();
        if (isVisible()) {
            presenter.refresh();
        }
    }

    @Override
    public void onPostDeleted(String favId) {
        // Notifies only when removeById returns 0 or more.
        if (super.adapter.removeById(favId) > -1) {
            super.adapter.notifyDataSetChanged();
        }
    }
}
