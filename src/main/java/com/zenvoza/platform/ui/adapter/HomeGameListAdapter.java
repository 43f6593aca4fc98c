/*
 * Feeds a RecyclerView with a mixed list of HomeItem entries and picks a row layout from each
 * item's type: 0 for an app, 1 for a banner, 2 for a three-tile circle block and 3 for a comment
 * block shown in a nested list. getItemViewType reads the type from the item, onCreateViewHolder
 * builds the matching holder, and onBindViewHolder dispatches to one bind method per type. The
 * click listeners are shared fields that holders attach once; the bind methods store the JumpData
 * or title each listener needs as view tags, which the listener reads back on click.
 */
package com.zenvoza.platform.ui.adapter;

import android.content.Context;
import android.os.Bundle;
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
import com.zenvoza.platform.common.stat.EventTracker;
import com.zenvoza.platform.common.model.AdBanner;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.Coterie;
import com.zenvoza.platform.common.model.CommentListItem;
import com.zenvoza.platform.common.model.HomeItem;
import com.zenvoza.platform.common.model.JumpData;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BaseApplication;
import com.zenvoza.platform.ui.widgets.button.MagicButton;
import com.zenvoza.platform.widgets.HomeItemTitleLayoutView;

import java.util.List;

/**
 * 首页数据集合适配器
 * 支持不同类型的数据与模板视图
 */

public class HomeGameListAdapter extends BaseRecyclerAdapter<HomeItem, RecyclerView.ViewHolder> {
    /**
     * Event names sent to EventTracker when the comment section's more link, or one of its
     * comments, is tapped.
     */
    private static final String ACTION_CLICK_WELL_CHOSEN_MORE_GOOD_COMMENT = "ACTION_CLICK_WELL_CHOSEN_MORE_GOOD_COMMENT";
    private static final String ACTION_CLICK_WELL_CHOSEN_GOOD_COMMENT_ITEM = "ACTION_CLICK_WELL_CHOSEN_GOOD_COMMENT_ITEM";

    /**
     * Overwritten with the parent's context each time a holder is created, and used to inflate the
     * rows of types 0 to 3.
     */
    private Context context;

    /**
     * Handed to each nested comment adapter in bindCommentItem. It navigates with the comment's
     * JumpData and, when the comment carries app comment info, records that app id with the event;
     * a null item or missing JumpData makes the tap do nothing.
     */
    OnItemClickListener<CommentListItem> commentItemListener = new OnItemClickListener<CommentListItem>() {
        @Override
        public void onItemClick(int position, CommentListItem item) {
            if (item != null && item.getJumpData() != null) {
                Navigator.dispatchJump(item.getJumpData());
                if(item.getAppCommentInfo() != null) {
                    EventTracker.trackEvent(ACTION_CLICK_WELL_CHOSEN_GOOD_COMMENT_ITEM, item.getAppCommentInfo().getAppId());
                }
            }
        }
    };
    View.OnClickListener moreCommentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the section title that bindCommentItem stored under the clicked view's own id;
            // the concatenation turns a missing tag into the text "null" rather than passing null
            // on.
            Navigator.openGoodComment("" + (String) v.getTag(v.getId()));
            EventTracker.trackEvent(ACTION_CLICK_WELL_CHOSEN_MORE_GOOD_COMMENT);
        }
    };
    /**
     * Shared by the three circle tiles; the JumpData comes from the tag each bindCircleItem call
     * writes under common_item_id, so a tile opens whatever was last bound to it.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Navigator.dispatchJump((JumpData) v.getTag(R.id.common_item_id));
        }
    };
    View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens main tab 3 with no arguments, the same for every circle block.
            Navigator.openMainTab(3, (Bundle) null);
        }
    };
    /**
     * Attached once per banner holder; reads the JumpData that bindBannerItem stores on the banner
     * image.
     */
    View.OnClickListener bannerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Navigator.dispatchJump((JumpData) v.getTag(R.id.common_item_id));
        }
    };

    /**
     * Maps the view type to a layout and a holder. Any type outside 0 to 3 still gets an app row,
     * inflated with the application context; that holder keeps the unknown type, so
     * onBindViewHolder's switch binds nothing into it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder holder = null;

        // Refreshed on each call so inflation uses the RecyclerView's own context.
        context = viewGroup.getContext();

        switch (type) {
            case 0:
                holder = new AppViewHolder(LayoutInflater.from(context).inflate(R.layout.app_item_home_app_info, viewGroup, false));
                break;
            case 1:
                holder = new BannerViewHolder(LayoutInflater.from(context).inflate(R.layout.app_item_home_ad, viewGroup, false));
                break;
            case 2:
                holder = new CircleViewHolder(LayoutInflater.from(context).inflate(R.layout.app_item_home_circle, viewGroup, false));
                break;
            case 3:
                holder = new CommentViewHolder(LayoutInflater.from(context).inflate(R.layout.app_item_home_game_comment, viewGroup, false));
                break;
            default:
                holder = new AppViewHolder(LayoutInflater.from(BaseApplication.getAppContext()).inflate(R.layout.app_item_home_app_info, viewGroup, false));
                break;

        }

        return holder;
    }

    /**
     * A null item is treated as type 0, the app row.
     */
    @Override
    public int getItemViewType(int position) {
        HomeItem item = getItem(position);
        return item != null ? item.getItemType() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base class bind runs first; after it, a null item leaves the row as it was.
        super.onBindViewHolder(holder, position);
        HomeItem item = getItem(position);
        if (item == null) {
            return;
        }

        // Dispatches on the type the holder was created with, which came from getItemViewType, so
        // each cast matches the holder class built in onCreateViewHolder.
        switch (holder.getItemViewType()) {
            case 0:
                bindAppItem((AppViewHolder) holder, item,position);
                break;
            case 1:
                bindBannerItem((BannerViewHolder) holder, item);
                break;
            case 2:
                bindCircleItem((CircleViewHolder) holder, item);
                break;
            case 3:
                bindCommentItem((CommentViewHolder) holder, item);
                break;

        }
    }

    /**
     * Fills an app row from the item's AppInfo and then sets the bottom divider from the next
     * row's type. When AppInfo is null, only the divider is updated.
     */
    private void bindAppItem(AppViewHolder holder, HomeItem item,int position) {
        AppInfo app = item.getAppInfo();
        if (app != null) {
            // The icon is loaded with the application context and a default-icon placeholder, and
            // the source image is cached on disk.
            Glide.with(BaseApplication.getAppContext()).load(app.getIcon()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.app_img_default_icon).into(holder.mIvAppIcon);
            // The row itself carries the app's uuid as its plain, unkeyed tag.
            holder.itemView.setTag(app.getUuid());
            CommonUtils.setupTagViews(holder.mTvAppName, holder.mTvTag, app, -1);
            holder.mTvAppType.setText(app.getCateName());
            // Both views are made visible first because a recycled row may have had them hidden by
            // the last else branch below.
            holder.mTvAppDownloadNum.setVisibility(View.VISIBLE);
            holder.mViewDivider2.setVisibility(View.VISIBLE);
            // Operator tags, when present, replace the count text. Otherwise status 4 shows
            // reservations (formatCountWan of appoints followed by 人预约), statuses 1 and 2 show
            // downloads followed by 人下载, and any other status hides the count and its divider.
            if (TextUtils.isEmpty(app.getOpTags())) {
                if (app.getStatus() == 4) {
                    holder.mTvAppDownloadNum.setText(CommonUtils.formatCountWan(app.getAppoints()) + "人预约");
                } else if (app.getStatus() == 1 || app.getStatus() == 2) {
                    holder.mTvAppDownloadNum.setText(CommonUtils.formatCountWan(app.getDownloads()) + "人下载");
                } else {
                    holder.mTvAppDownloadNum.setVisibility(View.GONE);
                    holder.mViewDivider2.setVisibility(View.GONE);
                }
            } else {
                holder.mTvAppDownloadNum.setText(app.getOpTags());
            }
            holder.mTvAppFilesize.setText(CommonUtils.formatSizeMb(app.getSize()));
            holder.mTvAppIntro.setText(app.getSummary());
            holder.mBtnMagic.setTag(app);
            holder.mBtnMagic.refreshState();
        }

        // hide the divider when the next item is not an app item
        if(position+1<getItemCount()) {
            // Example: with five items, the app row at position 2 hides its divider if item 3 is a
            // banner and shows it if item 3 is another app, while the last row, at position 4,
            // always shows it.
            if(getItemViewType(position+1) != 0) {
                holder.mViewDivider.setVisibility(View.GONE);
            }else {
                holder.mViewDivider.setVisibility(View.VISIBLE);
            }
        } else {
            holder.mViewDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A banner item without AdBanner data returns early, leaving the row's views as they were last
     * bound.
     */
    private void bindBannerItem(BannerViewHolder holder, HomeItem item) {

        AdBanner banner = item.getBannerInfo();
        if (banner == null) {
            return;
        }

        holder.mTvAdTitle.setText(banner.getTitle());
        // Only the flag "event" gets its own icon; "rec" and any other or null flag show the rec
        // icon.
        if (TextUtils.equals("rec", banner.getFlag())) {
            holder.mIvAdType.setImageResource(R.drawable.app_ic_banner_flag_rec);
        } else if (TextUtils.equals("event", banner.getFlag())) {
            holder.mIvAdType.setImageResource(R.drawable.app_ic_banner_flag_event);
        } else {
            holder.mIvAdType.setImageResource(R.drawable.app_ic_banner_flag_rec);
        }

        String imgSrc = banner.getImageUrl();
        Glide.with(BaseApplication.getAppContext())
                .load(imgSrc)
                .placeholder(R.drawable.app_img_default_image)
                .crossFade()
                .into(holder.mIvAdIcon);
        // Stored under common_item_id so bannerClickListener, attached in the holder constructor,
        // can find the target when the image is tapped.
        holder.mIvAdIcon.setTag(R.id.common_item_id, banner.getJumpData());
    }

    /**
     * Sets the section title, then fills the three tiles from the first three entries of the
     * coterie list.
     */
    private void bindCircleItem(CircleViewHolder holder, HomeItem item) {
        holder.mHitHomeListSort.getTitleView().setText(item.getTitle());

        List<AdBanner> circles = item.getCoterieList();
        // A missing list or fewer than three entries skips every tile; for example, a list of two
        // returns here with only the title set. Entries after the third are ignored.
        if (circles == null || circles.size() <= 2) {
            return;
        }

        AdBanner left = circles.get(0);
        // A null entry skips its tile, and a missing Coterie leaves that tile's praise text
        // unchanged.
        if (left != null) {
            Glide.with(BaseApplication.getAppContext())
                    .load(left.getImageUrl())
                    .placeholder(R.drawable.app_img_default_image)
                    .crossFade()
                    .into(holder.mIvLeft);

            holder.mTvLeft.setText(left.getTitle());
            Coterie coterie = left.getCoterieInfo();
            if (coterie != null) {
                holder.mTvLeftZan.setText(String.valueOf(coterie.getPraiseNum()));
            }
            // This tag is what itemClickListener reads when the image is tapped.
            holder.mIvLeft.setTag(R.id.common_item_id, left.getJumpData());

        }

        AdBanner top = circles.get(1);
        if (top != null) {
            Glide.with(BaseApplication.getAppContext())
                    .load(top.getImageUrl())
                    .placeholder(R.drawable.app_img_default_image)
                    .crossFade()
                    .into(holder.mIvRightTop);

            holder.mTvRightTop.setText(top.getTitle());
            Coterie coterie = top.getCoterieInfo();
            if (coterie != null) {
                holder.mTvRightTopZan.setText(String.valueOf(coterie.getPraiseNum()));
            }
            holder.mIvRightTop.setTag(R.id.common_item_id, top.getJumpData());
        }

        AdBanner bottom = circles.get(2);
        if (bottom != null) {
            Glide.with(BaseApplication.getAppContext())
                    .load(bottom.getImageUrl())
                    .placeholder(R.drawable.app_img_default_image)
                    .crossFade()
                    .into(holder.mIvRightBottom);

            holder.mTvRightBottom.setText(bottom.getTitle());
            Coterie coterie = bottom.getCoterieInfo();
            if (coterie != null) {
                holder.mTvRightBottomZan.setText(String.valueOf(coterie.getPraiseNum()));
            }
            holder.mIvRightBottom.setTag(R.id.common_item_id, bottom.getJumpData());
        }
    }

    /**
     * Sets the section title and the more link, then reuses or creates the nested adapter that
     * lists the item's award comments.
     */
    private void bindCommentItem(CommentViewHolder holder, HomeItem item) {
        // The concatenation shows a null title as the text "null".
        holder.mHitHomeListSort.getTitleView().setText(""+item.getTitle());

        if(moreCommentClickListener != null) {
            View view = holder.mHitHomeListSort.getMoreContainer();
            // The title is stored under the container's own id, which is the key
            // moreCommentClickListener reads it back with through v.getId().
            view.setTag(view.getId(),""+item.getTitle());
            holder.mHitHomeListSort.setMoreClickListener(moreCommentClickListener);
        }

        List<CommentListItem> comments = item.getAwardList();
        HomeGameGoodCommentAdapter adapter;
        // The nested adapter is created once per holder and kept across rebinds, so a recycled
        // comment row swaps data instead of building a new adapter.
        if(holder.mRecyclerView.getAdapter() == null) {
            adapter = new HomeGameGoodCommentAdapter();
            holder.mRecyclerView.setAdapter(adapter);
        }else {
            adapter = (HomeGameGoodCommentAdapter) holder.mRecyclerView.getAdapter();
        }

        // Cleared before adding so a recycled row does not show the previous item's comments. With
        // a null or empty list the nested list ends up empty, and notifyDataSetChanged runs in
        // either case so the cleared state is drawn.
        adapter.clear();
        if (comments != null && comments.size() > 0) {
            adapter.addItems(comments);
            adapter.setOnItemClickListener(commentItemListener);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addItems(List<HomeItem> list) {
        super.addItems(list);
    }

    /**
     * Row for type 3. It attaches no listeners itself, because bindCommentItem sets the more-link
     * listener on every bind.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recycler_view)
        RecyclerView mRecyclerView;
        @BindView(R.id.hit_home_list_sort)
        HomeItemTitleLayoutView mHitHomeListSort;

        public CommentViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields through the matching _ViewBinding class,
            // so these fields cannot be private and each id must exist in the row layout.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row for type 0 and for any unknown type; its views are written in bindAppItem.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {

        /*app信息布局 start */
        @BindView(R.id.iv_app_icon)
        ImageView mIvAppIcon;
        @BindView(R.id.tv_app_name)
        TextView mTvAppName;
        @BindView(R.id.tv_tag)
        TextView mTvTag;
        @BindView(R.id.layout_app_name)
        RelativeLayout mLayoutAppName;
        @BindView(R.id.tv_app_type)
        TextView mTvAppType;
        @BindView(R.id.tv_app_filesize)
        TextView mTvAppFilesize;
        @BindView(R.id.tv_app_download_num)
        TextView mTvAppDownloadNum;
        @BindView(R.id.layout_info)
        RelativeLayout mLayoutInfo;
        /*app信息布局 end */

        @BindView(R.id.tv_app_intro)
        TextView mTvAppIntro;

        @BindView(R.id.layout_item)
        RelativeLayout mLayoutItem;
        @BindView(R.id.btn_magic)
        MagicButton mBtnMagic;

        /**
         * mViewDivider is shown or hidden from the next item's type; mViewDivider2 is hidden
         * together with the download count.
         */
        @BindView(R.id.view_divider)
        View mViewDivider;
        @BindView(R.id.iv_divider2)
        View mViewDivider2;
        AppViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public class BannerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_ad_type)
        ImageView mIvAdType;
        @BindView(R.id.tv_ad_title)
        TextView mTvAdTitle;
        @BindView(R.id.iv_ad_icon)
        ImageView mIvAdIcon;

        BannerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is attached once here, and each bind changes only the tag that it
            // reads.
            mIvAdIcon.setOnClickListener(bannerClickListener);
        }
    }

    public class CircleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.hit_home_list_sort)
        HomeItemTitleLayoutView mHitHomeListSort;
        @BindView(R.id.iv_left)
        ImageView mIvLeft;
        @BindView(R.id.tv_left_zan)
        TextView mTvLeftZan;
        @BindView(R.id.tv_left)
        TextView mTvLeft;
        @BindView(R.id.iv_right_top)
        ImageView mIvRightTop;
        @BindView(R.id.tv_right_top)
        TextView mTvRightTop;
        @BindView(R.id.tv_right_top_zan)
        TextView mTvRightTopZan;
        @BindView(R.id.fl_right_top)
        RelativeLayout mFlRightTop;
        @BindView(R.id.iv_right_bottom)
        ImageView mIvRightBottom;
        @BindView(R.id.tv_right_bottom)
        TextView mTvRightBottom;
        @BindView(R.id.tv_right_bottom_zan)
        TextView mTvRightBottomZan;
        @BindView(R.id.fl_right_bottom)
        RelativeLayout mFlRightBottom;
        @BindView(R.id.ll_circle)
        LinearLayout mLlCircle;



        CircleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // All three tiles share one listener; which target opens depends on the tag
            // bindCircleItem writes on each image.
            if (itemClickListener != null) {
                mIvLeft.setOnClickListener(itemClickListener);
                mIvRightTop.setOnClickListener(itemClickListener);
                mIvRightBottom.setOnClickListener(itemClickListener);
            }
            // The more link of every circle block leads to the same fixed tab through
            // moreClickListener.
            mHitHomeListSort.setMoreClickListener(moreClickListener);
        }
    }
}
