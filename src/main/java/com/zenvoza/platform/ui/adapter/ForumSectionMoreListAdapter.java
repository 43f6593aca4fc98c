/*
 * Lists forum groups, one Group per row, showing an icon, title, topic count and a follow button.
 * The follow button reports changes through a listener that is set again on every bind. That
 * listener finds the row's Group by the position stored in the button's tag and writes the new
 * state back, so a later rebind shows it.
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
import com.zenvoza.platform.common.model.Group;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.util.ToastUtils;
import com.zenvoza.platform.ui.widgets.button.CollectButton;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

/**
 * ForumSectionMoreListAdapter
 */
public class ForumSectionMoreListAdapter extends BaseRecyclerAdapter<Group, ForumSectionMoreListAdapter.ViewHolder> {
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_forum_section_more_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // A null group leaves the row as an earlier bind left it.
        Group group = getItem(position);
        if (group == null)
            return;
        // Data binding
        Glide.with(holder.mIvIcon.getContext())
                .load(group.getIcon())
                .asBitmap()
                .placeholder(R.drawable.app_img_default_image)
                .centerCrop()
                .into(holder.mIvIcon);
        holder.mTvName.setText(group.getTitle());
        holder.mTvInfo.setText("主题数:" + group.getTopics());
        // The button gets the group id, its current favourite state, request code 3010 and the two
        // label texts. It makes the request itself and then calls the listener below.
        holder.mCollectButton.bind(group.getGid(), group.getIsFavorite(), 3010, "已关注", "关注");
        // Stored so the listener, which is replaced on each bind, can look up the current Group.
        holder.mCollectButton.setTag(R.id.collect_button, position);
        holder.mCollectButton.setStateChangeListener(new CollectButton.OnCollectChangeListener() {
            @Override
            public void onCollectChanged(View view, String id, int state, int requestCode) {
                int listItemPosition = (int) view.getTag(R.id.collect_button);
                Group group = getItem(listItemPosition);
                // The gid check skips the update when that position now holds another group. State
                // 1 shows one toast and any other state shows the other, then the state is copied
                // into the Group.
                if (group != null && group.getGid().equals(id)) {
                    ToastUtils.showToast(state == 1 ? "关注成功" : "取消关注成功");
                    group.setIsFavorite(state);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        RoundedImageView mIvIcon;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_info)
        TextView mTvInfo;
        @BindView(R.id.collect_button)
        CollectButton mCollectButton;
        @BindView(R.id.ll_item_rootview)
        LinearLayout mLlItemRootview;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
