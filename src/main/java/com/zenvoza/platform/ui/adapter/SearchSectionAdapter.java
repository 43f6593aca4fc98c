/*
 * Shows one row per `Group`, holding only the group's title. `onCreateViewHolder` inflates the row
 * layout and the holder's constructor lets ButterKnife fill its text view. `onBindViewHolder` then
 * writes the title of the item at the bound position into that view.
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

/**
 * Lists search sections by title.
 */
public class SearchSectionAdapter extends BaseRecyclerAdapter<Group, SearchSectionAdapter.AppViewHolder> {

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with `attachToRoot` false gives the inflated row the RecyclerView's
        // layout params without adding it to the parent, which RecyclerView does itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_item_search_section, parent, false);
        return new AppViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        // The base adapter's bind logic runs before the title is set, so any shared per-row setup
        // it does is not overwritten.
        super.onBindViewHolder(holder, position);
        Group group = getItem(position);
        // Unlike the other adapters in this package, there is no null check on the item here.
        holder.mTvAppName.setText(group.getTitle());
    }

    /**
     * `ButterKnife.bind` fills `mTvAppName` from the `tv_app_name` view inside the inflated row.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_app_name)
        TextView mTvAppName;

        AppViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
