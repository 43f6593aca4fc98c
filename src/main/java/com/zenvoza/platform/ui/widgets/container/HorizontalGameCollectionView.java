/*
 * Shows AppInfo items in a single horizontally scrolling row. Items are separated by a 10 dp gap
 * drawn in a transparent colour. Each bind loads the icon through Glide, center-cropped with a
 * cross-fade and a default placeholder, and sets the title. Tapping an item opens its game detail
 * screen. There is no listener to override this, unlike the grid variant.
 */
package com.zenvoza.platform.ui.widgets.container;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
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
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.ui.widgets.recycler.decoration.DividerItemDecoration;

/**
 * 横向滚动的游戏列表容器
 *
 */
public class HorizontalGameCollectionView extends ItemCollectionView<AppInfo, HorizontalGameCollectionView.ViewHolder> {

    public HorizontalGameCollectionView(Context context) {
        super(context);
    }

    public HorizontalGameCollectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalGameCollectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {

        // Horizontal orientation turns the list into a single scrolling row.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        return mLayoutManager;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // The divider is drawn in a transparent colour, so it only adds space. dpToPx(10) converts
        // the 10 dp gap to pixels for the current screen density.
        return new DividerItemDecoration(LinearLayoutManager.HORIZONTAL, CommonUtils.dpToPx(10), ContextCompat.getColor(getContext(), R.color.common_transparent));
    }

    @Override
    protected BaseRecyclerAdapter<AppInfo, ViewHolder> createAdapter() {
        return new BaseRecyclerAdapter<AppInfo, ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.app_item_collection_horizontal_game, parent, false));
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                AppInfo app = getItem(position);
                if (app != null) {
                    // Loads with the item view's context. centerCrop fills the image view by
                    // cropping the icon, and crossFade fades it in over the placeholder.
                    Glide.with(holder.itemView.getContext())
                            .load(app.getIcon())
                            .placeholder(R.drawable.app_img_default_icon)
                            .centerCrop()
                            .crossFade().into(holder.mIvGame);
                    holder.mTvName.setText(app.getTitle());
                }
            }
        };
    }

    @Override
    public void onItemClick(int position, AppInfo app) {
        // Null items are ignored, because navigation needs the app's id and title.
        if (app != null)
            Navigator.openGameDetailDefault(app.getAppId(), app.getTitle());
    }

    /**
     * Holder for one horizontal item. ButterKnife.bind fills mIvGame and mTvName before the
     * adapter uses it.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_game)
        ImageView mIvGame;
        @BindView(R.id.tv_name)
        TextView mTvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
