/*
 * Lists users as section-manager rows, each with an avatar, nickname, signature and follow button.
 * `onBindViewHolder` loads the avatar through Glide, fills the texts and hands the user's uid and
 * follow state to the `FollowButton`. It also tags the button with the row position and installs a
 * listener. When the follow state changes, that listener finds the item through the tag and writes
 * the new state back into the list, so the row shows the right state when it is bound again.
 */
package com.zenvoza.platform.ui.adapter;

import android.support.v7.widget.RecyclerView;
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
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.ui.widgets.button.FollowButton;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

public class SectionManagerListAdapter extends BaseRecyclerAdapter<UserInfo, SectionManagerListAdapter.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_item_section_manager, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        UserInfo itemData = getItem(position);
        if (itemData == null) {
            return;
        }
        // The head-portrait drawable shows while the image loads, or stays if the load fails.
        // `centerCrop` fills the round image view without distortion.
        Glide.with(holder.mIvHeadIcon.getContext())
                .load(itemData.getHeadUrl())
                .asBitmap()
                .placeholder(R.drawable.app_ic_head_portrait)
                .centerCrop().into(holder.mIvHeadIcon);
        holder.mTvName.setText(itemData.getNickname());
        // An empty or null signature is shown as an empty string, so the intro view never receives
        // null.
        holder.mTvPersonalIntro.setText(TextUtils.isEmpty(itemData.getSignature()) ? ""
                : itemData.getSignature());
        // The button gets the uid and current follow flag, and it reports any change for that uid
        // back through the listener set below.
        holder.mBtnFollow.bind(itemData.getUid(), itemData.getIsFollow());
        // The position is stored under the button's own view id as the tag key, which is how the
        // listener recovers which list item to update.
        holder.mBtnFollow.setTag(R.id.btn_follow, position);
        holder.mBtnFollow.setStateChangeListener(
                new FollowButton.OnFollowChangeListener() {
                    @Override
                    public void onFollowChanged(View v, String id, int resultFollow) {
                        // Write the new follow state back to the item at the button's tagged position
                        int pos = (int) v.getTag(R.id.btn_follow);
                        UserInfo info = getItem(pos);
                        if (info == null) {
                            return;
                        }
                        // Writing only when the uids match means a callback for a different user
                        // leaves the item at this position untouched. For example, if the item at
                        // the tagged position is not the user whose uid came with the callback,
                        // nothing is written.
                        if (info.getUid().equals(id)) {
                            info.setIsFollow(resultFollow);
                        }
                    }
                }
        );
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head_icon)
        RoundedImageView mIvHeadIcon;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_personal_intro)
        TextView mTvPersonalIntro;
        @BindView(R.id.btn_follow)
        FollowButton mBtnFollow;
        @BindView(R.id.ll_item_rootview)
        LinearLayout mLlItemRootview;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
