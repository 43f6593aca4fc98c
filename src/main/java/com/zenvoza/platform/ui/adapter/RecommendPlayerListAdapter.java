/*
 * Lists recommended users, each row with avatar, nickname, signature, gender icon and a follow
 * button. bindHolder wires the FollowButton to the user's uid and follow state and writes state
 * changes back into the adapter's UserInfo. A later rebind then passes the updated state to bind.
 * The follow button is hidden on the signed-in user's own row, and tapping the avatar opens that
 * user's home page.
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
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.ui.widgets.button.FollowButton;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

public class RecommendPlayerListAdapter extends BaseRecyclerAdapter {


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_item_recommend_player_list, parent, false));
    }

    public void bindHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // A null item leaves the recycled row's views and listeners as they were.
        UserInfo user = (UserInfo) getItem(position);
        if (user != null) {
            holder.mLlItemRootview.setTag("2131624482" + user.getUid());
            /** 关注按钮的状态和点击触发 **/
            // 绑定用户uid和跟关注状态
            holder.mFollowButton.bind(user.getUid(), user.getIsFollow());
            // The position is stored under the btn_follow key and read when the callback fires, so
            // a button reused by another row reports that row's current position.
            holder.mFollowButton.setTag(R.id.btn_follow, position);
            // 设置状态改变监听器
            holder.mFollowButton.setStateChangeListener(new FollowButton.OnFollowChangeListener() {
                @Override
                public void onFollowChanged(View button, String uid, int isFollow) {
                    int pos = (int) button.getTag(R.id.btn_follow);
                    UserInfo user = (UserInfo) getItem(pos);
                    // The uid check skips the write when the item now at that position belongs to
                    // another user, so a follow change is stored only on the user it was made for.
                    if (user != null && user.getUid().equals(uid)) {
                        user.setIsFollow(isFollow);
                    }
                }
            });
            // 判断是否显示关注按钮
            UserInfo currentUser = UserSession.getCurrentUser();
            // 当前登陆用户时，不显示关注按钮
            if (currentUser != null && currentUser.getUid().equals(user.getUid())) {
                // Hidden only when a user is signed in and the uids match; with no session the
                // button shows on every row.
                holder.mFollowButton.setVisibility(View.GONE);
            } else {// 显示关注按钮
                holder.mFollowButton.setVisibility(View.VISIBLE);
            }
            /** 文本内容 **/
            // 用户个性签名
            holder.mTvPersonalIntro.setText(TextUtils.isEmpty(user.getSignature()) ? holder.mTvPersonalIntro.getContext().getString(R.string.default_personal_signature) : user.getSignature());
            // 用户名
            holder.mTvFansName.setText(user.getNickname());

            /** 设置性别 **/
            int gender = user.getSex();
            // A sex of 0 hides the icon; 2 picks the male drawable and any other nonzero value the
            // female one.
            holder.mIvGender.setVisibility(gender == 0 ? View.GONE : View.VISIBLE);
            holder.mIvGender.setImageResource(gender == 2 ? R.drawable.app_ic_gender_male : R.drawable.app_ic_gender_female);

            /** 设置用户头像 **/
            Glide.with(holder.mIvHeadIcon.getContext()).load(user.getHeadUrl())
                    .asBitmap()
                    .placeholder(R.drawable.app_ic_head_portrait)
                    .centerCrop().into(holder.mIvHeadIcon);

            /** 头像点击事件 **/
            holder.mIvHeadIcon.setTag(R.id.iv_head_icon, user);
            // The click reads the UserInfo stored on the view under the iv_head_icon key, so it
            // opens the user most recently bound to this reused view.
            holder.mIvHeadIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserInfo user = (UserInfo) v.getTag(R.id.iv_head_icon);
                    if (user != null) {
                        Navigator.openPersonalHome(user.getUid());
                    }
                }
            });
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.iv_gender)
        ImageView mIvGender;
        @BindView(R.id.tv_game_name)
        TextView mTvGameName;
        @BindView(R.id.ll_newest_played)
        LinearLayout mLlNewestPlayed;
        @BindView(R.id.ll_item_rootview)
        LinearLayout mLlItemRootview;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
