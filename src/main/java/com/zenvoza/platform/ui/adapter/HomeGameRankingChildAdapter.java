/*
 * Shows a ranked list of apps in which each row carries its one-based rank. The parent adapter
 * binds the shared app row, then this adapter adds the rank badge. Both creation hooks build the
 * same holder from the ranking layout, so rows get the rank views whichever hook the parent calls.
 */
package com.zenvoza.platform.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvoza.platform.R;

public class HomeGameRankingChildAdapter extends CommonHomeAppAdapter {
    @Override
    public CommonHomeAppAdapter.AppViewHolder createAppViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_home_ranking_child, parent, false));
    }

    public class ViewHolder extends AppViewHolder {
        @BindView(R.id.tv_ranking_forefront)
        TextView mTvRankingForefront;
        @BindView(R.id.tv_ranking)
        TextView mTvRanking;


        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void bindAppViewHolder(CommonHomeAppAdapter.AppViewHolder holder, int position) {
        // The parent binding runs first so the common app fields are filled before the rank is
        // drawn.
        super.bindAppViewHolder(holder, position);
        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;
            // The first three rows show the rank on a medal background and hide the plain number;
            // later rows do the reverse. Both visibilities are set every time because holders are
            // reused across positions: position 4 shows "5" as plain text even if that holder last
            // showed a medal.
            if (position < 3) {
                vh.mTvRankingForefront.setVisibility(View.VISIBLE);
                vh.mTvRanking.setVisibility(View.GONE);
                vh.mTvRankingForefront.setText(position + 1 + "");
                switch (position) {
                    case 0:
                        vh.mTvRankingForefront.setBackgroundResource(R.drawable.app_ic_ranking_first);
                        break;
                    case 1:
                        vh.mTvRankingForefront.setBackgroundResource(R.drawable.app_ic_ranking_second);
                        break;
                    case 2:
                        vh.mTvRankingForefront.setBackgroundResource(R.drawable.app_ic_ranking_third);
                        break;
                }
            } else {
                vh.mTvRanking.setVisibility(View.VISIBLE);
                vh.mTvRankingForefront.setVisibility(View.GONE);
                vh.mTvRanking.setText(position + 1 + "");
            }
        }
    }
}
