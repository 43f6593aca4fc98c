/*
 * Shows the replies under a comment as a RecyclerView list, with like, dislike, reply, edit,
 * delete and complain actions on each row. onCreateViewHolder inflates a row and binds its views
 * through ButterKnife. onBindViewHolder resets each row, fills it from the GameReply at that
 * position, and stores the position in view tags. Click handlers read the position back from the
 * tag to find the item. Edit, delete and reply clicks go to one listener supplied from outside.
 * Like and dislike are toggled here, redrawn in place, then reported through ReplyListener.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.model.GameReply;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.ui.widgets.ExpandTextView;
import com.zenvoza.platform.ui.widgets.comment.CommentButton;
import com.zenvoza.platform.ui.widgets.comment.LikeButton;
import com.zenvoza.platform.ui.widgets.comment.UnLikeButton;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

/**
 * des:评论回复列表
 */
public class GameReplyListAdapter extends BaseRecyclerAdapter {

    protected Context mContext;
    /**
     * Shared handler for the edit, delete and reply views; it reads the row position from the
     * clicked view's plain tag. Listeners are attached at bind time, so set it before rows are
     * bound.
     */
    View.OnClickListener mOnClickListener;
    /**
     * Receives like and dislike changes after the row has been updated locally; calls are skipped
     * while it is null.
     */
    private ReplyListener mReplyListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createItemViewHolder, so the cast to ViewHolder holds.
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // Passing false for attachToRoot lets the RecyclerView add the row itself while the parent
        // still supplies the layout params.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_game_reply_list, parent, false));
    }

    public void bindViewHolder(final ViewHolder viewHolder, final int position) {
        // Holders are recycled, so every visibility is reset to the non-owner default before the
        // item is read; otherwise a row could keep the edit and delete buttons from a previous
        // user's reply.
        super.onBindViewHolder(viewHolder, position);
        viewHolder.mTvMe.setVisibility(View.GONE);//"我"的回复
        viewHolder.mTvReplyModify.setVisibility(View.GONE);//修改
        viewHolder.mTvReplyDelete.setVisibility(View.GONE);
        viewHolder.mTvComplain.setVisibility(View.VISIBLE);
        viewHolder.mReplyCommentButton.setVisibility(View.VISIBLE);
        viewHolder.mIvOfficialId.setVisibility(View.GONE);//官方标示图标
        viewHolder.mTvOfficialName.setVisibility(View.GONE);//整个官方名

        GameReply mContent = (GameReply) getItem(position);
        // A null item leaves the row in the reset state above, with the text and images from its
        // last bind.
        if (mContent == null) {
            return;
        }
        final UserInfo userInfo = mContent.getUserInfo();
        UserInfo toUserInfo = mContent.getToUserInfo();   //被回复的用户
        UserInfo currentUserInfo = UserSession.getCurrentUser();//登录用户
        // The edit and delete path is used only when a logged-in user's uid equals the reply
        // author's uid; in that case complain and reply are hidden.
        if (currentUserInfo != null && userInfo != null && currentUserInfo.getUid().equals(userInfo.getUid())) {
            viewHolder.mTvMe.setVisibility(View.VISIBLE);//“我”标识显示
            viewHolder.mTvReplyModify.setVisibility(View.VISIBLE);
            viewHolder.mTvReplyDelete.setVisibility(View.VISIBLE);
            viewHolder.mTvComplain.setVisibility(View.GONE);
            viewHolder.mReplyCommentButton.setVisibility(View.GONE);
            //修改，删除
            viewHolder.mTvReplyModify.setOnClickListener(mOnClickListener);
            viewHolder.mTvReplyDelete.setOnClickListener(mOnClickListener);
            // The position tag is what the shared mOnClickListener uses to find which reply was
            // tapped.
            viewHolder.mTvReplyModify.setTag(position);
            viewHolder.mTvReplyDelete.setTag(position);
        } else {
            //回复
            viewHolder.mReplyCommentButton.setOnClickListener(mOnClickListener);
            viewHolder.mReplyCommentButton.setTag(position);
            // The tag is stored under the tv_complain id key and read back with the same key in
            // the click handler below.
            viewHolder.mTvComplain.setTag(R.id.tv_complain, position);
            // The position is read from the tag when the click happens, so a recycled row reports
            // the item it is showing now.
            viewHolder.mTvComplain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int complainPos = (int) v.getTag(R.id.tv_complain);
                    GameReply complainData = (GameReply) getItem(complainPos);
                    if (complainData != null && complainData.getUserInfo() != null) {
                        UserInfo userInfo = complainData.getUserInfo();
                        // Opens the complaint screen with the author's uid, nickname and avatar,
                        // the reply text, and the reply and comment ids; the two remaining
                        // arguments are passed as empty strings.
                        Navigator.openComplainUser(2002, userInfo.getUid(),
                                userInfo.getNickname(), userInfo.getHeadUrl(), complainData.getContent(),
                                "", "", complainData.getReplyId(), complainData.getCommentId());
                    }
                }
            });
        }

        //用户头像，用户身份认证
        if (userInfo != null) {
            // An empty nickname falls back to the username.
            viewHolder.mTvReviewer.setText(TextUtils.isEmpty(userInfo.getNickname()) ? userInfo.getUsername() : userInfo.getNickname());
            viewHolder.mIvOfficialId.setVisibility(TextUtils.isEmpty(userInfo.getVName()) ? View.GONE : View.VISIBLE);
            // The official icon needs only a non-empty VName, but the name text also needs no
            // reply target. Example: VName "X" with toUserInfo present gives icon visible and name
            // hidden.
            viewHolder.mTvOfficialName.setVisibility(toUserInfo == null && !TextUtils.isEmpty(userInfo.getVName()) ? View.VISIBLE : View.GONE);
            viewHolder.mTvOfficialName.setText(TextUtils.isEmpty(userInfo.getVName()) ? "" : userInfo.getVName());
            //头像加载
            Glide.with(viewHolder.mIvHeadIcon.getContext())
                    .load(userInfo.getHeadUrl())
                    .asBitmap()
                    .error(R.drawable.app_ic_head_portrait)
                    .placeholder(R.drawable.app_ic_head_portrait)
                    .centerCrop()
                    .into(viewHolder.mIvHeadIcon);
            // The author is kept in a keyed tag, so the avatar click opens the home page of the
            // user shown at click time.
            viewHolder.mIvHeadIcon.setTag(R.id.iv_head_icon, userInfo);
            viewHolder.mIvHeadIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserInfo user = (UserInfo) v.getTag(R.id.iv_head_icon);
                    if (user != null) {
                        Navigator.openPersonalHome(user.getUid());
                    }
                }
            });
        } else {
            viewHolder.mTvReviewer.setText("");
            // Clearing the Glide request stops a pending avatar load from an earlier bind landing
            // on this recycled view; the default avatar is then set directly.
            Glide.clear(viewHolder.mIvHeadIcon);
            viewHolder.mIvHeadIcon.setImageResource(R.drawable.app_ic_head_portrait);
            viewHolder.mIvHeadIcon.setTag(R.id.iv_head_icon, null);
        }

        //被回复的用户
        if (toUserInfo != null && !"0".equals(mContent.getParentId())) {
            viewHolder.mTvBeCommented.setText(TextUtils.isEmpty(toUserInfo.getNickname()) ? toUserInfo.getUsername() : toUserInfo.getNickname());
            viewHolder.mTvReplyTxt.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTvBeCommented.setText("");
            viewHolder.mTvReplyTxt.setVisibility(View.GONE);
        }

        //评论内容
        viewHolder.mExpandTextviewContent.setText("" + mContent.getContent());
        // The shown-all and retract views are handed to the expanding text view along with the
        // value 5 on every bind.
        viewHolder.mExpandTextviewContent.setupExpand(5, viewHolder.mTvShowAllContent, viewHolder.mTvRetractContent);

        //赞，踩&回复数量
        viewHolder.mUnlikeButton.setText(mContent.getUnlikes() > 0 ? "" + mContent.getUnlikes() : "");
        viewHolder.mLikeButton.setText(mContent.getLikes() > 0 ? "" + mContent.getLikes() : "");
        viewHolder.mReplyCommentButton.setText(mContent.getReplys() > 0 ? "" + mContent.getReplys() : "");

        viewHolder.mTvTime.setText("" + mContent.getFormatTime());

        //点赞，踩
        viewHolder.mLikeButton.setSelected(2 == mContent.getLikeType());
        viewHolder.mUnlikeButton.setSelected(3 == mContent.getLikeType());
        // These position tags let mLikeClickListener find the reply.
        viewHolder.mLikeButton.setTag(position);
        viewHolder.mUnlikeButton.setTag(position);
        viewHolder.mReplyCommentButton.setTag(position);
        viewHolder.mLlCommentInfo.setTag(position);

        viewHolder.mLikeButton.setOnClickListener(mLikeClickListener);
        viewHolder.mUnlikeButton.setOnClickListener(mLikeClickListener);
    }


    /**
     * Fields are filled by ButterKnife.bind in the constructor and must match the view ids in
     * app_item_game_reply_list.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_head_icon)
        RoundedImageView mIvHeadIcon;
        @BindView(R.id.tv_reviewer)
        TextView mTvReviewer;
        @BindView(R.id.tv_me)
        TextView mTvMe;
        @BindView(R.id.iv_official_id)
        ImageView mIvOfficialId;
        @BindView(R.id.tv_official_name)
        TextView mTvOfficialName;
        @BindView(R.id.tv_reply_txt)
        TextView mTvReplyTxt;
        @BindView(R.id.tv_be_commented)
        TextView mTvBeCommented;
        @BindView(R.id.tv_reply_modify)
        TextView mTvReplyModify;
        @BindView(R.id.tv_reply_delete)
        TextView mTvReplyDelete;
        @BindView(R.id.tv_complain)
        TextView mTvComplain;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.rl_some_info)
        RelativeLayout mRlSomeInfo;
        @BindView(R.id.expand_textview_content)
        ExpandTextView mExpandTextviewContent;
        @BindView(R.id.tv_show_all_content)
        TextView mTvShowAllContent;
        @BindView(R.id.tv_retract_content)
        TextView mTvRetractContent;
        @BindView(R.id.ll_content)
        LinearLayout mLlContent;
        @BindView(R.id.like_button)
        LikeButton mLikeButton;
        @BindView(R.id.unlike_button)
        UnLikeButton mUnlikeButton;
        @BindView(R.id.ll_comment_info)
        LinearLayout mLlCommentInfo;
        @BindView(R.id.reply_comment_button)
        CommentButton mReplyCommentButton;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setReplyClickListener(View.OnClickListener listener) {
        // Read during bindViewHolder, so rows bound before this call keep the earlier listener
        // until they are bound again.
        mOnClickListener = listener;
    }

    /**
     * 点赞&取消点赞响应
     */
    private View.OnClickListener mLikeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!UserSession.isLoggedIn()) {
                Navigator.openLogin();
            } else {
                // The plain tag holds the position set in bindViewHolder.
                int position = (int) v.getTag();
                int like_type;
                // The like button maps to type 2 and the dislike button to type 3; any other view
                // maps to 0.
                switch (v.getId()) {
                    case R.id.like_button: {//赞
                        like_type = 2;
                        break;
                    }
                    case R.id.unlike_button: {//踩
                        like_type = 3;
                        break;
                    }
                    default: {
                        like_type = 0;
                        break;
                    }
                }
                GameReply reply = (GameReply) getItem(position);
                if (reply == null) {
                    return;
                }
                {
                    // Tapping the active choice again clears it to 0; otherwise the new choice
                    // replaces the old. Example: type 2 with like tapped gives 0; type 3 with like
                    // tapped gives 2.
                    reply.setLikeType(like_type == reply.getLikeType() ?
                            0 : like_type);
                }
                // The buttons are updated directly instead of notifying the adapter, so the row is
                // not rebound.
                updateLikeButtons(v, position);
                if (mReplyListener != null) {
                    // Reports the new like type, which may be 0 after a toggle-off, together with
                    // the reply id and app id.
                    mReplyListener.onReply(2002, reply.getReplyId(), reply.getLikeType(), reply.getAppId());
                }
            }
        }
    };


    /**
     * 更新点踩个数
     */
    private void updateLikeButtons(View view, int position) {
        // Finds the sibling buttons through the clicked view's parent, so both buttons must share
        // that parent. A detached view has no parent, and then nothing is redrawn.
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        if (viewGroup != null) {
            LikeButton likeButton = (LikeButton) viewGroup.findViewById(R.id.like_button);
            UnLikeButton unlikeButton = (UnLikeButton) viewGroup.findViewById(R.id.unlike_button);
            GameReply reply = (GameReply) getItem(position);
            // Uses the same text and selection rules as bindViewHolder, so the redraw matches a
            // full bind.
            unlikeButton.setText(reply.getUnlikes() > 0 ? "" + reply.getUnlikes() : "");
            likeButton.setText(reply.getLikes() > 0 ? "" + reply.getLikes() : "");
            likeButton.setSelected(2 == reply.getLikeType());
            unlikeButton.setSelected(3 == reply.getLikeType());
        }
    }


    /**
     * 设置回复回调监听
     */
    public void setOnItemClickListener(ReplyListener listener) {
        mReplyListener = listener;
    }


    /**
     * 评论回复回调接口
     */
    public interface ReplyListener {

        /**
         * Called with the fixed value 2002 first, then the reply id, the new like type and the
         * reply's app id.
         */
        void onReply(int appId, String replyId, int likeType, String authorId);
    }

}
