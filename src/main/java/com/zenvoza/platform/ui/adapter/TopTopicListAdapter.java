/*
 * Lists `Topic` items, showing each one's title in a single text view. Rows are inflated from the
 * top-topic layout, and ButterKnife finds the title view in each holder. On bind, the title of the
 * item at that position is written into it, unless the item is null.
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
import com.zenvoza.platform.common.model.Topic;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;

/**
 * Lists top topics by title only.
 */
public class TopTopicListAdapter extends BaseRecyclerAdapter<Topic, TopTopicListAdapter.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching it, which leaves adding the
        // view to RecyclerView.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_top_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Topic topic = getItem(position);
        // A null topic leaves whatever title the recycled row showed before.
        if (topic == null) {
            return;
        }
        holder.mTvTitle.setText(topic.getTitle());
    }

    /**
     * Made once per inflated row; `ButterKnife.bind` assigns `mTvTitle` through the matching
     * binding class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
