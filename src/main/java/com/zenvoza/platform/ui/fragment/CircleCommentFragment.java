/*
 * Shows the comment list under a circle detail page and the emotion input bar used to post new
 * comments or replies to existing ones. The presenter loads pages and pushes comments back through
 * the CommentView callbacks. Comment bodies go into the adapter's floor store, and the reply rows
 * go into the adapter itself. The reply target is kept in mReplyToId and in the input pan's tag.
 * resetInputPan and setReplyTarget switch between top-level posting and reply mode, and onSend
 * reads the tag to pick the reference id. One lazily built bottom dialog offers reply, copy,
 * report and cancel, and every button click comes back through onClick.
 */
package com.zenvoza.platform.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import butterknife.BindView;

import com.zenvoza.platform.CYouApplication;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListFragment;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.model.CommentInfo;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.common.model.TopicReply;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.framework.util.LocalBroadcast;
import com.zenvoza.platform.framework.util.NetworkUtils;
import com.zenvoza.platform.framework.util.ToastUtils;
import com.zenvoza.platform.presenter.CircleCommentListPresenter;
import com.zenvoza.platform.ui.adapter.CircleCommentListAdapter;
import com.zenvoza.platform.ui.widgets.FloorView;
import com.zenvoza.platform.ui.widgets.emotion_input.EmotionInputPan;

import java.util.ArrayList;

/**
 * describe:圈子详情评论列表的fragment
 */

public class CircleCommentFragment extends BaseListFragment<CircleCommentListPresenter, TopicReply> implements View.OnClickListener,
        CircleCommentListPresenter.CommentView, CircleCommentListAdapter.CommentCallback, EmotionInputPan.InputPanCallback {
    @BindView(R.id.view_transition)
    View mViewTransition;
    @BindView(R.id.layout_input_pan)
    EmotionInputPan mLayoutInputPan;

    /**
     * Loaded in initData, so it is null until then; toggleZan plays it on the tapped like view.
     */
    private Animation mZanAnimation;//点赞图标的帧动画
    /**
     * Built once on first use in showOperateDialog and reused afterwards; the reply, copy and
     * report buttons get the current comment as their tag each time it is shown.
     */
    private Dialog mOperateDialog;// 选择对评论的操作dialog
    private Button mReplyButton, mCopyButton, mReportButton, mCancelButton;
    /**
     * Taken from the adapter in createAdapter. It holds the comment bodies that the adapter's
     * floors show, so new comments must be added here before their reply rows reach the adapter.
     */
    private FloorView.FloorCommentStore mFloorListener;
    /**
     * The id of the comment being replied to, or 0 when posting a top-level comment. Any value
     * above 0 means reply mode, which makes the next floor tap cancel the reply instead of
     * starting one.
     */
    private long mReplyToId;
    private CircleCommentListAdapter mAdapter;
    /**
     * Read from the activity intent in initData, and -1 when the extra is missing. It is passed to
     * the presenter and sent in the success broadcast.
     */
    private long mCircleId;


    @Override
    public CircleCommentListPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This must run before the input pan is used, so that the window resizes around the
        // keyboard and the bar stays visible.
        adjustSoftInputMode();// 处理底部输入栏
        mLayoutInputPan.setInputPanCallback(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mLayoutInputPan != null) {
            mLayoutInputPan.hideEmotionPanel();
        }
    }

    /**
     * SOFT_INPUT_STATE_HIDDEN keeps the keyboard closed when the page opens. The adjust-resize
     * flag shrinks the window so the bottom input pan sits above the keyboard instead of under it.
     */
    public void adjustSoftInputMode() {
        // 将键盘的模式设置为adjust_resize
        getActivity().getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_circle_comment;
    }

    @Override
    protected void initData() {
        super.initData();
        // The intent and the animation both need a live activity, so setup stops when it is
        // missing or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        mCircleId = getActivity().getIntent().getLongExtra("key_circle_id", -1);
        mZanAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.app_zan_anim);// 点赞图标缩放动画
    }

    public CircleCommentListPresenter newPresenter() {
        return new CircleCommentListPresenter(this,mCircleId);
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        // The fragment is passed twice, as the click listener and as the comment callback, so both
        // row clicks and floor events land here.
        mAdapter = new CircleCommentListAdapter(this, this);
        mFloorListener = mAdapter.getFloorCallback();
        return mAdapter;
    }


    /**
     * After the base class handles the first page, the input bar and its divider view are shown
     * only when the page has a list. A null list hides both, so a circle with no comments shows no
     * posting bar.
     */
    @Override
    public void onDataLoaded(final PageResult pageResult,boolean reachToEnd) {
        super.onDataLoaded(pageResult, reachToEnd);
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (isDetached() || pageResult == null) {
                    return;
                }
                if (pageResult.getList() != null) {
                    mViewTransition.setVisibility(View.VISIBLE);
                    mLayoutInputPan.setVisibility(View.VISIBLE);
                } else {
                    mViewTransition.setVisibility(View.GONE);
                    mLayoutInputPan.setVisibility(View.GONE);
                }
               }


    @Override
    public void onMoreLoaded(PageResult pageResult,boolean reachToEnd) {
        super.onMoreLoaded(pageResult, reachToEnd);
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (isDetached() || pageResult == null) {
                    return;
                }
                if (pageResult.getList() != null) {
                    mViewTransition.setVisibility(View.VISIBLE);
                    mLayoutInputPan.setVisibility(View.VISIBLE);
                } else if (adapter.getPageIndex() == 0) {
                    mViewTransition.setVisibility(View.GONE);
                    mLayoutInputPan.setVisibility(View.GONE);
                }
    }

    public void onItemClick(int position, TopicReply data) {
        // 条目点击无需处理
    }

    @Override
    public void reloadOnLogin() {
        // Redraws the rows after login so that states shown per user are drawn again; nothing is
        // fetched again.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
        mViewTransition.setVisibility(View.GONE);
    }


    @Override
    public void showCommentPage(ArrayList<CommentInfo> newComments, ArrayList<TopicReply> replies,
                                ArrayList<CommentInfo> hotComments, ArrayList<TopicReply> hotReplies, boolean isEnd) {
        if (isEnd) {
            mAdapter.setHotCount(0);
            mAdapter.setNewCount(0);
        }
        mFloorListener.addComments(hotComments);
        mFloorListener.addComments(newComments);
        mAdapter.addHotCount(hotComments == null ? 0 : hotComments.size());
        mAdapter.addNewCount(newComments == null ? 0 : newComments.size());

    }

    @Override
    public void showComment(CommentInfo comment, TopicReply reply) {
        mLayoutInputPan.hideEmotionPanel();
        resetInputPan();
        addCommentAndScroll(comment, reply);
        mLayoutInputPan.clearInput();
        ToastUtils.showToast(getString(R.string.app_circle_send_success));
        mLayoutInputPan.hideEmotionPanel();
        sendSucceedBroadcast();
        CYouApplication.dispatchAnalyticsEvent(1003);
    }

    @Override
    public void hideLoading() {
        // Returns the send button from its sending state to ready, whether the request ended in
        // success or failure.
        mLayoutInputPan.setSendReadyState();
    }

    @Override
    public void showComments(ArrayList<CommentInfo> comments, TopicReply reply, int floorPosition) {
        mFloorListener.addComments(comments);
        mFloorListener.replaceFloor(floorPosition, reply);
    }

    @Override
    public void restoreComment(long floorRoot) {
        View hideView = getView().findViewWithTag(getActivity().getString(R.string.app_circle_search_for_sub_floor_hide_view) + floorRoot);
        if (hideView != null) {
            mFloorListener.showExpandHint(hideView);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_top_left) {// 点击作者、头像
            openUserProfile((CommentInfo) v.getTag());
        } else if (v.getId() == R.id.layout_zan) {// 点赞
            toggleZan(v, (CommentInfo) v.getTag());
        } else if (v.getId() == R.id.btn_reply) {// 回复
            replyToComment((CommentInfo) v.getTag());
        } else if (v.getId() == R.id.btn_copy) {// 复制
            copyComment((CommentInfo) v.getTag());
        } else if (v.getId() == R.id.btn_report) {// 举报
            reportComment((CommentInfo) v.getTag());
        } else if (v.getId() == R.id.btn_cancel) {// 取消
            mOperateDialog.dismiss();
        }
    }

    @Override
    public void onItemChanged(int position, int floorPosition) {
        if (mFloorListener != null) {
            ((CircleCommentListPresenter) presenter).refreshComments(
                    mFloorListener.getReplyId(position, floorPosition), mFloorListener.getLastReplyId(position),
                    position);
        }
    }

    @Override
    public void onItemChangedAnimated(int position, int floorPosition, boolean isClick) {
        long commentId = mFloorListener.getReplyId(position, floorPosition);
        CommentInfo commentInfo = mFloorListener.getComment(commentId);
        if (mReplyToId > 0) {
            resetInputPan();
            mLayoutInputPan.hideEmotionPanel();
        } else {
            if (isClick) {
                startReply(commentInfo);
            } else {
                showOperateDialog(commentInfo);
            }
        }
    }

    @Override
    public void onSend(String str) {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToast(getString(R.string.app_circle_send_failed));
        } else if (CommonUtils.isBlank(str)) {
            ToastUtils.showToast(R.string.app_circle_input_content);
        } else {
            CommentInfo commentInfo = (mLayoutInputPan.getTag() == null || !(mLayoutInputPan.getTag() instanceof CommentInfo) ? null
                    : (CommentInfo) mLayoutInputPan.getTag());
            long refid = 0;
            if (commentInfo != null) {
                refid = commentInfo.getId();
            }
            if (!UserSession.isLoggedIn()) {
                Navigator.openLogin();
                ToastUtils.showToast(getString(R.string.app_circle_login_and_comment));
            } else {
                sendComment(refid, str);
            }
        }
    }

    /**
     * 发送成功的广播
     */
    private void sendSucceedBroadcast() {
        // The action string and the circleId extra are what receivers match on, so both must stay
        // as they are.
        Intent i = new Intent("com.zenvoza.platform.CIRCLE_COMMENT_SUCCEED");
        i.putExtra("circleId", mCircleId);
        LocalBroadcast.send(i);
    }

    /**
     * 重置输入栏
     */
    private void resetInputPan() {
        // Clearing mReplyToId and the tag together keeps onSend and onItemChangedAnimated in step.
        // The next send then has refid 0, and the next floor tap starts a reply again.
        mLayoutInputPan.setHint(getString(R.string.app_circle_say_something));
        mReplyToId = 0;
        mLayoutInputPan.setSendReadyState();
        mLayoutInputPan.setTag(null);
    }

    /**
     * 开启回复输入状态
     */
    private void startReply(final CommentInfo commentInfo) {
        // A null comment is ignored, so the bar stays in its current mode.
        if (commentInfo != null) {
            mLayoutInputPan.focusCommentInput();
            setReplyTarget(commentInfo);
        }
    }

    /**
     * 回复对象设置到对应文字输入栏
     */
    private void setReplyTarget(CommentInfo commentInfo) {
        if (commentInfo != null) {
            // When the author or nickname is missing, the hint is set to an empty string instead
            // of the reply prefix.
            mLayoutInputPan.setHint(commentInfo.getUser() == null || TextUtils.isEmpty(commentInfo.getUser().getNickname()) ? "" : getString(R.string.app_circle_reply)
                    + commentInfo.getUser().getNickname());
            mReplyToId = commentInfo.getId();
            mLayoutInputPan.setTag(commentInfo);
            mLayoutInputPan.setSendReadyState();
        }
    }

    /**
     * 将新增的评论添加到列表中
     */
    private void addCommentAndScroll(final CommentInfo comment, TopicReply reply) {
        if (mFloorListener != null) {
            mFloorListener.addComment(comment);
            // The adapter returns the row index of the inserted reply, and the delayed scroll uses
            // it.
            final int position = mAdapter.addComment(reply);
            // 发表评论后滚动到新评论的位置
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                }
            }, 100);
        }
    }

    /**
     * 评论到服务器
     */
    private void sendComment(Long commentId, String comment) {
        ((CircleCommentListPresenter) presenter).postComment(commentId, comment);
        // The button is switched to sending right after the request is handed to the presenter;
        // hideLoading switches it back.
        mLayoutInputPan.setSendingState();
    }


    /**
     * dialog弹出选择:回复、复制、举报、取消
     */
    private void showOperateDialog(final CommentInfo commentInfo) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The dialog and its buttons are inflated only the first time. Later calls reuse them and
        // only replace the tags.
        if (mOperateDialog == null) {
            mOperateDialog = new Dialog(getActivity(), R.style.AppDialogBottomInAndOut);
            mOperateDialog.getWindow().setGravity(Gravity.BOTTOM);
            mOperateDialog.setContentView(R.layout.app_dialog_circle_comment_choose_operate);

            WindowManager.LayoutParams wl = mOperateDialog.getWindow().getAttributes();
            // The dialog spans the full screen width at the bottom.
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;

            mReplyButton = (Button) mOperateDialog.findViewById(R.id.btn_reply);
            mReplyButton.setOnClickListener(this);
            mCopyButton = (Button) mOperateDialog.findViewById(R.id.btn_copy);
            mCopyButton.setOnClickListener(this);
            mReportButton = (Button) mOperateDialog.findViewById(R.id.btn_report);
            mReportButton.setOnClickListener(CircleCommentFragment.this);
            mCancelButton = (Button) mOperateDialog.findViewById(R.id.btn_cancel);
            mCancelButton.setOnClickListener(this);
        }
        // The dialog is shown only once the adapter exists; otherwise the call does nothing.
        if (mAdapter != null) {
            mReplyButton.setTag(commentInfo);
            mCopyButton.setTag(commentInfo);
            mReportButton.setTag(commentInfo);
            mOperateDialog.show();
        }
    }

    /**
     * 点击回复
     */
    private void replyToComment(final CommentInfo commentInfo) {
        // Logged-out users are sent to login. Logged-in users cannot reply to their own comment,
        // which is matched by uid; any other comment enters reply mode. The dialog is dismissed on
        // every path.
        if (!UserSession.isLoggedIn()) {
            Navigator.openLogin();
            ToastUtils.showToast(getString(R.string.app_circle_login_and_comment));
            if (mOperateDialog != null) {
                mOperateDialog.dismiss();
            }

        } else {
            if (mOperateDialog != null) {
                mOperateDialog.dismiss();
            }

            if (commentInfo != null) {
                if (UserSession.isLoggedIn() && commentInfo.getUser() != null && UserSession.getUserId().equals(commentInfo.getUser().getUid())) {
                    ToastUtils.showToast(getString(R.string.app_circle_cannot_reply_yourself));
                    if (mOperateDialog != null) {
                        mOperateDialog.dismiss();
                    }
                } else {
                    startReply(commentInfo);
                }
            }
        }
    }

    /**
     * 复制
     */
    private void copyComment(CommentInfo commentInfo) {
        // Dismisses first, so the dialog closes even when the comment is null.
        if (mOperateDialog != null) {
            mOperateDialog.dismiss();
        }
        if (commentInfo != null) {
            CommonUtils.copyToClipboard(commentInfo.getContent());
            ToastUtils.showToast(getString(R.string.app_circle_has_copy_comment));
        }
    }

    /**
     * 点赞
     */
    private void toggleZan(final View v, final CommentInfo commentInfo) {
        // The count and state are changed locally first. For example, count 5 with state 1 becomes
        // 4 with state 0, and count 0 with state 1 would give -1, which is clamped to 0. The row
        // redraw waits 800 ms so the scale animation can finish. The presenter receives the
        // comment id and a flag computed from the state after it flipped.
        if (!UserSession.isLoggedIn()) {
            Navigator.openLogin();
        } else {
            if (commentInfo != null) {
                int supCount = commentInfo.getZanState() > 0 ? commentInfo.getZanCount() - 1 : commentInfo.getZanCount() + 1;
                supCount = supCount < 0 ? 0 : supCount;
                commentInfo.setZanCount(supCount);// 更新本地显示赞的数量
                commentInfo.setZanState(commentInfo.getZanState() > 0 ? 0 : 1);

                v.startAnimation(mZanAnimation);// 放大缩小的动画
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                }, 800);

                ((CircleCommentListPresenter) presenter).fetchReplies(commentInfo.getId(),
                        commentInfo.getZanState() > 0 ? 0 : 1);

            }
        }
    }

    /**
     * @method 举报
     */
    private void reportComment(CommentInfo commentInfo) {
        // The same login and own-comment checks as replies. A report is opened only when the
        // comment has an author; the nickname is passed as an empty string when missing, and the
        // comment and circle ids are passed as strings.
        if (!UserSession.isLoggedIn()) {
            ToastUtils.showToast(getString(R.string.app_circle_login_and_report));
            Navigator.openLogin();
            if (mOperateDialog != null) {
                mOperateDialog.dismiss();
            }
        } else {
            if (mOperateDialog != null) {
                mOperateDialog.dismiss();
            }
            if (commentInfo != null) {
                if (UserSession.isLoggedIn() && commentInfo.getUser() != null && UserSession.getUserId().equals(commentInfo.getUser().getUid())) {
                    ToastUtils.showToast(getString(R.string.app_circle_cannot_report_yourself));
                    if (mOperateDialog != null) {
                        mOperateDialog.dismiss();
                    }
                } else if (commentInfo.getUser() != null) {
                    UserInfo userInfo = commentInfo.getUser();
                    Navigator.openComplainUser(4001, userInfo.getUid(),
                            TextUtils.isEmpty(userInfo.getNickname()) ? "" : userInfo.getNickname(), userInfo.getHeadUrl(), commentInfo.getContent(), "", "",
                            "" + commentInfo.getId(), "" + commentInfo.getCircleId());
                }

            }
        }
    }

    /**
     * @method 打开用户个人主页
     */
    private void openUserProfile(CommentInfo commentInfo) {
        if (mLayoutInputPan != null) {
            // 清理输入框，隐藏表情栏，使得界面回到初始状态
            mLayoutInputPan.clearInput();
            mLayoutInputPan.hideEmotionPanel();
        }
        if (commentInfo != null && commentInfo.getUser() != null) {
            // The current user's own profile is opened with an empty uid, and any other author is
            // opened by uid. A null comment or author only resets the input bar.
            if (UserSession.isLoggedIn()
                    && commentInfo.getUser().getUid().equals(UserSession.getUserId())) {
                Navigator.openPersonalHome("");
            } else {
                Navigator.openPersonalHome(commentInfo.getUser().getUid());
            }
        }

    }

}
