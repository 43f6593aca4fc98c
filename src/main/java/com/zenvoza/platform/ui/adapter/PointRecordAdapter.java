/*
 * Shows point records as rows, each with its add time and its detail formatted as HTML, and
 * inflates each row from its own layout.
 */
package com.zenvoza.platform.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.DetailRecord;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;

public class PointRecordAdapter extends BaseRecyclerAdapter<DetailRecord, PointRecordAdapter.ViewHolder> {
    @Override
    public void onBindViewHolder(PointRecordAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        DetailRecord item = getItem(position);
        if(item != null){
            // Concatenation turns any add time type into text. The detail is parsed as HTML, so
            // its tags format the text instead of appearing literally.
            holder.mTvTime.setText("" + item.getAddTime());
            holder.mTvContent.setText(Html.fromHtml(item.getDetail()));
        }
    }

    @Override
    public PointRecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_item_point_record, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.view_divider)
        View mViewDivider;

        ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the three @BindView fields and fails here if the layout lacks
            // one.
            ButterKnife.bind(this, itemView);
        }
    }
}
