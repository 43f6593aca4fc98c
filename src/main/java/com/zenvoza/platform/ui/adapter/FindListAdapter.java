/*
 * Renders a discovery page as a list of sections, each shown as a game strip, a banner strip or a
 * user strip. A section's show type doubles as the RecyclerView view type. getItemViewType returns
 * it, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder back
 * by that same type. Each bind method fills its collection view and, when the section has items,
 * fills the title bar through bindTitle. The title bar's more button dispatches the section's
 * JumpData through Navigator.
 */
package com.zenvoza.platform.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.AdBanner;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.HomeSection;
import com.zenvoza.platform.common.model.JumpData;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BaseApplication;
import com.zenvoza.platform.ui.widgets.container.BannerCollectionView;
import com.zenvoza.platform.ui.widgets.container.HorizontalGameCollectionView;
import com.zenvoza.platform.ui.widgets.container.UserCollectionView;
import com.zenvoza.platform.widgets.HomeItemTitleLayoutView;

import java.util.ArrayList;

/**
 * 发现页列表
 */
public class FindListAdapter extends BaseRecyclerAdapter<HomeSection, RecyclerView.ViewHolder> {

    /**
     * ButterKnife.bind fills each holder's fields in its constructor through the matching
     * _ViewBinding class.
     */
    public class BannerListViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.hit_title)
        HomeItemTitleLayoutView mHitTitle;
        @BindView(R.id.banner_view)
        BannerCollectionView mBannerView;

        BannerListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }


    public class AppViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.hit_title)
        HomeItemTitleLayoutView mHitTitle;

        @BindView(R.id.game_view)
        HorizontalGameCollectionView mGameView;

        AppViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }


    public class UserListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.hit_title)
        HomeItemTitleLayoutView mHitTitle;

        @BindView(R.id.user_view)
        UserCollectionView mUserView;

        UserListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 0://游戏
                // Every layout is inflated from the application context given by BaseApplication,
                // not from the parent's context.
                holder = new AppViewHolder(LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.app_item_find_game, parent, false));
                break;
            case 1://广告
                holder = new BannerListViewHolder(LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.app_item_find_banner, parent, false));
                break;
            case 2://用户
                holder = new UserListViewHolder(LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.app_item_find_user, parent, false));
                break;
            // An unknown show type gets a game row. onBindViewHolder leaves that holder unbound
            // because its view type is not 0.
            default:
                holder = new AppViewHolder(LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.app_item_find_game, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        HomeSection item = getItem(position);
        // A null section maps to type 0, the game row. For example, a show type of 1 selects the
        // banner layout here and bindBannerList at bind time.
        return item != null ? item.getShowType() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        HomeSection item = getItem(position);
        if (item != null) {
            // Switching on the holder's own type keeps each cast matched to what onCreateViewHolder
            // built. A holder with an unknown type is left unbound.
            switch (holder.getItemViewType()) {
                case 0://游戏
                    bindGameList((AppViewHolder) holder, item);
                    break;
                case 1://广告
                    bindBannerList((BannerListViewHolder) holder, item);
                    break;
                case 2://用户
                    bindUserList((UserListViewHolder) holder, item);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 游戏列表绑定
     */
    private void bindGameList(AppViewHolder holder, HomeSection item) {
        // getAppList must return an ArrayList, or this cast throws ClassCastException. The same
        // holds for the banner and user lists below.
        ArrayList<AppInfo> list = (ArrayList<AppInfo>) item.getAppList();
        // A null or empty list hides the title, clears the data and refreshes the view, so nothing
        // from an earlier bind stays visible.
        if (list != null && list.size() > 0) {
            // bindTitle receives the section title, so a section with items but an empty title
            // still hides the bar.
            bindTitle(holder.mHitTitle, item.getTitle(), item.getJumpData());
            holder.mGameView.setDatas((ArrayList<AppInfo>) item.getAppList());
        } else {
            holder.mHitTitle.setVisibility(View.GONE);
            holder.mGameView.setDatas(new ArrayList<AppInfo>());
            holder.mGameView.refreshItems();
        }
    }


    /**
     * 广告列表绑定
     */
    private void bindBannerList(BannerListViewHolder holder, HomeSection item) {
        ArrayList<AdBanner> list = (ArrayList<AdBanner>) item.getBannerList();
        // A null or empty list hides the title and only refreshes the view.
        if (list != null && list.size() > 0) {
            bindTitle(holder.mHitTitle, item.getTitle(), item.getJumpData());
            holder.mBannerView.setRadius(CommonUtils.dpToPx(0.0F));
            holder.mBannerView.setWidthDp(190);
            holder.mBannerView.setDatas(list);
        } else {
            holder.mHitTitle.setVisibility(View.GONE);
            holder.mBannerView.refreshItems();
        }
    }


    /**
     * 用户列表绑定
     */
    private void bindUserList(UserListViewHolder holder, HomeSection item) {
        ArrayList<UserInfo> list = (ArrayList<UserInfo>) item.getUserList();
        // A null or empty list hides the title and only refreshes the view.
        if (list != null && list.size() > 0) {
            bindTitle(holder.mHitTitle, item.getTitle(), item.getJumpData());
            holder.mUserView.setDatas(list);
        } else {
            holder.mHitTitle.setVisibility(View.GONE);
            holder.mUserView.refreshItems();
        }
    }


    /**
     * 绑定标题，有跳转数据时显示“更多”按钮
     */
    private void bindTitle(HomeItemTitleLayoutView hitTitle, String title, final JumpData jumpData) {
        // An empty or null title hides the whole bar even when jump data exists, so no more button
        // appears.
        if (TextUtils.isEmpty(title)) {
            hitTitle.setVisibility(View.GONE);
        } else {
            hitTitle.setVisibility(View.VISIBLE);
            hitTitle.getTitleView().setText(title);
            // The listener captures this section's jumpData and is set again on every bind, so a
            // recycled title dispatches the jump of the section it now shows.
            if (jumpData != null) {
                hitTitle.setShowMore(true);
                hitTitle.setMoreClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.dispatchJump(jumpData);
                    }
                });
            } else {
                hitTitle.setShowMore(false);
            }
        }
    }


}
