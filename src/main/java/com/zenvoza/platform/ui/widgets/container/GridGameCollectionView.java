/*
 * Shows AppInfo items as a six-column vertical grid of icon-and-name cells, with no item
 * decoration. Each bind loads the icon through Glide with a default placeholder and sets the
 * title. Item clicks go to the OnItemClickListener if one is set. Otherwise, for a non-null item,
 * they open the game detail screen using the app id and title.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;

/**
 * 网格显示的游戏列表容器
 *
 */
public class GridGameCollectionView extends ItemCollectionView<AppInfo, GridGameCollectionView.ViewHolder> {

    /**
     * Optional. When set, it fully replaces the default navigation to game details.
     */
    private OnItemClickListener listener;

    public OnItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public GridGameCollectionView(Context context) {
        super(context);
    }

    public GridGameCollectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridGameCollectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Six spans, so each cell takes one sixth of the width when every item spans one column.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 6);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        return mLayoutManager;
    }
    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }
    @Override
    protected BaseRecyclerAdapter<AppInfo, ViewHolder> createAdapter() {
        return new BaseRecyclerAdapter<AppInfo, ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_collection_game, parent, false));
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                AppInfo app = getItem(position);
                // A null item is skipped, leaving whatever the recycled holder showed before.
                if (app != null) {
                    Glide.with(getContext())
                            .load(app.getIcon())
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.drawable.app_img_default_icon)
                            .into(holder.mIvGame);
                    holder.mTvName.setText(app.getTitle());
                }
            }
        };
    }

    @Override
    public void onItemClick(int position, AppInfo app) {
        // The listener wins even for a null item; the fallback needs a non-null app to read its id
        // and title.
        if (listener != null)
            listener.onItemClick(position, app);
        else if (app != null)
            Navigator.openGameDetailDefault(app.getAppId(), app.getTitle());
    }

    public interface OnItemClickListener {
        void onItemClick(int position, AppInfo appInfo);
    }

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
