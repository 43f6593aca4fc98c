/*
 * Shows the list of curated game comments, one card per CommentListItem, and opens a game's detail
 * page when its icon or name is tapped. onCreateViewHolder inflates the card and stores the
 * parent's Context, which bindCommentViewHolder later passes to Glide, so a holder must be created
 * before any bind. Binding fills the likes, awards, content, game info and author from the item's
 * GameComment, and stores the row position as a tag on the icon and name views. The shared
 * gameClickListener reads that tag back, looks the item up again and passes its app id and title
 * to Navigator.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.CommentListItem;
import com.zenvoza.platform.common.model.GameComment;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.ui.widgets.StarBar;

/**
 * 精品点评列表
 */
public class GoodCommentAdapter extends BaseRecyclerAdapter {
    /**
     * Overwritten from the parent on every holder creation and read by bindCommentViewHolder for
     * image loading; it stays null until the first holder is created.
     */
    protected Context context;
    View.OnClickListener gameClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is keyed by the clicked view's own id, matching the setTag calls in
            // bindCommentViewHolder, and holds the row position as a boxed Integer that this cast
            // unboxes.
            int viewId = (int) view.getTag(view.getId());
            // The item is fetched again by position at click time. Each link of item, comment and
            // app info is checked, so a missing one makes the tap do nothing.
            if (viewId > -1 && getItem(viewId) != null
                    && ((CommentListItem) getItem(viewId)).getAppCommentInfo() != null
                    && ((CommentListItem) getItem(viewId)).getAppCommentInfo().getAppInfo() != null) {
                AppInfo appInfo = ((CommentListItem) getItem(viewId)).getAppCommentInfo().getAppInfo();
                Navigator.openGameDetailDefault(appInfo.getAppId(), appInfo.getTitle());
            }
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns CommentViewHolder; viewType never
        // selects another layout.
        bindCommentViewHolder((CommentViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCommentViewHolder(parent, viewType);
    }

    public CommentViewHolder createCommentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new CommentViewHolder(LayoutInflater.from(context).inflate(R.layout.app_item_good_comment, parent, false));
    }

    public void bindCommentViewHolder(CommentViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        CommentListItem item = (CommentListItem) getItem(position);
        if (item != null) {
            GameComment comment = item.getAppCommentInfo();
            if (comment != null) {
                // INVISIBLE keeps the likes view's space when the text is null or empty. For a
                // likes text of 12, the view shows (12).
                holder.tvZanNum.setVisibility(TextUtils.isEmpty(comment.getLikesText()) ? View.INVISIBLE : View.VISIBLE);
                holder.tvZanNum.setText("(" + comment.getLikesText() + ")");
                // Zero or negative awards hide the whole points row with GONE, freeing its space;
                // 5 awards show the row with the text 5.
                holder.layoutGainPoints.setVisibility(comment.getAwards() <= 0 ? View.GONE : View.VISIBLE);
                holder.tvGainPoints.setText(comment.getAwards() + "");
                // Concatenating with an empty string turns a null content into the text null
                // rather than handing null to setText.
                holder.mTvContent.setText(comment.getContent() + "");
                AppInfo appInfo = comment.getAppInfo();
                if (appInfo != null) {
                    // DiskCacheStrategy.SOURCE keeps the downloaded source image on disk, and the
                    // placeholder is shown until the icon arrives.
                    Glide.with(context).load(appInfo.getIcon())
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.drawable.app_img_default_icon)
                            .centerCrop()
                            .crossFade()
                            .into(holder.mIvIcon);
                    // A score of 0 or less leaves the score text empty.
                    holder.mTvScore.setText(appInfo.getScore() > 0 ? appInfo.getScore() + "" : "");
                    // This list always hides the tag view.
                    holder.mTvTag.setVisibility(View.GONE);
                    holder.mTvGameName.setText(appInfo.getTitle() + "");
                    // The star bar gets half the score, so a score of 8 sets a mark of 4.
                    holder.mStarBar.setStarMark(appInfo.getScore() / 2f);
                    // The position is stored under each view's own id, so gameClickListener can
                    // read it back with view.getTag(view.getId()).
                    holder.mIvIcon.setTag(holder.mIvIcon.getId(), position);
                    holder.mTvGameName.setTag(holder.mTvGameName.getId(), position);
                    holder.mIvIcon.setOnClickListener(gameClickListener);
                    holder.mTvGameName.setOnClickListener(gameClickListener);
                }

                // Without user info, the name view is left as it was.
                if (comment.getUserInfo() != null) {
                    holder.tvUserName.setText(comment.getUserInfo().getNickname() + "");
                }
            }
        }
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)   ImageView mIvIcon;
        @BindView(R.id.tv_game_name)   TextView mTvGameName;
        @BindView(R.id.tv_tag)   TextView mTvTag;
        @BindView(R.id.star_bar)   StarBar mStarBar;
        @BindView(R.id.tv_score)   TextView mTvScore;
        @BindView(R.id.tv_content)   TextView mTvContent;
        @BindView(R.id.tv_zan_num) TextView tvZanNum;
        @BindView(R.id.tv_user_name) TextView tvUserName;
        @BindView(R.id.ll_gain_points) LinearLayout layoutGainPoints;
        @BindView(R.id.tv_gain_points) TextView tvGainPoints;

        public CommentViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind creates the matching _ViewBinding object, which fills the @BindView
            // fields above and throws if an id is missing from itemView.
            ButterKnife.bind(this, itemView);
        }
    }
}
