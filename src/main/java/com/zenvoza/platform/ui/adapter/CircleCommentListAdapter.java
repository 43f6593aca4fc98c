/*
 * Lists replies to a topic in a "hot" section at the top followed by a "newest" section, each
 * headed by a type tag on its first row. hotCount and newCount record how many leading items
 * belong to each section. They must be kept in step with the item list through the add and set
 * methods, because onBindViewHolder uses them to place the headers and addComment uses hotCount as
 * its insert index. Each row shows the CommentInfo that floorCallback returns for the last id in
 * the reply's path, and the row's FloorView receives the whole path and position.
 */
package com.zenvoza.platform.ui.adapter;

import android.content.Context;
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
import com.zenvoza.platform.common.model.CommentInfo;
import com.zenvoza.platform.common.model.TopicReply;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BaseApplication;
import com.zenvoza.platform.ui.widgets.FloorView;
import com.zenvoza.platform.ui.widgets.emotion_input.EmotionParser;

import java.util.ArrayList;
import java.util.HashMap;

public class CircleCommentListAdapter extends BaseRecyclerAdapter<TopicReply, CircleCommentListAdapter.ViewHolder> {
    private CommentCallback callback;

    private int newCount;       // 最新评论数量
    private int hotCount;       // 最热评论数量
    private HashMap<Long, CommentInfo> commentMap;
    /**
     * Store that rows query for CommentInfo by id; getFloorCallback exposes it to other code.
     */
    private FloorView.FloorCommentStore floorCallback;
    /**
     * This is captured in onCreateViewHolder and used by onBindViewHolder for strings, Glide and
     * emotion parsing, so binding relies on a holder having been created first.
     */
    private Context context;

    /**
     * Shared listener for every row's like area; the clicked view carries its CommentInfo as its
     * tag.
     */
    private View.OnClickListener zanClickListener;

    public CircleCommentListAdapter(CommentCallback callback,
                                    View.OnClickListener zanClickListener) {
        this.callback = callback;
        this.zanClickListener = zanClickListener;
        floorCallback = new FloorView.FloorCommentStore(this, commentMap);
    }

    public FloorView.FloorCommentStore getFloorCallback() {
        return floorCallback;
    }

    /**
     * These counter methods only change the numbers and make no notify call, so the caller must
     * refresh the list itself.
     */
    public void addHotCount(int count) {
        hotCount += count;
    }

    public void setHotCount(int hotCount) {
        this.hotCount = hotCount;
    }

    public void addNewCount(int count) {
        newCount += count;
    }

    public void setNewCount(int newCount) {
        this.newCount = newCount;
    }

    /**
     * 添加评论
     *
     * @return 返回添加评论的位置
     */
    public int addComment(TopicReply topicReply) {
        // The reply goes in at index hotCount, the first slot of the newest section, and counts as
        // new. For example, with hotCount 3 and 10 items, it lands at index 3, there are 11 items,
        // newCount grows by 1 and 3 is returned. If items are null, hotCount exceeds the size or
        // the reply is null, nothing is inserted and 0 is returned, which is also the result of a
        // real insert when hotCount is 0.
        int position = 0;
        if (getItems() != null && hotCount <= getItems().size() && topicReply != null) {
            getItems().add(hotCount, topicReply);
            position = hotCount;
            newCount++;
            // A full refresh rebinds every row, so the section headers move to their new
            // positions.
            notifyDataSetChanged();
        }
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // The row is inflated from the application context, while the context field keeps the
        // parent's.
        View itemView = LayoutInflater.from(BaseApplication.getAppContext())
                .inflate(R.layout.app_item_circle_comment_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // With hotCount 2 and newCount 5, position 0 gets the hot header without a divider, and
        // position 2 gets the newest header with the divider shown because hotCount is not 0. With
        // hotCount 0, position 0 gets the newest header and no divider. Every branch sets both
        // views, so recycled rows never keep a stale header.
        if (hotCount > 0 && position == 0) {
            holder.mTvTypeTag.setText(context.getString(R.string.app_circle_hot_comment));
            holder.mIvTypeIcon.setImageResource(R.drawable.app_ic_comment_most_hot);
            holder.mLlTypeTag.setVisibility(View.VISIBLE);
            holder.mTagDivider.setVisibility(View.GONE);
        } else if (newCount > 0 && position == hotCount) {
            holder.mTvTypeTag.setText(context.getString(R.string.app_circle_newest_comment));
            holder.mIvTypeIcon.setImageResource(R.drawable.app_ic_comment_newest);
            holder.mLlTypeTag.setVisibility(View.VISIBLE);
            holder.mTagDivider.setVisibility(hotCount == 0 ? View.GONE : View.VISIBLE);
        } else {
            holder.mLlTypeTag.setVisibility(View.GONE);
            holder.mTagDivider.setVisibility(View.GONE);
        }

        // Only the final row shows the bottom line.
        if (position == getItemCount() - 1) {
            holder.mViewBottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.mViewBottomLine.setVisibility(View.GONE);
        }

        // 绑定评论数据
        ArrayList<Long> path = new ArrayList<>(getItem(position).getReplyPath());
        if (path == null || path.size() == 0)
            return;

        long commentId = path.get(path.size() - 1);
        // When the store has no comment for this id, the content views are not updated here.
        CommentInfo comment = floorCallback.getComment(commentId);
        if (comment != null) {
            // The points row shows only for a positive value, but its text is always refreshed.
            holder.mLlGainPoints.setVisibility(comment.getGainPoints() > 0 ? View.VISIBLE : View.GONE);
            holder.mTvGainPoints.setText("" + comment.getGainPoints());
            // The official badge is hidden first so that a comment with no user does not show a
            // badge left from a previous row; the badge is recomputed below when a user exists.
            holder.mIvOfficialId.setVisibility(View.GONE);
            holder.mTvOfficialName.setVisibility(View.GONE);

            UserInfo user = comment.getUser();
            if (user != null) {
                String icon = user.getHeadUrl();
                Glide.with(context)
                        .load(icon)
                        .asBitmap()
                        .placeholder(R.drawable.app_ic_head_portrait)
                        .into(holder.mIvHead);
                // An empty nickname falls back to the username.
                holder.mTvNickName.setText(TextUtils.isEmpty(user.getNickname()) ?
                        user.getUsername() : user.getNickname());

                holder.mIvOfficialId.setVisibility(TextUtils.isEmpty(user.getVName()) ? View.GONE : View.VISIBLE);
                holder.mTvOfficialName.setVisibility(TextUtils.isEmpty(user.getVName()) ? View.GONE : View.VISIBLE);
                holder.mTvOfficialName.setText(TextUtils.isEmpty(user.getVName()) ? "" : user.getVName());
            }
            holder.mTvComment.setText(EmotionParser.parse(context, holder.mTvComment, comment.getContent()));

            // 设置发布时间
            String commentTime = "";
            // An empty time, or the literal string "null", is shown as "刚刚"; any other value is
            // shown as given.
            if (TextUtils.isEmpty(comment.getTime()) || "null".equals(comment.getTime())) {
                commentTime = "刚刚";
            } else {
                commentTime += comment.getTime();
            }
            holder.mTvCommentTime.setText(commentTime);

            // The comment is the tag that zanClickListener reads to know which comment was liked.
            holder.mLayoutZan.setTag(comment);
            holder.mLayoutZan.setOnClickListener(zanClickListener);
            holder.mTvZanNum.setText(String.valueOf(comment.getZanCount()));

            // A positive zan state shows the pressed icon and zero shows the plain one. A negative
            // value leaves whatever icon the recycled row had.
            if (comment.getZanState() > 0) {
                holder.mTvDingIcon.setImageResource(R.drawable.app_ic_like_pressed);
            } else if (comment.getZanState() == 0) {
                holder.mTvDingIcon.setImageResource(R.drawable.app_ic_like);
            }

            // The FloorView gets the callback before bind, together with the row root, the reply
            // button, the store, the path copy and the position.
            holder.mFloorView.setFloorViewCallback(callback);
            holder.mFloorView.bind(holder.mLlItemRootView, holder.mIvReply, floorCallback, path, position);

            // 如果是自己的评论，则不能回复
            if (UserSession.isLoggedIn() &&
                    comment.getUser() != null &&
                    UserSession.getUserId().equals(comment.getUser().getUid())) {
                holder.mIvReply.setVisibility(View.GONE);
            } else {
                // The explicit VISIBLE is needed because a recycled row may have hidden the button
                // for the user's own comment.
                holder.mIvReply.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * This is an inner class, so each holder keeps a reference to its adapter; ButterKnife.bind
     * fills the annotated fields in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_type_tag)
        TextView mTvTypeTag;
        @BindView(R.id.iv_type_icon)
        ImageView mIvTypeIcon;
        @BindView(R.id.tag_divider)
        TextView mTagDivider;
        @BindView(R.id.ll_type_tag)
        LinearLayout mLlTypeTag;
        @BindView(R.id.iv_head)
        ImageView mIvHead;
        @BindView(R.id.tv_nick_name)
        TextView mTvNickName;
        @BindView(R.id.iv_gender)
        ImageView mIvGender;
        @BindView(R.id.iv_official_id)
        ImageView mIvOfficialId;
        @BindView(R.id.tv_official_name)
        TextView mTvOfficialName;
        @BindView(R.id.tv_comment_time)
        TextView mTvCommentTime;
        @BindView(R.id.ll_top_left)
        LinearLayout mLlTopLeft;
        @BindView(R.id.tv_zan_num)
        TextView mTvZanNum;
        @BindView(R.id.tv_ding_icon)
        ImageView mTvDingIcon;
        @BindView(R.id.layout_zan)
        LinearLayout mLayoutZan;
        @BindView(R.id.floor_view)
        FloorView mFloorView;
        @BindView(R.id.tv_comment)
        TextView mTvComment;
        @BindView(R.id.iv_reply)
        ImageView mIvReply;
        @BindView(R.id.view_bottom_line)
        View mViewBottomLine;
        @BindView(R.id.ll_gain_points)
        LinearLayout mLlGainPoints;
        @BindView(R.id.tv_gain_points)
        TextView mTvGainPoints;
        @BindView(R.id.ll_item_root_view)
        LinearLayout mLlItemRootView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Handed to every row's FloorView through setFloorViewCallback; this adapter calls neither
     * method itself.
     */
    public interface CommentCallback {
        void onItemChanged(int start, int count);

        void onItemChangedAnimated(int start, int count, boolean isAddComment);
    }
}
