/*
 * Shows search results as rows holding each AppInfo's title. RecyclerView's create and bind
 * callbacks hand off to createHolder and bindHolder, which inflate the row and set its text.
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
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;

public class SearchAppAdapter extends BaseRecyclerAdapter {


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AppViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public AppViewHolder createHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_item_search_app, parent, false));
    }

    public void bindHolder(AppViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        AppInfo app = (AppInfo) getItem(position);
        // Every item must be a non-null AppInfo: the cast throws on another type, and a null item
        // fails on getTitle.
        holder.mTvAppName.setText(app.getTitle());
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_app_name)
        TextView mTvAppName;

        AppViewHolder(View view) {
            super(view);
            // ButterKnife.bind locates the matching _ViewBinding class by name and fills
            // mTvAppName from this view.
            ButterKnife.bind(this, view);
        }
    }
}
