/*
 * Lists forum groups, one row per group showing its title and topic count. Rows get no click
 * handling here, and a null item leaves the row unchanged.
 */
package com.zenvoza.platform.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.Group;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BaseApplication;

public class ForumPostGroupListAdapter extends BaseRecyclerAdapter<Group, ForumPostGroupListAdapter.AppViewHolder> {

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the application context rather than the parent's context. parent still
        // supplies the layout params, and attachToRoot false leaves adding the row to the
        // RecyclerView.
        return new AppViewHolder(LayoutInflater.from(BaseApplication.getAppContext()).inflate(R.layout.app_item_forum_post_group_list, parent, false));
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Group forumGroup = getItem(position);
        if (forumGroup != null) {
            holder.mTvName.setText(forumGroup.getTitle());
            // The count is appended after a fixed label, so a group with 12 topics shows 主题数：12.
            holder.mTvPostNum.setText("主题数：" + forumGroup.getTopics());
        }
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_post_num)
        TextView mTvPostNum;

        AppViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
