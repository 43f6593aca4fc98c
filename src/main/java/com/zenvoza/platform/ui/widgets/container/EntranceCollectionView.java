/*
 * Home-screen menu grid of four columns built on ItemCollectionView. Each item shows a title and
 * an icon loaded by Glide, with both a fallback drawable and a red-dot id chosen from the item's
 * position. Binding shows the red dot when RedDotManager reports a new dot for that id. A click
 * opens the item's jump data, reports an event for the first two positions, and marks that
 * position's red-dot id read in RedDotManager.
 */
package com.zenvoza.platform.ui.widgets.container;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.NavItem;
import com.zenvoza.platform.common.stat.EventTracker;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.util.RedDotManager;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;

/**
 * 首页菜单列表
 */
public class EntranceCollectionView extends ItemCollectionView<NavItem, EntranceCollectionView.ViewHolder> {


    public EntranceCollectionView(Context context) {
        super(context);
    }

    public EntranceCollectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EntranceCollectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Four columns in vertical orientation, so items fill rows of four from left to right and
        // wrap downward.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        return layoutManager;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected BaseRecyclerAdapter<NavItem, ViewHolder> createAdapter() {
        return new BaseRecyclerAdapter<NavItem, ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(EntranceCollectionView.this.getContext()).inflate(R.layout.app_item_home_entrance, parent, false));
            }

            @Override
            public void onBindViewHolder(EntranceCollectionView.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                NavItem data = getItem(position);

                if (data != null) {
                    // These defaults cover positions past 3: redDotId stays -1, so the dot is
                    // hidden below, and the icon falls back to the first entry's drawable. For
                    // example, position 1 picks id 1002 with the full-VIP drawable, while position
                    // 4 keeps -1 and the default.
                    int redDotId = -1;
                    int defaultIcon = R.drawable.app_img_home_bt_game;
                    switch (position) {
                        case 0:
                            redDotId = 1001;
                            defaultIcon = R.drawable.app_img_home_bt_game;
                            break;
                        case 1:
                            redDotId = 1002;
                            defaultIcon = R.drawable.app_img_home_full_vip_game;
                            break;
                        case 2:
                            redDotId = 1005;
                            defaultIcon = R.drawable.app_img_home_popularize;
                            break;
                        case 3:
                            redDotId = 1003;
                            defaultIcon = R.drawable.app_img_home_gift;
                            break;
                    }

                    // 图片
                    Glide.with(holder.itemView.getContext())
                            .load(data.getIcon())
                            .placeholder(defaultIcon)
                            .error(defaultIcon)
                            .centerCrop()
                            .crossFade()
                            .into(holder.mIvIcon);

                    holder.mTvName.setText(data.getTitle());

                    // 设置红点
                    if (redDotId > 0) {
                        // Both branches set visibility, so a recycled holder never keeps a dot
                        // shown for another position.
                        holder.mViewRedDot.setVisibility(RedDotManager.getInstance().hasNewDot(redDotId) ? View.VISIBLE : View.GONE);
                    } else {
                        holder.mViewRedDot.setVisibility(View.GONE);
                    }
                }
            }
        };
    }

    @Override
    public void onItemClick(int position, NavItem data) {
        // 跳转
        if (data != null) {
            // Only navigation needs non-null data; the red-dot handling below still runs for
            // positions 0 to 3 when data is null.
            Navigator.dispatchJump(data.getJumpData());
        }

        // 去掉红点
        switch (position) {
            // The ids here match those chosen in onBindViewHolder for the same position. Positions
            // 0 and 1 also report an EventTracker event, and positions from 4 on do nothing here.
            case 0:
                EventTracker.onEvent("OPEN_BT_GAME");
                RedDotManager.getInstance().markRead(1001);
                break;
            case 1:
                EventTracker.onEvent("OPEN_FULL_VIP_GAME");
                RedDotManager.getInstance().markRead(1002);
                break;
            case 2:
                RedDotManager.getInstance().markRead(1005);
                break;
            case 3:
                RedDotManager.getInstance().markRead(1003);
                break;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.view_red_dot)
        View mViewRedDot;
        @BindView(R.id.tv_name)
        TextView mTvName;

        /**
         * ButterKnife.bind fills the three annotated fields from itemView through the matching
         * view binding class.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
