/*
 * A RecyclerView adapter that shows AppInfo items in one row layout with a single view type.
 * onCreateViewHolder inflates app_item_common_app_info, and the holder's constructor binds its
 * fields through ButterKnife. onBindViewHolder casts the holder back and fills the icon, name and
 * tag, score, stars and summary from the item at that position. The MagicButton gets the AppInfo
 * as its tag and then refreshes, so its state follows whichever item a recycled row now shows.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.ui.widgets.StarBar;
import com.zenvoza.platform.ui.widgets.button.MagicButton;

public class CommonFindAppAdapter extends BaseRecyclerAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns an AppViewHolder for every viewType.
        bindAppViewHolder((AppViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAppViewHolder(parent, viewType);
    }


    /**
     * 单个显示的Holder
     */
    public AppViewHolder createAppViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // gives the inflated root its layout params.
        return new AppViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_item_common_app_info, parent, false));
    }

    public void bindAppViewHolder(AppViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The item is used with no null check; getIcon() is called on it directly.
        AppInfo data = (AppInfo) getItem(position);
        // The placeholder shows until the icon loads. The SOURCE strategy keeps the downloaded
        // original on disk, and the image is center-cropped and faded in.
        Glide.with(holder.itemView.getContext()).load(data.getIcon())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.app_img_default_icon)
                .centerCrop()
                .crossFade()
                .into(holder.mIvIcon);

        // The tag must be set before refreshState, so that the button reads the current item and
        // not the one a recycled row showed before.
        holder.mMagicButton.setTag(data);
        holder.mMagicButton.refreshState();

        // A score of zero or below shows empty text rather than a number.
        holder.mTvScore.setText(data.getScore() > 0 ? data.getScore() + "" : "");
        CommonUtils.setupTagViews(holder.mTvGameName, holder.mTvTag, data, -1);

        // The star mark is half the score, so a score of 8 gives 4.
        holder.mStarBar.setStarMark(data.getScore() / 2);
        holder.mTvAppIntro.setText(data.getSummary());
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_game_name)
        TextView mTvGameName;
        @BindView(R.id.tv_tag)
        TextView mTvTag;
        @BindView(R.id.tv_score)
        TextView mTvScore;
        @BindView(R.id.iv_more)
        ImageView mIvMore;
        @BindView(R.id.view_divider)
        View mViewDivider;
        @BindView(R.id.btn_magic)
        MagicButton mMagicButton;
        @BindView(R.id.star_bar)
        StarBar mStarBar;
        @BindView(R.id.tv_app_intro)
        TextView mTvAppIntro;

        AppViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
