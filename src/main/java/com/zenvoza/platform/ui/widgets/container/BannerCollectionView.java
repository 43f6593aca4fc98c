/*
 * Horizontal strip of ad banners shown through ItemCollectionView. This class supplies a
 * horizontal linear layout manager, no item decoration, and an adapter that loads each banner
 * image into a rounded image view with Glide. An optional corner radius and item width, given
 * through the setters, are applied at bind time. Spacing comes from per-item padding, and a click
 * hands the banner's jump data to Navigator.
 */
package com.zenvoza.platform.ui.widgets.container;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.AdBanner;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.ui.widgets.AutoFitLayout;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

/**
 * Banner条
 */
public class BannerCollectionView extends ItemCollectionView<AdBanner, BannerCollectionView.ViewHolder> {
    /**
     * Zero or negative keeps the layout's own width; the value is only read in onBindViewHolder.
     */
    private int widthDp; // item宽度dp
    private int radius;  // banner圆角半径

    public BannerCollectionView(Context context) {
        super(context);
    }

    public BannerCollectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerCollectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Read in onBindViewHolder, so it takes effect for items bound after this call; items already
     * bound keep their radius until rebound.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setWidthDp(int widthDp) {
        this.widthDp = widthDp;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        return layoutManager;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // No decoration; the gaps between banners come from the padding set in onBindViewHolder
        // instead.
        return null;
    }

    @Override
    protected BaseRecyclerAdapter<AdBanner, ViewHolder> createAdapter() {
        return new BaseRecyclerAdapter<AdBanner, ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(BannerCollectionView.this.getContext()).inflate(R.layout.app_item_collection_rectangle_banner, parent, false));
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                AdBanner banner = getItem(position);
                if (banner != null) {
                    // Only positive values are applied, so a radius of 0 skips the call entirely.
                    if (radius > 0) {
                        holder.mIvBanner.setCornerRadius(radius);
                    }

                    if (widthDp > 0) {
                        holder.mLayoutBanner.setWidthDp(widthDp);
                    }

                    // 图片
                    Glide.with(holder.itemView.getContext())
                            .load(banner.getImageUrl())
                            .asBitmap()
                            .placeholder(R.drawable.app_img_default_image)
                            .into(holder.mIvBanner);

                    // 最后一个item右边距10
                    if (position == getItemCount() - 1) {
                        // With three banners, positions 0 and 1 get 10dp left padding only and
                        // position 2 also gets 10dp on the right, so every gap and both ends
                        // measure 10dp.
                        holder.mContent.setPadding(
                                CommonUtils.dpToPx(10.0F), 0,
                                CommonUtils.dpToPx(10.0F), 0);
                    } else {
                        // Padding is set in both branches because holders are recycled; a holder
                        // that last showed the final item would otherwise keep its right padding.
                        holder.mContent.setPadding(
                                CommonUtils.dpToPx(10.0F), 0,
                                0, 0);
                    }

                }
            }
        };
    }

    @Override
    public void onItemClick(int position, AdBanner data) {
        // A null item is ignored instead of navigated.
        if (data != null) {
            // 导航到对应地址
            Navigator.dispatchJump(data.getJumpData());
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.content)
        ViewGroup mContent;
        @BindView(R.id.iv_banner)
        RoundedImageView mIvBanner;
        @BindView(R.id.layout_banner)
        AutoFitLayout mLayoutBanner;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
