/*
 * Lists game comments written by the user whose id is in fuid, and lets the viewer open, vote on,
 * edit or delete them. createWithArgs stores the user id and an auto-load flag in the arguments,
 * and initData copies them into fields. initPresenter and createAdapter then pass the id to the
 * CommentDeletePresenter and the PersonalGameEvaluateListAdapter. The adapter reports taps, votes
 * and the delete and modify buttons back here. Deletes go through a confirmation dialog and the
 * presenter, whose result callbacks close the loading dialog and drop the row. changeUser reuses
 * the same fragment for another user.
 */
package com.zenvoza.platform.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListFragment;
import com.zenvoza.platform.common.model.GameComment;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.common.util.LoadingDialogHelper;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.util.LocalBroadcast;
import com.zenvoza.platform.presenter.CommentDeletePresenter;
import com.zenvoza.platform.ui.adapter.PersonalGameEvaluateListAdapter;
import com.zenvoza.platform.ui.dialog.MessageDialog;
import com.zenvoza.platform.ui.widgets.recycler.decoration.DividerItemDecoration;

/**
 * 个人中心（其它用户本人 )游戏评论
 */
public class PersonalGameEvaluateFragment extends BaseListFragment<CommentDeletePresenter, GameComment> implements
        View.OnClickListener,
        CommentDeletePresenter.CommentDeleteView, PersonalGameEvaluateListAdapter.VoteListener {


    /**
     * Argument key for the user id; changeUser writes the same key, so a recreated fragment reads
     * the latest user.
     */
    private static final String KEY_USER_ID = "fuid";
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    PersonalGameEvaluateListAdapter evaluateAdapter;
    CommentDeletePresenter evaluatePresenter;

    private String fuid = "";
    /**
     * False unless createWithArgs was called with true; newInstance always passes false.
     */
    private boolean autoLoad = false;

    @Override
    public void onItemClick(int position, GameComment item) {
        openComment(position, item);
    }

    @Override
    public CommentDeletePresenter createPresenter() {
        return initPresenter();
    }

    public static PersonalGameEvaluateFragment newInstance(String uid) {
        return createWithArgs(uid, false);
    }

    public static PersonalGameEvaluateFragment createWithArgs(String uid, boolean autoLoad) {
        PersonalGameEvaluateFragment fragment = new PersonalGameEvaluateFragment();
        Bundle args = new Bundle();
        args.putString(KEY_USER_ID, uid);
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
            // getString returns null when the key is missing, which would replace the field's
            // initial value.
            fuid = getArguments().getString(KEY_USER_ID);
            autoLoad = getArguments().getBoolean("isAutoLoad");
        }
    }

    public CommentDeletePresenter initPresenter() {
        evaluatePresenter = new CommentDeletePresenter(this);
        // Uses fuid as initData left it, so the presenter sees the argument only if initData has
        // already run.
        evaluatePresenter.setUserId(fuid);
        return evaluatePresenter;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        evaluateAdapter = new PersonalGameEvaluateListAdapter();

        // 通知adapter 当前用户的id
        evaluateAdapter.setUserId(fuid);
        // 投票监听
        evaluateAdapter.setOnItemClickListener(this);
        // 删除 和 修改评论监听
        evaluateAdapter.setActionClickListener(this);

        return evaluateAdapter;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Each time this fragment is unhidden, as PersonalPageGameFragment's switchTab does,
            // the list is reloaded through the base class's listHelper.
            listHelper.refresh();
        }
    }

    @Override
    protected boolean isAutoLoad() {
        return autoLoad;
    }

    public void openComment(int position, GameComment item) {
        Navigator.openGameReplyList(item.getAppId(), item.getCommentId());
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // One divider is attached directly to the list here and the returned one is handed to the
        // base class; both use a 0 dp size and the transparent colour.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(
                0,
                CommonUtils.dpToPx(0.0F),
                ContextCompat.getColor(getContext(), R.color.common_transparent)));

        return new DividerItemDecoration(
                1,
                CommonUtils.dpToPx(0.0F),
                ContextCompat.getColor(getContext(), R.color.common_transparent));
    }


    /**
     * 切换用户
     */
    public void changeUser(String uid) {
        Bundle args = getArguments();
        if (args != null) {
            // This changes the fragment's own arguments Bundle, so if the fragment is recreated,
            // initData reads the new uid.
            args.putString(KEY_USER_ID, uid);
        }
        this.fuid = uid;
        evaluatePresenter.setUserId(uid);
        evaluateAdapter.setUserId(uid);
        // The previous user's rows are cleared first. If getUserVisibleHint() is false, nothing
        // loads now and the list stays empty.
        evaluateAdapter.clear();
        if (getUserVisibleHint()) {
            evaluatePresenter.refresh();
        }
    }

    @Override
    public void showDeleting() {
        LoadingDialogHelper.getInstance().show("正在请求服务器...");
    }

    @Override
    public void onCommentDeleted(String commentId) {
        LoadingDialogHelper.getInstance().dismiss();
        // A result of -1 or lower means no row had that id, so nothing is redrawn.
        if (adapter.removeById(commentId) > -1) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDeleteFailed() {
        LoadingDialogHelper.getInstance().dismiss();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.tv_delete:
                // The comment is read from the tapped view's tag under R.id.tv_delete, so the
                // adapter must tag the button with its row's comment.
                final GameComment item = (GameComment) v.getTag(R.id.tv_delete);
                final MessageDialog dialog = new MessageDialog(getActivity(), "确认删除评论?");
                dialog.setGravity(Gravity.CENTER);
                dialog.setConfirmText("确认");
                dialog.setCancelText("取消");
                // Deletion starts only when the user confirms, and the presenter is reached
                // through the base class's presenter field rather than evaluatePresenter.
                dialog.setConfirmAction("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((CommentDeletePresenter) presenter).deleteComment(item.getAppId(), item.getCommentId());
                    }
                });
                dialog.show();
                break;
            case R.id.tv_modify: // 修改我的评价
                GameComment item2 = (GameComment) v.getTag(R.id.tv_modify);
                // Opens the comment screen for the comment's game with the existing comment passed
                // in.
                Navigator.openGameComment(item2.getAppInfo(), -1.0F, item2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onVote(int position, int value) {
        GameComment comment = (GameComment) evaluateAdapter.getItem(position);
        // getItem may give null for the position; the vote is then dropped with no request and no
        // broadcast.
        if (comment == null) {
            return;
        }
        evaluatePresenter.submitComment(comment.getAppId(), 2001, comment.getCommentId(), value);
        // Sent right after the submit call, not from a result callback, so receivers of this
        // action hear of the vote before the presenter reports any result.
        LocalBroadcast.send(new Intent("com.zenvoza.platform.GAME_ATTITUDE_GAME_COMMENT"));
    }
}
