/*
 * An adapter for a single-choice list of Introduction items. Each row shows the intro case text,
 * plus a check icon when the item's intro id equals selectedPosition. So the field holds an intro
 * id, not a list index. If no id is chosen yet, binding row 0 both marks it and stores its id.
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
import com.zenvoza.platform.common.model.Introduction;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;

/**
 * 举报游戏选择列表 Adapter
 */
public class ComplainGameSelectListAdapter extends BaseRecyclerAdapter {

    /**
     * Starts at 0. While it is below 1, the bind code treats nothing as chosen.
     */
    private int selectedPosition;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGameSelectViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGameSelectViewHolder(parent, viewType);
    }

    /**
     * This may return an id that was stored during binding rather than one passed to the setter.
     */
    public  int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public ViewHolder createGameSelectViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_item_complain_game_select, parent, false));
    }

    public void bindGameSelectViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Introduction data = (Introduction)getItem(position);
        if(data!=null) {
            // Appending "" makes a null value show as the text "null".
            holder.mTvName.setText(data.getIntroCase() + "");
            // The check is shown by matching intro id, so it ignores the row's position.
            holder.mIvSelected.setVisibility(data.getIntroId()==selectedPosition?View.VISIBLE:View.GONE);
            // This applies only when row 0 is bound while the value is below 1. For example, with
            // a value of 0 and a first item of id 7, row 0 is checked and the field becomes 7.
            if (selectedPosition < 1 && position == 0) {
                holder.mIvSelected.setVisibility(View.VISIBLE);
                selectedPosition = data.getIntroId();
            }
        }
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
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
