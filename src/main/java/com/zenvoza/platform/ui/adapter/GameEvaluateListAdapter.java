/*
 * Shows game comments in a RecyclerView, one GameComment per item from the base adapter, with
 * author info, a star score, expandable text, three vote buttons and a comment button.
 * onCreateViewHolder inflates the item layout and records the Context. onBindViewHolder first
 * resets each row's visibility and then fills it from its comment, so recycled rows keep nothing
 * from an earlier comment. Modify and delete clicks go to the listener given to setActionListener.
 * Vote clicks are handled here: they change the comment's like type in place, redraw only that
 * row's buttons and then report to the CommentActionListener.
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
import com.zenvoza.platform.common.model.GameComment;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.ui.widgets.ExpandTextView;
import com.zenvoza.platform.ui.widgets.StarBar;
import com.zenvoza.platform.ui.widgets.comment.CommentButton;
import com.zenvoza.platform.ui.widgets.comment.FunnyButton;
import com.zenvoza.platform.ui.widgets.comment.LikeButton;
import com.zenvoza.platform.ui.widgets.comment.UnLikeButton;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

/**  试玩评价适配器
 */
public class GameEvaluateListAdapter extends BaseRecyclerAdapter {

    /**
     * Set on every inflateViewHolder call from the parent's context, so it is null until the first
     * row is created.
     */
    protected Context mContext;
    /**
     * Receives modify and delete clicks, only from row 0 when that row belongs to the logged-in
     * user. bindItem copies the reference held at bind time into the views, so set it before rows
     * bind.
     */
    View.OnClickListener mActionListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * attachToRoot is false because RecyclerView adds item views to the parent itself.
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType){
        mContext = parent.getContext();

        View itemView = LayoutInflater.from(mContext).inflate(
                R.layout.app_item_game_evaluate, parent, false);
        return new ViewHolder(itemView);
    }

    public void bindItem(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        GameComment comment = (GameComment) getItem(position);

        // Starts each row in the not-own-comment state: complain visible, owner actions hidden,
        // phone row and official badge hidden. Without this, a recycled row that showed the user's
        // own comment would keep modify and delete visible.
        holder.mTvMe.setVisibility(View.GONE);
        holder.mTvModify.setVisibility(View.GONE);
        holder.mTvDelete.setVisibility(View.GONE);
        holder.mTvComplain.setVisibility(View.VISIBLE);

        holder.mLlPhoneModel.setVisibility(View.GONE);
        holder.mIvOfficialId.setVisibility(View.GONE);
        holder.mTvOfficialName.setVisibility(View.GONE);

        if (comment != null) {
            // 试玩评价的第一条数据判断是否属于自己的
            if (position == 0){
                // Ownership is checked only for the row at position 0; every other row keeps the
                // complain action. TextUtils.equals also treats two null uids as equal.
                UserInfo loginInfo = UserSession.getCurrentUser();
                if (UserSession.isLoggedIn()){
                    if (TextUtils.equals(loginInfo.getUid(),comment.getUid())) {
                        holder.mTvMe.setVisibility(View.VISIBLE);
                        holder.mTvModify.setVisibility(View.VISIBLE);
                        holder.mTvDelete.setVisibility(View.VISIBLE);
                        holder.mTvComplain.setVisibility(View.GONE);

                        // The comment is stored under the view's own id as the tag key, so
                        // mActionListener can read it back with getTag(R.id.tv_modify) or
                        // getTag(R.id.tv_delete).
                        holder.mTvModify.setTag(R.id.tv_modify,comment);
                        holder.mTvModify.setOnClickListener(mActionListener);
                        holder.mTvDelete.setOnClickListener(mActionListener);
                        holder.mTvModify.setTag(R.id.tv_modify, comment);
                        holder.mTvDelete.setTag(R.id.tv_delete, comment);
                    }
                }
            }

            // Awards of 0 or less hide the points row. For example, 3 shows the row with text "3".
            // The text is set either way.
            holder.mLlGainPoints.setVisibility(comment.getAwards() > 0 ? View.VISIBLE : View.GONE);
            holder.mTvGainPoints.setText(comment.getAwards() + "");
            // A null or empty model hides the phone row; the text is still set, so it is current
            // whenever the row shows.
            holder.mLlPhoneModel.setVisibility(TextUtils.isEmpty(comment.getModel()) ? View.GONE : View.VISIBLE);
            holder.mTvPhoneModel.setText(comment.getModel() + "");

            // setupExpand is given 5 together with the show-all and retract views it is paired
            // with.
            holder.mExpandTextviewContent.setText(comment.getContent() + "");
            holder.mExpandTextviewContent.setupExpand(5, holder.mTvShowAllContent, holder.mTvRetractContent);

            // Null or empty count texts become an empty string, so a button never shows the text
            // "null".
            holder.mFunnyButton.setText(TextUtils.isEmpty(comment.getFunsText()) ? "" : comment.getFunsText());
            holder.mCommentButton.setText(TextUtils.isEmpty(comment.getRepliesText()) ? "" : comment.getRepliesText());
            holder.mUnlikeButton.setText(TextUtils.isEmpty(comment.getUnlikesText()) ? "" : comment.getUnlikesText());
            holder.mLikeButton.setText(TextUtils.isEmpty(comment.getLikesText()) ? "" : comment.getLikesText());

            holder.mTvPublishTime.setText(comment.getFormatTime() + "");
            // The score is converted to a float and halved for the star bar, so a score of 8 gives
            // 4 marks. If the conversion throws, for example on a non-numeric score, the bar shows
            // 0.
            try {
                holder.mStarBar.setStarMark(Float.valueOf(comment.getScore()) / 2);
            } catch (Exception e) {
                holder.mStarBar.setStarMark(0);
            }

            UserInfo user = comment.getUserInfo();
            if (user != null) {
                holder.mTvUsername.setText(user.getNickname());
                // 个人头像填充
                Glide.with(holder.mIvHeadIcon.getContext())
                        .load(user.getHeadUrl())
                        .asBitmap()
                        .error(R.drawable.app_ic_head_portrait)
                        .placeholder(R.drawable.app_ic_head_portrait)
                        .centerCrop()
                        .into(holder.mIvHeadIcon);
                // The user is stored as a tag and read back when clicked, so the click uses
                // whichever user was bound most recently.
                holder.mIvHeadIcon.setTag(R.id.iv_head_icon,user);
                // 跳转到个人主页
                holder.mIvHeadIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserInfo loginInfo = (UserInfo) v.getTag(R.id.iv_head_icon);
                        if (loginInfo != null){
                            Navigator.openPersonalHome(loginInfo.getUid());
                        }
                    }
                });

                // Only the position is stored; the click re-reads the item at that position, so it
                // sees the data as it is when clicked.
                holder.mTvComplain.setTag(R.id.tv_complain,position);
                holder.mTvComplain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = (int) v.getTag(R.id.tv_complain);
                        GameComment comment2 = (GameComment) getItem(pos);
                        if (comment2 != null && comment2.getUserInfo() != null){
                            UserInfo loginInfo = comment2.getUserInfo();
                            Navigator.openComplainUser(2001,loginInfo.getUid(),loginInfo.getNickname(),loginInfo.getHeadUrl(),comment2.getContent(),"","",comment2.getCommentId(),comment2.getAppId());
                        }
                    }
                });

                // A non-empty vName shows both the official badge and the name. An empty one hides
                // both and sets the name to an empty string.
                holder.mIvOfficialId.setVisibility(TextUtils.isEmpty(user.getVName()) ? View.GONE : View.VISIBLE);
                holder.mTvOfficialName.setVisibility(TextUtils.isEmpty(user.getVName()) ? View.GONE : View.VISIBLE);
                holder.mTvOfficialName.setText(TextUtils.isEmpty(user.getVName()) ? "" : user.getVName());
            } else {
                // Clears any pending image load and the user tag, so a recycled row shows the
                // default portrait and a head click opens nothing.
                holder.mTvUsername.setText("");
                Glide.clear(holder.mIvHeadIcon);
                holder.mIvHeadIcon.setImageResource(R.drawable.app_ic_head_portrait);
                holder.mIvHeadIcon.setTag(R.id.iv_head_icon, null);
                holder.mTvComplain.setTag(R.id.tv_complain, position);
            }

            // likeType 1, 2 and 3 select funny, like and unlike. Any other value, such as 0,
            // selects none of them.
            holder.mFunnyButton.setSelected(1 == comment.getLikeType());
            holder.mLikeButton.setSelected(2 == comment.getLikeType());
            holder.mUnlikeButton.setSelected(3 == comment.getLikeType());

            // These plain tags hold Integer positions for mVoteClickListener. They use the unkeyed
            // tag slot, so they do not clash with the keyed tags above.
            holder.mFunnyButton.setTag(position);
            holder.mLikeButton.setTag(position);
            holder.mUnlikeButton.setTag(position);

            holder.mCommentButton.setTag(position);
            holder.mLlCommentInfo.setTag(position);

            holder.mFunnyButton.setOnClickListener(mVoteClickListener);
            holder.mLikeButton.setOnClickListener(mVoteClickListener);
            holder.mUnlikeButton.setOnClickListener(mVoteClickListener);
        }
    }

    /**
     * When nobody is logged in, this only opens login and changes no data. Otherwise the button id
     * is mapped to a like type, the comment is updated and the row's buttons are redrawn.
     */
    private View.OnClickListener mVoteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (!UserSession.isLoggedIn()) {
                Navigator.openLogin();
            }else {
                // An Integer position set in bindItem; the cast fails if the tag was never set.
                int position = (int) v.getTag();
                // Stays 0 for an id not in the switch, and 0 always clears the vote below.
                int newType = 0;
                switch (v.getId()) {
                    case R.id.funny_button:
                        newType = 1;
                        break;

                    case R.id.like_button:
                        newType = 2;
                        break;

                    case R.id.unlike_button:
                        newType = 3;
                        break;
                }

                // 更新数据源
                GameComment comment = (GameComment) getItem(position);
                if (comment == null) {
                    return;
                }
                int t = 0;
                if (comment != null) {
                    // Clicking the type already chosen clears it to 0; any other type replaces it.
                    // For example, with likeType 2, clicking like gives 0 and clicking funny gives
                    // 1.
                    t = (newType == comment.getLikeType()) ? 0 : newType;
                    comment.setLikeType(t);
                }
                // 更新UI 不用刷新所有list，
                updateButtons(v, position);

                // 通知上层
                if (mCommentActionListener != null) {
                    // Reports the resulting type t, which is 0 when the vote was cleared, not the
                    // button that was clicked.
                    mCommentActionListener.onCommentAction(position, t);
                }
            }
        }
    };

    /**
     * Takes effect only for rows bound after this call.
     */
    public void setActionListener(View.OnClickListener actionListener) {
        mActionListener = actionListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_official_id)
        ImageView mIvOfficialId;
        @BindView(R.id.tv_official_name)
        TextView mTvOfficialName;
        @BindView(R.id.tv_me)
        TextView mTvMe;
        @BindView(R.id.tv_modify)
        TextView mTvModify;
        @BindView(R.id.tv_delete)
        TextView mTvDelete;
        @BindView(R.id.rl_some_info)
        RelativeLayout mRlSomeInfo;
        @BindView(R.id.iv_head_icon)
        RoundedImageView mIvHeadIcon;
        @BindView(R.id.tv_username)
        TextView mTvUsername;
        @BindView(R.id.tv_complain)
        TextView mTvComplain;
        @BindView(R.id.tv_publish_time)
        TextView mTvPublishTime;
        @BindView(R.id.starBar)
        StarBar mStarBar;
        @BindView(R.id.expand_textview_content)
        ExpandTextView mExpandTextviewContent;
        @BindView(R.id.tv_show_all_content)
        TextView mTvShowAllContent;
        @BindView(R.id.tv_retract_content)
        TextView mTvRetractContent;
        @BindView(R.id.ll_gain_points)
        LinearLayout mLlGainPoints;
        @BindView(R.id.tv_gain_points)
        TextView mTvGainPoints;
        @BindView(R.id.ll_phone_model)
        LinearLayout mLlPhoneModel;
        @BindView(R.id.tv_phone_model)
        TextView mTvPhoneModel;
        @BindView(R.id.ll_content)
        LinearLayout mLlContent;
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
            // Fills every @BindView field from itemView and throws if the layout lacks one of
            // these ids.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Finds the three vote buttons inside the clicked button's parent, so all three must sit under
     * that one parent. It then re-reads texts and selection from the comment at position, matching
     * what bindItem shows.
     */
    private void updateButtons(View thumbButton, int position) {
        ViewGroup root = (ViewGroup) thumbButton.getParent();
        if (root != null) {
            FunnyButton funnyButton = (FunnyButton) root.findViewById(R.id.funny_button);
            LikeButton likeButton = (LikeButton) root.findViewById(R.id.like_button);
            UnLikeButton unlikeButton = (UnLikeButton) root.findViewById(R.id.unlike_button);

            GameComment comment = (GameComment) getItem(position);
            funnyButton.setText(comment.getFunsText());
            unlikeButton.setText(comment.getUnlikesText());
            likeButton.setText(comment.getLikesText());

            funnyButton.setSelected(1 == comment.getLikeType());
            likeButton.setSelected(2 == comment.getLikeType());
            unlikeButton.setSelected(3 == comment.getLikeType());
        }
    }

    /**
     * Set through setOnItemClickListener; despite that method's name, it receives only vote
     * results.
     */
    private CommentActionListener mCommentActionListener;

    public void setOnItemClickListener(CommentActionListener actionListener) {
        mCommentActionListener = actionListener;
    }

    public interface CommentActionListener {
        /**
         * actionType is the comment's new like type: 0 when cleared, 1 for funny, 2 for like, 3
         * for unlike.
         */
        void onCommentAction(int position, int actionType);
    }

}
