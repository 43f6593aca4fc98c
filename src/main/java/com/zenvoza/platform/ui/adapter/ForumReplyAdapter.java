/*
 * Shows the replies under a forum comment, one Reply per RecyclerView row. Taps on a row become
 * navigation, a delete confirmation, a reply callback or a rating change. onBindViewHolder reads
 * the Reply and the logged-in user from UserSession to decide which controls show. It then
 * attaches one ReplyClickListener per bind, holding that holder and Reply. Like and unlike taps
 * send the rating through the ReplyPresenter and change the Reply and the row at once, without
 * waiting for a result. The Group given to setForumInfo supplies the moderator list; until it is
 * set nobody counts as a moderator.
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
import com.zenvoza.platform.common.model.Group;
import com.zenvoza.platform.common.model.Reply;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BaseApplication;
import com.zenvoza.platform.framework.manager.ActivityStack;
import com.zenvoza.platform.presenter.ReplyPresenter;
import com.zenvoza.platform.ui.dialog.MessageDialog;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

import java.util.Arrays;

public class ForumReplyAdapter extends BaseRecyclerAdapter<Reply, ForumReplyAdapter.AppViewHolder> {

    /**
     * Receives rating and delete requests. It may be null; then like, unlike and confirmed delete
     * taps send nothing.
     */
    private ReplyPresenter replyHandler;

    /**
     * Forum whose getManagerUids array decides moderator rights. It is null until setForumInfo is
     * called.
     */
    private Group forumInfo;

    /**
     * Gets the Reply whose reply button was tapped. It may be null, in which case reply taps do
     * nothing.
     */
    private OnReplyListener replyListener;

    public ForumReplyAdapter(ReplyPresenter forumRepliesHandler, OnReplyListener listener) {
        this.replyHandler = forumRepliesHandler;
        this.replyListener = listener;
    }

    /**
     * This only stores the value, so rows already on screen keep their delete and complain state
     * until they are bound again.
     */
    public void setForumInfo(Group forumInfo) {
        this.forumInfo = forumInfo;
    }

    /**
     * True only when the forum, its manager id array and uid are all present and uid is in the
     * array. For example, managers {"a","b"} with uid "b" gives true, while an empty uid gives
     * false.
     */
    private boolean isModerator(String uid) {
        return forumInfo != null && forumInfo.getManagerUids() != null
                && !TextUtils.isEmpty(uid)
                && Arrays.asList(forumInfo.getManagerUids()).contains(uid);
    }

    @Override
    public String getItemKey(Reply item) {
        // Rows are keyed by reply id.
        return item.getReplyId();
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent's context and attachToRoot false, so RecyclerView adds the view
        // itself while layout params still come from the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_comment_reply, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Reply item = getItem(position);
        // A null item leaves the row showing whatever an earlier bind put there.
        if (item == null)
            return;

        // A fresh listener is made on every bind and captures this holder and this Reply, so taps
        // act on the item most recently bound to the row.
        ReplyClickListener listener = new ReplyClickListener(holder, item);

        //Data binding
        holder.mIvOfficialId.setVisibility(View.GONE);
        // Both official marks are hidden first, so a recycled row does not keep them when userInfo
        // is null.
        holder.mTvOfficialName.setVisibility(View.GONE);
        UserInfo userInfo = item.getUserInfo();
        if (userInfo != null) {
            Glide.with(holder.itemView.getContext())
                    .load(userInfo.getHeadUrl())
                    .asBitmap()
                    .placeholder(R.drawable.app_ic_head_portrait)
                    .error(R.drawable.app_ic_head_portrait)
                    .centerCrop()
                    .into(holder.mIvIcon);
            holder.mTvName.setText(userInfo.getNickname());
            // The badge icon shows whenever the author has a VName. The name text shows only when
            // the reply has no target user; for example, a VName plus a non-null getToUserInfo
            // shows the icon alone.
            holder.mIvOfficialId.setVisibility(TextUtils.isEmpty(userInfo.getVName()) ? View.GONE : View.VISIBLE);
            holder.mTvOfficialName.setVisibility((item.getToUserInfo() == null && !TextUtils.isEmpty(userInfo.getVName())) ? View.VISIBLE : View.GONE);
            holder.mTvOfficialName.setText(TextUtils.isEmpty(userInfo.getVName()) ? "" : userInfo.getVName());
            // Moderators and the reply's author see delete instead of complain; everyone else sees
            // complain. Both checks read the session id on each bind, so logging in or out takes
            // effect on the next rebind.
            if (isModerator(UserSession.getUserId()) || TextUtils.equals(UserSession.getUserId(), userInfo.getUid())) {
                holder.mTvDelete.setVisibility(View.VISIBLE);
                holder.mTvComplain.setVisibility(View.GONE);
            } else {
                holder.mTvDelete.setVisibility(View.GONE);
                holder.mTvComplain.setVisibility(View.VISIBLE);
            }

            if (TextUtils.equals(UserSession.getUserId(), userInfo.getUid())) {
                holder.mTvTagMyself.setVisibility(View.VISIBLE);
            } else {
                holder.mTvTagMyself.setVisibility(View.GONE);
            }
        } else {
            // With no author, the pending Glide request is cleared before the placeholder is set,
            // so a late load for an earlier item cannot replace it. Only moderators get delete
            // here, and nobody gets complain.
            Glide.clear(holder.mIvIcon);
            holder.mIvIcon.setImageResource(R.drawable.app_ic_head_portrait);
            holder.mTvName.setText("");
            holder.mTvDelete.setVisibility(isModerator(UserSession.getUserId()) ? View.VISIBLE : View.GONE);
            holder.mTvComplain.setVisibility(View.GONE);
            holder.mTvTagMyself.setVisibility(View.GONE);
        }

        //显示隐藏回复评论
        if(userInfo != null && TextUtils.equals(UserSession.getUserId(),userInfo.getUid())){
            // Users get no reply button on their own reply. When there is no author, the button
            // stays visible.
            holder.mTvReply.setVisibility(View.GONE);
        }else{
            holder.mTvReply.setVisibility(View.VISIBLE);
        }

        holder.mTvTime.setText(item.getFormatTime());

        holder.mTvContent.setText(item.getContent());

        // Only the like button shows a count; the unlike button reflects state through its colour
        // alone.
        holder.mTvLike.setText("赞" + item.getLikesText());
        updateLikeState(holder, item.getLikeType());

        // The reply button carries the Reply itself, which onClick reads back. Delete and complain
        // get only the id, but onClick uses the captured Reply for them.
        holder.mTvReply.setTag(item);
        holder.mTvDelete.setTag(item.getReplyId());
        holder.mTvComplain.setTag(item.getReplyId());

        // A reply addressed to another user shows that user's nickname in the to-user row;
        // otherwise the row is hidden.
        if (item.getToUserInfo() != null) {
            UserInfo tmpUser = item.getToUserInfo();
            holder.mLayoutToUser.setVisibility(View.VISIBLE);
            holder.mTvToName.setText(tmpUser.getNickname());
        } else {
            holder.mLayoutToUser.setVisibility(View.GONE);
        }
        holder.mIvIcon.setOnClickListener(listener);
        holder.mTvName.setOnClickListener(listener);
        holder.mTvReply.setOnClickListener(listener);
        holder.mTvDelete.setOnClickListener(listener);
        holder.mTvComplain.setOnClickListener(listener);
        holder.mTvLike.setOnClickListener(listener);
        holder.mTvUnLike.setOnClickListener(listener);
    }

    /**
     * Colours the two buttons from likeType: 2 gives like common_c1, 3 gives unlike common_c1, and
     * 0 greys both. Any other value changes nothing, so a recycled row keeps the colours of its
     * previous item.
     */
    private void updateLikeState(AppViewHolder holder, int likeType) {
        if (likeType == 2) {
            holder.mTvLike.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.common_c1));
            holder.mTvUnLike.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.common_gray_lighter_l2));
        } else if (likeType == 3) {
            holder.mTvLike.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.common_gray_lighter_l2));
            holder.mTvUnLike.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.common_c1));
        } else if (likeType == 0) {
            holder.mTvLike.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.common_gray_lighter_l2));
            holder.mTvUnLike.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.common_gray_lighter_l2));
        }
    }

    /**
     * Implemented by the host to start a reply to the given Reply.
     */
    public interface OnReplyListener {
        public void onReply(Reply reply);
    }

    /**
     * Handles every clickable view of one row. For rating taps it redraws the captured holder
     * directly instead of triggering a rebind.
     */
    private class ReplyClickListener implements View.OnClickListener {
        private AppViewHolder viewHolder;
        private Reply reply;

        public ReplyClickListener(AppViewHolder viewHolder, Reply reply) {
            this.viewHolder = viewHolder;
            this.reply = reply;
        }

        @Override
        public void onClick(View v) {
            // Dispatches on the tapped view's id. The seven cases match the seven views given this
            // listener in onBindViewHolder.
            switch (v.getId()) {
                case R.id.tv_complain:
                    UserInfo userInfo = reply.getUserInfo();
                    if (userInfo != null) {
                        // Opens the complaint screen for the author with request code 3002. It
                        // passes the reply content, two empty strings, and the comment and topic
                        // ids.
                        Navigator.openComplainUser(3002, userInfo.getUid(), userInfo.getNickname(),
                                userInfo.getHeadUrl(), reply.getContent(), "", "", reply.getCommentId(), reply.getTopicId());
                    }
                    break;
                case R.id.iv_icon:
                case R.id.tv_name:
                    userInfo = reply.getUserInfo();
                    if (userInfo != null) {
                        Navigator.openPersonalHome(userInfo.getUid());
                    }
                    break;
                case R.id.tv_delete:
                    // The dialog uses the activity on top of ActivityStack because the adapter
                    // keeps no context of its own. Nothing is sent unless confirm is tapped.
                    MessageDialog dialog = new MessageDialog(ActivityStack.getInstance().getCurrentActivity(), "确认删除此回复吗？");
                    dialog.setTitle("警告");
                    dialog.setCancelText("取消");
                    dialog.setConfirmAction("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (replyHandler != null) {
                                // Sends the reply id with 2 when the current user is a moderator
                                // and 0 otherwise. The list itself is left unchanged here.
                                replyHandler.reportComment(reply.getReplyId(), isModerator(UserSession.getUserId()) ? 2 : 0);
                            }
                        }
                    });
                    dialog.show();
                    break;
                case R.id.tv_reply:
                    // Reads the Reply from the tag set in onBindViewHolder, which is the same
                    // object as the captured one.
                    Reply item = (Reply) v.getTag();
                    if (replyListener != null) {
                        replyListener.onReply(item);
                    }
                    break;
                case R.id.tv_like:
                    // Guests are sent to login and nothing changes. The presenter check comes
                    // after the login check, so a null presenter only ignores taps from logged-in
                    // users.
                    if (!UserSession.isLoggedIn()) {
                        Navigator.openLogin();
                        return;
                    }
                    if (replyHandler == null) {
                        break;
                    }
                    // This is a toggle: a liked reply (2) returns to 0 with one like removed, and
                    // any other type becomes 2 with one like added. For example, 5 likes and type
                    // 0, then a tap, sends 2 and shows 6; a second tap sends 0 and shows 5. The
                    // row is redrawn before setLikeType, so updateLikeState is passed the new type
                    // explicitly.
                    if (reply.getLikeType() == 2) {
                        replyHandler.updateRating(3002, 0, reply.getReplyId());
                        updateLikeState(viewHolder, 0);
                        reply.addLikes(-1);
                        viewHolder.mTvLike.setText("赞" + reply.getLikesText());
                        reply.setLikeType(0);
                    } else {
                        replyHandler.updateRating(3002, 2, reply.getReplyId());
                        updateLikeState(viewHolder, 2);
                        reply.addLikes(1);
                        viewHolder.mTvLike.setText("赞" + reply.getLikesText());
                        reply.setLikeType(2);
                    }
                    break;
                case R.id.tv_unlike:
                    if (!UserSession.isLoggedIn()) {
                        Navigator.openLogin();
                        return;
                    }
                    if (replyHandler == null) {
                        break;
                    }
                    // A disliked reply (3) returns to 0 without touching the count. Otherwise it
                    // becomes 3, and a reply that was liked loses that like first. For example,
                    // type 2 with 6 likes becomes type 3 with 5.
                    if (reply.getLikeType() == 3) {
                        replyHandler.updateRating(3002, 0, reply.getReplyId());
                        updateLikeState(viewHolder, 0);
                        reply.setLikeType(0);
                    } else {
                        replyHandler.updateRating(3002, 3, reply.getReplyId());
                        updateLikeState(viewHolder, 3);
                        if (reply.getLikeType() == 2) {
                            reply.addLikes(-1);
                            viewHolder.mTvLike.setText("赞" + reply.getLikesText());
                        }
                        reply.setLikeType(3);
                    }
                    break;
            }
        }
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        /*头像*/
        @BindView(R.id.iv_icon)
        RoundedImageView mIvIcon;
        /*用户名*/
        @BindView(R.id.tv_name)
        TextView mTvName;
        /*官方认证*/
        @BindView(R.id.iv_official_id)
        ImageView mIvOfficialId;
        /*官方认证用户名*/
        @BindView(R.id.tv_official_name)
        TextView mTvOfficialName;
        /*@用户*/
        @BindView(R.id.layout_to_user)
        LinearLayout mLayoutToUser;
        /*用户名*/
        @BindView(R.id.tv_to_name)
        TextView mTvToName;
        /*标记自己*/
        @BindView(R.id.tv_tag_myself)
        TextView mTvTagMyself;
        /*回复时间*/
        @BindView(R.id.tv_time)
        TextView mTvTime;
        /*回复内容*/
        @BindView(R.id.tv_content)
        TextView mTvContent;
        /*删除*/
        @BindView(R.id.tv_delete)
        TextView mTvDelete;
        /*回复*/
        @BindView(R.id.tv_reply)
        TextView mTvReply;
        /*赞*/
        @BindView(R.id.tv_like)
        TextView mTvLike;
        /*踩*/
        @BindView(R.id.tv_unlike)
        TextView mTvUnLike;
        /*投诉*/
        @BindView(R.id.tv_complain)
        TextView mTvComplain;


        AppViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
