/*
 * Builds the game home tab: a list of games below a header holding a banner carousel, entry icons,
 * a one-line notice ticker, an installable-games notice and a recommended grid. AppListPresenter
 * delivers data through showAppDetails, showAppList and refreshAppList, which fill or hide the
 * header sections, so the header views must already exist from getHeaderView. A pop-up ad is
 * downloaded as a bitmap and shown only under per-ad count rules stored in CyouSettings
 * preferences. The fragment registers with RedDotManager in onViewCreated and unregisters in
 * onDestroyView, redrawing the entry icons on each refresh.
 */
package com.zenvoza.platform.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListFragment;
import com.zenvoza.platform.common.download.DownloadHelper;
import com.zenvoza.platform.common.model.AdBanner;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.HomeItem;
import com.zenvoza.platform.common.model.NavItem;
import com.zenvoza.platform.common.model.NoticeSummary;
import com.zenvoza.platform.common.stat.EventTracker;
import com.zenvoza.platform.common.util.CyouSettings;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.util.RedDotManager;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.presenter.AppListPresenter;
import com.zenvoza.platform.ui.adapter.HomeGameListAdapter;
import com.zenvoza.platform.ui.dialog.HomePopDialog;
import com.zenvoza.platform.widgets.MarqueeTextView;
import com.zenvoza.platform.ui.widgets.bannerlayout.GameBannerLayout;
import com.zenvoza.platform.ui.widgets.container.EntranceCollectionView;
import com.zenvoza.platform.ui.widgets.container.GridGameCollectionView;
import com.zenvoza.platform.ui.widgets.container.InstallCollectionView;
import com.zenvoza.platform.widgets.HomeItemMoreView;
import com.zenvoza.platform.widgets.HomeItemTitleLayoutView;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏首页
 */
public class HomeFragment extends BaseListFragment<AppListPresenter, HomeItem> implements View.OnClickListener, AppListPresenter.AppListView, RedDotManager.RefreshListener {
    // 自定义头部
    private ViewGroup bannerContainer;
    /**
     * bannerContainer is the section shown or hidden; bannerLayout inside it holds the banner
     * views and their click listener.
     */
    private GameBannerLayout bannerLayout;

    // 消息
    private View messageLayout;
    private MarqueeTextView messageText;
    /**
     * Holds the same list object last passed to showMessage. showMessage removes the notice it
     * takes from this list, so each call consumes one notice, and onClick calls it again to move
     * on to the next.
     */
    private List<NoticeSummary> messageList;

    // 入口
    private EntranceCollectionView entranceCollection;

    // 有可安装游戏
    private LinearLayout installNoticeLayout;
    /**
     * The install section lists installable games; moreView appears only when there are more than
     * two.
     */
    private InstallCollectionView installCollection;
    private HomeItemMoreView moreView;

    // 推荐游戏
    private LinearLayout recommendLayout;
    /**
     * Shown only when showAppDetails receives a non-empty app list.
     */
    private HomeItemTitleLayoutView recommendTitle;
    private GridGameCollectionView recommendCollection;

    // 游戏列表标题
    private HomeItemTitleLayoutView listTitle;

    @Override
    public AppListPresenter createPresenter() {
        return newPresenter();
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onUserVisibilityChanged(boolean isVisibleToUser) {
        super.onUserVisibilityChanged(isVisibleToUser);

        if (isVisibleToUser) {
            EventTracker.trackOpen("OPEN_TAB_GAME");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This registration is matched by removal in onDestroyView, so refresh callbacks stop once
        // the view is gone.
        RedDotManager.getInstance().addListener(this);
    }


    /**
     * Assigns every header field. showAppDetails, showMessage and onClick use several of them
     * without null checks, so presenter data relies on this having run first.
     */
    @Override
    protected View getHeaderView() {
        // 初始化布局文件
        View headerView = View.inflate(getActivity(), R.layout.app_view_header_home, null);

        // 轮播图容器
        bannerContainer = (ViewGroup) headerView.findViewById(R.id.layout_banner);
        bannerLayout = (GameBannerLayout) headerView.findViewById(R.id.view_bannerlayout);

        // 入口图容器
        entranceCollection = (EntranceCollectionView) headerView.findViewById(R.id.collect_entrance);

        // 消息
        messageLayout = headerView.findViewById(R.id.layout_message);
        messageText = (MarqueeTextView) headerView.findViewById(R.id.tv_message);
        // A tap on the ticker is handled in onClick, which opens the notice stored in this view's
        // tag.
        messageLayout.setOnClickListener(this);

        // 安装提示
        installNoticeLayout = (LinearLayout) headerView.findViewById(R.id.layout_install_notice);
        moreView = (HomeItemMoreView) headerView.findViewById(R.id.layout_more);
        // A tap here is handled in onClick, which opens the download manager.
        moreView.setOnClickListener(this);
        installCollection = (InstallCollectionView) headerView.findViewById(R.id.collection_install);

        // 游戏推荐
        recommendLayout = (LinearLayout) headerView.findViewById(R.id.layout_recommend);
        recommendTitle = (HomeItemTitleLayoutView) headerView.findViewById(R.id.hit_home_list_recommend);
        recommendCollection = (GridGameCollectionView) headerView.findViewById(R.id.collection_recommend);
        // A null item is ignored; otherwise the tap opens the game detail and records a click with
        // the app id.
        recommendCollection.setListener(new GridGameCollectionView.OnItemClickListener() {

            @Override
            public void onItemClick(int position, AppInfo item) {
                if (item != null) {
                    Navigator.openGameDetailDefault(item.getAppId(), item.getTitle());
                    EventTracker.trackClick("ACTION_CLICK_HOME_RECOMMEND", item.getAppId());
                }
            }
        });

        // 列表标题
        listTitle = (HomeItemTitleLayoutView) headerView.findViewById(R.id.hit_home_list);
        listTitle.setShowMore(false);
        return headerView;
    }

    public AppListPresenter newPresenter() {
        return new AppListPresenter(this);
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new HomeGameListAdapter();
    }

    public void onItemClick(int position, HomeItem item) {
        if (item != null && item.getAppInfo() != null) {
            Navigator.openGameDetailDefault(item.getAppInfo().getAppId(), item.getAppInfo().getTitle());
            EventTracker.trackClick("ACTION_CLICK_HOME_GAME_ITEM", item.getAppInfo().getAppId());
        }
    }

    /**
     * Notices and the install notice are refreshed first, independent of the other lists. Each
     * following section is shown only for a non-empty list and hidden otherwise, so a later call
     * with empty data hides what an earlier call showed.
     */
    @Override
    public void showAppDetails(final List<AdBanner> banners, List<NavItem> navItems, List<NoticeSummary> notices, List<AppInfo> apps, final AdBanner popAd) {
        // 显示消息
        showMessage(notices);
        // 刷新安装提醒游戏
        refreshInstallNotice();

        // 显示轮播图
        if (banners != null && banners.size() > 0) {
            bannerContainer.setVisibility(View.VISIBLE);
            bannerLayout.setViewBannerInfos(banners);
            // A new listener replaces the old one on each call and indexes the banners list from
            // that call; the range check ignores positions outside it.
            bannerLayout.setOnBannerItemClickListener(new GameBannerLayout.OnBannerItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (banners != null && position >= 0 && position < banners.size()) {
                        AdBanner item = banners.get(position);
                        Navigator.dispatchJump(item.getJumpData());
                        EventTracker.report(1007);
                        EventTracker.trackClick("ACTION_CLICK_HOME_BANNER", item.getAdId());
                    }
                }
            });
        } else {
            bannerContainer.setVisibility(View.GONE);
        }

        // 显示入口
        if (navItems != null && navItems.size() > 0) {
            entranceCollection.setVisibility(View.VISIBLE);
            entranceCollection.setDatas(navItems);
        } else {
            entranceCollection.setVisibility(View.GONE);
        }

        // 显示推荐
        if (apps != null && apps.size() > 0) {
            recommendLayout.setVisibility(View.VISIBLE);
            recommendCollection.setDatas(apps);
        } else {
            recommendLayout.setVisibility(View.GONE);
        }

        // 请求图片, 有图片之后, 显示弹窗
        if (popAd != null && getActivity() != null && !getActivity().isFinishing())
            Glide.with(getActivity()).load(popAd.getImageUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animationDrawable) {
                    // 首次弹窗
                    if (popAd.getNum() == 0) {
                        showPopDialog(popAd, resource);
                        return;
                    }
                    // 非首次弹窗
                    String lastId = CyouSettings.getPrefs().getImportantPageId();
                    int lastNum = CyouSettings.getPrefs().getImportantPageTimes();
                    // 不同广告
                    if (!TextUtils.equals(lastId, popAd.getAdId())) {
                        showPopDialog(popAd, resource);
                        return;
                    } else {
                        // 同一广告
                        if (popAd.getNum() > lastNum) {
                            showPopDialog(popAd, resource);
                            return;
                        }
                    }
                }
            });
    }

    /**
     * 显示弹窗
     */
    private void showPopDialog(AdBanner popAd, Bitmap resource) {
        // The bitmap arrives asynchronously, so the fragment and activity are checked again before
        // showing. After showing, the stored count goes up by one for the stored ad id or restarts
        // at 1 for a new id, and the id is then saved either way.
        if (resource == null) return;

        if (popAd != null && getActivity() != null && isAdded() && !getActivity().isFinishing()) {
            new HomePopDialog(getActivity(), popAd, resource).show();
            // 显示重要页次数加一点点
            String lastId = CyouSettings.getPrefs().getImportantPageId();
            int lastNum = CyouSettings.getPrefs().getImportantPageTimes();
            if (TextUtils.equals(lastId, popAd.getAdId())) {
                CyouSettings.getPrefs().setImportantPageTimes(lastNum + 1);
            } else {
                CyouSettings.getPrefs().setImportantPageTimes(1);
            }
            CyouSettings.getPrefs().setImportantPageId(popAd.getAdId());
        }
    }

    @Override
    public void showAppList(List<NoticeSummary> notices) {
        // Updates only the notice ticker from the presenter's list.
        showMessage(notices);
    }

    @Override
    public void refreshAppList() {
        // Only the installable-games section is rebuilt here.
        refreshInstallNotice();
    }

    /**
     * Shows the first notice only if its time is later than the time stored by onClick; otherwise
     * the ticker is hidden even when later notices would qualify. For example, with 100 stored, a
     * first notice at 120 shows and one at 90 hides. The remove mutates the list passed in.
     */
    private void showMessage(List<NoticeSummary> items) {
        messageList = items;
        if (messageList != null && messageList.size() > 0) {
            NoticeSummary item = items.remove(0);
            if (item.getTime() > CyouSettings.getPrefs().getSystemMsgLastTime()) {
                messageText.setScrollText(item.getTitle());
                messageLayout.setTag(item);
                messageLayout.setVisibility(View.VISIBLE);
            } else {
                messageLayout.setVisibility(View.GONE);
            }
        } else {
            messageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新可安装通知
     */
    private void refreshInstallNotice() {
        // Reads the installable apps again on each call. For example, 3 apps show moreView and 2
        // hide it. Nothing changes if the install views are not yet assigned.
        ArrayList<AppInfo> items = DownloadHelper.getInstallableApps();
        if (installNoticeLayout != null && installCollection != null) {
            if (items == null || items.size() == 0) {
                installNoticeLayout.setVisibility(View.GONE);
            } else {
                if (items.size() > 2) {
                    moreView.setVisibility(View.VISIBLE);
                } else {
                    moreView.setVisibility(View.GONE);
                }
                installNoticeLayout.setVisibility(View.VISIBLE);
                installCollection.setDatas(items);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // After a notice is opened, its time becomes the stored threshold. showMessage then takes
        // the next remaining notice and shows it only if it is newer; this also runs when the tag
        // is null.
        if (v == messageLayout) {
            NoticeSummary item = (NoticeSummary) messageLayout.getTag();
            if (item != null) {
                Navigator.dispatchJump(item.getJumpData());
                CyouSettings.getPrefs().setSystemMsgLastTime(item.getTime());
                EventTracker.report(1008);
                EventTracker.trackClick("ACTION_CLICK_HOME_MSG");
            }
            showMessage(messageList);
        } else if (v == moreView) {
            Navigator.openDownloadManager();
        }
    }

    @Override
    public void onRefresh() {
        // Redraws the entry icons whenever RedDotManager signals a refresh, if their adapter
        // exists.
        if (entranceCollection != null && entranceCollection.getAdapter() != null)
            entranceCollection.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the base teardown so no refresh reaches the destroyed views.
        RedDotManager.getInstance().removeListener(this);
        super.onDestroyView();
    }
}
