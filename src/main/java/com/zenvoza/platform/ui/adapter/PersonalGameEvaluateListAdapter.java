/*
 * Shows game reviews (GameComment). Each row has the reviewed app's icon and tags, the score as
 * text and stars, expandable content, vote counts, and modify and delete actions. bindItem fills a
 * ViewHolder from the item at its position and tags the vote buttons with that position. One
 * shared voteClickListener can then toggle the item's likeType, redraw the row's buttons through
 * updateVoteButtons and report the result to the VoteListener. setUserId decides editability: a
 * null or empty id shows modify and delete, whose clicks go to the caller's actionClickListener
 * with the GameComment in the view's tag. Items are keyed by comment id through getItemKey.
 */
package com.zenvoza.platform.ui.adapter;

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
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.GameComment;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.ui.widgets.ExpandTextView;
import com.zenvoza.platform.ui.widgets.StarBar;
import com.zenvoza.platform.ui.widgets.comment.CommentButton;
import com.zenvoza.platform.ui.widgets.comment.FunnyButton;
import com.zenvoza.platform.ui.widgets.comment.LikeButton;
import com.zenvoza.platform.ui.widgets.comment.UnLikeButton;

/**
 * Lists game reviews (GameComment) with score stars, expandable text and vote buttons, plus modify
 * and delete actions when the list is editable.
 */
public class PersonalGameEvaluateListAdapter extends BaseRecyclerAdapter {
    /**
     * Width passed to CommonUtils.setupTagViews, computed once in the constructor.
     */
    private int contentWidth;
    private VoteListener voteListener;
    /**
     * Shared by the funny, like and unlike buttons of every row; it identifies the row through the
     * position tag and the vote kind through the view id.
     */
    private View.OnClickListener voteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A logged-out user is sent to login, and neither the item nor the listener is
            // touched.
            if (!UserSession.isLoggedIn()) {
                //没有登录，跳转登录
                Navigator.openLogin();
            } else {
                // bindItem stores the position as an Integer tag on each vote button; this unboxes
                // it.
                int position = (int) view.getTag();
                int id = view.getId();
                // Maps the button id to a vote type: funny 1, like 2, unlike 3; any other id stays
                // 0.
                int selectedType = 0;
                if (R.id.funny_button == id) {
                    selectedType = 1;
                } else if (R.id.like_button == id) {
                    selectedType = 2;
                } else if (R.id.unlike_button == id) {
                    selectedType = 3;
                }
                GameComment item = (GameComment) getItem(position);
                if (item != null) {
                    // Clicking a different button switches the vote and clicking the selected one
                    // clears it. For example, likeType 2 with like clicked gives 0; likeType 2
                    // with funny clicked gives 1. Only likeType changes here, and the count texts
                    // come from the item unchanged.
                    if (selectedType != item.getLikeType()) {
                        //点赞了与之前选中状态不一样的按钮
                        item.setLikeType(selectedType);
                    } else {
                        //点赞的是已经选中的，则取消点赞
                        item.setLikeType(0);
                        selectedType = 0;
                    }
                } else {
                    // With no item at the position, the listener is told 0.
                    selectedType = 0;
                }
                if (item != null) {
                    updateVoteButtons(view, position);
                }
                if (voteListener != null) {
                    // Called for every logged-in click, even when no item exists at the position.
                    voteListener.onVote(position, selectedType);
                }
            }
        }
    };
    /**
     * 是否可编辑，userId 为空时可编辑
     */
    private boolean editable;
    private String userId;

    /**
     * bindItem reads this at bind time, so setting it later affects only rows bound afterwards.
     */
    View.OnClickListener actionClickListener;

    //----------------------------override method-----------------------------------------
    public PersonalGameEvaluateListAdapter() {
        // The first value of CommonUtils.getScreenSize minus 90dp converted to pixels.
        contentWidth = CommonUtils.getScreenSize()[0] - CommonUtils.dpToPx(90.0F);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public String getItemKey(Object item) {
        // The cast assumes every item in this adapter is a GameComment.
        return keyOf((GameComment) item);
    }

    public void setUserId(String userId) {
        this.userId = userId;
        // Both null and empty ids make the list editable; any other id makes it read-only.
        this.editable = TextUtils.isEmpty(userId);
    }

    public String keyOf(GameComment item) {
        return item.getCommentId();
    }

    //--------------------------------view holder---------------------------------------------

    /**
     * 新建列表项视图的holder
     */
    public ViewHolder newViewHolder(ViewGroup parent, int viewHolder) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.app_item_personal_game_evaluate, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * 绑定每一个要展示资源的View
     */
    public void bindItem(ViewHolder vh, int position) {
        super.onBindViewHolder(vh, position);
        GameComment item = (GameComment) getItem(position);
        // These resets run before the null check, so a row without an item still hides them.
        // Nothing below makes the phone model row or the funny button visible again.
        vh.mLlPhoneModel.setVisibility(View.GONE);
        vh.mTvModify.setVisibility(View.GONE);

        vh.mTvModify.setVisibility(View.GONE);
        vh.mFunnyButton.setVisibility(View.GONE);

        // For a null item, only the views reset above change.
        if (item == null) return;

        // Both action views get the item under their own id as tag key, so actionClickListener can
        // read it with getTag of that id.
        vh.mTvModify.setTag(R.id.tv_modify, item);
        vh.mTvModify.setOnClickListener(actionClickListener);
        vh.mTvDelete.setOnClickListener(actionClickListener);

        vh.mTvModify.setTag(R.id.tv_modify, item);
        vh.mTvDelete.setTag(R.id.tv_delete, item);

        vh.mTvModify.setVisibility(editable ? View.VISIBLE : View.GONE);
        vh.mTvDelete.setVisibility(editable ? View.VISIBLE : View.GONE);

        // Concatenating with an empty string turns the value into its text form.
        vh.mTvPhoneModel.setText("" + item.getModel());
        vh.mExpandTextviewContent.setText("" + item.getContent());
        vh.mExpandTextviewContent.setupExpand(
                5, vh.mTvShowAllContent, vh.mTvRetractContent);
        // A null or empty count text shows as an empty label.
        vh.mFunnyButton.setText(TextUtils.isEmpty(item.getFunsText()) ? "" : item.getFunsText());
        vh.mCommentButton.setText(TextUtils.isEmpty(item.getRepliesText()) ? "" : item.getRepliesText());
        vh.mUnlikeButton.setText(TextUtils.isEmpty(item.getUnlikesText()) ? "" : item.getUnlikesText());
        vh.mLikeButton.setText(TextUtils.isEmpty(item.getLikesText()) ? "" : item.getLikesText());
        vh.mTvPublishTime.setText("" + item.getFormatTime());
        vh.mTvScore.setText("" + item.getScore());
        try {
            // The star mark is half the score; for example, a score of 8 gives 4.0. Any exception
            // during the conversion sets zero stars.
            vh.mStarBar.setStarMark(Float.valueOf(item.getScore()) / 2.0f);
        } catch (Exception e) {
            vh.mStarBar.setStarMark(0.0f);
        }

        AppInfo appInfo = item.getAppInfo();
        // With no app, the name and tag keep what the holder showed before; the icon is reset.
        if (appInfo != null) {
            CommonUtils.setupTagViews(vh.mTvAppName, vh.mTvTag, appInfo, contentWidth);
            Glide.with(vh.mIvGameIcon.getContext())
                    .load(appInfo.getIcon())
                    .asBitmap()
                    .error(R.drawable.app_img_default_icon)
                    .placeholder(R.drawable.app_img_default_icon)
                    .centerCrop()
                    .into(vh.mIvGameIcon);
            // The click listener reads the app from this tag and opens its game detail with id and
            // title; the else branch nulls the tag, which makes a click do nothing.
            vh.mIvGameIcon.setTag(R.id.iv_game_icon, appInfo);
            vh.mIvGameIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppInfo appInfo = (AppInfo) view.getTag(R.id.iv_game_icon);
                    if (appInfo != null) {
                        Navigator.openGameDetail(appInfo.getAppId(), appInfo.getTitle(), 1);
                    }
                }
            });
        } else {
            // Cancels any pending icon load for a previous app before showing the default icon.
            Glide.clear(vh.mIvGameIcon);
            vh.mIvGameIcon.setImageResource(R.drawable.app_img_default_icon);
            vh.mIvGameIcon.setTag(R.id.iv_game_icon, null);
        }

        // At most one vote button is selected; likeType 0 selects none.
        vh.mFunnyButton.setSelected(1 == item.getLikeType());
        vh.mLikeButton.setSelected(2 == item.getLikeType());
        vh.mUnlikeButton.setSelected(3 == item.getLikeType());

        // voteClickListener reads these position tags; the comment button and comment info get the
        // same tag, though no click listener is set on them here.
        vh.mFunnyButton.setTag(position);
        vh.mLikeButton.setTag(position);
        vh.mUnlikeButton.setTag(position);

        vh.mCommentButton.setTag(position);
        vh.mLlCommentInfo.setTag(position);

        vh.mFunnyButton.setOnClickListener(voteClickListener);
        vh.mLikeButton.setOnClickListener(voteClickListener);
        vh.mUnlikeButton.setOnClickListener(voteClickListener);
    }

    public void setActionClickListener(View.OnClickListener actionClickListener) {
        this.actionClickListener = actionClickListener;
    }

    /**
     * 更新投票视图状态
     */
    private void updateVoteButtons(View view, int position) {
        // Finds the sibling buttons inside the clicked button's parent, so only that row is
        // redrawn without rebinding it.
        ViewGroup cellGroup = (ViewGroup) view.getParent();
        if (cellGroup != null) {
            FunnyButton funnyButton = (FunnyButton) cellGroup.findViewById(R.id.funny_button);
            LikeButton likeButton = (LikeButton) cellGroup.findViewById(R.id.like_button);
            UnLikeButton unlikeButton = (UnLikeButton) cellGroup.findViewById(R.id.unlike_button);

            GameComment comment = (GameComment) getItem(position);
            // Unlike bindItem, the texts are set as stored, without replacing empty values.
            funnyButton.setText(comment.getFunsText());
            unlikeButton.setText(comment.getUnlikesText());
            likeButton.setText(comment.getLikesText());

            funnyButton.setSelected(1 == comment.getLikeType());
            likeButton.setSelected(2 == comment.getLikeType());
            unlikeButton.setSelected(3 == comment.getLikeType());
        }
    }

    /**
     * Registers the VoteListener that voteClickListener notifies after each click by a logged-in
     * user.
     */
    public void setOnItemClickListener(VoteListener voteListener) {
        this.voteListener = voteListener;
    }

    public interface VoteListener {
        /**
         * vote is 0 for a cleared vote, or 1, 2 or 3 for funny, like or unlike.
         */
        void onVote(int position, int vote);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_modify)
        TextView mTvModify;
        @BindView(R.id.tv_delete)
        TextView mTvDelete;
        @BindView(R.id.tv_publish_time)
        TextView mTvPublishTime;
        @BindView(R.id.ll_top)
        LinearLayout mLlTop;
        @BindView(R.id.iv_game_icon)
        ImageView mIvGameIcon;
        @BindView(R.id.tv_app_name)
        TextView mTvAppName;
        @BindView(R.id.tv_tag)
        TextView mTvTag;
        @BindView(R.id.starBar)
        StarBar mStarBar;
        @BindView(R.id.tv_score)
        TextView mTvScore;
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
        @BindView(R.id.tv_phone_model)
        TextView mTvPhoneModel;
        @BindView(R.id.ll_phone_model)
        LinearLayout mLlPhoneModel;
        @BindView(R.id.funny_button)
        FunnyButton mFunnyButton;
        @BindView(R.id.like_button)
        LikeButton mLikeButton;
        @BindView(R.id.unlike_button)
        UnLikeButton mUnlikeButton;
        @BindView(R.id.comment_button)
        CommentButton mCommentButton;
        @BindView(R.id.ll_comment_info)
        LinearLayout mLlCommentInfo;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
