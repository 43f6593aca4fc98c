/*
 * Drives the home recommendation list, where each item is either an app row with an optional event
 * banner or a topic row with an event image and a short horizontal list of its apps. The item's
 * view type picks the layout in onCreateViewHolder and the bind path in onBindViewHolder; both
 * treat any type other than 2 as an app row. Topic rows share one app-count limit stored on the
 * adapter, and each topic row keeps its own nested adapter across rebinds.
 */
package com.zenvoza.platform.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.zenvoza.platform.common.model.AppListItem;
import com.zenvoza.platform.common.model.EventInfo;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BaseApplication;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

import java.util.List;

public class HomeRecListAdapter extends BaseRecyclerAdapter<AppListItem, RecyclerView.ViewHolder> {
    /**
     * Largest number of apps a topic row shows. It stays zero until the first topic row is bound,
     * then is set from the screen width.
     */
    private int maxTopicCount;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 2 inflates the topic layout; any other value gets the app layout, matching the
        // default branch in onBindViewHolder so the cast there holds.
        switch (viewType) {
            case 1:
                return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_home_rec_app_info, parent, false));
            case 2:
                return new GameTopicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_home_rec_topic, parent, false));

        }
        return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_home_rec_app_info, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        AppListItem item = getItem(position);
        // A missing item reports type 1, so it gets an app holder, and binding then returns early
        // for it.
        return item != null ? item.getViewType() : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        int itemViewType = holder.getItemViewType();
        AppListItem item = getItem(position);
        if (item == null) {
            return;
        }
        switch (itemViewType) {
            case 1:
            default: {
                bindAppHolder((AppViewHolder) holder, item, position);
                break;
            }
            case 2: {
                bindTopicHolder(((GameTopicViewHolder) holder), item);
                break;
            }
        }
    }

    /**
     * Fills an app row from two optional parts: the event gives the banner and caption, and the
     * app info gives the icon, name, tag and recommender text. Each missing part resets its views,
     * since a reused holder would otherwise show the last row's content.
     */
    private void bindAppHolder(AppViewHolder holder, AppListItem item, int position) {
        AppInfo appInfo = item.getAppInfo();
        final EventInfo eventInfo = item.getEventInfo();
        if (eventInfo != null) {
            Glide.with(BaseApplication.getInstance()).load(eventInfo.getImageUrl()).placeholder(R.drawable.app_img_default_image).into(holder.mIvBanner);

            // A null or empty title hides the caption, so the "null" text the concatenation below
            // would produce is never visible.
            holder.mTvAuthorIntro.setVisibility(TextUtils.isEmpty(eventInfo.getTitle()) ? View.GONE : View.VISIBLE);
            holder.mTvAuthorIntro.setText(eventInfo.getTitle() + "");
        } else {
            // Clearing cancels any load still pending for this view, so it cannot replace the
            // placeholder set next.
            Glide.clear(holder.mIvBanner);
            holder.mIvBanner.setImageResource(R.drawable.app_img_default_image);
            holder.mTvAuthorIntro.setVisibility(View.GONE);
        }

        if (appInfo != null) {
            Glide.with(BaseApplication.getInstance()).load(appInfo.getIcon()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.app_img_default_icon).into(holder.mIvAppIcon);

            holder.itemView.setTag(appInfo.getUuid());

            CommonUtils.setupTagViews(holder.mTvAppName, holder.mTvTag, appInfo, -1);
            holder.mTvRecName.setText(appInfo.getRecName() != null ? appInfo.getRecName() + "" : "");
        } else {
            Glide.clear(holder.mIvAppIcon);
            holder.mIvAppIcon.setImageResource(R.drawable.app_img_default_icon);
            holder.itemView.setTag(null);
            holder.mTvAppName.setText("");
            holder.mTvTag.setText("");
            holder.mTvRecName.setText("");
        }

    }

    //专题item
    private void bindTopicHolder(final GameTopicViewHolder holder, AppListItem item) {
        // The limit is computed only while it is below one, so normally once per adapter. Example:
        // a 1080 px wide screen at 3 px per dp gives (1080 - 60) / 147 = 6 apps. If the result is
        // zero, the check repeats on later binds and the nested list gets no items.
        if (maxTopicCount < 1) {//1元素都没有
            int[] size = CommonUtils.getScreenSize();
            int totalWidth = size[0] - CommonUtils.dpToPx(20.0F);
            int topicTagWidth = CommonUtils.dpToPx(49.0F);

            maxTopicCount = totalWidth / topicTagWidth;
        }
        EventInfo eventInfo = item.getEventInfo();
        if (eventInfo != null) {
            holder.mTvTitle.setText(eventInfo.getTitle() != null ? eventInfo.getTitle() + "" : "");
            holder.mRoundedImageview.setCornerRadius(0f);
            Glide.with(holder.itemView.getContext()).load(eventInfo.getImageUrl()).asBitmap().placeholder(R.drawable.app_img_default_image).into(holder.mRoundedImageview);
        } else {
            holder.mTvTitle.setText("");
            Glide.clear(holder.mRoundedImageview);
            holder.mRoundedImageview.setImageResource(R.drawable.app_img_default_image);
        }

        List<AppInfo> appInfos = item.getAppList();
        // The nested list is hidden when the topic has no apps. Its adapter is not cleared in that
        // case, so older items stay in it but out of sight.
        holder.mRecyclerView.setVisibility(appInfos == null || appInfos.size() == 0 ? View.GONE : View.VISIBLE);
        //app列表
        if (appInfos != null && appInfos.size() > 0) {
            HomeRecTopicAppInfoAdapter adapter;
            // The nested adapter is created once per holder and reused on later binds of that
            // holder.
            if (holder.mRecyclerView.getAdapter() == null) {
                adapter = new HomeRecTopicAppInfoAdapter();
                holder.mRecyclerView.setAdapter(adapter);
            } else {
                adapter = (HomeRecTopicAppInfoAdapter) holder.mRecyclerView.getAdapter();
            }
            // The listener is replaced on every bind so it refers to the current holder. A tap on
            // any app inside the topic becomes a click on the topic's root view.
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position, Object data) {
                    holder.mItemRootView.performClick();
                }
            });
            // Old items are cleared before adding, and at most maxTopicCount apps are added; for
            // example, nine apps with a limit of 6 show the first six.
            adapter.clear();
            if (appInfos.size() > maxTopicCount) {
                adapter.addItems(appInfos.subList(0, maxTopicCount));
            } else {
                adapter.addItems(appInfos);
            }
            adapter.notifyDataSetChanged();
        }
    }


    public class AppViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_app_icon)
        ImageView mIvAppIcon;
        @BindView(R.id.tv_app_name)
        TextView mTvAppName;
        @BindView(R.id.tv_tag)
        TextView mTvTag;
        @BindView(R.id.layout_app_name)
        RelativeLayout mLayoutAppName;
        @BindView(R.id.tv_author_intro)
        TextView mTvAuthorIntro;
        @BindView(R.id.tv_rec_name)
        TextView mTvRecName;
        @BindView(R.id.layout_item)
        LinearLayout mLayoutItem;
        @BindView(R.id.view_divider)
        View mViewDivider;
        @BindView(R.id.iv_banner)
        ImageView mIvBanner;

        AppViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    //专题item的viewHolder
    public class GameTopicViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.rounded_imageview)
        RoundedImageView mRoundedImageview;
        @BindView(R.id.recycler_view)
        RecyclerView mRecyclerView;
        @BindView(R.id.ll_item_rootview)
        View mItemRootView;

        GameTopicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
