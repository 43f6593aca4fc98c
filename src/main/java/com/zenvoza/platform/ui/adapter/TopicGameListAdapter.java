/*
 * Lists games for a topic. Each AppInfo row gets its title, star rating, score, summary, icon and
 * banner images, and the state button. Text and divider colours come from two adapter-wide fields
 * that callers can change, and every bind applies them, so new colours reach rows as they are
 * rebound. Both RecyclerView callbacks go through typed methods, so every holder must be this
 * adapter's AppViewHolder.
 */
package com.zenvoza.platform.ui.adapter;

import android.graphics.Color;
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
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BaseApplication;
import com.zenvoza.platform.ui.widgets.StarBar;
import com.zenvoza.platform.ui.widgets.button.MagicButton;

public class TopicGameListAdapter extends BaseRecyclerAdapter {
    private int textColor = Color.BLACK;
    /**
     * Default divider colour, parsed once per adapter until setDividerColor replaces it.
     */
    private int dividerColor = Color.parseColor("#cbced1");


    /**
     * Rows already bound keep the old colour until they are bound again.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAppViewHolder(parent, viewType);
    }

    public AppViewHolder createAppViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the application context, using the parent only for layout params without
        // attaching to it.
        return new AppViewHolder(LayoutInflater.from(BaseApplication.getAppContext())
                .inflate(R.layout.app_item_topic_game_list, parent, false));
    }

    /**
     * The cast requires every holder to be this adapter's AppViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((AppViewHolder) holder, position);
    }


    public void bindViewHolder(AppViewHolder holder, int position) {
        // The base binding runs before this adapter fills in the row.
        super.onBindViewHolder(holder, position);
        AppInfo appInfo = (AppInfo) getItem(position);
        if (appInfo != null) {
            // Set before refreshState, so the refresh runs with this row's AppInfo attached rather
            // than one from a recycled row.
            holder.mBtnMagic.setTag(appInfo);
            holder.mBtnMagic.refreshState();
            holder.mTvGameName.setText(appInfo.getTitle());
            // The score is halved for the star bar: a score of 8 gives 4 stars.
            holder.mStarBar.setStarMark(appInfo.getScore() / 2f);
            // The icon is cached on disk in its original form, while the banner uses Glide's
            // default cache strategy. Both cross-fade over a placeholder.
            Glide.with(holder.mIvIcon.getContext())
                    .load(appInfo.getIcon())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.app_img_default_icon)
                    .crossFade().into(holder.mIvIcon);
            Glide.with(holder.mIvBanner.getContext())
                    .load(appInfo.getBanner())
                    .placeholder(R.drawable.app_img_default_image)
                    .crossFade().into(holder.mIvBanner);
            // Concatenating with "" turns the numeric score into text.
            holder.mTvScore.setText(appInfo.getScore() + "");
            holder.mTvIntro.setText(appInfo.getSummary());
            //更改字体颜色及背景色
            holder.mTvIntro.setTextColor(textColor);
            holder.mTvScore.setTextColor(textColor);
            holder.mTvGameName.setTextColor(textColor);
            holder.mViewDivider.setBackgroundColor(dividerColor);

        }
    }

    /**
     * ButterKnife.bind fills the annotated fields through the generated binding class, which is
     * why they are not private.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_banner)
        ImageView mIvBanner;
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_game_name)
        TextView mTvGameName;
        @BindView(R.id.star_bar)
        StarBar mStarBar;
        @BindView(R.id.tv_score)
        TextView mTvScore;
        @BindView(R.id.tv_intro)
        TextView mTvIntro;
        @BindView(R.id.view_divider)
        View mViewDivider;
        @BindView(R.id.btn_magic)
        MagicButton mBtnMagic;

        AppViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
