/*
 * Shows one forum comment as a header above its list of replies, and lets the user reply to the
 * comment or to one reply, like or dislike it, change the sort order, report it or delete it. The
 * intent supplies topicId and commentId, which createPresenter hands to ReplyPresenter, and the
 * adapter shares that presenter. The presenter answers through the ReplyView methods. showResult
 * fills the header and keeps the comment in replyItem, which the like, dislike, report and menu
 * code read later. The submit and delete callbacks close the loading dialog, refresh the list or
 * close the screen.
 */
package com.zenvoza.platform.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.ListPopupWindow;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.Comment;
import com.zenvoza.platform.common.model.Group;
import com.zenvoza.platform.common.model.ImageInfo;
import com.zenvoza.platform.common.model.Reply;
import com.zenvoza.platform.common.model.Topic;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.common.base.BaseListActivity;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.util.LoadingDialogHelper;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.framework.manager.ActivityStack;
import com.zenvoza.platform.presenter.ReplyPresenter;
import com.zenvoza.platform.ui.adapter.ForumReplyAdapter;
import com.zenvoza.platform.ui.dialog.MessageDialog;
import com.zenvoza.platform.ui.widgets.comment.LikeButton;
import com.zenvoza.platform.ui.widgets.comment.UnLikeButton;
import com.zenvoza.platform.ui.widgets.richtext.RichText;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 论坛评论回复Activity
 */
public class ForumReplyActivity extends BaseListActivity<ReplyPresenter, Reply> implements View.OnClickListener, ReplyPresenter.ReplyView, ForumReplyAdapter.OnReplyListener {
    private Topic topicInfo;                // 当前帖子
    private Group replyInfo;                // 当前版块
    private UserInfo userInfo;              // 评论作者信息
    private Comment replyItem;              // 评论内容
    private String topicId;                 // 帖子ID
    private String commentId;               // 回复ID

    /**
     * Set by onReply and cleared by a click on the header. Its reply id goes with each submit, and
     * null sends an empty reply id.
     */
    private Reply replyTarget;              // 回复目标
    /**
     * The header widgets are assigned only in getHeaderView and filled in by showResult.
     */
    View headerView;
    TextView headerTitleText;
    ImageView officialIcon;
    TextView officialNameText;
    RoundedImageView avatarImage;
    TextView nameText;
    TextView timeText;
    TextView floorText;
    TextView complainText;
    RichText richText;
    LikeButton likeButton;
    UnLikeButton unlikeButton;
    TextView replyCountText;
    CheckedTextView ascCheck;
    CheckedTextView descCheck;

    @BindView(R.id.layout_reply_to)
    LinearLayout mLayoutComment;
    @BindView(R.id.tv_comment_user)
    TextView mTvCommentUser;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.btn_send)
    Button mBtnSend;

    private ReplyPresenter presenter;
    private ForumReplyAdapter replyAdapter;
    private ListPopupWindow popupWindow;

    @Override
    public void onCreate(Bundle saveState) {
        super.onCreate(saveState);
        // Sends clicks on the title bar's more icon to onClick, whose iv_title_more case opens the
        // menu.
        setActionView(R.id.iv_title_more, this);
    }

    @Override
    protected void readIntentExtras() {
        // With no intent both ids stay null, and createPresenter passes them on as they are.
        Intent intent = getIntent();
        if (intent != null) {
            topicId = intent.getStringExtra("topicId");
            commentId = intent.getStringExtra("commentId");
        }
    }

    @Override
    protected View getHeaderView() {
        headerView = View.inflate(this, R.layout.app_view_header_forum_reply, null);
        headerTitleText = (TextView) headerView.findViewById(R.id.tv_title);
        officialIcon = (ImageView) headerView.findViewById(R.id.iv_official_id);
        officialNameText = (TextView) headerView.findViewById(R.id.tv_official_name);
        avatarImage = (RoundedImageView) headerView.findViewById(R.id.iv_icon);
        nameText = (TextView) headerView.findViewById(R.id.tv_name);
        timeText = (TextView) headerView.findViewById(R.id.tv_time);
        floorText = (TextView) headerView.findViewById(R.id.tv_floor_num);
        complainText = (TextView) headerView.findViewById(R.id.tv_complain);
        richText = (RichText) headerView.findViewById(R.id.rich_text);
        likeButton = (LikeButton) headerView.findViewById(R.id.btn_like);
        unlikeButton = (UnLikeButton) headerView.findViewById(R.id.btn_unlike);
        replyCountText = (TextView) headerView.findViewById(R.id.tv_reply_num);
        ascCheck = (CheckedTextView) headerView.findViewById(R.id.tv_asc);
        descCheck = (CheckedTextView) headerView.findViewById(R.id.tv_desc);

        // Every clickable part of the header goes to this activity's onClick, which tells them
        // apart by view id.
        avatarImage.setOnClickListener(this);
        headerView.setOnClickListener(this);
        ascCheck.setOnClickListener(this);
        descCheck.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        unlikeButton.setOnClickListener(this);
        complainText.setOnClickListener(this);
        return headerView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_forum_reply;
    }

    // 绑定Presenter. Reads topicId and commentId, so readIntentExtras must have set them before this runs.
    public ReplyPresenter createPresenter() {
        presenter = new ReplyPresenter(this, topicId, commentId);
        return presenter;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        // Casts the base class's presenter. This holds only while createPresenter returns a
        // ReplyPresenter.
        replyAdapter = new ForumReplyAdapter((ReplyPresenter) presenter, this);
        return replyAdapter;
    }

    @Override
    protected String getEmptyText() {
        return "暂无回复";
    }

    @Override
    public void finish() {
        // Hides the keyboard on every way out, including the deleted-content dialog and
        // onDeleteSuccess, since both end here.
        CommonUtils.hideSoftInput(this);
        super.finish();
    }

    @Override
    public void showResult(Comment result) {
        // The comment is stored even when null, so after a null result the like, dislike and
        // report handlers do nothing.
        replyItem = result;
        if (replyItem == null) return;
        // Any status other than 1 is treated as deleted: the dialog is made non-cancelable, and
        // its only button finishes the activity.
        if (replyItem.getStatus() != 1) { // 1:未删除
            MessageDialog dialog = new MessageDialog(ActivityStack.getInstance().getCurrentActivity(), "内容已删除！");
            dialog.setTitle("提示");
            dialog.setCancelable(false);
            dialog.setCancelAction("知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  finish();
                }
            });
            dialog.show();
        } else {
            replyInfo = replyItem.getGroupInfo();
            topicInfo = replyItem.getTopicInfo();
            userInfo = replyItem.getUserInfo();
            // Title and floor label both use the floor number; for example, floor 12 gives 回复12楼
            // and 12楼.
            setTitle("回复" + result.getFloor() + "楼");

            if (topicInfo != null) {
                headerTitleText.setText(topicInfo.getTitle());
            }
            // 展示评论作者信息
            if (userInfo != null && !isFinishing()) {
                Glide
                        .with(this)
                        .load(userInfo.getHeadUrl())
                        .asBitmap()
                        .placeholder(R.drawable.app_ic_head_portrait)
                        .error(R.drawable.app_ic_head_portrait)
                        .centerCrop()
                        .into(avatarImage);

                nameText.setText(userInfo.getNickname());
                // A null or empty VName hides both the official icon and the official name;
                // otherwise both show that name.
                officialIcon.setVisibility(TextUtils.isEmpty(userInfo.getVName()) ? View.GONE : View.VISIBLE);
                officialNameText.setVisibility(TextUtils.isEmpty(userInfo.getVName()) ? View.GONE : View.VISIBLE);
                officialNameText.setText(TextUtils.isEmpty(userInfo.getVName()) ? "" : userInfo.getVName());
            }

            timeText.setText(result.getFormatTime());
            floorText.setText(result.getFloor() + "楼");
            richText.setContent(result.getContent(), result.getImages(), result.getAppList());
            replyCountText.setText(String.format("全部回复（%d）", result.getReplyCount()));

            likeButton.setText(result.getLikesText());
            // The like count and the selected button come from the loaded comment; after that the
            // click handlers keep replyItem and the buttons in step locally.
            setLikeState(result.getLikeType());

            // Passes the comment's group, which may be null, to the adapter.
            replyAdapter.setForumInfo(replyInfo);
        }
    }

    // 喜欢不喜欢的点击效果
    private void setLikeState(int likeType) {
        // 2 selects like, 3 selects dislike and 0 clears both; any other value leaves the buttons
        // as they were.
        switch (likeType) {
            case 2:
                likeButton.setSelected(true);
                unlikeButton.setSelected(false);
                break;
            case 3:
                likeButton.setSelected(false);
                unlikeButton.setSelected(true);
                break;
            case 0:
                likeButton.setSelected(false);
                unlikeButton.setSelected(false);
                break;
        }
    }

    @Override
    public void showSending() {
        // Opens the sending dialog; onSubmitSuccess and onSubmitFailed both dismiss it.
        LoadingDialogHelper.getInstance().show("发表中...");
    }

    @Override
    public void onSubmitSuccess() {
        LoadingDialogHelper.getInstance().dismiss();
        // Reloads the replies so the posted one appears, then hides the keyboard and empties the
        // input.
        listHelper.refresh();
        CommonUtils.hideSoftInput(this);
        mEtContent.setText("");
    }

    @Override
    public void onSubmitFailed() {
        LoadingDialogHelper.getInstance().dismiss();
    }

    @Override
    public void onDeleteSuccess() {
        finish();
    }

    @Override
    public void showMessage(String msg) {
        // Treats msg as the id of a list item. The adapter is refreshed only when removeById
        // returns a value above -1.
        if (adapter.removeById(msg) > -1) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onReply(Reply data) {
        // Called by the adapter when a reply is picked to answer: the keyboard opens on the input,
        // and the reply-to banner shows that reply's author.
        CommonUtils.showSoftInput(this, mEtContent);
        setReplyTarget(data);
    }

    @Override
    @OnClick(R.id.btn_send)
    public void onClick(View v) {
        // Handles the send button, bound through @OnClick, as well as the header, title-bar and
        // sort controls registered with this listener.
        switch (v.getId()) {
            case R.id.btn_send:             // 发送
                // With no target an empty reply id is sent, so the text answers the comment
                // itself; with a target set, its reply id is sent.
                presenter.submitReply(mEtContent.getText().toString(), replyTarget == null ? "" : replyTarget.getReplyId());
                break;
            case R.id.tv_asc:               // 正序
                // Both sort labels just flip the current order, so tapping the option already
                // chosen also switches.
                toggleSortOrder();
                break;
            case R.id.tv_desc:              // 倒序
                toggleSortOrder();
                break;
            case R.id.iv_icon:              // 个人中心
                if (userInfo != null) {
                    Navigator.openPersonalHome(userInfo.getUid());
                }
                break;
            case R.id.iv_title_more:        // 更多
                showMoreMenu();
                break;
            case R.id.header:
                // A click on the header clears the target, so the next send answers the comment
                // itself.
                setReplyTarget((Reply) null);
                break;
            case R.id.btn_like:
                // A logged-out user is sent to login, and nothing else changes.
                if (!UserSession.isLoggedIn()) {
                    Navigator.openLogin();
                    break;
                }

                if (replyItem == null) break;

                // 已点赞，取消赞
                if (replyItem.getLikeType() == 2) {
                    // Removes an existing like; for example, 5 likes with type 2 become 4 with
                    // type 0. The request is sent, and the local count and buttons change at once
                    // without waiting for a result.
                    presenter.updateRating(3001, 0, commentId);
                    setLikeState(0); // 显示效果
                    replyItem.addLikes(-1); // 更新数据
                    likeButton.setText(replyItem.getLikesText()); // 更新数量
                    replyItem.setLikeType(0);
                } else { // 未点赞，点赞
                    // Covers types 0 and 3 alike. For example, a disliked comment with 5 likes
                    // becomes liked with 6, and setLikeState(2) deselects the dislike button.
                    presenter.updateRating(3001, 2, commentId);
                    setLikeState(2); // 显示效果
                    replyItem.addLikes(1); // 更新数据
                    likeButton.setText(replyItem.getLikesText()); // 更新数量
                    replyItem.setLikeType(2);
                }
                break;
            case R.id.btn_unlike:
                if (!UserSession.isLoggedIn()) {
                    Navigator.openLogin();
                    break;
                }

                if (replyItem == null) break;

                // 已点踩，取消踩
                if (replyItem.getLikeType() == 3) {
                    // Removing a dislike leaves the like count alone, because setting a dislike
                    // never raised it.
                    presenter.updateRating(3001, 0, commentId);
                    setLikeState(0); // 显示效果
                    replyItem.setLikeType(0);
                } else { // 未点踩，点踩
                    // Covers types 0 and 2. For example, a liked comment with 5 likes becomes
                    // disliked with 4.
                    presenter.updateRating(3001, 3, commentId);
                    setLikeState(3); // 显示效果
                    // Only a like being replaced comes off the count; the type is still 2 at
                    // this point.
                    if (replyItem.getLikeType() == 2) {
                        replyItem.addLikes(-1); // 更新数据
                        likeButton.setText(replyItem.getLikesText()); // 更新数量
                    }
                    replyItem.setLikeType(3);
                }
                break;
            case R.id.tv_complain:          // 举报
                // Reports the comment with its author and up to two image URLs; with no author the
                // handler returns early.
                if (replyItem == null) break;
                UserInfo userInfo = replyItem.getUserInfo();
                if (userInfo == null) return;
                List<ImageInfo> imagesList = replyItem.getImages();
                String img0 = "";
                String img1 = "";
                // A null image list or one with fewer than two images throws here, and the
                // exception is caught. With one image, img0 keeps its URL and img1 stays empty;
                // with none, both stay empty.
                try {
                    img0 = imagesList.get(0).getBigImageUrl();
                    img1 = imagesList.get(1).getBigImageUrl();
                } catch (Exception e) {

                }
                Navigator.openComplainUser(3001, userInfo.getUid(), userInfo.getNickname(), userInfo.getHeadUrl(),
                        replyItem.getContent(), img0, img1, replyItem.getCommentId(), replyItem.getTopicId());
                break;
        }
    }

    private void setReplyTarget(Reply replyTarget) {
        // A null target, or one without author info, clears the target and hides the reply-to
        // banner; otherwise the banner shows the author's nickname.
        if (replyTarget == null || mLayoutComment == null || replyTarget.getUserInfo() == null) {
            this.replyTarget = null;
            mLayoutComment.setVisibility(View.GONE);
        } else {
            this.replyTarget = replyTarget;
            mLayoutComment.setVisibility(View.VISIBLE);
            mTvCommentUser.setText(replyTarget.getUserInfo().getNickname());
        }
    }

    // 是否在管理员列表中
    private boolean isInIdList(String id) {
        // Returns false for a missing group, a missing manager list or an empty id; otherwise it
        // looks for an exact string match among the group's manager uids.
        if (replyInfo == null || replyInfo.getManagerUids() == null || TextUtils.isEmpty(id))
            return false;
        return Arrays.asList(replyInfo.getManagerUids()).contains(id);
    }

    // 是否是作者本人
    private boolean isAuthor() {
        // Compares the comment author's uid, not the topic author's, with the logged-in user.
        return userInfo != null && TextUtils.equals(userInfo.getUid(), UserSession.getUserId());
    }

    // 切换回复顺序
    private void toggleSortOrder() {
        // Ascending checked switches to descending and stores page 1; descending checked switches
        // back and stores page 0; with neither checked, nothing changes. The newly chosen option
        // gets common_c1 and the other gets common_w1.
        if (ascCheck.isChecked() == true) {
            ascCheck.setTextColor(getResources().getColor(R.color.common_w1));
            descCheck.setTextColor(getResources().getColor(R.color.common_c1));
            ascCheck.setChecked(false);
            descCheck.setChecked(true);
            presenter.setPage(1);
        } else if (descCheck.isChecked() == true) {
            ascCheck.setTextColor(getResources().getColor(R.color.common_c1));
            descCheck.setTextColor(getResources().getColor(R.color.common_w1));
            ascCheck.setChecked(true);
            descCheck.setChecked(false);
            presenter.setPage(0);
        }
    }

    // 显示更多菜单弹窗
    private void showMoreMenu() {
        final List<String> menuItems = new ArrayList<>();
        // Page 0 is read as ascending, so the first item offers the switch to descending; this
        // matches the values toggleSortOrder stores.
        menuItems.add(presenter.getPage() == 0 ? "切换倒序" : "切换正序");
        // Managers of the comment's group and the comment's author get delete, and everyone else
        // gets report, so the menu always has two items.
        if (isInIdList(UserSession.getUserId()) || isAuthor()) {
            menuItems.add("删除");
        } else {
            menuItems.add("举报");
        }

        View anchor = findViewById(R.id.iv_title_more);
        // Item clicks are matched by label text rather than by position, so these labels and the
        // checks below must stay in step.
        showPopupMenu(menuItems.toArray(new String[menuItems.size()]), anchor, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                if (menuItems == null || menuItems.size() <= 0) return;
                String action = menuItems.get(position);
                if (action.contains("切换倒序") || action.contains("切换正序")) {
                    toggleSortOrder();
                } else if (action.contains("举报")) {
                    if (replyItem == null) return;
                    UserInfo userInfo = replyItem.getUserInfo();
                    if (userInfo == null) return;
                    List<ImageInfo> imagesList = replyItem.getImages();
                    String img0 = "";
                    String img1 = "";
                    try {
                        img0 = imagesList.get(0).getBigImageUrl();
                        img1 = imagesList.get(1).getBigImageUrl();
                    } catch (Exception e) {

                    }
                    Navigator.openComplainUser(3001, userInfo.getUid(), userInfo.getNickname(), userInfo.getHeadUrl(),
                            replyItem.getContent(), img0, img1, replyItem.getCommentId(), replyItem.getTopicId());
                } else if (action.contains("删除")) {
                    MessageDialog dialog = new MessageDialog(ActivityStack.getInstance().getCurrentActivity(), "确认删除此评论吗？");
                    dialog.setTitle("警告");
                    dialog.setCancelText("取消");
                    dialog.setConfirmAction("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes 2 when the user is a group manager, even if they also wrote
                            // the comment, and 0 when they are only its author.
                            presenter.deleteComment(commentId, isInIdList(UserSession.getUserId()) ? 2 : 0);
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    // 显示弹框
    private void showPopupMenu(String[] menuItems, View anchorView, AdapterView.OnItemClickListener itemClick) {
        // The popup is built once, 200dp wide, and reused for later menus.
        if (popupWindow == null) {
            popupWindow = new ListPopupWindow(this);
            popupWindow.setWidth(CommonUtils.dpToPx(200.0F));
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // While the popup is showing, a new call is ignored, including its items and listener.
        if (!popupWindow.isShowing()) {
            popupWindow.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1, menuItems));
            popupWindow.setOnItemClickListener(itemClick);
            popupWindow.setModal(true);
            popupWindow.setAnchorView(anchorView);
            popupWindow.show();
        }
    }
}
