/*
 * Shows one game's detail screen. It reads an app id from the intent and asks GameDetailPresenter
 * to load the game. When showGameDetail receives an AppInfo, it fills the header, icon, score,
 * badges and a three-page ViewPager of detail, evaluation and forum fragments. The header is
 * either a tall poster area with an optional video player and a title that fades in while
 * scrolling, or a short opaque bar when the game has no banner image. Login changes, retries and
 * some presenter messages all reload through loadDetail, and the favourite flag is flipped locally
 * only after the presenter reports success.
 */
package com.zenvoza.platform.ui.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.stat.EventTracker;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.GameComment;
import com.zenvoza.platform.common.model.MediaInfo;
import com.zenvoza.platform.common.model.Topic;
import com.zenvoza.platform.common.util.LoadStateHelper;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.common.base.BaseTitleActivity;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.framework.manager.ActivityStack;
import com.zenvoza.platform.framework.util.ImageBlurUtils;
import com.zenvoza.platform.framework.util.NetworkUtils;
import com.zenvoza.platform.presenter.GameDetailPresenter;
import com.zenvoza.platform.ui.adapter.FragmentListPagerAdapter;
import com.zenvoza.platform.ui.dialog.MessageDialog;
import com.zenvoza.platform.ui.dialog.ShareDialog;
import com.zenvoza.platform.ui.fragment.GameDetailDetailFragment;
import com.zenvoza.platform.ui.fragment.GameEvaluateFragment;
import com.zenvoza.platform.ui.fragment.GameTopicFragment;
import com.zenvoza.platform.ui.widgets.CustomFloatView;
import com.zenvoza.platform.ui.widgets.StarBar;
import com.zenvoza.platform.ui.widgets.button.MagicButton;
import com.zenvoza.platform.ui.widgets.player.GameVideoPlayer;
import com.zenvoza.platform.ui.widgets.stickynavlayout.SimpleViewPagerIndicator;
import com.zenvoza.platform.ui.widgets.stickynavlayout.StickyNavLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the presenter's view, the video player's fullscreen and operation listener, and the
 * click handler for the title-bar actions registered in initViews.
 */
public class GameDetailActivity extends BaseTitleActivity
        implements
        View.OnClickListener,
        GameDetailPresenter.GameDetailView,
        GameVideoPlayer.OnFullScreenSwitchListener,
        GameVideoPlayer.OnVideoOperateListener {

    @BindView(R.id.video_player)
    GameVideoPlayer mGameVideoPlayer;

    @BindView(R.id.btn_magic_tab)
    MagicButton mBtnMagicTab;

    @BindView(R.id.btn_magic)
    MagicButton mBtnMagic;

    @BindView(R.id.custom_floatview)
    CustomFloatView mCustomFloatView;

    @BindView(R.id.rl_game_info)
    RelativeLayout rlGameInfo;

    @BindView(R.id.stickynavlayout)
    StickyNavLayout stickyNavLayout;

    @BindView(R.id.id_stickynavlayout_indicator)
    SimpleViewPagerIndicator idStickynavlayoutIndicator;

    @BindView(R.id.id_stickynavlayout_topview)
    LinearLayout idStickynavlayoutTopview;

    @BindView(R.id.id_stickynavlayout_viewgroup)
    ViewPager idStickynavlayoutViewpager;

    @BindView(R.id.layout_titlebar)
    ViewGroup rlTitle;

    @BindView(R.id.rl_top)
    RelativeLayout rlTop;

    @BindView(R.id.iv_banner)
    ImageView mIvBanner;

    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.view_status_height)
    View viewStatusHeight;

    @BindView(R.id.rounded_imageview)
    ImageView mIvAppIcon;

    @BindView(R.id.tv_tag)
    TextView mTvTag;

    @BindView(R.id.iv_collect)
    ImageView mIvCollect;

    @BindView(R.id.tv_install_count)
    TextView mTvInstallCount;

    @BindView(R.id.tv_score)
    TextView mTvScore;

    @BindView(R.id.starBar)
    StarBar mStarBar;

    @BindView(R.id.iv_title_share)
    ImageView ivTitleShare;

    @BindView(R.id.iv_title_complain)
    ImageView ivTitleComplain;

    @BindView(R.id.ll_other)
    LinearLayout llOther;

    @BindView(R.id.rl_root_container)
    RelativeLayout rlRootContainer;

    @BindView(R.id.appbar)
    LinearLayout appBarLayout;

    /**
     * Created in initViews around the sticky layout; showLoading, showGameDetail and onLoadFailed
     * check it for null before use.
     */
    private LoadStateHelper stateHelper;
    /**
     * Read from the intent and passed to every loadGameDetail call; showError also compares
     * incoming messages against it.
     */
    private String appId;
    private String title;
    /**
     * Null until showGameDetail accepts a result; several handlers read it without a null check,
     * so they assume a successful load has happened first.
     */
    private AppInfo appInfo;
    /**
     * Page to select after each bind; it changes only through selectTab, so a reload returns to
     * the last tab chosen by click or code, not to one reached by swiping.
     */
    private int tabIndex = 0;

    /**
     * Order is fixed as detail, evaluation, forum, matching tabTitles and the indices used in
     * bindAppInfo, onClick and the badge updates.
     */
    private ArrayList<Fragment> pageFragments = new ArrayList<>();
    GameDetailDetailFragment detailFragment;
    GameEvaluateFragment commentFragment;
    GameTopicFragment forumFragment;
    /**
     * Remembered so bindAppInfo can restore the title fade after a reload; onScrollChanged
     * recomputes it from the scroll offset.
     */
    private float titleAlpha = 0.0f;

    private String[] tabTitles = {"详情", "评价", "论坛"};
    /**
     * Initial badge counts for the indicator; real counts arrive later through setBadges and
     * setBadge.
     */
    private int[] tabCounts = {0, 0, 0};
    private int statusBarHeight;
    /**
     * Captured once when the activity object is built, as width then height; the header and
     * fullscreen sizes are all derived from it.
     */
    private int[] screenSize = CommonUtils.getScreenSize();
    /**
     * Poster width divided by height; for a 1080-pixel-wide screen the poster height is 1080 /
     * (648 / 315) = 525 pixels.
     */
    private float posterAspectRatio = 648 / 315f;
    /**
     * True when the game has a banner image; it decides whether the title bar starts transparent
     * and whether scrolling changes its background and alpha.
     */
    private boolean transparentTitle = true;
    /**
     * Maps page index to a flag set by the pages through setPageFullscreen;
     * updateFloatViewVisibility shows the float button only for pages whose flag is true.
     */
    private HashMap<Integer,Boolean> pageFullscreenFlags = new HashMap<>();

    @Override
    public BasePresenter createPresenter() {
        // Delegates to newPresenter so both return a fresh GameDetailPresenter bound to this view.
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Only schedules the load; the data arrives later in showGameDetail or onLoadFailed.
        loadDetail();
        EventTracker.track("OPEN_GAME_DETAIL", appId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with savePlaybackState in onPause so the video resumes where it stopped when the
        // screen comes back.
        mGameVideoPlayer.restorePlayback();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mGameVideoPlayer.savePlaybackState();
    }

    @Override
    protected boolean isStatusBarEnabled() {
        // Tells the base class not to manage the status bar; initViews makes it translucent and
        // bindHeader pads for it instead.
        return false;
    }

    private void bindHeader() {
        // A missing media object is treated like an empty URL, which selects the opaque title
        // layout.
        String bannerUrl = appInfo.getMedia() == null ? "" : appInfo.getMedia().getImageUrl();
        transparentTitle = !TextUtils.isEmpty(bannerUrl);
        // Runs after bindAppInfo has restored titleAlpha, so here the title is reset to fully
        // hidden or fully shown depending on the banner.
        titleText.setAlpha(transparentTitle ? 0 : 1);
        appBarLayout.setBackgroundResource(transparentTitle ? android.R.color.transparent : R.drawable.app_bg_title_bar);
        // With a translucent status bar the content draws underneath it, so the spacer view is
        // sized to the status bar height; a zero height leaves the spacer unchanged.
        if(statusBarHeight > 0) {
            LinearLayout.LayoutParams viewLayoutParams = (LinearLayout.LayoutParams) viewStatusHeight.getLayoutParams();
            viewLayoutParams.height = statusBarHeight;
            viewStatusHeight.setLayoutParams(viewLayoutParams);
        }
        // The poster area is first sized to the full width at the poster ratio; without a banner
        // it is then cut to the status bar plus the action bar height.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlTop.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(
                    screenSize[0],
                    (int) (screenSize[0] / posterAspectRatio));
        } else {
            layoutParams.width = screenSize[0];
            layoutParams.height = (int) (screenSize[0] / posterAspectRatio);
        }

        if(!transparentTitle) {
            layoutParams.height = statusBarHeight + CommonUtils.getActionBarHeight(this);
        }
        rlTop.setLayoutParams(layoutParams);

        // Hidden by default so that a reload with no video, or with no banner at all, never leaves
        // an old player visible.
        mGameVideoPlayer.setVisibility(View.GONE);
        if(transparentTitle) {
            // The player is used only when there is both a banner and a video URL; the banner is
            // then loaded as a raw bitmap so it can be blurred before display.
            if (appInfo.getMedia() != null && !TextUtils.isEmpty(appInfo.getMedia().getVideoUrl())) {
                mGameVideoPlayer.setVisibility(View.VISIBLE);
                mGameVideoPlayer.setAutoHideController(true);
                final MediaInfo mediaInfo = appInfo.getMedia();
                Glide.with(this).load(bannerUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // This reads the captured mediaInfo, not the media of the current appInfo
                        // when the image arrives. A reload that replaces appInfo in the
                        // meantime therefore does not decide the blur.
                        MediaInfo currentMedia = mediaInfo;
                        // 横向视频直接显示封面，其余情况显示模糊后的封面
                        if (currentMedia.getHeight() > 0 && currentMedia.getWidth() > 0
                                && currentMedia.getWidth() > currentMedia.getHeight()) {
                            mIvBanner.setImageBitmap(resource);
                        } else {
                            mIvBanner.setImageBitmap(ImageBlurUtils.blur(resource, 25, false));
                        }
                    }
                });

                mGameVideoPlayer.setVideoData(mediaInfo.getVideoUrl());
                // The size is passed only when both dimensions are positive, so unknown sizes
                // leave the player's own default.
                if (mediaInfo.getHeight() > 0 && mediaInfo.getWidth() > 0) {
                    mGameVideoPlayer.setVideoSize(mediaInfo.getWidth(), mediaInfo.getHeight());
                }
                // The video is prepared on any network, but it starts by itself only on Wi-Fi.
                if (NetworkUtils.isWifi()) {
                    mGameVideoPlayer.play();
                }
            } else {
                mGameVideoPlayer.setVisibility(View.GONE);
                Glide
                        .with(this)
                        .load(bannerUrl)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(android.R.drawable.screen_background_dark_transparent)
                        .crossFade()
                        .into(mIvBanner);
            }
        }
    }

    /**
     * Called by the video player when it enters or leaves fullscreen; it resizes the poster area,
     * locks the sticky layout and hides the title actions while fullscreen.
     */
    @Override
    public void onFullScreenChanged(boolean requestFullScreen, boolean keepOrientation) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlTop.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(screenSize[0], screenSize[1]);
        }
        if (requestFullScreen) {
            // When keepOrientation is set, the area takes the captured width and height as is;
            // otherwise the activity is forced to landscape and the two values are swapped, so a
            // 1080 by 1920 capture becomes 1920 by 1080.
            if (keepOrientation) {
                layoutParams.width = screenSize[0];
                layoutParams.height = screenSize[1];
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                layoutParams.width = screenSize[1];
                layoutParams.height = screenSize[0];
            }
            // Scrolling is disabled and reset to the top so the enlarged area is fully in view
            // while in fullscreen.
            stickyNavLayout.setDisableScoll(true);
            stickyNavLayout.scrollTo(0, 0);
            // Rechecked because the float button stays hidden whenever the player is fullscreen.
            updateFloatViewVisibility();
            ivTitleComplain.setVisibility(View.GONE);
            ivTitleShare.setVisibility(View.GONE);
        } else {
            // Only a landscape request made by this method is undone; other orientations are left
            // alone.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            stickyNavLayout.setDisableScoll(false);
            layoutParams.width = screenSize[0];
            // Restores the same poster height that bindHeader computes for a banner layout.
            layoutParams.height = (int) (screenSize[0] / posterAspectRatio);
            updateFloatViewVisibility();
            ivTitleComplain.setVisibility(View.VISIBLE);
            ivTitleShare.setVisibility(View.VISIBLE);
        }
        rlTop.setLayoutParams(layoutParams);
    }

    @Override
    protected void readIntentExtras() {
        appId = getIntent().getStringExtra("appId");
        title = getIntent().getStringExtra("title");
        // A missing title becomes an empty string, so setTitle in initViews never receives null.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        // The caller can open a specific page; the value is applied only after the data binds in
        // bindAppInfo.
        tabIndex = getIntent().getIntExtra("tabIndex", 0);
    }

    public GameDetailPresenter newPresenter() {
        return new GameDetailPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_game_detail;
    }

    private void initViews() {
        setTitle(title);
        // Measured before the translucent flags are set; bindHeader and the scroll threshold both
        // rely on it, with 20 dp used when it is zero.
        statusBarHeight = CommonUtils.getStatusBarHeight(this);
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //透明导航栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        rlTitle.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mGameVideoPlayer.setOnSwitchFullScreenListener(this);
        mGameVideoPlayer.setOnVideoViewOperateListener(this);

        // Loading, error and content states are shown over the sticky layout, which holds the
        // whole scrolling body.
        stateHelper = new LoadStateHelper(stickyNavLayout);
        setActionView(R.id.iv_title_share, this);
        setActionView(R.id.iv_title_complain, this);

        // Sets the distance the sticky layout keeps clear for the status bar and title bar; with a
        // 72-pixel status bar and a 168-pixel action bar it is 240 pixels.
        stickyNavLayout.setDonotToScrollDistance((statusBarHeight > 0 ? statusBarHeight : CommonUtils.dpToPx(20.0F)) + CommonUtils.getActionBarHeight(this));
        idStickynavlayoutIndicator.setTitles(tabTitles, tabCounts);
    }

    /**
     * Called on every successful load, so it has to work both for the first bind and for a refresh
     * of data already shown.
     */
    public void bindAppInfo() {
        if (appInfo == null) {
            return;
        }

        setTitle("" + appInfo.getTitle());
        titleText.setAlpha(titleAlpha);

        Glide.with(this)
                .load(appInfo.getIcon())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.app_img_default_icon)
                .crossFade()
                .into(mIvAppIcon);

        mTvName.setText("" + appInfo.getTitle());
        CommonUtils.setupTagView(mTvTag, appInfo);

        // The magic buttons read their AppInfo from the view tag, so the tag is set before
        // refreshState.
        mBtnMagic.setTag(appInfo);
        mBtnMagic.refreshState();

        mBtnMagicTab.setTag(appInfo);
        mBtnMagicTab.refreshState();

        mIvCollect.setImageResource("1".equals(appInfo.getIsFavorite()) ?
                R.drawable.app_ic_collection_selected : R.drawable.app_ic_collection_normal);

        // The first bind creates all three pages; later binds reuse pages whose views still exist
        // and replace only those that do not, keeping their fixed slots.
        if (idStickynavlayoutViewpager.getAdapter() == null) {
            detailFragment = GameDetailDetailFragment.newInstance(appInfo);
            commentFragment = GameEvaluateFragment.newInstance(appInfo);
            forumFragment = GameTopicFragment.newInstance(appInfo);

            pageFragments.add(detailFragment);
            pageFragments.add(commentFragment);
            pageFragments.add(forumFragment);

            FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), pageFragments);
            idStickynavlayoutViewpager.setAdapter(adapter);
        } else {
            if (commentFragment != null && !commentFragment.isViewDestroyed()) {
                commentFragment.setAppInfo(appInfo);
            } else {
                commentFragment = GameEvaluateFragment.newInstance(appInfo);
                pageFragments.set(1, commentFragment);
            }

            if (detailFragment != null && !detailFragment.isViewDestroyed()) {
                detailFragment.updateAppInfo(appInfo);
            } else {
                detailFragment = GameDetailDetailFragment.newInstance(appInfo);
                pageFragments.set(0, detailFragment);
            }

            // A live forum page is kept as is and is not given the new AppInfo.
            if (forumFragment == null || forumFragment.isViewDestroyed()) {
                forumFragment = GameTopicFragment.newInstance(appInfo);
                pageFragments.set(2, forumFragment);
            }

            //重新适配适配器
            idStickynavlayoutViewpager.getAdapter().notifyDataSetChanged();
        }

        // A limit of three keeps every page alive while switching, since there are only three
        // pages.
        idStickynavlayoutViewpager.setOffscreenPageLimit(3);
        selectTab(tabIndex);

        // Statuses 1 and 2 show the download count, status 4 shows appointments or a
        // no-appointment text, and any other status leaves the text unchanged.
        if (appInfo.getStatus() == 1
                || appInfo.getStatus() == 2) {
            mTvInstallCount.setText(appInfo.getDownloads() + "人下载");
        } else if (appInfo.getStatus() == 4) {
            if (appInfo.getAppoints() > 0) {
                mTvInstallCount.setText(appInfo.getAppoints() + "人预约");
            } else {
                mTvInstallCount.setText("暂无预约");
            }
        }
        // A score of zero or less shows a no-score text and hides the stars.
        mTvScore.setText(appInfo.getScore() > 0 ? "" + appInfo.getScore() : "暂无评分");
        mStarBar.setVisibility(appInfo.getScore() > 0 ? View.VISIBLE : View.GONE);
        try {
            // The star bar takes half the score, so a score of 8 gives 4 stars; if the conversion
            // throws, zero stars are shown.
            mStarBar.setStarMark(Float.valueOf(appInfo.getScore()) / 2);
        } catch (Exception e) {
            mStarBar.setStarMark(0.f);
        }

        // The group's topic count is copied into appInfo, so onPostDeleted and onPostSent count
        // from it; without a group info the badge shows zero.
        int topicCount = 0;
        if (appInfo.getGroupInfo() != null) {
            topicCount = appInfo.getGroupInfo().getTopics();
            appInfo.setTopics(topicCount);
        }
        // The detail tab has no badge; the other two tabs show the comment and topic counts.
        idStickynavlayoutIndicator.setBadges(new int[]{0, appInfo.getComments(), topicCount});
        bindListeners();
        // Runs last, so the header layout, the title alpha and the banner reflect this appInfo.
        bindHeader();
    }

    /**
     * Shared by the first load, retry, login, logout and message callbacks; the request is posted
     * on the title bar's queue and starts 20 ms later, after the current call returns.
     */
    private void loadDetail() {
        rlTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((GameDetailPresenter) presenter).loadGameDetail(appId);
            }
        }, 20);
    }

    private void bindListeners() {
        // ViewPager keeps a single listener for this setter, so rebinding on every load replaces
        // the previous one instead of adding another.
        idStickynavlayoutViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateFloatViewVisibility();
            }

            @Override
            public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {
                // Keeps the indicator in step with the swipe offset while pages move.
                idStickynavlayoutIndicator.scroll(i, positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        idStickynavlayoutIndicator.setOnIndicatorItemClickListener(new SimpleViewPagerIndicator.OnIndicatorItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Moves the pager and updates tabIndex, so a later reload stays on the chosen tab.
                selectTab(position);
                updateFloatViewVisibility();
            }
        });

        stickyNavLayout.setOnStickyNavLayoutListener(new StickyNavLayout.OnStickyNavLayoutListener() {
            @Override
            public void onStickChanged(boolean isSticky) {
                // The extra bar is shown only while the tab strip is stuck to the top.
                llOther.setVisibility(isSticky ? View.VISIBLE : View.GONE);
                // After 50 ms the indicator is realigned to the current page with zero offset.
                idStickynavlayoutIndicator.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        idStickynavlayoutIndicator.scroll(idStickynavlayoutViewpager.getCurrentItem(), 0);
                    }
                }, 50);
            }

            @Override
            public void onScrollChanged(int scrollY) {
                // Only the transparent-title layout reacts to scrolling; the opaque layout keeps
                // its bar and title as they are.
                if(transparentTitle) {
                    // Threshold is half the screen width minus the status bar and action bar; with
                    // a width of 1080, a status bar of 72 and an action bar of 168 it is 540 - 72
                    // - 168 = 300.
                    int donotToScrollDistance = screenSize[0] / 2 - (statusBarHeight > 0 ? statusBarHeight : CommonUtils.dpToPx(20.0F)) - CommonUtils.getActionBarHeight(GameDetailActivity.this);
                    if (scrollY >= donotToScrollDistance) {
                        appBarLayout.setBackgroundResource(R.drawable.app_bg_title_bar);
                    } else {
                        appBarLayout.setBackgroundResource(android.R.color.transparent);
                    }

                    // Alpha grows with scrolling; at scrollY 150 with a threshold of 300 it is
                    // 0.5, and past the threshold it keeps growing above 1.
                    titleAlpha = 1.0f * scrollY / donotToScrollDistance;
                    titleText.setAlpha(titleAlpha);
                }
            }
        });
    }

    @Override
    public void showLoading() {
        if (stateHelper != null) {
            stateHelper.showLoading(null);
            // The title bar is made opaque and the title fully visible while loading, since no
            // header has been bound yet.
            appBarLayout.setBackgroundResource(R.drawable.app_bg_title_bar);
            titleText.setAlpha(1);
        }
    }

    @Override
    public void showGameDetail(AppInfo appInfo) {
        // A null result, status 3, or an app id that is empty or "0" shows a removed-game message
        // and closes the screen.
        if (appInfo == null || appInfo.getStatus() == 3 || TextUtils.isEmpty(appInfo.getAppId()) || "0".equals(appInfo.getAppId())) {
            showToast("该游戏已经下架");
            finish();
        } else {
            this.appInfo = appInfo;
            ((GameDetailPresenter) presenter).setGroupId(this.appInfo.getGameId());

            // Skips binding when the activity is already closing, so views are not filled for a
            // screen that is going away.
            if(isFinishing()) {
                //Activity 即将销毁
            } else {
                bindAppInfo();
                if (stateHelper != null) {
                    stateHelper.hideState();
                }
            }
        }
    }

    @Override
    public void onLoadFailed() {
        if (stateHelper != null) {
            // Tapping the error view runs loadDetail again with the same appId.
            stateHelper.showErrorTips("加载失败，请点击屏幕重试", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadDetail();
                }
            });
        }
    }

    @Override
    public void onLoggedIn() {
        loadDetail();
    }

    @Override
    public void onLoggedOut() {
        loadDetail();
    }

    @Override
    @OnClick({R.id.iv_title_share, R.id.iv_collect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.custom_floatview:
                if (UserSession.isLoggedIn()) {
                    // The float button opens the comment composer on the evaluation page and the
                    // post composer on the forum page; on the detail page it does nothing when
                    // logged in.
                    if (idStickynavlayoutViewpager.getCurrentItem() == 1) {
                        Navigator.openGameComment(appInfo, -1.0F, null);
                    } else if (idStickynavlayoutViewpager.getCurrentItem() == 2) {
                        Navigator.openForumPostAndComment(appInfo.getGameId(), null);
                    }
                } else {
                    Navigator.openLogin();
                }
                break;
            case R.id.iv_collect:
                onCollectClicked();
                break;
            case R.id.iv_title_share:
                // Share and complain do nothing until a game has loaded.
                if (appInfo != null) {
                    ShareDialog shareDialog = new ShareDialog(
                            this,
                            appInfo.getShareInfo());
                    shareDialog.show();
                }
                break;
            case R.id.iv_title_complain:
                if (appInfo != null) {
                    Navigator.openComplainGame(appInfo);
                }
                break;
            default:
                break;
        }
    }

    private void onCollectClicked() {
        if (!UserSession.isLoggedIn()) {
            Navigator.openLogin();
        } else {
            // A favourited game asks for confirmation first; in both cases the current state, "1"
            // or "0", is sent to the presenter.
            if ("1".equals(appInfo.getIsFavorite())) {
                //取消关注
                MessageDialog messageDialog = new MessageDialog(ActivityStack
                        .getInstance()
                        .getCurrentActivity(), "确定取消关注？");
                messageDialog.setTitle("注意");
                messageDialog.setCancelText("否");
                messageDialog.setConfirmAction("是", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((GameDetailPresenter) presenter).submitAction(appInfo.getAppId(), "1");
                    }
                });
                messageDialog.show();
            } else {
                ((GameDetailPresenter) presenter).submitAction(appInfo.getAppId(), "0");
            }
        }
    }

    @Override
    public void showSubmitLoading() {

    }

    @Override
    public void onActionSuccess() {
        // Flips the local flag between "1" and empty without a reload, then updates the icon and
        // message to match the new value.
        appInfo.setIsFavorite("1".equals(appInfo.getIsFavorite()) ? "" : "1");
        mIvCollect.setImageResource("1".equals(appInfo.getIsFavorite()) ?
                R.drawable.app_ic_collection_selected : R.drawable.app_ic_collection_normal);
        if ("1".equals(appInfo.getIsFavorite())) {
            showToast("关注成功");
        } else {
            showToast("已取消关注");
        }
    }

    @Override
    public void onActionFailed() {

    }

    @Override
    public void showError(String msg) {
        // A retry is scheduled 100 ms later only when the message equals the current appId; other
        // errors are ignored.
        if (appId.equals(msg)) {
            mTvName.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadDetail();
                }
            }, 100);
        }
    }

    @Override
    public void showMessage(String msg) {
        // Any presenter message reloads the detail, whatever its text.
        loadDetail();
    }

    @Override
    public void onPostDeleted() {
        //删除帖子
        int count = appInfo.getTopics();
        // The count is never taken below zero; at zero the badge is left unchanged.
        if (count > 0) {
            appInfo.setTopics(count - 1);
            idStickynavlayoutIndicator.setBadge(2, count - 1);
        }
    }

    @Override
    public void onPostSent() {
        //发表帖子
        int count = appInfo.getTopics();
        // Raises the stored topic count and the forum badge together, so a later deletion counts
        // down from the new value.
        appInfo.setTopics(count + 1);
        idStickynavlayoutIndicator.setBadge(2, count + 1);
    }

    @Override
    public void onVideoPrepared() {

    }

    @Override
    public void onVideoCompleted() {

    }

    /**
     * Lets a page record whether it wants the float button; the button is then rechecked for the
     * current page.
     */
    public void setPageFullscreen(int pageIndex, Boolean fullscreen) {
        pageFullscreenFlags.put(pageIndex, fullscreen);
        updateFloatViewVisibility();
    }

    private void updateFloatViewVisibility() {
        // An unset page counts as false; a set page shows the button only when its flag is true
        // and the video is not fullscreen.
        boolean show = pageFullscreenFlags.get(idStickynavlayoutViewpager.getCurrentItem()) == null
                ? false
                        :pageFullscreenFlags.get(idStickynavlayoutViewpager.getCurrentItem()) && !mGameVideoPlayer.isFullScreen();
        mCustomFloatView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 先把触摸事件交给悬浮按钮处理
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mCustomFloatView != null) {
            // The float button sees every touch first; its result is not used, so normal dispatch
            // always follows.
            mCustomFloatView.handleTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 视屏全屏后，点击回退键先退出全屏，再次点击回退键才退出
     */
    @Override
    public void finish() {
        // Every call to finish, whether from the back key or from code, only leaves fullscreen
        // when the video is fullscreen and closes the screen on the next call.
        if (mGameVideoPlayer.isFullScreen()) {
            mGameVideoPlayer.setFullScreen(false);
        } else {
            super.finish();
        }
    }

    /**
     * 选择指定的tab
     */
    public void selectTabIfValid(int tabPosition) {
        // Only indices 0 to 2, the three pages, are applied; any other value is ignored.
        if(tabPosition > 2 || tabPosition < 0) {
            //无效的tab索引
        } else{
            selectTab(tabPosition);
        }
    }

    /**
     * 更新详情页中的论坛数据
     */
    public void updateDetailData(List<Topic> forums) {
        // Data for a detail page that is missing or has no view is dropped; it is not stored for
        // later.
        if (detailFragment != null && !detailFragment.isViewDestroyed()) {
            detailFragment.showForumList(forums);
        }
    }

    /**
     * 更新详情页中的评论数据
     */
    public void updateCommentData(List<GameComment> comments) {
        // Same rule as updateDetailData: the comments are dropped when the detail page's view does
        // not exist.
        if (detailFragment != null && !detailFragment.isViewDestroyed()) {
            detailFragment.showEvaluateList(comments);
        }
    }
    /**
     * Keeps tabIndex in step with the pager so that bindAppInfo reselects the same page after a
     * reload.
     */
    private void selectTab(int index) {
        idStickynavlayoutViewpager.setCurrentItem(index);
        tabIndex = index;
    }
}
