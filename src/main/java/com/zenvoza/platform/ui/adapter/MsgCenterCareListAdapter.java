/*
 * Lists follow notices, each showing the sender's avatar, nickname, time and a follow button.
 * Binding writes state into view tags: the follow button holds its row position and the avatar
 * holds the sender. The listeners read these tags when they fire rather than values captured at
 * bind time. A follow change is written back into the listed item, so a later rebind of the row
 * shows the new state.
 */
package com.zenvoza.platform.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.Notice;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.ui.widgets.button.FollowButton;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

public class MsgCenterCareListAdapter extends BaseRecyclerAdapter<Notice, RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_msg_center_care, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder(((ViewHolder) holder), position);
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        Notice notice = getItem(position);
        // A row whose notice is null is left as it was; one whose sender is null is cleared.
        if (notice == null) {
            return;
        }
        UserInfo info = notice.getFromUserInfo();
        // With no sender, the avatar, title and button are reset. The avatar's tag is cleared so
        // that a click listener left from an earlier bind finds no user and does nothing.
        if (info == null) {
            holder.mTvTitle.setText("");
            Glide.clear(holder.mIvHeadIcon);
            holder.mIvHeadIcon.setImageResource(R.drawable.app_ic_head_portrait);
            holder.mIvHeadIcon.setTag(R.id.iv_head_icon, null);
            holder.mFollowButton.setVisibility(View.GONE);
            return;
        }

        // The root view's tag is a fixed string prefix followed by the sender's uid.
        holder.mLlItemRootview.setTag("2131624482" + info.getUid());
        holder.mFollowButton.bind(info.getUid(), info.getIsFollow());
        holder.mFollowButton.setVisibility(View.VISIBLE);
        holder.mFollowButton.setTag(R.id.btn_follow, position);
        holder.mFollowButton.setStateChangeListener(new FollowButton.OnFollowChangeListener() {
            @Override
            public void onFollowChanged(View view, String uid, int state) {
                // The position is read from the button's tag when the change happens, and the
                // item's uid must still equal the changed uid. So if the row now shows another
                // user, or the list has shifted, no item is updated.
                int pos2 = (Integer) view.getTag(R.id.btn_follow);
                UserInfo info2 = getItem(pos2) != null ? getItem(pos2).getFromUserInfo() : null;
                if (info2 != null && info2.getUid().equals(uid)) {
                    info2.setIsFollow(state);
                }
            }
        });
        holder.mTvTime.setText(notice.getFormatTime() + "");
        holder.mTvTitle.setText(info.getNickname() + "");
        Glide.with(holder.mIvHeadIcon.getContext()).load(info.getHeadUrl()).asBitmap().placeholder(R.drawable.app_ic_head_portrait).centerCrop().into(holder.mIvHeadIcon);
        holder.mIvHeadIcon.setTag(R.id.iv_head_icon, info);
        holder.mIvHeadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sender comes from the tag rather than a captured variable, so a reused
                // avatar opens the user it currently shows.
                UserInfo tag = (UserInfo) v.getTag(R.id.iv_head_icon);
                if (tag != null) {
                    Navigator.openPersonalHome(tag.getUid());
                }
            }
        });

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head_icon)
        RoundedImageView mIvHeadIcon;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.btn_follow)
        FollowButton mFollowButton;
        @BindView(R.id.ll_item_rootview)
        LinearLayout mLlItemRootview;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
