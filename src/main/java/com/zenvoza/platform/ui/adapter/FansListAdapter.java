/*
 * Binds fan entries into rows that show avatar, nickname, signature, gender icon and a follow
 * button. A bind with user info wires the follow button, which writes its new state back into the
 * list's UserInfo. It also wires the avatar click, which opens that user's personal home through
 * Navigator. An entry without user info resets every shown view. The follow button is hidden when
 * the row's user is the signed-in user from UserSession.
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

public class FansListAdapter extends BaseRecyclerAdapter<FollowItem, FansListAdapter.ViewHolder> {

    private FansCallback callback;

    public interface FansCallback {


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_fans_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        FollowItem fansEntry = getItem(position);
        // A null entry leaves the recycled row exactly as it was.
        if (fansEntry != null) {
            UserInfo user = fansEntry.getUserInfo();
            if (user != null) {
                viewHolder.mLlItemRootview.setTag(R.id.ll_item_rootview + user.getUid());
                viewHolder.mFollowButton.bind(user.getUid(), user.getIsFollow());
                // The position is stored on the button so the listener can find the entry when the
                // follow state changes after this bind.
                viewHolder.mFollowButton.setTag(R.id.btn_follow, position);
                viewHolder.mFollowButton.setStateChangeListener(new FollowButton.OnFollowChangeListener() {
                    @Override
                    public void onFollowChanged(View v, String uid, int state) {
                        int position = (int) v.getTag(R.id.btn_follow);
                        FollowItem entry = getItem(position);
                        UserInfo userInfo = entry != null ? entry.getUserInfo() : null;
                        // The uid check keeps the write-back off an entry that no longer matches.
                        // For example, if the list has changed since binding, the stored position
                        // may now hold another user, and that user is left untouched.
                        if (userInfo != null && userInfo.getUid().equals(uid)) {
                            userInfo.setIsFollow(state);
                        }
                    }
                });
                UserInfo currentUser = UserSession.getCurrentUser();
                // With no signed-in user, the button stays visible.
                if (currentUser != null && currentUser.getUid().equals(user.getUid())) {
                    viewHolder.mFollowButton.setVisibility(View.GONE);
                } else {
                    viewHolder.mFollowButton.setVisibility(View.VISIBLE);
                }

                /**
                 * 填充个签信息
                 */
                String userSignature = user.getSignature();
                viewHolder.mTvPersonalIntro.setText(TextUtils.isEmpty(userSignature) ?
                        viewHolder.mTvPersonalIntro.getContext().getString(R.string.default_personal_signature)
                        : userSignature);
                //填充姓名
                viewHolder.mTvFansName.setText(user.getNickname());
                /**
                 * 填充性别
                 */
                int sex = user.getSex();
                // A sex of 0 hides the icon. A value of 2 shows the male drawable, and any other
                // value shows the female one.
                viewHolder.mIvGender.setVisibility(sex == 0 ? View.GONE : View.VISIBLE);
                viewHolder.mIvGender.setImageResource(sex == 2 ? R.drawable.app_ic_gender_male : R.drawable.app_ic_gender_female);
                /**
                 * 加载头像
                 */
                Glide
                        .with(viewHolder.mIvHeadIcon.getContext())
                        .load(user.getHeadUrl())
                        .asBitmap()
                        .placeholder(R.drawable.app_ic_head_portrait)
                        .centerCrop()
                        .into(viewHolder.mIvHeadIcon);

                /**
                 * 头像点击进入个人主页
                 */
                viewHolder.mIvHeadIcon.setTag(R.id.iv_head_icon, user);
                // The click reads the user from the tag set just before it, so a recycled holder
                // opens the user it currently shows. A null tag makes the click do nothing.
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
                // Without user info, every shown view is reset and the Glide request is cleared,
                // so a recycled row neither shows the previous user nor receives a late avatar
                // load.
                viewHolder.mLlItemRootview.setTag(null);
                viewHolder.mFollowButton.setVisibility(View.GONE);
                viewHolder.mTvPersonalIntro.setText("");
                viewHolder.mTvFansName.setText("");
                viewHolder.mIvGender.setVisibility(View.GONE);
                Glide.clear(viewHolder.mIvHeadIcon);
                viewHolder.mIvHeadIcon.setImageResource(R.drawable.app_ic_head_portrait);
                viewHolder.mIvHeadIcon.setTag(R.id.iv_head_icon, null);
            }
        }
    }


    public void setOnItemClickListener(FansCallback callback) {
        this.callback = callback;
    }


    /**
     * ButterKnife.bind fills these fields through FansListAdapter$ViewHolder_ViewBinding, so they
     * are set once the constructor returns.
     */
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

        @BindView(R.id.ll_newest_played)
        LinearLayout mLlNewestPlayed;

        @BindView(R.id.iv_gender)
        ImageView mIvGender;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
