/*
 * Shows one row per app with its icon, title, gift count and a collapsible list of that app's
 * gifts. onBindViewHolder fills a ViewHolder from the AppInfo at the position and attaches three
 * shared listeners: tapping the icon opens the app's detail page, tapping the row toggles the gift
 * list, and gift actions inside the list are forwarded to the AppPresenter given at construction.
 * The listeners find their row's data through view tags set during bind, so a single listener
 * instance serves every row.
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
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.Gift;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.presenter.AppPresenter;
import com.zenvoza.platform.ui.widgets.container.GiftListCollectionView;

import java.util.List;

public class AllGiftListAdapter extends BaseRecyclerAdapter<AppInfo, AllGiftListAdapter.ViewHolder> {

    /**
     * Receives gift claim and TaoNum actions; when null, those actions do nothing.
     */
    private AppPresenter callback;

    public AllGiftListAdapter(AppPresenter callback) {
        this.callback = callback;
    }

    @Override
    public String getItemKey(AppInfo data) {
        // A null item yields an empty key instead of throwing.
        return data != null ? data.getAppId() : "";
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_item_all_gift, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        AppInfo appInfo = getItem(position);
        // giftList may be null; the count then shows 0 and no gift listener is attached.
        List<Gift> giftList = appInfo.getGiftList();

        // DiskCacheStrategy.SOURCE caches the downloaded source data, and the placeholder shows
        // until the image loads.
        Glide.with(holder.itemView.getContext())
                .load(appInfo.getIcon())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.app_img_default_icon)
                .centerCrop()
                .crossFade()
                .into(holder.mIvAppIcon);
        holder.mTvAppName.setText(appInfo.getTitle());

        holder.mCollectGiftlist.setDatas(giftList);
        // Every bind collapses the gift list and points the arrow down, so a row
        // that was expanded comes back collapsed after it is recycled or rebound.
        holder.mCollectGiftlist.setVisibility(View.GONE);
        holder.mIvExpandIcon.setImageResource(R.drawable.app_ic_expand_down);
        if (giftList != null) {
            holder.mTvGiftNum.setText(String.valueOf(giftList.size()));
            holder.mCollectGiftlist.setListener(collectClickListener, false);
        } else {
            holder.mTvGiftNum.setText(String.valueOf(0));
        }

        // The AppInfo stored under common_item_id is what itemClickListener reads back to know
        // which app was tapped.
        holder.mIvAppIcon.setTag(R.id.common_item_id, appInfo);
        holder.mIvAppIcon.setOnClickListener(itemClickListener);

        // 展开/收缩礼包列表
        holder.itemView.setTag(holder);
        // The holder itself is the row's tag, so expandClickListener can reach the gift list and
        // arrow of the tapped row.
        holder.itemView.setOnClickListener(expandClickListener);

        // Only the last row hides its divider: with 5 items, position 4 gives 4 + 1 == 5 and hides
        // it, while positions 0 to 3 show it. The else branch matters because a recycled holder
        // may carry a hidden divider from an earlier last row.
        if (position + 1 == getItemCount())
            holder.mViewDivider.setVisibility(View.GONE);
        else
            holder.mViewDivider.setVisibility(View.VISIBLE);
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A view without the AppInfo tag is ignored instead of navigating.
            AppInfo info = (AppInfo) v.getTag(R.id.common_item_id);
            if (info != null)
                Navigator.openGameDetailDefault(info.getAppId(), info.getTitle());
        }
    };

    /**
     * 点击展开/收缩
     */
    private View.OnClickListener expandClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewHolder holder = (ViewHolder) v.getTag();
            if (holder != null) {
                // The toggle reads the current visibility. VISIBLE switches to GONE with the down
                // arrow, and any other state switches to VISIBLE with the up arrow. This state
                // lives only in the views, so rebinding resets it to collapsed.
                if (holder.mCollectGiftlist.getVisibility() == View.VISIBLE) {
                    // 收缩
                    holder.mCollectGiftlist.setVisibility(View.GONE);
                    holder.mIvExpandIcon.setImageResource(R.drawable.app_ic_expand_down);
                } else {
                    // 展开
                    holder.mCollectGiftlist.setVisibility(View.VISIBLE);
                    holder.mIvExpandIcon.setImageResource(R.drawable.app_ic_expand_up);
                }
            }
        }
    };

    private GiftListCollectionView.OnGiftActionListener collectClickListener =
            new GiftListCollectionView.OnGiftActionListener() {
                @Override
                public void onGiftClaim(Gift gift) {
                    // Claiming a gift sends its id to requestAppInfo, and the TaoNum action below
                    // sends it to requestAppStatus.
                    if (callback != null)
                        callback.requestAppInfo(gift.getId());
                }

                @Override
                public void onGiftTaoNum(Gift gift) {
                    if (callback != null)
                        callback.requestAppStatus(gift.getId());
                }
            };

    /**
     * ButterKnife.bind fills the annotated fields from the row view in the constructor. The ids
     * and types must match the lookups in the companion binding class, or binding fails.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_app_icon)
        ImageView mIvAppIcon;
        @BindView(R.id.iv_expand_icon)
        ImageView mIvExpandIcon;
        @BindView(R.id.tv_app_name)
        TextView mTvAppName;
        @BindView(R.id.tv_gift_num)
        TextView mTvGiftNum;
        @BindView(R.id.layout_gift_num)
        LinearLayout mLayoutGiftNum;
        @BindView(R.id.layout_click_item)
        RelativeLayout mLayoutClickItem;
        @BindView(R.id.collect_giftlist)
        GiftListCollectionView mCollectGiftlist;
        @BindView(R.id.view_divider)
        View mViewDivider;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
