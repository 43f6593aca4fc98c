/*
 * Shows Notice items as reply rows. onCreateViewHolder inflates the row layout and returns a
 * ButterKnife-bound ViewHolder. onBindViewHolder casts the holder and hands it to bindViewHolder,
 * which fills the avatar, title, time and body from the Notice at that position. Rows are
 * recycled, so the branch for a missing sender resets the avatar's image, tag, listener and
 * clickable state, and does not leave the previous item's values in place.
 */
package com.zenvoza.platform.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.Notice;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

/**
 * 描    述: 回复我的
 */

public class MsgCenterReplyListAdapter extends BaseRecyclerAdapter {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_msg_center_reply, parent, false);
        return new ViewHolder(view);
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        // The base adapter binds first. getItem may return null, and then the row keeps whatever
        // it showed before.
        super.onBindViewHolder(holder, position);
        Notice notice = (Notice) getItem(position);
        if (notice != null) {
            UserInfo userInfo = notice.getFromUserInfo();
            if (userInfo != null) {
                Glide.with(holder.mIvHeadIcon.getContext()).load(userInfo.getHeadUrl())
                        .asBitmap().placeholder(R.drawable.app_ic_head_portrait).centerCrop().into(holder.mIvHeadIcon);

                // The sender is stored on the avatar under its own id key, so the click listener
                // reads the row's current user at click time.
                holder.mIvHeadIcon.setTag(R.id.iv_head_icon, userInfo);

                // Only senders with a non-empty uid make the avatar clickable. The listener checks
                // the uid again because a later bind may have replaced the tag.
                if(!TextUtils.isEmpty(userInfo.getUid())){
                    holder.mIvHeadIcon.setClickable(true);
                    holder.mIvHeadIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserInfo userInfo = (UserInfo) v.getTag(R.id.iv_head_icon);
                            if(userInfo != null && !TextUtils.isEmpty(userInfo.getUid())){
                                Navigator.openPersonalHome(userInfo.getUid());
                            }

                        }
                    });
                }else{
                    holder.mIvHeadIcon.setClickable(false);
                }
            } else {
                // With no sender, any pending Glide load is cancelled so a late image cannot land
                // in this recycled view. Then the default portrait is shown and the tag, listener
                // and clickability are dropped.
                Glide.clear(holder.mIvHeadIcon);
                holder.mIvHeadIcon.setImageResource(R.drawable.app_ic_head_portrait);
                holder.mIvHeadIcon.setTag(R.id.iv_head_icon, null);
                holder.mIvHeadIcon.setOnClickListener(null);
                holder.mIvHeadIcon.setClickable(false);
            }

            // Appending an empty string turns a null title, intro or time into the text "null", so
            // setText never receives null.
            holder.mTvTitle.setText(notice.getTitle() + "");
            holder.mTvContent.setText(notice.getIntro() + "");
            holder.mTvTime.setText(notice.getFormatTime() + "");

        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        /**
         * The fields are package-visible so the binding class can assign them directly.
         */
        @BindView(R.id.iv_head_icon)
        RoundedImageView mIvHeadIcon;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_content)
        TextView mTvContent;

        ViewHolder(View itemView) {
            super(itemView);
            // Binds the annotated fields to views inside itemView. This must run before
            // bindViewHolder touches any of them.
            ButterKnife.bind(this, itemView);
        }
    }
}
