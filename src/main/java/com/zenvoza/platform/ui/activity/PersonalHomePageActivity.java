/*
 * Shows another user's profile page. It reads a user id from the launching intent and asks
 * UserInfoLoadPresenter to load that user. When showUserInfo arrives it fills the header views, a
 * blurred avatar backdrop and a two-tab pager of game and topic fragments. onCreate wires the
 * title bar, creates the LoadStateHelper, builds the tabs and starts the request, in that order,
 * so the presenter's callbacks find statusView already created. Scrolling the StickyNavLayout
 * drives the app bar background alpha through the shared titleAlpha field, which the presenter
 * callbacks also reset. Login re-runs the data setup and logout closes the page.
 */
package com.zenvoza.platform.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseTitleActivity;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.common.stat.EventTracker;
import com.zenvoza.platform.common.util.LoadStateHelper;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.framework.util.ImageBlurUtils;
import com.zenvoza.platform.presenter.UserInfoLoadPresenter;
import com.zenvoza.platform.ui.adapter.FragmentListPagerAdapter;
import com.zenvoza.platform.ui.dialog.ShareDialog;
import com.zenvoza.platform.ui.fragment.PersonalPageGameFragment;
import com.zenvoza.platform.ui.fragment.PersonalTopicFragment;
import com.zenvoza.platform.ui.widgets.button.FollowButton;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;
import com.zenvoza.platform.ui.widgets.stickynavlayout.SimpleViewPagerIndicator;
import com.zenvoza.platform.ui.widgets.stickynavlayout.StickyNavLayout;

import java.util.ArrayList;

/**
 * 个人中心
 */
public class PersonalHomePageActivity extends BaseTitleActivity
        implements View.OnClickListener, UserInfoLoadPresenter.UserInfoLoadView {
    @BindView(R.id.iv_head_icon)
    RoundedImageView mIvHeadIcon;
    @BindView(R.id.iv_gender)
    ImageView mIvGender;
    @BindView(R.id.tv_constellation)
    TextView mTvConstellation;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_fans)
    TextView mTvFans;
    @BindView(R.id.tv_care)
    TextView mTvCare;
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R.id.tv_personal_intro)
    TextView mTvPersonalIntro;
    @BindView(R.id.tv_like_num)
    TextView mTvLikeNum;
    @BindView(R.id.tv_funny_num)
    TextView mTvFunnyNum;
    @BindView(R.id.ll_header)
    LinearLayout mLlHeader;
    @BindView(R.id.btn_follow)
    FollowButton mBtnFollow;
    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;
    @BindView(R.id.ll_appbar)
    LinearLayout mLlAppbar;
    @BindView(R.id.iv_title_setting)
    ImageView mIvTitleSetting;
    @BindView(R.id.id_stickynavlayout_topview)
    LinearLayout mIdStickynavlayoutTopview;
    @BindView(R.id.id_stickynavlayout_indicator)
    LinearLayout mIdStickynavlayoutIndicator;
    @BindView(R.id.simple_viewpager_indicator)
    SimpleViewPagerIndicator mSimpleViewPagerIndicator;
    @BindView(R.id.id_stickynavlayout_viewgroup)
    ViewPager mIdStickynavlayoutViewpager;
    @BindView(R.id.stickynavlayout)
    StickyNavLayout mStickynavlayout;
    @BindView(R.id.view_status_height)
    View viewStatusHeight;
    @BindView(R.id.layout_titlebar)
    RelativeLayout mLayoutTitlebar;

    /**
     * Wraps mStickynavlayout to show loading and error states. It is null until initTitleBarStyle
     * runs, which is why each presenter callback checks it.
     */
    private LoadStateHelper statusView;
    private UserInfoLoadPresenter presenter;
    /**
     * Created lazily by the delayed header loader and inserted at index 0 of mRlContent so it sits
     * behind the header; later loads reuse the same view.
     */
    private ImageView headerBackground;
    /**
     * The last user delivered by showUserInfo. It stays null until the first successful load, so
     * onClick checks it before every action.
     */
    private UserInfo userInfo;

    private String userId;      // 当前个人主页id.
    private String[] pageTitles;
    private int[] indicatorOffsets;
    private final int tabGame = 0;
    private final int tabTopic = 1;
    private int currentTab = tabGame;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private PersonalPageGameFragment gameFragment;
    private PersonalTopicFragment topicFragment;

    /**
     * Opacity of the app bar background from 0 to 1, applied as alpha 255 * titleAlpha. It starts
     * opaque, drops to 0 after a successful load, then follows the scroll position.
     */
    private float titleAlpha = 1.0f;
    private int statusBarHeight;
    /**
     * The pending header backdrop task, kept so a rebind or onDestroy can cancel the one still
     * queued on mRlContent.
     */
    private Runnable headerBackgroundLoader;

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();

        // May be null or empty; initTabData then closes the page only if no user is logged in
        // either.
        userId = getIntent().getStringExtra("userId");
    }

    @Override
    public BasePresenter createPresenter() {
        // Also kept in a field because requestUserInfo and the retry handler call it directly.
        presenter = new UserInfoLoadPresenter(this);

        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters. initTitleBarStyle creates statusView before initData requests data, so
        // loading and error states have a host view.
        initTitleBar();
        initTitleBarStyle();
        initData();
        initIndicatorListeners();

        EventTracker.onEvent("OPEN_OTHER_PERSONAL_PAGE");
    }

    @Override
    protected void onDestroy() {
        if (mRlContent != null) {
            // Cancels a still-queued header loader so it does not add views or start an image load
            // after the activity is destroyed.
            mRlContent.removeCallbacks(headerBackgroundLoader);
        }
        super.onDestroy();
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return false;
    }

    private void initTitleBar() {
        setActionView(R.id.iv_title_setting, this);
    }

    private void initTitleBarStyle() {
        // Must exist before initData calls requestUserInfo, since the presenter may call
        // showLoading right away.
        statusView = new LoadStateHelper(mStickynavlayout);
        mIvTitleSetting.setVisibility(View.VISIBLE);
        mIvTitleSetting.setImageResource(R.drawable.app_ic_share);
        mLayoutTitlebar.setBackgroundResource(R.color.common_transparent);

        int padding = CommonUtils.dpToPx(2.0f);
        mIvTitleSetting.setPadding(padding, padding, padding, padding);

        statusBarHeight = CommonUtils.getStatusBarHeight(this);
        // 透明状态栏.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 透明导航栏.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // With FLAG_TRANSLUCENT_STATUS content draws under the status bar, so the spacer view is
        // sized to the bar to push the title bar below it. A reported height of 0 leaves the
        // layout's own height.
        if (statusBarHeight > 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewStatusHeight.getLayoutParams();
            layoutParams.height = statusBarHeight;
            viewStatusHeight.setLayoutParams(layoutParams);
        }

        mStickynavlayout.setDisableScoll(true);
        // Uses 20 dp when the status bar height reads 0, then adds the action bar height. For
        // example, a 60 px status bar plus a 150 px action bar gives 210.
        int donot = (statusBarHeight > 0 ? statusBarHeight : CommonUtils.dpToPx(20.0f))
                + CommonUtils.getActionBarHeight(this);
        mStickynavlayout.setDonotToScrollDistance(donot);

        mStickynavlayout.setOnStickyNavLayoutListener(new StickyNavLayout.OnStickyNavLayoutListener() {
            @Override
            public void onStickChanged(boolean stuck) {

            }

            @Override
            public void onScrollChanged(int scrollY) {
                // 标题栏背景透明度随滚动距离变化.
                int titleBarHeight = statusBarHeight + getResources().getDimensionPixelSize(R.dimen.common_title_height);
                // For example, a 60 px status bar plus a 120 px title height gives 180. scrollY 90
                // yields 0.5 and alpha 127, while scrollY 300 yields 1.67, clamped to 1.0 and
                // alpha 255.
                titleAlpha = scrollY * 1.0f / (titleBarHeight);
                if (titleAlpha > 1.0f) {
                    titleAlpha = 1.0f;
                }
                mLlAppbar.getBackground().setAlpha((int) (255 * titleAlpha));
            }
        });
    }

    private void initData() {
        currentTab = mIdStickynavlayoutViewpager.getCurrentItem();

        initTabData();
        initViewPager();
        requestUserInfo();
    }

    private void initTabData() {
        UserInfo userInfo = UserSession.getCurrentUser();
        pageTitles = new String[]{"游戏", "帖子"};
        indicatorOffsets = new int[]{0, 0};

        // With neither a logged-in user nor a target id there is no one to show.
        if (userInfo == null && TextUtils.isEmpty(userId)) {
            // 未登录且没有用户id时关闭页面.
            finish();
        }
    }

    private void requestUserInfo() {
        // Also the retry target of the error tips, so a failed load repeats with the same userId.
        presenter.loadUserInfo(userId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_personal_homepage;
    }

    private void bindUserInfo() {
        mBtnFollow.setCustomStyle(true);
        // The follow button receives the uid and the current follow flag.
        mBtnFollow.bind(userInfo.getUid(), userInfo.getIsFollow());
        setTitle(userInfo.getNickname());
        Glide.with(this)
                .load(userInfo.getHeadUrl())
                .asBitmap()
                .placeholder(R.drawable.app_ic_myhome_head)
                .into(mIvHeadIcon);

        // 性别
        int userSex = userInfo.getSex();
        // Gender code 2 shows the male icon and 1 the female icon. Any other value hides the view,
        // though an image is still set on it.
        mIvGender.setVisibility(userSex != 2 && userSex != 1?View.GONE: View.VISIBLE);
        mIvGender.setImageResource(userSex == 2?R.drawable.app_ic_gender_male:R.drawable.app_ic_gender_female);
        mTvConstellation.setText(userInfo.getAstro());
        // 地址
        String address = "";
        // City takes precedence over province. For example, city "" and province "P" shows "P";
        // when both are empty, or the province is null, the address view is hidden.
        if (TextUtils.isEmpty(userInfo.getCity())) {
            address += userInfo.getProvince() == null ? "" : userInfo.getProvince();
        } else {
            address += userInfo.getCity();
        }
        mTvAddress.setText(address);
        mTvAddress.setVisibility(TextUtils.isEmpty(address)?View.GONE:View.VISIBLE);
        mTvFans.setText("粉丝 " + userInfo.getFans());
        mTvCare.setText("关注 " + userInfo.getFollows());
        mTvPersonalIntro.setText(TextUtils.isEmpty(userInfo.getSignature())?
                getString(R.string.default_personal_signature):
                userInfo.getSignature());
        mTvLikeNum.setText("" + userInfo.getBeLikes());
        mTvFunnyNum.setText("" + userInfo.getBeFuns());

        // Runs last; the backdrop it builds takes the header's measured height.
        loadHeaderBackground();
    }

    private void loadHeaderBackground() {
        // Drops a loader queued by an earlier bind so only the newest user's backdrop is built.
        mRlContent.removeCallbacks(headerBackgroundLoader);
        headerBackgroundLoader = new Runnable() {
            @Override
            public void run() {
                if (headerBackground == null) {
                    headerBackground = new ImageView(PersonalHomePageActivity.this);
                    headerBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, mLlHeader.getHeight());
                    headerBackground.setLayoutParams(params);
                    mRlContent.addView(headerBackground, 0);
                }
                // The header's translucent background color is drawn over the backdrop, which sits
                // beneath it at index 0.
                mLlHeader.setBackgroundColor(Color.parseColor("#40000000"));
                if (!TextUtils.isEmpty(userInfo.getHeadUrl())) {
                    Glide.with(PersonalHomePageActivity.this)
                            .load(userInfo.getHeadUrl())
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                    // The blurred avatar becomes the backdrop; without a head URL
                                    // a fixed drawable is used instead.
                                    headerBackground.setImageBitmap(
                                            ImageBlurUtils.blur(bitmap, 4, false));
                                }
                            });
                } else {
                    headerBackground.setImageResource(R.drawable.app_bg_myhome_headerview);
                }
            }
        };
        // Runs on the UI thread 200 ms later, giving the header time to be laid out before its
        // height is read.
        mRlContent.postDelayed(headerBackgroundLoader, 200);
    }

    private void initViewPager() {
        // Cleared first because onLogin calls initData again, and the list would otherwise gain
        // duplicate fragments.
        fragments.clear();
        mSimpleViewPagerIndicator.setTitles(pageTitles, indicatorOffsets);
        // Existing fragments are reused and told the current user id rather than recreated.
        if (gameFragment == null) {
            gameFragment = PersonalPageGameFragment.newInstance(this.userId);
        } else {
            gameFragment.changeUser(userId);
        }
        if (topicFragment == null) {
            topicFragment = PersonalTopicFragment.newInstance(this.userId);
        } else {
            topicFragment.updateUserId(userId);
        }
        fragments.add(gameFragment);
        fragments.add(topicFragment);

        FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(
                getSupportFragmentManager(), fragments);
        mIdStickynavlayoutViewpager.setAdapter(pagerAdapter);
        // A limit of 1 keeps both of the two tabs alive.
        mIdStickynavlayoutViewpager.setOffscreenPageLimit(1);
        // Starts on the game tab and moves the indicator to match it.
        mIdStickynavlayoutViewpager.setCurrentItem(tabGame);
        mSimpleViewPagerIndicator.scroll(tabGame, 0);
    }

    private void initIndicatorListeners() {
        mSimpleViewPagerIndicator.setOnIndicatorItemClickListener(new SimpleViewPagerIndicator.OnIndicatorItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping the indicator changes the page; the page listener then moves the
                // indicator, so the two stay in step.
                mIdStickynavlayoutViewpager.setCurrentItem(position);
            }
        });
        mIdStickynavlayoutViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int state) {
                mSimpleViewPagerIndicator.scroll(state, 0);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Passes the swipe fraction so the indicator follows the finger continuously;
                // onPageSelected snaps it to the final page.
                mSimpleViewPagerIndicator.scroll(position, positionOffset);
            }
        });
    }

    @OnClick({R.id.tv_fans, R.id.tv_care, R.id.iv_title_setting})
    @Override
    public void onClick(View v) {
        // Each action needs the loaded userInfo, so taps before the first load are ignored;
        // sharing also needs share info.
        switch (v.getId()) {
            case R.id.tv_fans:
                if (userInfo != null) {
                    Navigator.openFansList(userInfo.getUid());
                }
                break;
            case R.id.tv_care:
                if (userInfo != null) {
                    Navigator.openPersonalCare(userInfo.getUid());
                }
                break;
            case R.id.iv_title_setting:
                if (userInfo != null && userInfo.getShareInfo() != null) {
                    new ShareDialog(this, userInfo.getShareInfo()).show();
                }
                break;
            default:

                break;
        }
    }

    @Override
    public void showLoading() {
        if (statusView != null) {
            statusView.showLoading(null);
        }
        // Reapplies the current titleAlpha. Before the first load it is 1.0, so the bar stays
        // opaque while loading.
        mLlAppbar.getBackground().setAlpha((int) (255 * titleAlpha));
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // Ignored if the page is finishing, for example after initTabData closed it.
        if (!isFinishing()) {
            this.userInfo = userInfo;
            bindUserInfo();
            // Makes the app bar transparent over the header; scrolling raises it again through
            // onScrollChanged.
            titleAlpha = 0.0f;
            mLlAppbar.getBackground().setAlpha((int) (255 * titleAlpha));

            if (statusView != null) {
                statusView.hideState();
            }
        }
    }

    @Override
    public void showLoadFailed() {
        if (statusView != null) {
            // Tapping the error view repeats the request.
            statusView.showErrorTips("加载失败，请点击屏幕重试", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestUserInfo();
                }
            });
        }
    }

    @Override
    public void onLogin() {
        if (!isFinishing()) {
            // Rebuilds the tabs for the current userId and reloads the profile.
            initData();
        }
    }

    @Override
    public void onLogout() {
        if (!isFinishing()) {
            finish();
        }
    }
}
