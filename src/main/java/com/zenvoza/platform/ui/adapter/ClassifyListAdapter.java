/*
 * Shows a RecyclerView list of ClassifyItem entries, each row with a name and an icon. The raw
 * BaseRecyclerAdapter supplies items and the default callbacks. RecyclerView's create and bind
 * calls are forwarded to typed methods that inflate the row layout and fill the holder. Binding
 * calls the base version first and then fills the row from the item.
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
import com.zenvoza.platform.common.model.ClassifyItem;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BaseApplication;

public class ClassifyListAdapter extends BaseRecyclerAdapter{


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((AppViewHolder) holder, position);
    }

    /**
     * Inflates the row without attaching it, leaving that to RecyclerView; the holder binds its
     * views in its constructor.
     */
    public AppViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        AppViewHolder viewHolder = new AppViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_classify_list, parent, false)
        );
        return viewHolder;
    }

    public void bindViewHolder(AppViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // The base adapter is used raw, so items are cast here; an item of another class fails
        // with ClassCastException at bind time.
        ClassifyItem itemData = (ClassifyItem) getItem(position);
        if (itemData != null) {
            // Appending "" turns a null name into the text "null" instead of passing null to
            // setText.
            holder.mTvClassify.setText(itemData.getName()+"");
            // Loaded with the application context as a bitmap, with the source image cached on
            // disk and a default icon shown until it loads.
            Glide.with(BaseApplication.getAppContext())
                    .load(itemData.getIconUrl())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.app_img_default_icon)
                    .into(holder.mIvClassify);
        }
    }

    /**
     * Both fields are assigned by ButterKnife through the generated binding class when the holder
     * is constructed.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_classify)
        ImageView mIvClassify;
        @BindView(R.id.tv_classify)
        TextView mTvClassify;

        AppViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
