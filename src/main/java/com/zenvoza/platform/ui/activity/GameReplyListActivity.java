/*
 * Shows one game comment as a header above a paged list of its replies, and lets the user reply
 * to, edit or delete replies, react to the comment, switch the reply order and report the comment.
 * createReplyPresenter hands appId and commentId, read from the intent extras, to
 * GameReplyListPresenter, which calls back through the GameReplyListView methods such as
 * showComment, onMoreLoaded and showSubmitSuccess. getHeaderView looks up the header views, and
 * bindHeaderData fills them once showComment has stored comment and gameInfo. Clicks from the
 * header, the title button, the send button and the reply rows all pass through the single onClick
 * switch. replyTarget holds the reply being answered or edited until a submit succeeds or the
 * target is cleared.
 */
package com.zenvoza.platform.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.GameComment;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.common.model.GameReply;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.common.base.BaseListActivity;
import com.zenvoza.platform.common.util.LoadingDialogHelper;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.framework.manager.ActivityStack;
import com.zenvoza.platform.framework.util.LocalBroadcast;
import com.zenvoza.platform.presenter.GameReplyListPresenter;
import com.zenvoza.platform.ui.adapter.GameReplyListAdapter;
import com.zenvoza.platform.ui.dialog.MessageDialog;
import com.zenvoza.platform.ui.widgets.StarBar;
import com.zenvoza.platform.ui.widgets.recycler.decoration.DividerItemDecoration;
import com.zenvoza.platform.ui.widgets.comment.FunnyButton;
import com.zenvoza.platform.ui.widgets.comment.LikeButton;
import com.zenvoza.platform.ui.widgets.comment.UnLikeButton;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

import java.util.ArrayList;

/**
 * Acts as its own click listener, presenter view and adapter reply listener, so the adapter and
 * the presenter call straight back into this instance.
 */
public class GameReplyListActivity extends BaseListActivity<GameReplyListPresenter, GameReply> implements View.OnClickListener,
        GameReplyListPresenter.GameReplyListView, GameReplyListAdapter.ReplyListener {
    /**
     * Read from the intent extras "appId" and "commentId", passed to the presenter, and sent again
     * in the deleted-comment broadcast.
     */
    private String appId;
    private String commentId;

    /**
     * Header views, assigned in getHeaderView from the inflated header layout rather than by the
     * view binder, so they stay null until that method has run.
     */
    RoundedImageView ivHeadIcon;
    ImageView ivGameIcon, ivOfficialId;
    TextView tvOfficialName, tvGainPoints, tvPhoneModel;
    TextView tvGameName, tvGameScore, tvUserName, tvPublishTime, tvContent;
    TextView tvAllReply, tvAsc, tvDesc, tvMe, tvModify, tvDelete, tvComplain;
    LinearLayout llGainPoints, llPhoneModel, llReply;
    FunnyButton funnyButton;
    LikeButton likeButton;
    UnLikeButton unLikeButton;
    StarBar starBarGame, starBarPersonal;


    /**
     * comment is replaced by showComment and showCommentInfo, while gameInfo is set only by
     * showComment; both are read by bindHeaderData and the click cases.
     */
    private GameComment comment;
    private AppInfo gameInfo;
    private GameReplyListAdapter replyAdapter;
    /**
     * Starts true and is changed only by the tv_asc and tv_desc clicks; it picks the label of the
     * more menu's first item.
     */
    private boolean ascending = true;

    /**
     * Kept by createReplyPresenter so the click handlers can submit replies, send reactions and
     * delete through the same instance the base class uses.
     */
    GameReplyListPresenter replyPresenter;

    /**
     * Assigned by GameReplyListActivity_ViewBinding, which writes these fields directly, so they
     * cannot be private.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_title_setting)
    ImageButton mIvTitleSetting;

    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.btn_send)
    Button mBtnSend;
    //回复框
    private GameReply replyTarget;

    @BindView(R.id.layout_reply_to)
    View mLayoutReplyTo;
    @BindView(R.id.tv_comment_user)
    TextView mTvCommentUser;

    /**
     * Created lazily by showPopupMenu on first use and reused afterwards; it is null until the
     * title button is first tapped.
     */
    ListPopupWindow popupMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("回复");
        // The title button is made visible and focusable and is given focus, so initial focus sits
        // on it rather than on the reply input.
        mIvTitleSetting.setVisibility(View.VISIBLE);
        mIvTitleSetting.setImageResource(R.drawable.app_ic_title_more);
        // Routes title-button taps into onClick, where the iv_title_setting case opens the more
        // menu.
        setActionView(R.id.iv_title_setting, this);
        mIvTitleSetting.setFocusable(true);
        mIvTitleSetting.setFocusableInTouchMode(true);
        mIvTitleSetting.requestFocus();
        //按退格键 取消回复框显示
        mEtContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Delete on an empty input while a reply target is set clears the target and
                // consumes the key; with text present or no target, the key falls through to
                // normal editing.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    String replyTxt = mEtContent.getText().toString();
                    if (replyTarget != null && TextUtils.isEmpty(replyTxt)) {
                        showReplyTarget(null);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void readIntentExtras() {
        // A missing extra leaves the field null, and the value is passed on to the presenter
        // without any check.
        appId = this.getIntent().getStringExtra("appId");
        commentId = this.getIntent().getStringExtra("commentId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_game_reply_list;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        // The activity registers itself twice: as ReplyListener for row taps and reactions, and as
        // OnClickListener for the row buttons, whose tags carry the adapter position that onClick
        // reads.
        replyAdapter = new GameReplyListAdapter();
        replyAdapter.setOnItemClickListener((GameReplyListAdapter.ReplyListener) this);
        replyAdapter.setReplyClickListener((View.OnClickListener) this);
        return replyAdapter;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // A vertical divider drawn in the transparent colour, so no separator line shows between
        // rows.
        return new DividerItemDecoration(LinearLayoutManager.VERTICAL, 0,
                ContextCompat.getColor(this, R.color.common_transparent));
    }

    @Override
    public GameReplyListPresenter createPresenter() {
        // Delegates so that the instance the base class receives is also stored in replyPresenter.
        return createReplyPresenter();
    }

    @Override
    public void onItemClick(int position, GameReply o) {
        onReplyItem(position, o);
    }

    /**
     * Empty hook: tapping a reply row does nothing here.
     */
    public void onReplyItem(int position, GameReply reply) {
    }

    public GameReplyListPresenter createReplyPresenter() {
        // appId and commentId are read when this runs, so readIntentExtras must already have
        // filled them when the presenter is requested.
        replyPresenter = new GameReplyListPresenter(this, appId, commentId);
        return replyPresenter;
    }

    @Override
    public void onMoreLoaded(PageResult pageResult, boolean isLoadMore) {
        // The base class adds the page first. A non-empty page shows the reply section. An empty
        // page hides it only when the adapter then has no items, so an empty later page keeps the
        // earlier replies visible.
        super.onMoreLoaded(pageResult, isLoadMore);
        //这里只用检测到第一页为空时进行动态布局
        if (null != pageResult.getList() && (pageResult.getList().size() > 0))
            llReply.setVisibility(View.VISIBLE);
        else {
            if (replyAdapter.getItemCount() == 0)
                llReply.setVisibility(View.GONE);
        }
    }

    @Override
    protected View getHeaderView() {
        // Inflated without a parent. Only the app row and the two order labels get listeners here;
        // the avatar, owner and reaction views are wired in bindHeaderData once a comment is
        // known.
        View headerView = LayoutInflater.from(this).inflate(
                R.layout.app_view_header_game_reply_list, null);

        RelativeLayout rlAppInfo = (RelativeLayout) headerView.findViewById(R.id.rl_appinfo);
        rlAppInfo.setOnClickListener(this);

        ivGameIcon = (ImageView) headerView.findViewById(R.id.iv_game_icon);
        ivOfficialId = (ImageView) headerView.findViewById(R.id.iv_official_id);
        tvOfficialName = (TextView) headerView.findViewById(R.id.tv_official_name);
        llGainPoints = (LinearLayout) headerView.findViewById(R.id.ll_gain_points);
        tvGainPoints = (TextView) headerView.findViewById(R.id.tv_gain_points);
        ivHeadIcon = (RoundedImageView) headerView.findViewById(R.id.iv_head_icon);
        tvGameName = (TextView) headerView.findViewById(R.id.tv_game_name);
        tvGameScore = (TextView) headerView.findViewById(R.id.tv_game_score);
        tvUserName = (TextView) headerView.findViewById(R.id.tv_user_name);
        tvMe = (TextView) headerView.findViewById(R.id.tv_me);
        tvModify = (TextView) headerView.findViewById(R.id.tv_modify);
        tvDelete = (TextView) headerView.findViewById(R.id.tv_delete);
        tvComplain = (TextView) headerView.findViewById(R.id.tv_complain);
        tvPublishTime = (TextView) headerView.findViewById(R.id.tv_publish_time);
        tvContent = (TextView) headerView.findViewById(R.id.tv_content);
        tvAllReply = (TextView) headerView.findViewById(R.id.tv_all_reply);
        tvAsc = (TextView) headerView.findViewById(R.id.tv_asc);
        tvDesc = (TextView) headerView.findViewById(R.id.tv_desc);

        llPhoneModel = (LinearLayout) headerView.findViewById(R.id.ll_phone_model);
        tvPhoneModel = (TextView) headerView.findViewById(R.id.tv_phone_model);
        funnyButton = (FunnyButton) headerView.findViewById(R.id.funny_button);
        likeButton = (LikeButton) headerView.findViewById(R.id.like_button);
        unLikeButton = (UnLikeButton) headerView.findViewById(R.id.unlike_button);

        starBarGame = (StarBar) headerView.findViewById(R.id.star_bar_game);
        starBarPersonal = (StarBar) headerView.findViewById(R.id.star_bar_personal);

        // Reply section shown or hidden by onMoreLoaded depending on whether any replies have
        // loaded.
        llReply = (LinearLayout) headerView.findViewById(R.id.ll_reply);

        tvDesc.setOnClickListener(this);
        tvAsc.setOnClickListener(this);

        return headerView;
    }

    /**
     * 绑定头部数据
     */
    private void bindHeaderData() {
        // Results can arrive after the user has left the screen, and binding is skipped then.
        // gameInfo is only assigned in showComment, so this method must not run before that
        // has delivered a non-null game.
        if (isFinishing()) return;
        //绑定游戏信息
        Glide.with(this).load(gameInfo.getIcon())
                .asBitmap()
                .placeholder(R.drawable.app_img_default_image)
                .error(R.drawable.app_img_default_image).into(ivGameIcon);
        // Concatenating with an empty string turns the values into text; a null title is shown as
        // "null" rather than throwing.
        tvGameName.setText("" + gameInfo.getTitle());
        tvGameScore.setText("" + gameInfo.getScore());
        // The star bar receives half the score; for example, a score of 8 marks 4.0 stars.
        starBarGame.setStarMark(gameInfo.getScore() / 2f);

        // Defaults to a comment written by someone else, with the owner actions hidden and the
        // report action shown; the block below flips these when the signed-in user wrote the
        // comment.
        tvMe.setVisibility(View.GONE);
        tvModify.setVisibility(View.GONE);
        tvDelete.setVisibility(View.GONE);
        tvComplain.setVisibility(View.VISIBLE);

        if (comment != null) {
            UserInfo user = UserSession.getCurrentUser();
            // Ownership is decided by uid equality, and only then are modify and delete wired to
            // onClick.
            if (user != null && user.getUid().equals(comment.getUid())) {
                tvMe.setVisibility(View.VISIBLE);
                tvModify.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.VISIBLE);
                tvComplain.setVisibility(View.GONE);
                tvModify.setOnClickListener(this);
                tvDelete.setOnClickListener(this);
            }
            // The points row appears only for a positive award count; an award count of 0 hides
            // it.
            llGainPoints.setVisibility(comment.getAwards() > 0 ? View.VISIBLE : View.GONE);
            tvGainPoints.setText("" + comment.getAwards());
            tvContent.setText(comment.getContent());
            tvPublishTime.setText("" + comment.getFormatTime());
            starBarPersonal.setStarMark(comment.getScore() / 2f);
            UserInfo userInfo = comment.getUserInfo();
            if (userInfo != null) {
                tvUserName.setText(userInfo.getNickname());
                // The official icon and name show only when getVName is non-empty.
                ivOfficialId.setVisibility(TextUtils.isEmpty(userInfo.getVName()) ? View.GONE : View.VISIBLE);
                tvOfficialName.setVisibility(TextUtils.isEmpty(userInfo.getVName()) ? View.GONE : View.VISIBLE);
                tvOfficialName.setText(TextUtils.isEmpty(userInfo.getVName()) ? "" : userInfo.getVName());
                Glide.with(this).load(userInfo.getHeadUrl())
                        .asBitmap()
                        .placeholder(R.drawable.app_ic_head_portrait)
                        .into(ivHeadIcon);
                // The avatar and report listeners are attached only when the comment carries user
                // info.
                ivHeadIcon.setOnClickListener(this);
                tvComplain.setOnClickListener(this);
            }
            // The phone-model row is hidden for an empty model, though the text is still written.
            llPhoneModel.setVisibility(TextUtils.isEmpty(comment.getModel()) ? View.GONE : View.VISIBLE);
            tvPhoneModel.setText("" + comment.getModel());

            // Listeners are set again on each bind; setOnClickListener replaces the previous
            // listener, so each view keeps one.
            funnyButton.setOnClickListener(this);
            likeButton.setOnClickListener(this);
            unLikeButton.setOnClickListener(this);
            // 刷新点赞txt
            refreshReactionButtons();
        }
    }

    @Override
    public void showSubmitting() {
        // Shows the shared loading dialog, which showSubmitSuccess and showSubmitFailed both
        // dismiss.
        LoadingDialogHelper.getInstance().show("发表中...");
    }

    @Override
    public void showSubmitSuccess() {
        LoadingDialogHelper.getInstance().dismiss();
        // listHelper comes from the base list activity; refresh reloads the replies so the new or
        // edited reply appears.
        listHelper.refresh();
        //隐藏键盘
        CommonUtils.hideSoftInput(this);
        // 清空输入框
        mEtContent.setText("");
        // 清除评论对象
        replyTarget = null;
        // 隐藏评论框
        mLayoutReplyTo.setVisibility(View.GONE);
    }

    @Override
    public void showSubmitFailed() {
        // Only closes the dialog, so the typed text and replyTarget are kept for another attempt.
        LoadingDialogHelper.getInstance().dismiss();

    }

    @Override
    public void showLogoutSuccess() {
        // Shows a comment-deleted toast and closes the screen.
        showToast("删除评论成功");
        finish();
    }

    @Override
    public void showComment(GameComment commentInfo, AppInfo gameInfo) {
        // Status -1 takes the deleted path: a dialog whose only button broadcasts the comment and
        // app ids and then closes the screen. comment and gameInfo stay unset, so the header is
        // never bound.
        if (commentInfo.getStatus() == -1) {
            // The dialog is built on the top activity from ActivityStack.
            MessageDialog messageDialog = new MessageDialog(ActivityStack.getInstance().getCurrentActivity(), "内容已删除！");
            messageDialog.setTitle("提示");
            messageDialog.setCancelAction("知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //分发评论已删除广播
                    Intent intent = new Intent("com.zenvoza.platform.GAME_DELETE_COMMENT_SUCCESS");
                    // Receivers of this action find the ids under key_commentId and key_appId.
                    intent.putExtra("key_commentId", commentId);
                    intent.putExtra("key_appId", appId);
                    LocalBroadcast.send(intent);
                    finish();
                }
            });
            // Not cancelable, so the button is the only way out and the broadcast and finish
            // always run together.
            messageDialog.setCancelable(false);
            messageDialog.show();
            return;
        }
        // Any other status stores both models and fills the header.
        this.comment = commentInfo;
        this.gameInfo = gameInfo;
        bindHeaderData();
    }

    @Override
    public void showCommentInfo(GameComment commentInfo) {
        // Replaces only the comment and ignores null. gameInfo is kept from an earlier
        // showComment, and bindHeaderData needs it, so this must follow a showComment that
        // delivered a game.
        if (commentInfo != null) {
            this.comment = commentInfo;
            bindHeaderData();
        }
    }

    @Override
    public void showReport(int position, String replyId) {
        //删除成功
        GameReply remReply = (GameReply) replyAdapter.getItem(position);
        // Removes the row only when the reply at that position still has the same id, so a list
        // that has been reloaded or shifted since the delete was confirmed is left as it is.
        if (remReply != null && remReply.getReplyId().equals(replyId)) {
            replyAdapter.getItems().remove(position);
            // Redraws the whole list after the removal.
            replyAdapter.notifyDataSetChanged();
        }
    }

    //View.OnClickListener Start-->>
    @OnClick(R.id.btn_send)
    @Override
    public void onClick(View v) {
        // One handler for the bound send button, the header views, the title button and the row
        // buttons from the adapter; the row buttons carry their adapter position as an Integer
        // tag.
        switch (v.getId()) {
            // 回复评论内容
            case R.id.btn_send: {
                UserInfo user = UserSession.getCurrentUser();
                // When the signed-in user wrote the target, its id goes in the third argument with
                // the second empty. Any other target goes in the second argument with the third
                // empty. With no target, both are empty.
                if (replyTarget != null && user != null && user.getUid().equals(replyTarget.getUserInfo().getUid())) {
                    replyPresenter.submitComment(mEtContent.getText().toString(), "", replyTarget.getReplyId());
                } else {
                    replyPresenter.submitComment(mEtContent.getText().toString(), replyTarget == null ? "" : replyTarget.getReplyId(), "");
                }
                break;
            }
            case R.id.iv_head_icon: {
                // The avatar listener is attached only in bindHeaderData after comment is set, so
                // comment is non-null by the time this runs.
                if (comment.getUserInfo() != null) {
                    Navigator.openPersonalHome(comment.getUserInfo().getUid());
                }
                break;
            }
            case R.id.tv_complain: {
                if (comment != null && comment.getUserInfo() != null) {
                    UserInfo info = comment.getUserInfo();
                    // The more menu's report item makes the same call with the same arguments.
                    Navigator.openComplainUser(2001,
                            info.getUid(),
                            info.getNickname(),
                            info.getHeadUrl(),
                            comment.getContent(),
                            "",
                            "",
                            comment.getCommentId(),
                            comment.getAppId());
                }
                break;
            }
            case R.id.rl_appinfo: {
                if (comment != null)
                    Navigator.openGameDetailDefault(comment.getAppId(), comment.getAppInfo() != null && comment.getAppInfo().getTitle() != null ? comment.getAppInfo().getTitle() : "");
                break;
            }
            case R.id.tv_delete: {
                // Confirming calls loadUserInfo on the presenter.
                MessageDialog messageDialog = new MessageDialog(ActivityStack.getInstance().getCurrentActivity(), "确认删除此评论吗？");
                messageDialog.setTitle("警告");
                messageDialog.setCancelText("否");
                messageDialog.setConfirmAction("是", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //删除评论
                        replyPresenter.loadUserInfo();
                    }
                });
                messageDialog.show();
                break;
            }
            case R.id.tv_modify:
                // Opens the comment editor with the current gameInfo and comment, passing -1.0f as
                // the float argument.
                Navigator.openGameComment(gameInfo, -1.0f, comment);
                break;
            // Reaction codes are 1 for funny, 2 for like and 3 for unlike, the same codes
            // refreshReactionButtons uses for the selected states.
            case R.id.funny_button:
                toggleReaction(1, comment);
                break;
            case R.id.like_button:
                toggleReaction(2, comment);
                break;
            case R.id.unlike_button:
                toggleReaction(3, comment);
                break;
            case R.id.tv_reply_modify:
                // The tag must be the Integer position set by the adapter; it is used directly as
                // the index for getItem.
                int replyCommentIdxModify = (int) v.getTag();
                replyToComment((GameReply) replyAdapter.getItem(replyCommentIdxModify));
                break;
            case R.id.tv_reply_delete:
                int replyCommentIdxDel = (int) v.getTag();
                confirmDeleteReply(replyCommentIdxDel, (GameReply) replyAdapter.getItem(replyCommentIdxDel));
                break;
            case R.id.reply_comment_button:
                int replyCommentIdx = (int) v.getTag();
                startReply((GameReply) replyAdapter.getItem(replyCommentIdx));
                break;
            case R.id.tv_desc:
                // Descending highlights tv_desc, passes 1 to setPage and refreshes; the tv_asc
                // case mirrors this with 0.
                ascending = false;
                tvAsc.setTextColor(getResources().getColor(R.color.common_gray_lighter_l3));
                tvDesc.setTextColor(getResources().getColor(R.color.common_c1));
                replyPresenter.setPage(1);
                replyPresenter.refresh();
                break;
            case R.id.tv_asc:
                ascending = true;
                tvAsc.setTextColor(getResources().getColor(R.color.common_c1));
                tvDesc.setTextColor(getResources().getColor(R.color.common_gray_lighter_l3));
                replyPresenter.setPage(0);
                replyPresenter.refresh();
                break;
            case R.id.iv_title_setting:
                // Falls into default, which does nothing more.
                showMoreMenu();
            default:
                break;
        }
    }

    /**
     * A user who is not signed in is sent to login. Otherwise, tapping the active reaction resets
     * it to 0 and tapping any other reaction sets that one. For example, with likeType 2, tapping
     * like sends 0 and tapping funny sends 1. The model is changed locally and redrawn at once,
     * without waiting for the presenter.
     */
    private void toggleReaction(int type, GameComment comment) {
        if (!UserSession.isLoggedIn()) {
            Navigator.openLogin();
        } else if (type != 0) {
            if (type == comment.getLikeType()) {//取消之前的选项
                comment.setLikeType(0);
                sendReaction(2001, comment.getCommentId(), 0, comment.getAppId());
            } else {
                comment.setLikeType(type);
                sendReaction(2001, comment.getCommentId(), type, comment.getAppId());
            }
            refreshReactionButtons();
        }
    }


    /**
     * Also used by onReply for reactions on reply rows.
     */
    private void sendReaction(int id, String commentId, int likeType, String appId) {
        replyPresenter.saveScore(id, commentId, likeType, appId);
    }

    /**
     * Selection follows likeType. Empty or null count texts become empty strings, so "null" never
     * shows.
     */
    private void refreshReactionButtons() {
        funnyButton.setText(TextUtils.isEmpty(comment.getFunsText()) ? "" : comment.getFunsText());
        unLikeButton.setText(TextUtils.isEmpty(comment.getUnlikesText()) ? "" : comment.getUnlikesText());
        likeButton.setText(TextUtils.isEmpty(comment.getLikesText()) ? "" : comment.getLikesText());
        funnyButton.setSelected(1 == comment.getLikeType());
        likeButton.setSelected(2 == comment.getLikeType());
        unLikeButton.setSelected(3 == comment.getLikeType());
    }

    //View.OnClickListener End-->>

    private void showPopupMenu(String[] items, View anchor, AdapterView.OnItemClickListener listener) {
        // Built once at 200dp wide with a wrapping height.
        if (null == popupMenu) {
            popupMenu = new ListPopupWindow(this);
            popupMenu.setWidth(CommonUtils.dpToPx(200f));
            popupMenu.setHeight(ListPopupWindow.WRAP_CONTENT);
        }
        // Calls made while the popup is open are ignored, so its adapter and listener are never
        // swapped while it is showing.
        if (!popupMenu.isShowing()) {
            popupMenu.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_activated_1, items));
            popupMenu.setOnItemClickListener(listener);
            popupMenu.setModal(true);
            popupMenu.setAnchorView(anchor);
            popupMenu.show();
        }
    }

    //点击右上角按钮显示更多选项
    private void showMoreMenu() {
        // The first label names the order that a tap would switch to. Positions 0 and 1 map to the
        // switch and report cases below.
        final ArrayList<String> items = new ArrayList<>();
        items.add(ascending ? "切换倒序" : "切换正序");
        items.add("举报");
        showPopupMenu(items.toArray(new String[items.size()]), mIvTitleSetting,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Dismissed before acting, so the popup is closed before any click is
                        // simulated or another screen opens.
                        if (popupMenu != null) {
                            popupMenu.dismiss();
                        }
                        switch (position) {
                            case 0: //切换倒叙正序
                                // performClick reuses the header label handlers, so the order
                                // flag, colours and reload stay in one place.
                                if (ascending)
                                    tvDesc.performClick();
                                else
                                    tvAsc.performClick();
                                break;
                            case 1: //举报
                                if (comment != null && comment.getUserInfo() != null) {
                                    UserInfo info = comment.getUserInfo();
                                    Navigator.openComplainUser(2001,
                                            info.getUid(),
                                            info.getNickname(),
                                            info.getHeadUrl(),
                                            comment.getContent(),
                                            "",
                                            "",
                                            comment.getCommentId(),
                                            comment.getAppId());
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
    }


    /**
     * 从RecycleView中调用Activity开启评论
     *
     * @param replyTarget 评论对象
     */
    public void startReply(GameReply replyTarget) {
        // 弹出输入键盘
        CommonUtils.showSoftInput(this, mEtContent);
        // Opens the keyboard first, then shows the target bar; a target without user info clears
        // the target instead.
        showReplyTarget(replyTarget);
    }

    /**
     * 开启修改回复
     */
    public void replyToComment(GameReply reply) {
        // Prefills the input with the existing reply text and puts the cursor at the end; an empty
        // old text leaves whatever is already typed. The target is set while the target bar stays
        // hidden.
        String lastReplyContent = reply.getContent();
        if (!TextUtils.isEmpty(lastReplyContent)) {
            mEtContent.setText(lastReplyContent);
            mEtContent.setSelection(reply.getContent().length());
        }
        CommonUtils.showSoftInput(this, mEtContent);
        replyTarget = reply;
        mLayoutReplyTo.setVisibility(View.GONE);
    }

    /**
     * 显示评论对象
     */
    private void showReplyTarget(GameReply replyTarget) {
        // A null target, or one without user info, clears replyTarget and hides the bar.
        if (replyTarget == null || mLayoutReplyTo == null || replyTarget.getUserInfo() == null) {
            this.replyTarget = null;
            mLayoutReplyTo.setVisibility(View.GONE);
        } else {
            this.replyTarget = replyTarget;
            mLayoutReplyTo.setVisibility(View.VISIBLE);
            UserInfo user = UserSession.getCurrentUser();
            String fromName = replyTarget.getUserInfo().getNickname();
            String commentUserName;
            // For the user's own reply, the bar names the person that reply answered, falling back
            // to the comment author; for anyone else's reply, it names that reply's author.
            if (user != null && user.getUid().equals(replyTarget.getUid())) {
                commentUserName = replyTarget.getToUserInfo() == null ? comment.getUserInfo().getNickname() : replyTarget.getToUserInfo().getNickname();
            } else {
                commentUserName = fromName;
            }
            mTvCommentUser.setText(commentUserName);
        }
    }

    /**
     * 点击删除回复提示框
     */
    private void confirmDeleteReply(final int position, final GameReply reply) {
        // position and reply are captured when the dialog opens; showReport checks the id again
        // before removing the row.
        MessageDialog messageDialog = new MessageDialog(ActivityStack.getInstance().getCurrentActivity(), "确认删除回复？");
        messageDialog.setTitle("警告");
        messageDialog.setCancelText("否");
        messageDialog.setConfirmAction("是", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除回复
                replyPresenter.sendReport(position, reply.getReplyId());
            }
        });
        messageDialog.show();
    }

    @Override
    public void onReply(int requestCode, String replyId, int likeType, String commentId) {
        // Arguments pass straight to saveScore, with the reply id in the comment-id slot and the
        // comment id in the app-id slot.
        sendReaction(requestCode, replyId, likeType, commentId);
    }
}
