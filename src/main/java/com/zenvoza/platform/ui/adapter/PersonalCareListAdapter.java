/*
 * Shows a list of followed users, where each entry is a FollowItem wrapping a UserInfo.
 * onCreateViewHolder inflates the row layout into a ViewHolder whose fields ButterKnife fills.
 * onBindViewHolder hands each holder to bindItem, which fills nickname, signature, gender icon,
 * avatar and follow button from the item at that position, or blanks the row through clearItem
 * when there is no data. The follow button carries its position as a tag, so its change listener
 * can write the new follow state back into the listed UserInfo. The avatar carries its UserInfo as
 * a tag, so a click opens that user's home page.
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
import com.zenvoza.platform.common.model.FollowItem;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.ui.widgets.button.FollowButton;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

public class PersonalCareListAdapter extends BaseRecyclerAdapter {

    private ItemListener itemListener;

    //----------------------------override method-----------------------------------------

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder is created by onCreateViewHolder of this adapter.
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    //--------------------------------view holder---------------------------------------------

    /**
     * 新建列表项视图的holder
     */
    public ViewHolder newViewHolder(ViewGroup parent, int viewHolder) {
        // Inflating with the parent but attachToRoot false applies the parent's layout params
        // while leaving RecyclerView to add the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.app_item_personal_care_list, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * 绑定每一个要展示资源的View
     */
    public void bindItem(ViewHolder vh, int position) {
        // Returns early when the FollowItem or its UserInfo is null, after clearing what the
        // holder showed before.
        super.onBindViewHolder(vh, position);
        // A null item or a null UserInfo both lead to clearItem, so a recycled row never keeps
        // another user's data.
        FollowItem item = (FollowItem) getItem(position);
        if (item == null) {
            clearItem(vh);
            return;
        }
        UserInfo followItem = item.getUserInfo();
        if (followItem == null) {
            clearItem(vh);
            return;
        }
        // Tags the row root with a fixed string prefix joined to the uid; clearItem resets this
        // tag to null.
        vh.mLlItemRootview.setTag("2131624482" + followItem.getUid());
        vh.mFollowButton.bind(followItem.getUid(), followItem.getIsFollow());
        // The position is stored under the btn_follow key, and each bind overwrites it, so the
        // listener always reads the position the row currently shows.
        vh.mFollowButton.setTag(R.id.btn_follow, position);
        vh.mFollowButton.setStateChangeListener(new FollowButton.OnFollowChangeListener() {
            @Override
            public void onFollowChanged(View view, String friendUid, int isFollow) {
                // Re-reads the item at the tagged position and checks that its uid matches
                // friendUid before writing, so a follow change is never stored on a different
                // user.
                int pos = (int) view.getTag(R.id.btn_follow);
                FollowItem item = (FollowItem) getItem(pos);
                UserInfo followItem = item != null ? item.getUserInfo() : null;
                if (followItem != null && followItem.getUid().equals(friendUid)) {
                    followItem.setIsFollow(isFollow);
                }
            }
        });
        // Hides the follow button on the logged-in user's own row; with no current user, every row
        // shows it.
        UserInfo userInfo = UserSession.getCurrentUser();
        if (userInfo != null && userInfo.getUid().equals(followItem.getUid())) {
            vh.mFollowButton.setVisibility(View.GONE);
        } else {
            vh.mFollowButton.setVisibility(View.VISIBLE);
        }
        // A null or empty signature falls back to the default signature string.
        if (TextUtils.isEmpty(followItem.getSignature())) {
            vh.mTvPersonalIntro.setText(vh.mTvPersonalIntro.getContext().getString(R.string.default_personal_signature));
        } else {
            vh.mTvPersonalIntro.setText(followItem.getSignature());
        }
        vh.mTvFansName.setText(followItem.getNickname());
        int gender = followItem.getSex();
        // Sex 0 hides the icon, 2 shows the male drawable, and any other value, for example 1,
        // shows the female drawable.
        vh.mIvGender.setVisibility(gender == 0 ? View.GONE : View.VISIBLE);
        vh.mIvGender.setImageResource(gender == 2 ? R.drawable.app_ic_gender_male : R.drawable.app_ic_gender_female);

        // The placeholder avatar shows until Glide finishes loading the head image as a
        // center-cropped bitmap.
        Glide.with(vh.mIvHeadIcon.getContext())
                .load(followItem.getHeadUrl())
                .asBitmap()
                .placeholder(R.drawable.app_ic_head_portrait)
                .centerCrop()
                .into(vh.mIvHeadIcon);
        // The click listener reads the user from this tag rather than capturing it; clearItem sets
        // the tag to null, which makes a click do nothing.
        vh.mIvHeadIcon.setTag(R.id.iv_head_icon, followItem);
        vh.mIvHeadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserInfo item = (UserInfo) view.getTag(R.id.iv_head_icon);
                if (item != null) {
                    Navigator.openPersonalHome(item.getUid());
                }
            }
        });
    }

    /**
     * Resets the views a recycled holder may still show; Glide.clear cancels any pending avatar
     * load so it cannot replace the placeholder later.
     */
    private void clearItem(ViewHolder vh) {
        vh.mLlItemRootview.setTag(null);
        vh.mFollowButton.setVisibility(View.GONE);
        vh.mTvPersonalIntro.setText("");
        vh.mTvFansName.setText("");
        vh.mIvGender.setVisibility(View.GONE);
        Glide.clear(vh.mIvHeadIcon);
        vh.mIvHeadIcon.setImageResource(R.drawable.app_ic_head_portrait);
        vh.mIvHeadIcon.setTag(R.id.iv_head_icon, null);
    }

    public void setOnItemClickListener(ItemListener listener) {
        itemListener = listener;
    }

    public interface ItemListener {
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_item_rootview)
        LinearLayout mLlItemRootview;
        @BindView(R.id.iv_head_icon)
        RoundedImageView mIvHeadIcon;
        @BindView(R.id.tv_fans_name)
        TextView mTvFansName;
        @BindView(R.id.tv_personal_intro)
        TextView mTvPersonalIntro;
        @BindView(R.id.btn_follow)
        FollowButton mFollowButton;
        @BindView(R.id.iv_game_icon)
        ImageView mIvGameIcon;
        @BindView(R.id.tv_game_name)
        TextView mTvGameName;
        @BindView(R.id.iv_gender)
        ImageView mIvGender;
        @BindView(R.id.ll_newest_played)
        LinearLayout mLlNewestPlayed;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
