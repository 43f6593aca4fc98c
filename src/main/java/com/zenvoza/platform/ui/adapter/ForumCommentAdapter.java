/*
 * Shows a topic's comments in a RecyclerView and turns taps on a row into profile navigation,
 * complaints, deletion, and like or unlike requests. onCreateViewHolder inflates a row.
 * onBindViewHolder fills it from the Comment at that position and attaches a new
 * CommentClickListener that holds that holder and comment; the listener calls the
 * PostDetailPresenter passed to the constructor. The forum group and topic given through the
 * setters decide who counts as a moderator and whether a complaint can open, so both should be set
 * before rows are bound or tapped. Each Comment's likeType (2 like, 3 unlike, 0 none) holds the
 * vote state, which the listener changes locally and mirrors into the buttons through
 * updateLikeState.
 */
package com.zenvoza.platform.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.model.Comment;
import com.zenvoza.platform.common.model.Group;
import com.zenvoza.platform.common.model.ImageInfo;
import com.zenvoza.platform.common.model.Topic;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.manager.ActivityStack;
import com.zenvoza.platform.presenter.PostDetailPresenter;
import com.zenvoza.platform.ui.dialog.MessageDialog;
import com.zenvoza.platform.ui.widgets.comment.CommentButton;
import com.zenvoza.platform.ui.widgets.comment.LikeButton;
import com.zenvoza.platform.ui.widgets.comment.UnLikeButton;
import com.zenvoza.platform.ui.widgets.richtext.RichText;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

import java.util.Arrays;
import java.util.List;

public class ForumCommentAdapter extends BaseRecyclerAdapter<Comment, ForumCommentAdapter.AppViewHolder> {

    /**
     * Receives the listener's delete requests and like or unlike requests.
     */
    private PostDetailPresenter commentApi;
    /**
     * Supplies the manager uid list that isModerator reads; while it is null, nobody is a
     * moderator.
     */
    private Group forumGroup;
    /**
     * Used only as a gate: the complain action opens only when a topic has been set.
     */
    private Topic topic;

    public ForumCommentAdapter(PostDetailPresenter commentApi) {
        this.commentApi = commentApi;
    }

    /**
     * Rows bound before this call keep the delete or complain choice they got without moderator
     * status until they are bound again.
     */
    public void setForumGroup(Group forumGroup) {
        this.forumGroup = forumGroup;
    }

    public void setTopic(Topic topic) {
        this.topic = topic;
    }

    /**
     * Returns true only when a group is set, the group has manager uids, uid is non-empty, and uid
     * appears among the managers. For example, with managers u1 and u2, isModerator("u2") is true,
     * and isModerator("") is false without any lookup.
     */
    private boolean isModerator(String uid) {
        if (forumGroup != null && forumGroup.getManagerUids() != null && !TextUtils.isEmpty(uid)) {
            return Arrays.asList(forumGroup.getManagerUids()).contains(uid);
        } else {
            return false;
        }
    }

    @Override
    public String getItemKey(Comment object) {
        // Its comment id is returned as the item's text.
        return object.getCommentId();
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the RecyclerView's layout params
        // but leaves attaching the row to the RecyclerView.
        return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_forum_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(final AppViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final Comment comment = getItem(position);
        // A null item leaves the recycled row as it was, including its earlier texts and click
        // listeners.
        if (comment != null) {
            // A new listener is made on each bind and keeps the holder and comment of that bind,
            // so taps act on the comment shown when the row was filled.
            CommentClickListener listener = new CommentClickListener(holder, comment);
            // These are hidden first because holders are reused. Only an author with a non-empty V
            // name turns them back on below, and the branch with no author leaves them hidden.
            holder.mIvOfficialId.setVisibility(View.GONE);
            holder.mTvOfficialName.setVisibility(View.GONE);
            final UserInfo userInfo = comment.getUserInfo();
            // Every visibility set in this branch is also set in the else branch, so a reused row
            // never keeps another comment's delete, complain or self tag.
            if (userInfo != null) {
                // 头像
                Glide.with(holder.itemView.getContext()).
                        load(userInfo.getHeadUrl()).asBitmap().
                        placeholder(R.drawable.app_ic_head_portrait).
                        error(R.drawable.app_ic_head_portrait).
                        centerCrop().
                        into(holder.mIvIcon);
                // 用户名称
                holder.mTvName.setText(userInfo.getNickname());
                // 删除、投诉
                if (isModerator(UserSession.getUserId())
                        || TextUtils.equals(UserSession.getUserId(), userInfo.getUid())) {
                    // A viewer who is a moderator or the comment's author sees delete instead of
                    // complain; everyone else sees only complain.
                    holder.mTvComplain.setVisibility(View.GONE);
                    holder.mTvDelete.setVisibility(View.VISIBLE);
                } else {
                    holder.mTvComplain.setVisibility(View.VISIBLE);
                    holder.mTvDelete.setVisibility(View.GONE);
                }
                // 本人自评
                if (TextUtils.equals(UserSession.getUserId(), userInfo.getUid())) {
                    holder.mTvTagMyself.setVisibility(View.VISIBLE);
                } else {
                    holder.mTvTagMyself.setVisibility(View.GONE);
                }
                // 认证信息
                holder.mIvOfficialId.setVisibility(TextUtils.isEmpty(userInfo.getVName()) ? View.GONE : View.VISIBLE);
                holder.mTvOfficialName.setVisibility(TextUtils.isEmpty(userInfo.getVName()) ? View.GONE : View.VISIBLE);
                // The name is cleared when empty so that a reused row does not keep an earlier
                // label, even while the view is hidden.
                holder.mTvOfficialName.setText(TextUtils.isEmpty(userInfo.getVName()) ? "" : userInfo.getVName());
            } else {
                // Cancels any avatar load still aimed at this reused ImageView, so a late load
                // cannot replace the placeholder set next.
                Glide.clear(holder.mIvIcon);
                holder.mIvIcon.setImageResource(R.drawable.app_ic_head_portrait);
                holder.mTvName.setText("");
                holder.mTvTagMyself.setVisibility(View.GONE);
                holder.mTvComplain.setVisibility(View.GONE);
                // With no author info, only a moderator can still delete, and nobody gets a
                // complain action.
                holder.mTvDelete.setVisibility(isModerator(UserSession.getUserId()) ? View.VISIBLE : View.GONE);
            }
            // 积福
            holder.mLlGainPoints.setVisibility(comment.getAwards() > 0 ? View.VISIBLE : View.GONE);
            // The count text is set even when the row is hidden. For example, 5 awards shows the
            // row with "5", while 0 hides it.
            holder.mTvGainPoints.setText(comment.getAwards() + "");
            // 发布时间
            holder.mTvTime.setText(comment.getFormatTime());
            // 楼层号
            holder.mTvFloorNum.setText(comment.getFloor() + "楼");
            // 评论
            holder.mBtnComment.setText(comment.getReplyCountText());
            // 内容
            holder.mTvComment.setContent(comment.getContent(), comment.getImages(), comment.getAppList());
            // 赞
            holder.mBtnLike.setText(comment.getLikesText());
            // Button selection follows the stored likeType. The listener uses the same helper, so
            // the state shown after binding and the state shown after a tap look the same.
            updateLikeState(holder, comment.getLikeType());
            // 评论点击事件
            holder.mIvIcon.setOnClickListener(listener);
            holder.mTvName.setOnClickListener(listener);
            holder.mTvDelete.setOnClickListener(listener);
            holder.mBtnLike.setOnClickListener(listener);
            holder.mBtnUnlike.setOnClickListener(listener);
            // 评论投诉
            holder.mTvComplain.setTag(R.id.tv_complain, position);
            // The position tag stored just above is what the complain branch reads back; the
            // view's own id serves as the tag key.
            holder.mTvComplain.setOnClickListener(listener);
        }
    }

    /**
     * Shared by all the clickable views of one row. onClick dispatches on the id of the tapped
     * view. The like and unlike branches change both the held comment and the held holder's
     * buttons, so a tap updates the row at once without a rebind.
     */
    private class CommentClickListener implements View.OnClickListener {
        private AppViewHolder holder;
        private Comment comment;

        public CommentClickListener(AppViewHolder holder, Comment comment) {
            this.holder = holder;
            this.comment = comment;
        }

        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.tv_name:
                case R.id.iv_icon:
                    // The name and the avatar both open the author's profile; without author info
                    // the tap does nothing.
                    UserInfo userInfo = comment.getUserInfo();
                    if (userInfo != null) {
                        Navigator.openPersonalHome(userInfo.getUid());
                    }
                    break;
                case R.id.tv_complain: // 投诉
                    // This relies on the tag set in onBindViewHolder.
                    int position = (int) v.getTag(R.id.tv_complain);
                    // The reported user and the images come from the item now at the stored
                    // position. The text and ids passed below come from the comment captured at
                    // bind time.
                    final Comment targetComment = getItem(position);
                    // Nothing happens if the comment has no author, or before setTopic has
                    // supplied a topic.
                    if (targetComment != null && targetComment.getUserInfo() != null && topic != null) {
                        UserInfo userInfo1 = targetComment.getUserInfo();
                        final List<ImageInfo> images = targetComment.getImages();
                        String image1 = "";
                        String image2 = "";
                        // Takes up to two image URLs in order. With a null or empty list both stay
                        // empty. With one image, image1 is set and the failing second lookup is
                        // swallowed.
                        try {
                            image1 = images.get(0).getBigImageUrl();
                            image2 = images.get(1).getBigImageUrl();
                        } catch (Exception e) {
                        }
                        Navigator.openComplainUser(3001, userInfo1.getUid(), userInfo1.getNickname(), userInfo1.getHeadUrl(),
                                comment.getContent(), image1, image2, comment.getCommentId(), comment.getTopicId());
                    }
                    break;
                case R.id.tv_delete: { // 删除评论
                    // Builds the dialog on whichever activity ActivityStack reports as current,
                    // not on the row's own context.
                    MessageDialog dialog = new MessageDialog(ActivityStack.getInstance().getCurrentActivity(), "确认删除此评论吗？");
                    dialog.setTitle("警告");
                    dialog.setCancelText("取消");
                    dialog.setConfirmAction("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Moderator status is checked again when the confirm button is tapped.
                            // A moderator sends 2 as the second argument, and anyone else sends 0.
                            if (commentApi != null) {
                                commentApi.deleteComment(comment.getCommentId(), isModerator(UserSession.getUserId()) ?
                                        2 : 0);
                            }
                        }
                    });
                    dialog.show();
                }
                break;
                // 处理评论点赞
                case R.id.btn_like:
                    // A logged-out tap only opens login; neither the comment nor the buttons
                    // change.
                    if (!UserSession.isLoggedIn()) {
                        Navigator.openLogin();
                        return;
                    }
                    // Tapping like on a comment already liked withdraws the like, so a comment
                    // liked with 10 likes becomes type 0 with 9. From none or unlike, the comment
                    // becomes liked with one more like, and updateLikeState clears the unlike
                    // selection.
                    if (comment.getLikeType() == 2) {
                        // The local count and selection change here no matter what sendReply does.
                        commentApi.sendReply(3001, 0, comment.getCommentId());
                        updateLikeState(holder, 0);
                        // The count is changed before the label is refreshed so that the text
                        // shows the new total.
                        comment.addLikes(-1);
                        holder.mBtnLike.setText(comment.getLikesText());
                        comment.setLikeType(0);
                    } else {
                        commentApi.sendReply(3001, 2, comment.getCommentId());
                        updateLikeState(holder, 2);
                        comment.addLikes(1);
                        holder.mBtnLike.setText(comment.getLikesText());
                        comment.setLikeType(2);
                    }
                    break;
                // 处理评论踩
                case R.id.btn_unlike:
                    if (!UserSession.isLoggedIn()) {
                        Navigator.openLogin();
                        return;
                    }
                    // A second unlike tap resets the type to 0 and touches no count, because
                    // unlike has no visible counter.
                    if (comment.getLikeType() == 3) {
                        commentApi.sendReply(3001, 0, comment.getCommentId());
                        updateLikeState(holder, 0);
                        comment.setLikeType(0);
                    } else {
                        commentApi.sendReply(3001, 3, comment.getCommentId());
                        updateLikeState(holder, 3);
                        // Switching straight from like to unlike takes the like back. For example,
                        // a comment liked with 10 likes becomes unliked with 9, and the like
                        // button text updates.
                        if (comment.getLikeType() == 2) {
                            comment.addLikes(-1);
                            holder.mBtnLike.setText(comment.getLikesText());
                        }
                        comment.setLikeType(3);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 更新赞、踩的显示状态（2：赞，3：踩，0：无）
     */
    private void updateLikeState(AppViewHolder holder, int likeType) {
        // Any likeType other than 2, 3 or 0 leaves both selections as they were, which on a reused
        // row may be the previous comment's state.
        if (likeType == 2) {
            holder.mBtnLike.setSelected(true);
            holder.mBtnUnlike.setSelected(false);
        } else if (likeType == 3) {
            holder.mBtnLike.setSelected(false);
            holder.mBtnUnlike.setSelected(true);
        } else if (likeType == 0) {
            holder.mBtnLike.setSelected(false);
            holder.mBtnUnlike.setSelected(false);
        }
    }

    /**
     * The fields are package-private so the binding class can assign them. ButterKnife.bind fills
     * all of them in the constructor, so they are set by the time onCreateViewHolder returns.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        RoundedImageView mIvIcon;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_tag_myself)
        TextView mTvTagMyself;
        @BindView(R.id.iv_official_id)
        ImageView mIvOfficialId;
        @BindView(R.id.tv_official_name)
        TextView mTvOfficialName;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_delete)
        TextView mTvDelete;
        @BindView(R.id.tv_floor_num)
        TextView mTvFloorNum;
        @BindView(R.id.tv_complain)
        TextView mTvComplain;
        @BindView(R.id.rich_text)
        RichText mTvComment;
        @BindView(R.id.btn_like)
        LikeButton mBtnLike;
        @BindView(R.id.btn_unlike)
        UnLikeButton mBtnUnlike;
        @BindView(R.id.btn_comment)
        CommentButton mBtnComment;
        @BindView(R.id.ll_gain_points)
        LinearLayout mLlGainPoints;
        @BindView(R.id.tv_gain_points)
        TextView mTvGainPoints;

        AppViewHolder(View itemView) {
            super(itemView);
            // Binding fails at once if the row layout lacks any annotated id, so a layout mismatch
            // shows up when the row is inflated rather than when it is filled.
            ButterKnife.bind(this, itemView);
        }
    }
}
