/*
 * Lists reply comments with their author, their topic's title, the floor they answered and the
 * reply text. The adapter is built with a topic id, or with an empty one for the user's own
 * replies. Only in that mode does tapping a reply to a deleted topic remove its row. Each bind
 * stores the row position in keyed tags, and the click listeners read it back to find the comment.
 * Taps hand ids to Navigator, and the presenter set through setCallback gets the record id of each
 * removed row.
 */
package com.zenvoza.platform.ui.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.Comment;
import com.zenvoza.platform.common.model.Topic;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.util.ToastUtils;
import com.zenvoza.platform.presenter.CommentSendPresenter;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

public class PersonalTopicReplyAdapter extends BaseRecyclerAdapter<Comment, PersonalTopicReplyAdapter.AppViewHolder> {

    /**
     * An empty or null value selects the own-replies mode that the reply click handler checks.
     */
    private String topicId;
    /**
     * Gets the record id of each row removed because its topic was deleted. It may be null.
     */
    private CommentSendPresenter replyCallback;

    public void setCallback(CommentSendPresenter callback) {
        replyCallback = callback;
    }

    /**
     * 回复列表
     * @param topicId 帖子id，如果为空，表示“我回复的”
     */
    public PersonalTopicReplyAdapter(String topicId) {
        super();
        this.topicId = topicId;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
        return new AppViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.app_item_personal_topic_reply_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final AppViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        Comment comment = getItem(position);
        if(comment == null) return;

        UserInfo uInfo = comment.getUserInfo();
        Topic topic = comment.getTopicInfo();
        final Comment commentInfo = comment.getCommentInfo();

        if (uInfo != null) {
            holder.mTvUserName.setText("" + uInfo.getNickname());
            Glide.with(holder.itemView.getContext()).load(uInfo.getHeadUrl())
                    .asBitmap()
                    .placeholder(R.drawable.app_ic_head_portrait)
                    .centerCrop()
                    .into(holder.mIvHeadIcon);
            // One listener serves both the avatar and the name. It reads the row position from the
            // tag keyed by R.id.tv_user_name and passes that comment's uid to
            // Navigator.openPersonalHome.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag(R.id.tv_user_name);
                    Comment comment = getItem(position);
                    Navigator.openPersonalHome(comment.getUid());
                }
            };
            holder.mTvUserName.setOnClickListener(onClickListener);
            holder.mTvUserName.setTag(R.id.tv_user_name,position);
            holder.mIvHeadIcon.setOnClickListener(onClickListener);
            holder.mIvHeadIcon.setTag(R.id.tv_user_name,position);
        }

        if (topic != null) {
            String title = topic.getTitle();
            //附带精华标签
            String []flags = topic.getFlag();
            // Only the first flag containing "elite" appends the image tag, so a title gets at
            // most one.
            if(flags != null){
                for(int i = 0; i < flags.length; i++){
                    if(flags[i].contains("elite")){
                        title += "<img src='2130837654'> ";
                        break;
                    }
                }
            }
            // The title is parsed as HTML, so the appended img tag becomes an inline image that
            // the getter below supplies.
            holder.mTvTitle.setText(Html.fromHtml("" + title,new Html.ImageGetter(){

                @Override
                public Drawable getDrawable(String source) {
                    Drawable drawable = null;
                    if(TextUtils.isEmpty(source))return null;
                    // A src that is not a numeric drawable resource id yields no image.
                    try {
                        int resId = Integer.parseInt(source);
                        drawable = holder.mTvTitle.getResources().getDrawable(resId);
                    } catch (NumberFormatException | Resources.NotFoundException e) {
                        return null;
                    }
                    if (drawable == null) return null;
                    // The icon's height is the text size plus 4dp, and its width keeps the aspect
                    // ratio. With 42px text and 12px for 4dp, the height is 54, so a 40x20
                    // drawable becomes 108 wide and 54 high.
                    float size = holder.mTvTitle.getTextSize() + CommonUtils.dpToPx(4);
                    drawable.setBounds(0,0,(int) (size * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight()),(int) (size));
                    return drawable;
                }
            },null));
        }

        // Any parse failure leaves the value at -1, which keeps the floor label hidden. This
        // includes a missing comment info, where getFloor itself throws, and a non-numeric floor.
        int recordGroup = -1;
        try {
            recordGroup = Integer.valueOf(commentInfo.getFloor());
        } catch (Exception e) {
        }
        // Only a positive floor shows the label and makes the reply area clickable. For example,
        // floor "3" gives 回复了3楼.
        if (null != commentInfo && recordGroup > 0) {
            holder.mTvRepliedFloor.setVisibility(View.VISIBLE);
            holder.mTvRepliedFloor.setText("回复了" + recordGroup + "楼");
            holder.mLlReply.setTag(R.id.ll_reply, position);
            holder.mLlReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag(R.id.ll_reply);
                    Comment comment = getItem(position);

                    Topic topicInfo = comment.getTopicInfo();
                    // A topic status of -1 shows a toast. In own-replies mode it also drops the
                    // row and reports its record id. When a topic id is set, the row stays.
                    if (topicInfo != null && topicInfo.getStatus() == -1) {
                        ToastUtils.showToast("帖子已删除");
                        //删除这项，并且回调
                        if (TextUtils.isEmpty(topicId)) {
                            getItems().remove(position);
                            notifyDataSetChanged();
                            if (replyCallback != null) {
                                replyCallback.sendComment(comment.getRecordId());
                            }
                        }
                    } else {
                        Navigator.openForumReply(comment.getTopicId(), comment.getCommentId());
                    }
                }
            });
        } else {
            holder.mTvRepliedFloor.setVisibility(View.GONE);
            // Clearing the listener stops a recycled row from keeping a click handler that an
            // earlier binding set.
            holder.mLlReply.setOnClickListener(null);
        }
        holder.mTvTime.setText(comment.getFormatTime());
        holder.mTvReply.setText("" + comment.getIntro());
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head_icon)
        RoundedImageView mIvHeadIcon;
        @BindView(R.id.tv_user_name)
        TextView mTvUserName;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_replied_floor)
        TextView mTvRepliedFloor;
        @BindView(R.id.tv_reply)
        TextView mTvReply;
        @BindView(R.id.ll_reply)
        LinearLayout mLlReply;

        AppViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
