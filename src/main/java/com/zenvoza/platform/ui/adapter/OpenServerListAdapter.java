/*
 * Lists new games with their opening servers, one AppInfo per row, and draws a group header above
 * the first row of each date section. Callers set todayPosition, tomorrowPosition and
 * earlierPosition to the row index where each section starts. bindItem compares the current
 * position with these indexes, shows the matching header and hides it everywhere else. Each row
 * also shows the game's icon, name and tags, category, size, and the first server's name and date
 * tip, plus a MagicButton tagged with its AppInfo.
 */
package com.zenvoza.platform.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvoza.platform.CYouApplication;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.ServerInfo;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.ui.widgets.button.MagicButton;

import java.util.List;

/**
 * 新游开服列表的adapter
 */
public class OpenServerListAdapter extends BaseRecyclerAdapter {
    /**
     * -1 matches no row, so no header appears until a setter is called with a real index.
     */
    private int todayPosition = -1;
    private int tomorrowPosition = -1;
    private int earlierPosition = -1;
    /**
     * Width cap in pixels, passed to setupTagViews for the name and tag views.
     */
    private int titleMaxWidth;

    public OpenServerListAdapter() {
        // The screen width from the first entry of getScreenSize, minus dpToPx(180). For instance,
        // a width of 1080 with dpToPx(180) returning 540 gives 540.
        titleMaxWidth = CommonUtils.getScreenSize()[0] - CommonUtils.dpToPx(180.0F);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((AppViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public int getTodayPosition() {
        return todayPosition;
    }

    /**
     * These setters only store the index. Rows already on screen keep their old header until they
     * are bound again.
     */
    public void setTodayPosition(int todayPosition) {
        this.todayPosition = todayPosition;
    }

    public int getTomorrowPosition() {
        return tomorrowPosition;
    }

    public void setTomorrowPosition(int tomorrowPosition) {
        this.tomorrowPosition = tomorrowPosition;
    }

    public int getEarlierPosition() {
        return earlierPosition;
    }

    public void setEarlierPosition(int earlierPosition) {
        this.earlierPosition = earlierPosition;
    }

    public AppViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_open_server_app_info, parent, false);
        return new AppViewHolder(view);
    }

    public void bindItem(AppViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Only the today header gets top padding. Each branch below resets it, so a recycled
        // holder does not carry the dpToPx(8) padding into another row.
        int paddingTop = 0;
        AppInfo appInfo = (AppInfo) getItem(position);
        holder.mViewTopLine.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        Glide.with(holder.itemView.getContext()).load(appInfo.getIcon()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.app_img_default_icon).centerCrop().crossFade().into(holder.mIvIcon);
        // The row view carries the game's uuid as its tag, while the button carries the whole
        // AppInfo.
        holder.itemView.setTag(appInfo.getUuid());

        holder.mBtnMagic.setTag(appInfo);
        // Called after setTag, so the refresh runs with this row's AppInfo in place rather than
        // the one left by a reused holder.
        holder.mBtnMagic.refreshState();

        //更新游戏名称和标签
        CommonUtils.setupTagViews(holder.mTvGameName, holder.mTvTag, appInfo, titleMaxWidth);

        holder.mTvAppType.setText(appInfo.getCateName());
        holder.mTvAppFilesize.setText(CommonUtils.formatSizeMb(appInfo.getSize()));

		/* ============== 显示服务器和开放时间 ============= */
        List<ServerInfo> serverList = appInfo.getServerList();
        // Only the first server is shown. A null or empty list clears both texts.
        if (serverList != null && serverList.size() > 0) {
            holder.mTvServer.setText(serverList.get(0).getServerName());
            holder.mTvOpenTime.setText(serverList.get(0).getDateTip());
        } else {
            holder.mTvServer.setText("");
            holder.mTvOpenTime.setText("");
        }

		/* ======= 绘制 "今天"、"明后几天"、"昨天以前" 头部 ======== */
        if (position == todayPosition) {
            holder.mLayoutHeader.setVisibility(View.VISIBLE);
            holder.mTvGroup.setText("今天");
            holder.mIvCircle.setImageResource(R.drawable.app_ic_open_server_red_circle);
            holder.mTvGroup.setTextColor(CYouApplication.getInstance().getResources().getColor(R.color.common_white));
            holder.mTvGroup.setBackgroundResource(R.drawable.app_img_open_server_date_bg_red);
            paddingTop = CommonUtils.dpToPx(8.0F);
        } else if (position == tomorrowPosition) {
            holder.mLayoutHeader.setVisibility(View.VISIBLE);
            holder.mTvGroup.setText("明后几天");
            holder.mIvCircle.setImageResource(R.drawable.app_ic_open_server_red_circle);
            holder.mTvGroup.setTextColor(CYouApplication.getInstance().getResources().getColor(R.color.common_white));
            holder.mTvGroup.setBackgroundResource(R.drawable.app_img_open_server_date_bg_red);
            paddingTop = 0;
        } else if (position == earlierPosition) {
            holder.mLayoutHeader.setVisibility(View.VISIBLE);
            holder.mTvGroup.setText("昨天以前");
            holder.mIvCircle.setImageResource(R.drawable.app_ic_open_server_gray_circle);
            holder.mTvGroup.setTextColor(CYouApplication.getInstance().getResources().getColor(R.color.common_w1));
            holder.mTvGroup.setBackgroundResource(R.drawable.app_img_open_server_date_bg_gray);
            paddingTop = 0;
        } else {
            // The header must be hidden on plain rows because a holder that once showed a header
            // may be reused here.
            holder.mLayoutHeader.setVisibility(View.GONE);
            paddingTop = 0;
        }
        // Applied after the branches, so every bind sets the top padding to either the today value
        // or zero.
        holder.mLayoutHeader.setPadding(0, paddingTop, 0, 0);
    }

    /**
     * A static nested class, so it keeps no reference to an adapter instance.
     */
    public static class AppViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_top_line)
        View mViewTopLine;
        @BindView(R.id.iv_circle)
        ImageView mIvCircle;
        @BindView(R.id.tv_group)
        TextView mTvGroup;
        @BindView(R.id.layout_header)
        LinearLayout mLayoutHeader;
        @BindView(R.id.btn_magic)
        MagicButton mBtnMagic;
        @BindView(R.id.iv_app_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_game_name)
        TextView mTvGameName;
        @BindView(R.id.tv_tag)
        TextView mTvTag;
        @BindView(R.id.tv_app_type)
        TextView mTvAppType;
        @BindView(R.id.tv_app_filesize)
        TextView mTvAppFilesize;
        @BindView(R.id.layout_info)
        RelativeLayout mLayoutInfo;

        @BindView(R.id.tv_open_time)
        TextView mTvOpenTime;
        @BindView(R.id.tv_server)
        TextView mTvServer;


        AppViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
