/*
 * Shows a list of strings in a popup, one row per item, with a check icon beside only the selected
 * row. RecyclerView's onCreateViewHolder and onBindViewHolder hand off to createHolder and
 * bindHolder. setSelectedPosition changes the shared selected index and redraws every row so the
 * icon moves.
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

/**
 * 弹窗列表适配器
 */

public class PopupSelectListAdapter extends BaseRecyclerAdapter {


    /**
     * Only the row whose position equals this value shows the check icon. With the int default of
     * 0, that is the first row until setSelectedPosition is called.
     */
    private int selectedPosition;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // The whole list is redrawn because both the old and the new selected row must change;
        // refreshing only the new row would leave the icon on the old one too.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_item_popup_select, parent, false));
    }

    public void bindHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        String cityName = (String) getItem(position);
        // A null item leaves the recycled row's text and icon as they were.
        if (cityName != null) {
            holder.mTvName.setText(cityName + "");

            // 设置选中状态
            holder.mIvSelected.setVisibility(
                    selectedPosition == position ? View.VISIBLE : View.GONE);

        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.iv_selected)
        ImageView mIvSelected;

        ViewHolder(View view) {
            super(view);
            // ButterKnife.bind locates the matching _ViewBinding class by name and fills mTvName
            // and mIvSelected from this row view.
            ButterKnife.bind(this, view);
        }
    }


}
