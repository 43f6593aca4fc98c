/*
 * Shows the user's gifts grouped by game, one AppInfo item from the base adapter per row, with its
 * icon, its title and a GiftListCollectionView filled from its gift list. RecyclerView calls
 * onCreateViewHolder and onBindViewHolder, which forward to newViewHolder and bindItem. bindItem
 * tags the icon with the AppInfo, so the single shared click listener can open that game's
 * details.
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
import com.zenvoza.platform.common.model.Gift;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.ui.widgets.container.GiftListCollectionView;

import java.util.ArrayList;

/**
 * 我的礼包页面的adapter
 */
public class MyGiftListAdapter extends BaseRecyclerAdapter {
    /**
     * One listener instance serves every row. It reads the AppInfo that bindItem stored under
     * R.id.common_item_id and does nothing when that tag is absent.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AppInfo appInfo = (AppInfo) v.getTag(R.id.common_item_id);

            //打开游戏详情
            if (appInfo != null) {
                Navigator.openGameDetailDefault(appInfo.getAppId(), appInfo.getTitle());
            }
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_my_gift, parent, false));
    }

    public void bindItem(ViewHolder holder, int position) {
        // The base adapter's binding runs first, before this row's own views are filled.
        super.onBindViewHolder(holder, position);

        //绑定数据
        AppInfo appInfo = (AppInfo) getItem(position);
        ArrayList<Gift> giftList = appInfo.getGiftList();

        //应用的图标
        Glide.with(holder.itemView.getContext()).load(appInfo.getIcon())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.app_img_default_icon)
                .centerCrop().crossFade().into(holder.mIvAppIcon);
        //应用名称
        holder.mTvAppName.setText(appInfo.getTitle());
        //礼包列表(collection版)
        if (giftList != null) {
            // The listener is cleared before the new data is set. What the boolean flag means is
            // defined by GiftListCollectionView.
            holder.mCollectGiftlist.setListener(null, true);
            holder.mCollectGiftlist.setDatas(giftList);
        } else {
            // A null gift list still gets an empty list, so a recycled row does not keep the
            // previous game's gifts.
            holder.mCollectGiftlist.setDatas(new ArrayList<Gift>());
        }
        holder.mIvAppIcon.setTag(R.id.common_item_id, appInfo);
        holder.mIvAppIcon.setOnClickListener(itemClickListener);
        //设置底部空白占位，最后一项不显示
        if (position == getItemCount() - 1) {
            holder.mViewBottomSpace.setVisibility(View.GONE);
        } else {
            holder.mViewBottomSpace.setVisibility(View.VISIBLE);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_app_icon)
        ImageView mIvAppIcon;
        @BindView(R.id.tv_app_name)
        TextView mTvAppName;
        @BindView(R.id.view_bottom_space)
        View mViewBottomSpace;
        @BindView(R.id.collect_giftlist)
        GiftListCollectionView mCollectGiftlist;

        ViewHolder(View view) {
            super(view);
            // ButterKnife.bind finds MyGiftListAdapter$ViewHolder_ViewBinding by class name and
            // runs its constructor, which fills the four fields; the returned Unbinder is not
            // kept.
            ButterKnife.bind(this, view);
        }
    }
}
