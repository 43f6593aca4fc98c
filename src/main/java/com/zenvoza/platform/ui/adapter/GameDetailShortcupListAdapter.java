/*
 * Shows a game's screenshots in a row, one image per ImageInfo item from the base adapter's list.
 * Each image view keeps the layout's fixed height, and its width is set from the image's own
 * proportions. Glide loads the large image at the image's own size. A padding view is shown after
 * the last screenshot only.
 */
package com.zenvoza.platform.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.ImageInfo;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BaseApplication;

/**
 * 游戏简介截屏适配器
 */
public class GameDetailShortcupListAdapter extends BaseRecyclerAdapter
{
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.iv_shortcup)
        ImageView mIvShortcup;
        @BindView(R.id.view_padding)
        View mViewPadding;

        ViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i)
    {
        bindViewHolder((ViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        return createItemViewHolder(viewGroup, i);
    }

    public ViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType)
    {
        // The row is inflated with the application context; the parent only supplies layout
        // parameters.
        return new ViewHolder(LayoutInflater.from(BaseApplication.getAppContext()).inflate(R.layout
                .app_item_gamedetail_shortcup, viewGroup, false));
    }

    public void bindViewHolder(ViewHolder holder, int position)
    {
        super.onBindViewHolder(holder, position);
        ImageInfo imageInfo = (ImageInfo) getItem(position);
        if (imageInfo != null)
        {

            // The cast requires the image view's parent in the row layout to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mIvShortcup.getLayoutParams();
            // The width keeps the image's aspect ratio at the fixed height. For example, a height
            // of 400 with a 720 x 1280 image gives 400 * 720 / 1280 = 225. An image height of 0
            // throws an ArithmeticException.
            int width = (params.height * imageInfo.getWidth()) / imageInfo.getHeight();
            params.width = width;
            holder.mIvShortcup.setLayoutParams(params);
            // The override makes Glide decode at the image's reported width and height rather than
            // the view's size.
            Glide.with(holder.itemView.getContext()).load(imageInfo.getBigImageUrl())
                    .placeholder(R.drawable.app_img_default_image).crossFade().override(imageInfo.getWidth(),
                    imageInfo.getHeight()).into(holder.mIvShortcup);

            // The padding view is shown only on the item at the last index at bind time and hidden
            // on all others, because holders are reused.
            holder.mViewPadding.setVisibility(position == getItemCount() -1 ? View.VISIBLE : View.GONE);
        }
    }
}
