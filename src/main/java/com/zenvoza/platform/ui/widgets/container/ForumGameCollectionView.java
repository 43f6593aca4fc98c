/*
 * Horizontal row of game icons taken from Favorite entries, built on ItemCollectionView. It
 * supplies a horizontal linear layout manager, a transparent 8dp divider between items, and an
 * adapter that loads each favorite's app icon with Glide. Clicking an item calls
 * Navigator.openGameDetail with the favorite's app id and title.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.Favorite;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.ui.widgets.recycler.decoration.DividerItemDecoration;

/**
 * 论坛关注游戏列表
 */
public class ForumGameCollectionView extends ItemCollectionView<Favorite, ForumGameCollectionView.ViewHolder> {

    public ForumGameCollectionView(Context context) {
        super(context);
    }

    public ForumGameCollectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForumGameCollectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Horizontal orientation lets the row scroll sideways when the icons exceed its width.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        return layoutManager;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // A divider in the transparent color works purely as an 8dp gap between icons.
        return new DividerItemDecoration(
                LinearLayoutManager.HORIZONTAL,
                CommonUtils.dpToPx(8.0F),
                ContextCompat.getColor(getContext(), R.color.common_transparent));
    }

    @Override
    protected BaseRecyclerAdapter<Favorite, ViewHolder> createAdapter() {
        return new BaseRecyclerAdapter<Favorite, ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Each item inflates the focus-game layout with attachToRoot false, which leaves
                // attaching the view to the RecyclerView.
                return new ViewHolder(LayoutInflater.from(ForumGameCollectionView.this.getContext())
                        .inflate(R.layout.app_item_focus_game, parent, false));
            }

            @Override
            public void onBindViewHolder(ForumGameCollectionView.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                Favorite data = getItem(position);

                if (data != null) {
                    // 图标
                    AppInfo appInfo = data.getAppInfo();
                    // Favorites without AppInfo are skipped. Otherwise the default icon shows
                    // while the image loads and again if the load fails.
                    if (appInfo != null) {
                        Glide.with(holder.itemView.getContext())
                                .load(appInfo.getIcon())
                                .asBitmap()
                                .placeholder(R.drawable.app_img_default_icon)
                                .error(R.drawable.app_img_default_icon)
                                .into(holder.mIvGame);
                    }

                }
            }
        };
    }

    @Override
    public void onItemClick(int position, Favorite data) {
        // Both the favorite and its AppInfo must be non-null, because the app id and title are
        // read from the AppInfo; otherwise the click is ignored.
        if (data != null && data.getAppInfo() != null) {
            Navigator.openGameDetail(
                    data.getAppInfo().getAppId(),
                    data.getAppInfo().getTitle(),
                    2);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_game)
        ImageView mIvGame;

        /**
         * ButterKnife.bind fills mIvGame from itemView, and the binding throws if the layout lacks
         * iv_game.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
