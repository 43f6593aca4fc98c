/*
 * Topic list variant that inflates its own item layout for both holder-creation paths and keys
 * items by topic id. It hides each row's divider after the parent has bound the row.
 */
package com.zenvoza.platform.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.Topic;

/**
 * 话题列表适配器
 */

public class ForumTopicSimpleAdapter extends ForumTopicListAdapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAppViewHolder(parent, viewType);
    }

    /**
     * Casts every item to Topic, so the list must hold only Topic objects.
     */
    @Override
    public String getItemKey(Object item) {
        return topicKey((Topic) item);
    }

    @Override
    public AppViewHolder createAppViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_item_topic, parent, false));
    }

    @Override
    public void bindAppViewHolder(AppViewHolder holder, int position) {
        // Hidden after super, so this is the last setting applied to the divider on each bind.
        super.bindAppViewHolder(holder, position);
        holder.mViewDivider.setVisibility(View.GONE);
    }

    /**
     * Two topics with the same id give the same key.
     */
    @Override
    public String topicKey(Topic topic) {
        return topic.getTopicId();
    }
}
