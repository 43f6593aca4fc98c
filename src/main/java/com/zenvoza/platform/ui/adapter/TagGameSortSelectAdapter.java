/*
 * Shows a list of sort option names, each with a mark that is visible on one selected row. The
 * adapter stores which position is selected, and each bind compares the row's position with it to
 * show or hide the mark.
 */
package com.zenvoza.platform.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvoza.platform.R;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;

public class TagGameSortSelectAdapter extends BaseRecyclerAdapter<String, TagGameSortSelectAdapter.ViewHolder> {

    /**
     * Defaults to 0, so the first row shows the mark until another position is set. A value
     * outside the list's range shows no mark at all.
     */
    private int selectedPosition;

    /**
     * Only stores the index; rows already on screen keep their old mark until they are bound
     * again.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_item_tag_game_sort_select, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        String item = getItem(position);
        if (item == null) {
            return;
        }
        holder.mTvName.setText("" + item);
        // `GONE` rather than `INVISIBLE` frees the mark's space on unselected rows. For example,
        // with `selectedPosition` 2 only the third row shows it.
        holder.mIvSelected.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.iv_selected)
        ImageView mIvSelected;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
