/*
 * An adapter that lists plain strings for a bottom selection dialog. Each row shows its string, a
 * check icon on the row whose index equals selectedPosition, and a divider on every row but the
 * last.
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

public class DialogSelectListAdapter extends BaseRecyclerAdapter {

    /**
     * A list index. It starts at 0, so the first row is the one marked.
     */
    private int selectedPosition;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDialogViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDialogViewHolder(parent, viewType);
    }


    public ViewHolder createDialogViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_item_dialog_common_bottom_select, parent, false));
    }

    public void bindDialogViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Items must be Strings. A null item leaves the recycled row as it was.
        String data = (String)getItem(position);
        if(data!=null) {
            holder.mTvName.setText(data + "");
            // The check is chosen by row position, not by the item's value.
            holder.mIvSelected.setVisibility(selectedPosition==position?View.VISIBLE:View.GONE);
            // The divider is hidden only on the last row. With 3 items, rows 0 and 1 show it and
            // row 2 does not.
            holder.viewDivider.setVisibility(position==getItemCount()-1?View.GONE:View.VISIBLE);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_selected)
        ImageView mIvSelected;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.view_divider)
        View viewDivider;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
