/*
 * Shows one forum post above its comment list. getHeaderView builds the header that holds the post
 * body, author, group and action row. The list below holds comments driven by PostDetailPresenter,
 * which is built from the gid and topicId read from the launching intent. The presenter calls back
 * into showPost, showLiked, showStatus, showMessage and onPostDeleted, and the activity calls it
 * for votes, favorites, sort order, the owner-only filter, status flags and deletion. postDetail
 * is the shared state: showPost stores it, and the vote, favorite and flag handlers change it in
 * place and redraw from it right after calling the presenter.
 */
package com.zenvoza.platform.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListActivity;
import com.zenvoza.platform.common.stat.EventTracker;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.model.Comment;
import com.zenvoza.platform.common.model.Group;
import com.zenvoza.platform.common.model.ImageInfo;
import com.zenvoza.platform.common.model.Topic;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.framework.manager.ActivityStack;
import com.zenvoza.platform.framework.util.LocalBroadcast;
import com.zenvoza.platform.presenter.PostDetailPresenter;
import com.zenvoza.platform.ui.adapter.ForumCommentAdapter;
import com.zenvoza.platform.ui.dialog.MessageDialog;
import com.zenvoza.platform.ui.dialog.ShareDialog;
import com.zenvoza.platform.ui.widgets.CollapseLayout;
import com.zenvoza.platform.ui.widgets.ForumTitleTextView;
import com.zenvoza.platform.ui.widgets.button.FollowButton;
import com.zenvoza.platform.ui.widgets.comment.ViewButton;
import com.zenvoza.platform.ui.widgets.richtext.RichText;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;
import com.zenvoza.platform.ui.widgets.shybottom.ShyBottomLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 帖子详情
 */
public class ForumPostDetailActivity extends BaseListActivity<PostDetailPresenter, Comment> implements
        View.OnClickListener,
        PostDetailPresenter.CommentView {
    /**
     * Bottom bar views bound by Butter Knife. The bar stays hidden until showPost accepts a live
     * post.
     */
    @BindView(R.id.layout_botttom)
    ShyBottomLayout mLayoutBotttom;
    @BindView(R.id.layout_reply)
    LinearLayout mLayoutReply;
    @BindView(R.id.layout_favorite)
    LinearLayout mLayoutCollect;
    @BindView(R.id.layout_share)
    LinearLayout mLayoutShare;
    @BindView(R.id.iv_favorite_icon)
    ImageView mIvFavoriteIcon;
    @BindView(R.id.tv_reply_hint)
    TextView mTvReplyHint;

    /**
     * Ids taken from intent extras. They stay null when an extra or the intent is absent, and are
     * passed on to the presenter, the navigator, event tracking and the delete broadcast.
     */
    private String gid;
    private String topicId;

    /**
     * Created on the first showPopupMenu call and reused for every later menu.
     */
    private ListPopupWindow popupWindow;
    /**
     * The same instance that createPresenter returns. createAdapter hands it to the comment
     * adapter, so the adapter receives null if createAdapter runs before createPresenter.
     */
    private PostDetailPresenter presenter;
    private Group group; //版块数据
    private UserInfo author; //楼主
    /**
     * Null until showPost runs. showLiked dereferences it without a check, so it must only be
     * called once a post is stored.
     */
    private Topic postDetail; //当前帖子数据详情
    private ForumCommentAdapter commentAdapter;

    // region 实现接口值
    @Override
    public PostDetailPresenter createPresenter() {
        // Goes through newPostDetailPresenter so the presenter is also kept in the field used by
        // the rest of the activity.
        return newPostDetailPresenter();
    }

    @Override
    protected void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            gid = intent.getStringExtra("gid");
            topicId = intent.getStringExtra("topicId");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_post_detail;
    }

    @Override
    protected View getHeaderView() {
        // Inflated without a parent. Every header widget field is assigned here, and showPost
        // writes into them, so this must run before the first post arrives.
        View header = View.inflate(this, R.layout.app_view_header_post_detail, null);
        headIcon = (RoundedImageView) header.findViewById(R.id.iv_head_icon);
        userNameText = (TextView) header.findViewById(R.id.tv_user_name);
        officialIcon = (ImageView) header.findViewById(R.id.iv_official_id);
        officialNameText = (TextView) header.findViewById(R.id.tv_official_name);
        moderatorTagText = (TextView) header.findViewById(R.id.tv_tag_moderator);
        timeText = (TextView) header.findViewById(R.id.tv_time);
        followButton = (FollowButton) header.findViewById(R.id.btn_follow);
        collapseLayout = (CollapseLayout) header.findViewById(R.id.layout_collapse);
        richText = (RichText) header.findViewById(R.id.rich_text);
        groupIcon = (ImageView) header.findViewById(R.id.iv_group);
        groupNameText = (TextView) header.findViewById(R.id.tv_group_name);
        groupLayout = (RelativeLayout) header.findViewById(R.id.layout_group);
        viewButton = (ViewButton) header.findViewById(R.id.btn_view);
        titleTextView = (ForumTitleTextView) header.findViewById(R.id.tv_post_title);
        gainPointsLayout = (LinearLayout) header.findViewById(R.id.ll_gain_points);
        gainPointsText = (TextView) header.findViewById(R.id.tv_gain_points);
        ascTextView = (CheckedTextView) header.findViewById(R.id.tv_asc);
        descTextView = (CheckedTextView) header.findViewById(R.id.tv_desc);
        onlyOwnerLayout = (LinearLayout) header.findViewById(R.id.layout_only_owner);
        onlyOwnerCheckBox = (CheckBox) header.findViewById(R.id.cb_only_owner);

        // These header controls and the action row below all route to this activity's onClick.
        groupLayout.setOnClickListener(this);
        ascTextView.setOnClickListener(this);
        descTextView.setOnClickListener(this);
        onlyOwnerLayout.setOnClickListener(this);

        circleShareLayout = (LinearLayout) header.findViewById(R.id.layout_circle_share);
        circleCollectLayout = (LinearLayout) header.findViewById(R.id.layout_circle_collect);
        circleLikeLayout = (LinearLayout) header.findViewById(R.id.layout_circle_like);
        circleUnlikeLayout = (LinearLayout) header.findViewById(R.id.layout_circle_unlike);
        circleCommentLayout = (LinearLayout) header.findViewById(R.id.layout_circle_comment);

        circleShareLayout.setOnClickListener(this);
        circleCollectLayout.setOnClickListener(this);
        circleLikeLayout.setOnClickListener(this);
        circleUnlikeLayout.setOnClickListener(this);
        circleCommentLayout.setOnClickListener(this);

        circleFavoriteIcon = (ImageView) header.findViewById(R.id.iv_circle_favorite);
        circleLikeIcon = (ImageView) header.findViewById(R.id.iv_circle_like);
        circleUnlikeIcon = (ImageView) header.findViewById(R.id.iv_circle_unlike);
        likeNumText = (TextView) header.findViewById(R.id.tv_like_num);
        commentNumText = (TextView) header.findViewById(R.id.tv_comment_num);

        return header;
    }

    @Override
    protected String getEmptyText() {
        return "暂无回帖";
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        // The adapter gets the presenter, which must already have been created by createPresenter.
        commentAdapter = new ForumCommentAdapter(presenter);
        return commentAdapter;
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("返回");
        setActionView(R.id.iv_title_more, this);
        // Pull-to-refresh is enabled only when scrolling has stopped at offset 0. Dragging,
        // settling, or any offset above 0 disables it, so a downward fling in mid-list cannot
        // trigger a refresh.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //当第一项可见,并且滚动到最顶部;可以刷新
                if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.computeVerticalScrollOffset() == 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });

        EventTracker.onEvent("OPEN_POST_DETAIL", topicId);
    }

    @Override
    public void onItemClick(int requestCode, Comment extra) {
        // Delegates to openCommentReply; the request code plays no part in it.
        openCommentReply(requestCode, extra);
    }

    public void openCommentReply(int requestCode, Comment extra) {
        // Opens the reply thread for the tapped comment, using its own topic and comment ids
        // rather than the activity's.
        Navigator.openForumReply(extra.getTopicId(), extra.getCommentId());
    }

    /**
     * 展示帖子详情
     */
    @Override
    public void showPost(Topic postDetail) {
        // A result arriving after the activity has begun finishing is dropped before any view is
        // touched.
        if (isFinishing()) return;
        this.postDetail = postDetail;

        if (postDetail != null && !isFinishing()) {
            // Any status other than 1 is treated as removed. A non-cancelable dialog is shown
            // whose only button finishes the activity. The return skips the rest, so the bottom
            // bar stays hidden and the adapter never receives the topic.
            if (postDetail.getStatus() != 1) {
                MessageDialog messageDialog = new MessageDialog(ActivityStack.getInstance().getCurrentActivity(), "内容已删除！");
                messageDialog.setTitle("提示");
                messageDialog.setCancelable(false);
                messageDialog.setCancelAction("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                messageDialog.show();
                return;
            }
            group = postDetail.getGroupInfo();
            if (group != null) {
                Glide.with(this)
                        .load(group.getIcon())
                        .asBitmap()
                        .placeholder(R.drawable.app_img_default_image)
                        .centerCrop()
                        .into(groupIcon);
                groupNameText.setText(group.getTitle());

                // An appId that is non-empty and not "0" logs the game-group event. A null, empty
                // or "0" appId logs the official-group event.
                if (!TextUtils.isEmpty(group.getAppId()) && !TextUtils.equals(group.getAppId(), "0")) {
                    EventTracker.onEvent("OPEN_POST_DETAIL_GAME", topicId); //游戏圈
                } else {
                    EventTracker.onEvent("OPEN_POST_DETAIL_OFFICIAL", topicId); //游戏官方圈
                }
            }

            author = postDetail.getUserInfo();
            if (author != null) {
                Glide.with(this)
                        .load(author.getHeadUrl())
                        .asBitmap()
                        .placeholder(R.drawable.app_ic_head_portrait)
                        .error(R.drawable.app_ic_head_portrait)
                        .centerCrop()
                        .into(headIcon);
                userNameText.setText(author.getNickname());
                // An empty verified name hides both the badge icon and its label, and the label
                // text is cleared.
                officialIcon.setVisibility(TextUtils.isEmpty(author.getVName()) ? View.GONE : View.VISIBLE);
                officialNameText.setVisibility(TextUtils.isEmpty(author.getVName()) ? View.GONE : View.VISIBLE);
                officialNameText.setText(TextUtils.isEmpty(author.getVName()) ? "" : author.getVName());
                timeText.setText(postDetail.getFormatTime());
                followButton.bind(author.getUid(), author.getIsFollow());

                // isModerator reads the group assigned just above, so the group must be stored
                // before this check.
                if (isModerator(author.getUid())) {
                    moderatorTagText.setVisibility(View.VISIBLE);
                } else {
                    moderatorTagText.setVisibility(View.GONE);
                }
                headIcon.setOnClickListener(this);
            }

            // The title redraw reads the top and elite flags of the post stored above.
            refreshTitle();
            // The points row shows only for awards above 0. With 0 it is hidden, although its text
            // is still set to "0".
            gainPointsLayout.setVisibility(postDetail.getAwards() > 0 ? View.VISIBLE : View.GONE);
            gainPointsText.setText("" + postDetail.getAwards());
            viewButton.setText(String.valueOf(postDetail.getHits()));
            richText.setContent(postDetail.getContent(), postDetail.getImages(), postDetail.getAppList());


            mLayoutBotttom.setVisibility(View.VISIBLE);
            // The %d conversion needs getComments to return an integer type. For example, 5 yields
            // the hint with 5 filled in.
            mTvReplyHint.setText(String.format("回帖(已有%d个回帖)", postDetail.getComments()));
            // An isFavorite of 1 means favorited; every other value is shown as not favorited.
            showLiked(postDetail.getIsFavorite() == 1);
            commentNumText.setText(String.valueOf(postDetail.getComments()));
            likeNumText.setText(String.valueOf(postDetail.getLikes()));
            updateVoteIcons(postDetail.getLikeType());

            // The adapter gets the group and topic only after a live post is accepted.
            commentAdapter.setForumGroup(group);
            commentAdapter.setTopic(postDetail);
        }
    }

    /**
     * 刷新标题
     */
    public void refreshTitle() {
        if (postDetail != null) {
            // The two flags decide which icons are prefixed to the title.
            titleTextView.setTitleWithIcons(true, isTopped(), isElite(), postDetail.getTitle());
        }
    }

    @Override
    public void showLiked(boolean isLiked) {
        // Keeps the model's flag and both favorite icons, in the bottom bar and in the header, in
        // step. Image level 1 is the favorited look.
        if (isLiked) {
            postDetail.setIsFavorite(1);
            mIvFavoriteIcon.setImageLevel(1);
            circleFavoriteIcon.setImageLevel(1);
        } else {
            postDetail.setIsFavorite(0);
            mIvFavoriteIcon.setImageLevel(0);
            circleFavoriteIcon.setImageLevel(0);
        }
    }

    /**
     * 点赞/踩
     */
    private void vote(int voteType) {
        if (postDetail == null) {
            return;
        }
        // Type 2 is like, 3 is dislike and 0 clears the vote; all are sent with 3000 and topicId.
        // Worked example with likes at 10 and a like already set: tapping like sends 0, drops
        // likes to 9 and resets the type to 0. Tapping dislike instead sends 3, drops likes to 9
        // and sets the type to 3. Cancelling a dislike leaves the count alone.
        if (voteType == 2) {
            if (postDetail.getLikeType() == 2) {
                //取消点赞
                presenter.sendReply(3000, 0, topicId);
                updateVoteIcons(0);
                postDetail.addLikes(-1);
                likeNumText.setText(String.valueOf(postDetail.getLikes()));
                postDetail.setLikeType(0);
            } else {
                //点赞
                presenter.sendReply(3000, 2, topicId);
                updateVoteIcons(2);
                postDetail.addLikes(1);
                likeNumText.setText(String.valueOf(postDetail.getLikes()));
                postDetail.setLikeType(2);
            }
        } else if (voteType == 3) {
            if (postDetail.getLikeType() == 3) {
                //取消踩
                presenter.sendReply(3000, 0, topicId);
                updateVoteIcons(0);
                postDetail.setLikeType(0);
            } else {
                //踩
                presenter.sendReply(3000, 3, topicId);
                updateVoteIcons(3);
                if (postDetail.getLikeType() == 2) {
                    postDetail.addLikes(-1);
                    likeNumText.setText(String.valueOf(postDetail.getLikes()));
                }
                postDetail.setLikeType(3);
            }
        }
    }

    /**
     * 更新点赞/踩图标状态
     */
    private void updateVoteIcons(int likeType) {
        // Any type other than 0, 2 or 3 leaves both icons as they were.
        if (likeType == 2) {
            circleLikeIcon.setImageLevel(1);
            circleUnlikeIcon.setImageLevel(0);
        } else if (likeType == 3) {
            circleLikeIcon.setImageLevel(0);
            circleUnlikeIcon.setImageLevel(1);
        } else if (likeType == 0) {
            circleLikeIcon.setImageLevel(0);
            circleUnlikeIcon.setImageLevel(0);
        }
    }

    @Override
    public void onPostDeleted() {
        // The broadcast carries the post id so other screens can drop the post before this one
        // closes.
        Intent intent = new Intent();
        intent.setAction("com.zenvoza.platform.DELETE_POST_SUCCESS");
        intent.putExtra("postId", topicId);
        LocalBroadcast.send(intent);
        finish();
    }

    /**
     * The message string is used as the id of a list item to remove.
     */
    @Override
    public void showMessage(String msg) {
        // The follow-up adapter call happens only when removeById found the item, which means it
        // returned an index of 0 or more.
        if (adapter.removeById(msg) > -1) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showStatus(int type, final int value) {
        // Type 8 is the top flag and 16 the elite flag. A value of 1 clears the flag and any other
        // value sets it, matching the menu, which sends 1 to cancel and 0 to apply.
        if (type == 8) {
            setTop(value == 1 ? false : true);
        } else if (type == 16) {
            setElite(value == 1 ? false : true);
        }
    }

    @Override
    @OnClick({2131624232, 2131624234, 2131624235})
    public void onClick(View v) {
        // Header and bottom bar variants of the same action share one case.
        switch (v.getId()) {
            case R.id.layout_circle_share: //分享
            case R.id.layout_share: //分享
                if (postDetail != null) {
                    new ShareDialog(this, postDetail.getShareInfo()).show();
                }
                break;
            case R.id.iv_head_icon: //头像
                if (author != null) {
                    Navigator.openPersonalHome(author.getUid());
                }
                break;
            case R.id.layout_reply: //添加评论/回复
            case R.id.layout_circle_comment: //添加评论/回复
                Navigator.openForumPostAndComment(gid, topicId);
                break;
            case R.id.layout_favorite: //收藏
            case R.id.layout_circle_collect: //收藏
                // Signed-out users are sent to login, and the return skips the favorite action
                // entirely.
                if (!UserSession.isLoggedIn()) {
                    Navigator.openLogin();
                    return;
                }
                if (postDetail != null) {
                    // Passes the current favorite state, 1 or 0, to the presenter so it can toggle
                    // it.
                    presenter.loadComments(postDetail.getIsFavorite());
                }
                break;
            // Either sort label flips the order; toggleSortOrder works out the direction from the
            // check states.
            case R.id.tv_desc:
                toggleSortOrder();
                break;
            case R.id.tv_asc:
                toggleSortOrder();
                break;
            case R.id.layout_group:
                // A group of type 2 opens its game page by appId and title. Any other type, or a
                // group not yet loaded, opens the section topic list by gid.
                if (group != null && group.getTypeId() == 2) {
                    Navigator.openGameDetail(group.getAppId(), group.getTitle(), 2);
                } else {
                    Navigator.openSectionTopicList(gid);
                }
                break;
            case R.id.layout_only_owner:
                toggleOnlyOwner();
                break;
            case R.id.layout_circle_like: //点赞
                if (!UserSession.isLoggedIn()) {
                    Navigator.openLogin();
                    return;
                }
                vote(2);
                break;
            case R.id.layout_circle_unlike: //踩
                if (!UserSession.isLoggedIn()) {
                    Navigator.openLogin();
                    return;
                }
                vote(3);
                break;
            case R.id.iv_title_more:
                showMoreMenu();
                break;
            default:
                break;
        }
    }

    // endregion

    // region 实现自定义方法
    CollapseLayout collapseLayout;
    /**
     * Header widgets assigned in getHeaderView; all of them are null before the header is built.
     */
    RichText richText;
    FollowButton followButton;
    ForumTitleTextView titleTextView;
    LinearLayout gainPointsLayout;
    TextView gainPointsText;
    RoundedImageView headIcon;
    ImageView groupIcon;
    TextView userNameText;
    TextView timeText;
    ImageView officialIcon;
    TextView officialNameText;
    TextView moderatorTagText;
    TextView groupNameText;
    RelativeLayout groupLayout;
    ViewButton viewButton;
    CheckedTextView ascTextView;
    CheckedTextView descTextView;

    LinearLayout onlyOwnerLayout;
    CheckBox onlyOwnerCheckBox;
    LinearLayout circleShareLayout;
    LinearLayout circleCollectLayout;
    LinearLayout circleLikeLayout;
    LinearLayout circleUnlikeLayout;
    LinearLayout circleCommentLayout;
    ImageView circleFavoriteIcon;
    ImageView circleLikeIcon;
    ImageView circleUnlikeIcon;
    TextView likeNumText;
    TextView commentNumText;

    public PostDetailPresenter newPostDetailPresenter() {
        // The ids are read at this moment, so readIntentExtras must have filled them beforehand or
        // the presenter gets nulls.
        presenter = new PostDetailPresenter(this, gid, topicId);
        return presenter;
    }

    private void toggleSortOrder() {
        // The presenter's page value carries the order: with ascending checked it moves to
        // descending and sets 1, and with descending checked it moves back and sets 0. If neither
        // label is checked, only the refresh spinner changes.
        if (ascTextView.isChecked()) {
            collapseLayout.setCollapse(true);
            ascTextView.setTextColor(getResources().getColor(R.color.common_gray_lighter_l3));
            descTextView.setTextColor(getResources().getColor(R.color.common_c1));
            ascTextView.setChecked(false);
            descTextView.setChecked(true);
            presenter.setPage(1);
        } else if (descTextView.isChecked()) {
            collapseLayout.setCollapse(false);
            ascTextView.setTextColor(getResources().getColor(R.color.common_c1));
            descTextView.setTextColor(getResources().getColor(R.color.common_gray_lighter_l3));
            ascTextView.setChecked(true);
            descTextView.setChecked(false);
            presenter.setPage(0);
        }
        // The spinner is started in every case, including when no order changed.
        refreshLayout.setRefreshing(true);
    }

    private void toggleOnlyOwner() {
        // The box is flipped first, so the presenter receives the new state.
        onlyOwnerCheckBox.toggle();
        presenter.updateContent(onlyOwnerCheckBox.isChecked());
        refreshLayout.setRefreshing(true);
    }

    private boolean isModerator(String userId) {
        // False for a null group, a null manager list or an empty user id. Otherwise the id must
        // exactly match an entry in the group's manager ids.
        return group != null && group.getManagerUids() != null
                && !TextUtils.isEmpty(userId) && Arrays.asList(group.getManagerUids()).contains(userId);
    }

    private boolean isPostAuthor() {
        return author != null && TextUtils.equals(author.getUid(), UserSession.getUserId());
    }

    private boolean isTopped() {
        // Only the presence of the key counts; the label stored under it is not read.
        return postDetail != null && postDetail.getFlagInfo() != null && postDetail.getFlagInfo().containsKey("top");
    }

    private void setTop(boolean isTop) {
        // The flag map is changed in place, so the stored post reflects the new state. With a null
        // map nothing changes and the title is not redrawn.
        if (postDetail != null && postDetail.getFlagInfo() != null) {
            Map<String, String> flagInfo = postDetail.getFlagInfo();
            if (isTop) {
                flagInfo.put("top", "置顶");
            } else {
                flagInfo.remove("top");
            }
            refreshTitle();
        }
    }

    private boolean isElite() {
        return postDetail != null && postDetail.getFlagInfo() != null && postDetail.getFlagInfo().containsKey("elite");
    }

    private void setElite(boolean isElite) {
        if (postDetail != null && postDetail.getFlagInfo() != null) {
            Map<String, String> flagInfo = postDetail.getFlagInfo();
            if (isElite) {
                flagInfo.put("elite", "精华");
            } else {
                flagInfo.remove("elite");
            }
            refreshTitle();
        }
    }

    private void showMoreMenu() {
        // Moderators get top, elite and delete; an author who is not a moderator gets delete;
        // everyone except the author gets report; all users get share, sort and owner filter. For
        // example, a moderator viewing their own post sees top, elite, delete, share, sort and
        // filter, with no report.
        final List<String> items = new ArrayList<>();
        if (isModerator(UserSession.getUserId())) {
            items.add(isTopped() ? "取消置顶" : "置顶");
            items.add(isElite() ? "取消加精" : "加精");
            items.add("删除");
        } else if (isPostAuthor()) {
            items.add("删除");
        }
        if (!isPostAuthor()) {
            items.add("举报");
        }
        items.add("分享");
        // Page 0 means ascending, so the offered switch is to descending.
        items.add(presenter.getPage() == 0 ? "切换倒序" : "切换正序");
        // An empty content filter means the owner-only view is off.
        items.add(TextUtils.isEmpty(presenter.getContent()) ? "只看楼主" : "取消只看楼主");
        View anchor = findViewById(R.id.iv_title_more);
        showPopupMenu(items.toArray(new String[items.size()]), anchor, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is dismissed before acting, so a dialog or a new screen does not open
                // beneath it.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                if (items != null && items.size() > 0) {
                    // The position indexes the same list that backs the popup adapter, so labels
                    // map back exactly.
                    String item = items.get(position);
                    // Exact matches are needed here because each cancel label contains the text of
                    // its plain label. Both owner-filter labels contain the same text, so the last
                    // branch handles both.
                    if (TextUtils.equals(item, "置顶")) {
                        //置顶
                        presenter.setStatus(8, 0);
                    } else if (TextUtils.equals(item, "取消置顶")) {
                        presenter.setStatus(8, 1);
                    } else if (TextUtils.equals(item, "加精")) {
                        presenter.setStatus(16, 0);
                    } else if (TextUtils.equals(item, "取消加精")) {
                        presenter.setStatus(16, 1);
                    } else if (item.contains("删除")) {
                        MessageDialog messageDialog = new MessageDialog(ActivityStack.getInstance().getCurrentActivity(), "确认删除此帖吗？");
                        messageDialog.setTitle("警告");
                        messageDialog.setCancelText("取消");
                        messageDialog.setConfirmAction("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Moderators delete with type 2; everyone else, which here is the
                                // author, deletes with type 0.
                                presenter.deletePost(isModerator(UserSession.getUserId()) ? 2 : 0);
                            }
                        });
                        messageDialog.show();
                    } else if (item.contains("举报")) {
                        //举报
                        if (author != null && postDetail != null) {
                            List<ImageInfo> images = postDetail.getImages();
                            String img0 = "";
                            String img1 = "";
                            // A null image list or one with fewer than two entries ends the lookup
                            // early, leaving the remaining URLs empty. For example, one image
                            // fills img0 and leaves img1 as "".
                            try {
                                img0 = images.get(0).getBigImageUrl();
                                img1 = images.get(1).getBigImageUrl();
                            } catch (Exception ignored) {
                            }
                            Navigator.openComplainUser(3000, author.getUid(), author.getNickname(), author.getHeadUrl(),
                                    postDetail.getIntro(), img0, img1, postDetail.getTopicId(), "");
                        }
                    } else if (item.contains("分享")) {
                        //分享
                        if (postDetail != null) {
                            new ShareDialog(ForumPostDetailActivity.this, postDetail.getShareInfo()).show();
                        }
                    } else if (item.contains("切换倒序") || item.contains("切换正序")) {
                        //切换排序
                        toggleSortOrder();
                    } else if (item.contains("只看楼主") || item.contains("取消只看楼主")) {
                        //只看楼主
                        toggleOnlyOwner();
                    }
                }
            }
        });
    }

    private void showPopupMenu(String[] items, View anchor, AdapterView.OnItemClickListener clickListener) {
        // Built once with a width of 200dp and a height that wraps its content.
        if (popupWindow == null) {
            popupWindow = new ListPopupWindow(this);
            popupWindow.setWidth(CommonUtils.dpToPx(200F));
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // While the popup is showing, the call does nothing, so the new items and listener are not
        // applied.
        if (!popupWindow.isShowing()) {
            popupWindow.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_activated_1, items));
            popupWindow.setOnItemClickListener(clickListener);
            popupWindow.setModal(true);
            popupWindow.setAnchorView(anchor);
            popupWindow.show();
        }
    }
    // endregion

}
