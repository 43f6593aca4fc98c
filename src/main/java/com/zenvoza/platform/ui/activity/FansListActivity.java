/*
 * A follower list for either the current user or the user whose id arrives in the "fuid" extra.
 * readIntentExtras turns a missing id into "", and that value then picks the title and is passed
 * to the presenter. Tapping a row opens that follower's personal home. Follow-state callbacks
 * update every matching model item and relabel the matching on-screen follow button. Login and
 * logout both reload the list.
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
import com.zenvoza.platform.common.model.FollowItem;
import com.zenvoza.platform.common.util.LoadingDialogHelper;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.base.BaseListActivity;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.presenter.FansListPresenter;
import com.zenvoza.platform.ui.adapter.FansListAdapter;
import com.zenvoza.platform.ui.widgets.recycler.decoration.DividerItemDecoration;

public class FansListActivity extends BaseListActivity<FansListPresenter, FollowItem> implements FansListPresenter.UserInfoView, FansListAdapter.FansCallback {
    /**
     * Set in createPresenter and used to reload the list when the login state changes.
     */
    FansListPresenter fansPresenter;
    /**
     * Never null after readIntentExtras. Empty means the current user's own fans.
     */
    private String targetUid = "";
    private FansListAdapter fansAdapter;
    /**
     * Used only as the loop index in updateFollowState; it is left equal to the item count once
     * the loop ends.
     */
    private int currentPosition;
    /**
     * Filled by FansListActivity_ViewBinding and set back to null on unbind.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Override
    public void onItemClick(int position, FollowItem model) {//RecyclerView元素点击回调
        openFanProfile(position, model);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title depends on targetUid, so readIntentExtras must have run before this point.
        setTitle(TextUtils.isEmpty(targetUid) ? "我的粉丝" : "粉丝");
    }

    @Override
    protected void readIntentExtras() {//获取创建该Activity时的Bundle
        // getStringExtra yields null when the extra is absent, so both null and "" end up as "".
        targetUid = getIntent().getStringExtra("fuid");
        if (TextUtils.isEmpty(targetUid)) {
            targetUid = "";
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_common_list_no_refresh;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        fansAdapter = new FansListAdapter();
        fansAdapter.setOnItemClickListener(this);
        return fansAdapter;
    }

    public void openFanProfile(int position, FollowItem model) {
        Navigator.openPersonalHome(model.getUserId());
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        int itemDecorationColor = ContextCompat.getColor(this, R.color.common_transparent);
        // Adds a horizontal divider directly and returns a vertical one for the base class. Both
        // are transparent and use dpToPx(0.0F), so the rows get no visible line.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(LinearLayoutManager.HORIZONTAL, CommonUtils.dpToPx(0.0F),
                itemDecorationColor));
        return (new DividerItemDecoration(LinearLayoutManager.VERTICAL, CommonUtils.dpToPx(0.0F),
                itemDecorationColor));
    }

    public FansListPresenter createPresenter() {
        // targetUid is fixed when the presenter is built, so readIntentExtras must run before
        // this.
        fansPresenter = new FansListPresenter(this, targetUid);
        return fansPresenter;
    }

    @Override
    public void showCount(String uid, int state) {
        updateFollowState(uid, state);
    }

    @Override
    public void showText(String type, String uid) {
        // Only closes the loading dialog; type and uid are not used.
        LoadingDialogHelper.getInstance().dismiss();
    }

    private void setCareText(TextView careText, int state) {
        // State 1 shows the unfollow label, state 2 shows the mutual-follow label, and any other
        // value shows the plain follow label.
        if (state == 1) {
            careText.setText("取消关注");
        } else if (state == 2) {
            careText.setText("互相关注");
        } else {
            careText.setText("关注");
        }
    }

    private void updateFollowState(String uid, int state) {
        LoadingDialogHelper.getInstance().dismiss();
        //更新数据
        for (currentPosition = 0; currentPosition < fansAdapter.getItems().size(); currentPosition++) {
            if (fansAdapter.getItems().get(currentPosition).getUserId().equals(uid)) {
                fansAdapter.getItems().get(currentPosition).getUserInfo().setIsFollow(state);
            }
        }
        View rootView = getWindow().getDecorView();
        // The row is found anywhere in the window by a tag made of a fixed prefix followed by uid.
        View view = rootView.findViewWithTag("2131624482" + uid);
        if (view != null) {
            // Only a row that is on screen and contains tv_care is relabelled. Other rows are
            // covered only by the model update above.
            if (view.findViewById(R.id.tv_care) != null) {
                TextView followTxt = (TextView) view.findViewById(R.id.tv_care);
                setCareText(followTxt, state);
            }
        }
    }

    @Override
    public void onLogin() {
        // Follow states depend on who is signed in, so the list is reloaded from the presenter.
        fansPresenter.refresh();
    }

    @Override
    public void onLogout() {
        fansPresenter.refresh();
    }
}
