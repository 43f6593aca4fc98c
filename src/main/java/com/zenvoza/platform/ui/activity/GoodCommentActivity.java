/*
 * Shows recommended player comments in a two-column staggered grid, loaded through
 * RecommendPresenter. The screen title can come from the intent. Tapping a comment follows its
 * jump data if it has any.
 */
package com.zenvoza.platform.ui.activity;

import android.support.v7.widget.RecyclerView;

import com.zenvoza.platform.common.base.BaseListActivity;
import com.zenvoza.platform.common.model.CommentListItem;
import com.zenvoza.platform.common.util.ListPageController;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.presenter.RecommendPresenter;
import com.zenvoza.platform.ui.adapter.GoodCommentAdapter;

/**
 * 好评列表展示activity
 *
 */
public class GoodCommentActivity extends BaseListActivity<RecommendPresenter, CommentListItem> implements RecommendPresenter.RecommendView {
    /**
     * This default is kept only when getIntent() returns null. Whenever an intent is present it is
     * replaced by the intent_key_title extra, even if that extra is absent.
     */
    private String title = "示例平台玩家赏";

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        if (getIntent() != null) {
            title = getIntent().getStringExtra("intent_key_title");
        }
    }

    //处理点击事件
    @Override
    public void onItemClick(int type, CommentListItem data) {
        showMessage(type, data);
    }

    public RecommendPresenter newPresenter() {
        return new RecommendPresenter(this);
    }

    @Override
    public RecommendPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The title is applied here, after readIntentExtras has run. The 5 dp side padding is added on
     * the recycler itself around the grid.
     */
    @Override
    protected void initList() {
        super.initList();
        setTitle(title);
        mRecyclerView.setPadding(CommonUtils.dpToPx(5f), 0, CommonUtils.dpToPx(5f), 0);
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new GoodCommentAdapter();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Two spans give a two-column staggered layout in place of the base class's default.
        return ListPageController.createStaggeredLayoutManager(2, true);
    }

    /**
     * type is ignored. A row is clickable only when both the item and its jump data are non-null,
     * and otherwise the tap does nothing.
     */
    public void showMessage(int type, CommentListItem itemData) {
        if (itemData != null && itemData.getJumpData() != null) {
            Navigator.dispatchJump(itemData.getJumpData());
        }
    }
}
