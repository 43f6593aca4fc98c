/*
 * Lists forum sections; each row shows a Category title and a two-column grid of its Group items
 * in a nested RecyclerView. The nested adapter, layout manager, spacing and click listeners are
 * set up only the first time a holder is bound. Later binds reuse them and only swap the grid's
 * data and the stored position. Tapping a grid item opens that group's topic list, and the more
 * button opens the full list for the section's type id.
 */
package com.zenvoza.platform.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.Category;
import com.zenvoza.platform.common.model.Group;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BaseApplication;
import com.zenvoza.platform.ui.widgets.recyclerview.decoration.SpaceItemDecoration;

import java.util.ArrayList;

/**
 * ForumSectionListAdapter
 */
public class ForumSectionListAdapter extends BaseRecyclerAdapter<Category, ForumSectionListAdapter.AppViewHolder> {
    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.app_item_forum_section_list, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final Category item = getItem(position);
        if (item == null)
            return;
        // Only the last row shows the bottom view; for example, with 5 sections that is position
        // 4.
        holder.mViewBottom.setVisibility(position == getItemCount() - 1 ? View.VISIBLE : View.GONE);
        holder.mTvName.setText(item.getTitle());
        // More is hidden for type id 1 whatever the count, and otherwise shown only with 16 or
        // more groups. For example, type 2 with 20 groups shows it and type 2 with 15 hides it.
        holder.mTvMore.setVisibility(item.getTypeId() == 1 ? View.GONE : (item.getGroups() != null && item.getGroups().size() >= 16) ? View.VISIBLE : View.GONE);
        ForumPostGroupListAdapter groupListAdapter = (ForumPostGroupListAdapter) holder.mRecyclerView.getAdapter();
        // A null adapter marks a holder bound for the first time. Doing the setup only here keeps
        // the item decoration from being added on every rebind, which would stack the spacing.
        if (groupListAdapter == null) {
            groupListAdapter = new ForumPostGroupListAdapter();
            holder.mRecyclerView.setLayoutManager(new GridLayoutManager(BaseApplication.getInstance(), 2));
            holder.mRecyclerView.addItemDecoration(new SpaceItemDecoration(CommonUtils.dpToPx(10.0F), CommonUtils.dpToPx(10.0F)));
            holder.mRecyclerView.setAdapter(groupListAdapter);
            groupListAdapter.setOnItemClickListener(new OnItemClickListener<Group>() {
                @Override
                public void onItemClick(int position, Group item) {
                    Navigator.openSectionTopicList(item.getGid());
                }
            });
            holder.mTvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is attached once per holder, so it reads the current position
                    // from the tag instead of capturing the first bound one.
                    int sectionPosition = (int) v.getTag(R.id.tv_more);
                    Category section = getItem(sectionPosition);
                    Navigator.openForumSectionMoreList(section.getTypeId());
                }
            });
        }
        // Position read by the "more" click listener, kept current for recycled holders
        holder.mTvMore.setTag(R.id.tv_more, position);
        // Replaces the grid's contents with a copy of the section's groups; a null list leaves the
        // grid empty. getItems is cleared in place, so the nested adapter's list must be mutable.
        groupListAdapter.getItems().clear();
        if (item.getGroups() != null) {
            groupListAdapter.addItems(new ArrayList<>(item.getGroups()));
        }
        // One full refresh after the clear and add redraws the grid for the new section.
        groupListAdapter.notifyDataSetChanged();
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_more)
        TextView mTvMore;
        @BindView(R.id.recycler_view)
        RecyclerView mRecyclerView;
        @BindView(R.id.view_bottom)
        View mViewBottom;

        AppViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
