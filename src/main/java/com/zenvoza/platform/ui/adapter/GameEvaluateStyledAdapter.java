/*
 * Comment list variant that lets the parent bind each row first. It then restyles the show-all and
 * retract text buttons with a gray rounded background and common_w3 text colour.
 */
package com.zenvoza.platform.ui.adapter;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.GameComment;

/**
 * 游戏评论适配器
 */

public class GameEvaluateStyledAdapter extends GameEvaluateListAdapter {

    @Override
    public void bindItem(ViewHolder holder, int position) {
        super.bindItem(holder, position);
        GameComment comment = (GameComment) getItem(position);
        holder.mTvShowAllContent.setBackgroundResource(R.drawable.app_shape_corner_gray);
        holder.mTvShowAllContent.setTextColor(mContext.getResources().getColor(R.color.common_w3));

        holder.mTvRetractContent.setTextColor(mContext.getResources().getColor(R.color.common_w3));
        holder.mTvRetractContent.setBackgroundResource(R.drawable.app_shape_corner_gray);
    }
}
