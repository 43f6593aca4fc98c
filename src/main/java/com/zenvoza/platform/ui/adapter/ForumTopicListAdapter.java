/*
 * Shows forum topics in a RecyclerView list, one `app_item_topic` row per `Topic` item held by
 * `BaseRecyclerAdapter`. `onCreateViewHolder` inflates the row into an `AppViewHolder`, whose
 * views ButterKnife binds. `onBindViewHolder` fills the author, section, title, intro, counts,
 * image grid and award points from the topic at that position. One shared `childClickListener`
 * handles taps. The avatar and nickname carry their row position in a tag, and the section label
 * carries its `Group`. These tags are read back at click time to open the author's home, a game
 * detail page or a section's topic list.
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
import com.zenvoza.platform.common.model.Group;
import com.zenvoza.platform.common.model.Topic;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.ui.widgets.ForumTitleTextView;
import com.zenvoza.platform.ui.widgets.comment.CommentButton;
import com.zenvoza.platform.ui.widgets.comment.ViewButton;
import com.zenvoza.platform.ui.widgets.gridpic.NineGridlayout;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

public class ForumTopicListAdapter extends BaseRecyclerAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because `onCreateViewHolder` creates only `AppViewHolder` instances.
        bindAppViewHolder((AppViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAppViewHolder(parent, viewType);
    }

    @Override
    public String getItemKey(Object object) {
        // Every item is assumed to be a `Topic`, and its key is the topic id.
        return topicKey((Topic) object);
    }

    public String topicKey(Topic topic) {
        return topic.getTopicId();
    }

    public AppViewHolder createAppViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_item_topic, parent, false));
    }

    public void bindAppViewHolder(AppViewHolder holder, int position) {
        // The base class binds first, then this method overwrites the row's views for the topic at
        // `position`.
        super.onBindViewHolder(holder, position);
        Topic item = (Topic) getItem(position);
        Group section = item.getGroupInfo();
        UserInfo user = item.getUserInfo();

        // The official badge is hidden before the user check, so a recycled row whose topic has no
        // user does not keep the previous topic's badge.
        holder.mIvOfficialId.setVisibility(View.GONE);
        holder.mTvOfficialName.setVisibility(View.GONE);

        if (user != null) {
            holder.mTvUserName.setText(user.getNickname());
            Glide.with(holder.itemView.getContext())
                    .load(user.getHeadUrl())
                    .asBitmap()
                    .placeholder(R.drawable.app_ic_head_portrait)
                    .error(R.drawable.app_ic_head_portrait)
                    .centerCrop()
                    .into(holder.mIvHeadIcon);

            // Badge icon and name are shown together only when the user's `VName` is non-empty.
            // For example, an empty `VName` hides both and sets the text to "".
            holder.mIvOfficialId.setVisibility(TextUtils.isEmpty(user.getVName()) ? View.GONE : View.VISIBLE);
            holder.mTvOfficialName.setVisibility(TextUtils.isEmpty(user.getVName()) ? View.GONE : View.VISIBLE);
            holder.mTvOfficialName.setText(TextUtils.isEmpty(user.getVName()) ? "" : user.getVName());


            // The bind-time position is stored under `common_item_id` so that the shared listener
            // can fetch this row's `Topic` on tap.
            holder.mIvHeadIcon.setTag(R.id.common_item_id, position);
            holder.mTvUserName.setTag(R.id.common_item_id, position);
            holder.mIvHeadIcon.setOnClickListener(childClickListener);
            holder.mTvUserName.setOnClickListener(childClickListener);
        }

        if (section != null) {
            // The whole `Group` is stored as the plain tag. The listener casts it back to pick a
            // navigation target.
            holder.mTvSection.setTag(section);
            holder.mTvSection.setText(section.getTitle());
            holder.mTvSection.setOnClickListener(childClickListener);
        } else {
            // Tag, text and listener are cleared so that a recycled row without a section neither
            // shows nor opens the previous topic's section.
            holder.mTvSection.setTag(null);
            holder.mTvSection.setText("");
            holder.mTvSection.setOnClickListener(null);
        }

        if (TextUtils.isEmpty(item.getTitle())) {
            holder.mTvTitle.setVisibility(View.GONE);
        } else {
            holder.mTvTitle.setVisibility(View.VISIBLE);
            // The elite flag comes from `isElite`, which checks the topic's flag map.
            holder.mTvTitle.setTitleWithIcons(true, false, isElite(item), item.getTitle());
        }

        if (TextUtils.isEmpty(item.getIntro())) {
            holder.mTvDesc.setVisibility(View.GONE);
        } else {
            holder.mTvDesc.setVisibility(View.VISIBLE);
            holder.mTvDesc.setText(item.getIntro());
        }

        holder.mTvTime.setText(item.getFormatTime());
        // Hit and comment counts are shown as plain decimal strings.
        holder.mBtnView.setText(String.valueOf(item.getHits()));
        holder.mBtnComment.setText(String.valueOf(item.getComments()));
        // The image grid appears only for a non-null, non-empty image list; otherwise it is
        // hidden.
        if (item.getImages() != null && item.getImages().size() > 0) {
            holder.mNineGrid.setVisibility(View.VISIBLE);
            holder.mNineGrid.setImagesData(item.getImages());
        } else {
            holder.mNineGrid.setVisibility(View.GONE);
        }

        // The points row is hidden when awards are zero or negative. With awards of 5, it is shown
        // with the text "5", because `+ 0` is numeric addition before the string concatenation.
        holder.mLlGainPoints.setVisibility(item.getAwards() <= 0 ? View.GONE : View.VISIBLE);
        holder.mTvGainPoints.setText(item.getAwards() + 0 + "");
    }

    /**
     * Shared by every row and dispatched on view id. Avatar and nickname read the position tag;
     * the section label reads the `Group` tag set during binding.
     */
    View.OnClickListener childClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_head_icon:
                case R.id.tv_user_name:
                    // The position tag is unboxed here, so only views bound through the `user !=
                    // null` branch carry it.
                    int position = (int) v.getTag(R.id.common_item_id);
                    Topic item = (Topic) getItem(position);
                    Navigator.openPersonalHome(item.getUid());
                    break;
                case R.id.tv_section:
                    Group section = (Group) v.getTag();
                    // A section with a non-empty app id other than "0" opens the game detail page.
                    // For example, an app id of "0" or "" falls through to the section topic list,
                    // keyed by `gid`.
                    if (!TextUtils.isEmpty(section.getAppId()) && !"0".equals(section.getAppId())) {
                        Navigator.openGameDetail(section.getAppId(), section.getTitle(), 2);
                    } else {
                        Navigator.openSectionTopicList(section.getGid());
                    }
                    break;
            }
        }
    };

    /**
     * 是否精帖
     */
    private boolean isElite(Topic topic) {
        // Elite means the topic's flag map contains the key "elite", whatever its value. A null
        // topic or a null map gives false.
        if (topic != null && topic.getFlagInfo() != null) {
            return topic.getFlagInfo().containsKey("elite");
        }
        return false;
    }

    /**
     * Fields are package-visible so that the generated binding class can assign them. They are
     * filled in the constructor.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_user_info)
        LinearLayout mLlUserInfo;
        @BindView(R.id.iv_head_icon)
        RoundedImageView mIvHeadIcon;
        @BindView(R.id.tv_user_name)
        TextView mTvUserName;
        @BindView(R.id.iv_official_id)
        ImageView mIvOfficialId;
        @BindView(R.id.tv_official_name)
        TextView mTvOfficialName;
        @BindView(R.id.tv_title)
        ForumTitleTextView mTvTitle;
        @BindView(R.id.tv_desc)
        TextView mTvDesc;
        @BindView(R.id.nine_grid)
        NineGridlayout mNineGrid;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.view_divider)
        View mViewDivider;
        @BindView(R.id.tv_section)
        TextView mTvSection;
        @BindView(R.id.btn_view)
        ViewButton mBtnView;
        @BindView(R.id.btn_comment)
        CommentButton mBtnComment;
        @BindView(R.id.ll_gain_points)
        LinearLayout mLlGainPoints;
        @BindView(R.id.tv_gain_points)
        TextView mTvGainPoints;

        AppViewHolder(View itemView) {
            super(itemView);
            // Fills every `@BindView` field from `itemView` through the matching generated
            // binding.
            ButterKnife.bind(this, itemView);
        }
    }
}
