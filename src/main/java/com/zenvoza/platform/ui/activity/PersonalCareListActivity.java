/*
 * Lists the users followed by the current user, or by another user whose id comes in the fuid
 * extra, and opens a user's home page when an item is tapped. The FollowListPresenter is built
 * with that id and drives the list. Its follow-state callback updates both the cached FollowItem
 * and the visible button text, and login or logout refreshes the list.
 */
package com.zenvoza.platform.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListActivity;
import com.zenvoza.platform.common.model.FollowItem;
import com.zenvoza.platform.common.util.LoadingDialogHelper;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.presenter.FollowListPresenter;
import com.zenvoza.platform.ui.adapter.PersonalCareListAdapter;
import com.zenvoza.platform.ui.widgets.recycler.decoration.DividerItemDecoration;

public class PersonalCareListActivity extends BaseListActivity<FollowListPresenter, FollowItem> implements FollowListPresenter.FollowListView,
        PersonalCareListAdapter.ItemListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private PersonalCareListAdapter careAdapter;
    private int position;
    /**
     * Empty means the list belongs to the current user; readIntentExtras turns a missing or empty
     * extra into an empty string, so the field is not left null.
     */
    private String targetUserId = "";
    FollowListPresenter presenter;

    @Override
    public void onItemClick(int actionId, FollowItem obj) {
        handleCareItem(actionId, obj);
    }

    @Override
    public FollowListPresenter createPresenter() {
        return initPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(TextUtils.isEmpty(targetUserId) ? "我的关注" : "关注");
    }

    @Override
    protected void readIntentExtras() {
        targetUserId = getIntent().getStringExtra("fuid");
        if (TextUtils.isEmpty(targetUserId)) {
            targetUserId = "";
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_common_list_no_refresh;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        careAdapter = new PersonalCareListAdapter();
        careAdapter.setOnItemClickListener(this);
        return careAdapter;
    }

    public void handleCareItem(int actionId, FollowItem item) {
        // The action id does not change the result: every item action opens the home page of that
        // item's user.
        Navigator.openPersonalHome(item.getUserId());
    }


    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // A horizontal divider is added straight to the list and a vertical one is returned; both
        // are given 0 dp and a transparent color.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(LinearLayoutManager.HORIZONTAL, CommonUtils.dpToPx(0F), ContextCompat.getColor(this, R.color.common_transparent)));
        return new DividerItemDecoration(LinearLayoutManager.VERTICAL, CommonUtils.dpToPx(0F), ContextCompat.getColor(this, R.color.common_transparent));
    }

    public FollowListPresenter initPresenter(){
        // The presenter receives targetUserId as it is at this call, and the field is kept so
        // onLogin and onLogout can refresh through it.
        presenter = new FollowListPresenter(this, targetUserId);
        return presenter;
    }


    @Override
    public void updateFollowState(String otherId, int newState) {
            updateCareButton(otherId, newState);
    }

    @Override
    public void updateUserInfo(String key, String value) {
        LoadingDialogHelper.getInstance().dismiss();
    }

    private void setCareText(TextView tv_care, int state) {
        // State 1 shows the unfollow text, 2 the mutual-follow text, and any other value the plain
        // follow text.
        if (state == 1) tv_care.setText("取消关注");
        else if (state == 2) tv_care.setText("互相关注");
        else tv_care.setText("关注");
    }

    private void updateCareButton(String otherId,int followState) {
        // The loading dialog is dismissed first, so it closes even when no cached item or visible
        // button matches otherId.
        LoadingDialogHelper.getInstance().dismiss();
        // The cached item that belongs to otherId is updated, if any. The
        // on-screen button is then looked up by tag on its own.
        for (Object cached : careAdapter.getItems()) {
            if (((FollowItem) cached).getUserId().equals(otherId)) {
                ((FollowItem) cached).getUserInfo().setIsFollow(followState);
            }
        }

        // 列表项按 "关注按钮 id + 用户 id" 打标签，据此找到对应按钮刷新文字
        View view = getWindow().getDecorView().findViewWithTag(R.id.tv_care + otherId);
        // findViewById also matches the tagged view itself, so the tag may sit on the button or on
        // its row; when no attached view carries the tag, only the cached item is changed.
        if (view != null && view.findViewById(R.id.tv_care) != null) {
            TextView mTvCare = (TextView) view.findViewById(R.id.tv_care);
            setCareText(mTvCare, followState);
        }
    }
    @Override
    public void onLogin() {
        presenter.refresh();
    }

    @Override
    public void onLogout() {
        presenter.refresh();
    }

}
