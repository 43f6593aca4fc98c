/*
 * Hosts the app's five-page home screen: a ViewPager of fragments kept in step with a custom
 * bottom bar, plus a header whose buttons change with the selected tab. onCreate builds the pages
 * and wires listeners, loads user info through the presenter, and then applies any "jump" payload
 * and "tabId" from the launching intent; onNewIntent repeats that intent handling. Red-dot and
 * push updates arrive through RedDotManager and PushDispatcher listeners registered in onCreate
 * and removed in onDestroy. The download count is kept in a field so the header can redraw its
 * badge whenever the tab changes.
 */
package com.zenvoza.platform.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.stat.EventTracker;
import com.zenvoza.platform.common.core.AppManager;
import com.zenvoza.platform.common.core.SiteConfig;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.download.DownloadHelper;
import com.zenvoza.platform.common.model.BannerItem;
import com.zenvoza.platform.common.model.JumpData;
import com.zenvoza.platform.common.model.PushMessage;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.common.third.share.ShareHelper;
import com.zenvoza.platform.common.third.getui.handler.PushDispatcher;
import com.zenvoza.platform.common.third.getui.handler.PushHandler;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.util.RedDotManager;
import com.zenvoza.platform.common.util.UpdateManager;
import com.zenvoza.platform.common.util2.CartAnimator;
import com.zenvoza.platform.framework.base.BaseMvpActivity;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.framework.manager.ActivityStack;
import com.zenvoza.platform.framework.download.task.DownloadTask;
import com.zenvoza.platform.framework.util.ToastUtils;
import com.zenvoza.platform.presenter.UserInfoPresenter;
import com.zenvoza.platform.ui.adapter.FragmentListPagerAdapter;
import com.zenvoza.platform.ui.dialog.ShareDialog;
import com.zenvoza.platform.ui.fragment.CircleFragment;
import com.zenvoza.platform.ui.fragment.ForumFragment;
import com.zenvoza.platform.ui.fragment.HomeGameFragment;
import com.zenvoza.platform.ui.fragment.InviteFragment;
import com.zenvoza.platform.ui.fragment.OpenServerFragment;
import com.zenvoza.platform.ui.widgets.bottombar.HomeBottomBar;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * 主窗口
 * <p>
 */

public class MainActivity extends BaseMvpActivity implements UserInfoPresenter.UserInfoView,
        RedDotManager.RefreshListener, PushHandler {
    //region Widget
    //region ModuleBottomWidget
    @BindView(R.id.view_bottombar)
    HomeBottomBar mHomeBottombar;
    /**
     * Shown by showUserStats when the unread count is above 0 or by handlePush for listed codes,
     * and hidden when the message icon is clicked; its visibility is passed to the personal page
     * as a flag.
     */
    @BindView(R.id.iv_unred_msg_dot)
    ImageView mIvUnRedMsgDot;   // 消息未读红点显示
    /**
     * Red dot on the invite button, shown by refreshRedDots from key 1004 and marked read whenever
     * tab 2 becomes the shown page.
     */
    @BindView(R.id.iv_unred_invite_dot)
    ImageView mIvUnRedInviteDot;
    @BindView(R.id.main_content)
    LinearLayout mMainContent;
    /**
     * These four image views are looked up again in init and handed to CartAnimator as the images
     * that fly toward the download button.
     */
    @BindView(R.id.img_anim)
    ImageView mImgAnim;
    @BindView(R.id.img_anim1)
    ImageView mImgAnim1;
    @BindView(R.id.img_anim2)
    ImageView mImgAnim2;
    @BindView(R.id.img_anim3)
    ImageView mImgAnim3;
    @BindView(R.id.iv_invite)
    ImageView mIvInvite;
    //endregion

    //region ModuleTopWidget
    @BindView(R.id.tv_download_num)
    TextView mTvDownloadNum;    //下载任务的数量
    @BindView(R.id.rl_title_message)
    RelativeLayout mRlTitleMessage;     //消息
    @BindView(R.id.iv_title_message)
    ImageView mIvTitleMessage;  //消息图标
    @BindView(R.id.iv_user_head)
    RoundedImageView mIvUserHead;
    @BindView(R.id.layout_user_head)
    LinearLayout mLayoutUserHead;   // 首页-我的，点击事件
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_title_download)
    ImageButton mIvTitleDownload;
    @BindView(R.id.layout_search)
    LinearLayout mLayoutSearch;
    @BindView(R.id.iv_title_section)
    ImageView mIvTitleSection;
    //endregion

    @BindView(R.id.main_pager)
    ViewPager mMainPager;   // 首页滑动切换界面
    //endregion

    //region Properties
    private ArrayList<Fragment> fragments;
    /**
     * Time of the last back press on the first page; a second press within 2000 ms of it closes
     * the app.
     */
    private long lastBackPressTime;     // 一定时间内，按2次返回键，关闭程序
    /**
     * Held apart from the fragment list so showLoginState can reload the invite page after user
     * info is refreshed.
     */
    private InviteFragment inviteFragment;
    //下载的数量
    private int downloadCount;
    /**
     * Set from outside through setShareContent; the invite button opens a share dialog with it
     * only when it is non-null.
     */
    private BannerItem shareContent;
    //endregion

    //region Override
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init has to run before the intent handling, because selectTab needs the pager adapter
        // that init installs.
        init();
        handleJumpIntent(getIntent());
        // Without a "tabId" extra this selects tab 0, repeating the selection init already made.
        selectTabFromIntent(getIntent());
        // Both listener registrations are matched by removals in onDestroy.
        RedDotManager.getInstance().addListener(this);
        PushDispatcher.getInstance().addListener(this);
        EventTracker.onEvent("OPEN_MAIN_ACTIVITY");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to this existing activity re-runs jump dispatch and tab
        // selection, so a missing "tabId" sends the user back to the first page.
        handleJumpIntent(intent);
        selectTabFromIntent(intent);
    }

    public UserInfoPresenter createPresenter() {
        return new UserInfoPresenter(this);
    }
    // endregion

    //region Init
    /**
     * 处理由页面跳转而来的事件
     *
     * @param intent
     */
    private void handleJumpIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        String jumpKey = "jump";
        // The payload is URL-encoded JSON, decoded and parsed into JumpData below.
        String jumpContent = intent.getStringExtra(jumpKey);

        if (!TextUtils.isEmpty(jumpContent)) {
            try {
                // A parse or dispatch failure is caught and printed, leaving the activity on its
                // normal tab.
                JumpData jumpData = JumpData.fromJson(URLDecoder.decode(jumpContent));
                Navigator.dispatchJump(jumpData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 选择 fragment
     *
     * @param intent intent
     */
    private void selectTabFromIntent(Intent intent) {
        if (intent != null) {
            // A missing extra gives 0, the first page.
            int selTabTag = intent.getIntExtra("tabId", 0);
            selectTab(selTabTag);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_main;
    }

    private void init() {

        fragments = new ArrayList<>();
        HomeGameFragment homeGameFragment = HomeGameFragment.newInstance();
        fragments.add(homeGameFragment);

        OpenServerFragment openServerFragment = OpenServerFragment.newInstance();
        fragments.add(openServerFragment);

        // Index 2 in the list; onViewClicked and the title bar treat pager position 2 as this
        // invite page.
        inviteFragment = InviteFragment.newInstance("http://portal.example/index.php?s=invite/spread2");
        fragments.add(inviteFragment);

        // 圈子
        CircleFragment circleFragment = CircleFragment.newInstance();
        fragments.add(circleFragment);

        //论坛
        ForumFragment forumFragment = ForumFragment.newInstance();
        fragments.add(forumFragment);

        FragmentListPagerAdapter fragmentListPagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        mMainPager.setAdapter(fragmentListPagerAdapter);
        // With five pages a limit of 4 keeps every page alive once created, so switching tabs
        // never recreates a fragment.
        mMainPager.setOffscreenPageLimit(4);
        // CartAnimator holds static references to the download button as the fly target and to the
        // four image views; onDestroy clears them with clearTargets.
        CartAnimator.targetView = mIvTitleDownload;
        CartAnimator.flyImage1 = (ImageView) findViewById(R.id.img_anim);
        CartAnimator.flyImage2 = (ImageView) findViewById(R.id.img_anim1);
        CartAnimator.flyImage3 = (ImageView) findViewById(R.id.img_anim2);
        CartAnimator.flyImage4 = (ImageView) findViewById(R.id.img_anim3);
        // Share platforms are registered with the keys held in SiteConfig.
        ShareHelper.initPlatforms(SiteConfig.shareSdkAppKey,
                SiteConfig.sinaAppKey,
                SiteConfig.sinaAppSecret,
                SiteConfig.wxAppId,
                SiteConfig.wxAppSecret,
                SiteConfig.qqAppId,
                SiteConfig.qqAppKey);
        setupListeners();
        selectTab(0);
        ((UserInfoPresenter) presenter).reloadUserInfo();
        // Red dots and the download count are read once here; later changes come in through
        // onRefresh and showDownloadCount.
        refreshRedDots();
        UpdateManager.getInstance().checkUpdate(true);
        // Counts the tasks DownloadHelper reports as downloading and shows them on the header
        // badge.
        refreshDownloadCount();
    }

    private void setupListeners() {
        // Taps go through selectTab so the pager moves; pager changes then update the bar in
        // onPageSelected, keeping bar and pager in step whichever one the user touches.
        mHomeBottombar.setOnItemClickListener(new HomeBottomBar.OnTabItemClickListener() {
            @Override
            public void onItemClick(int tabId) {
                // 让滑动与选择保持一致
                selectTab(tabId);
            }
        });

        mMainPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The bar is updated first because updateTitleBar reads the current tab id and
                // title from the bar, not from the pager.
                mHomeBottombar.selectTab(position);
                updateTitleBar();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 选中标签页
     *
     * @param tabId 主切换按钮的标签
     */
    private void selectTab(int tabId) {
        // The pager reports a page change only when the page actually changes. updateTitleBar is
        // called directly only when the page stays the same, so reselecting the current tab, or
        // the first selectTab(0) in init, still lays out the header.
        int previousItem = mMainPager.getCurrentItem();
        mMainPager.setCurrentItem(tabId);
        if (mMainPager.getCurrentItem() == previousItem) {
            updateTitleBar();
        }
    }
    //endregion

    //region Event Handle
    @OnClick({R.id.iv_invite, R.id.iv_title_section, R.id.iv_title_message, R.id.iv_title_download,
            R.id.layout_search, R.id.layout_user_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_invite:
                // The first tap on the invite button only switches to page 2; a tap while already
                // there shares when logged in, or asks the user to log in.
                if (mMainPager.getCurrentItem() == 2) {
                    if (UserSession.isLoggedIn()) {
                        if (shareContent != null) {
                            // Nothing happens if share content has not been set yet.
                            new ShareDialog(this, shareContent).show();
                        }
                    } else {
                        ToastUtils.showToast("请先登录");
                        Navigator.openLogin();
                    }
                } else {
                    mMainPager.setCurrentItem(2);
                }
                break;
            case R.id.layout_user_head:
                if (UserSession.isLoggedIn()) {
                    // Passes whether the unread-message dot is showing right now.
                    Navigator.openMyHome(mIvUnRedMsgDot.getVisibility() == View.VISIBLE);
                } else {
                    Navigator.openLogin();
                }
                break;
            case R.id.iv_title_message:
                Navigator.openMsgCenter(1);
                // Hiding the dot here is only local; the next showUserStats or matching push can
                // show it again.
                mIvUnRedMsgDot.setVisibility(View.GONE);
                break;
            case R.id.iv_title_section:
                Navigator.openForumSectionList();
                break;
            case R.id.iv_title_download:
                Navigator.openDownloadManager();
                break;
            case R.id.layout_search:
                startActivity(new Intent(this, SearchActivity.class));
                overridePendingTransition(R.anim.app_fade_in, R.anim.app_fade_out);
                break;
            default:
                break;
        }
    }
    //endregion

    //region Private Methods
    private void updateTitleBar() {
        // Title text and layout both come from the bottom bar's current tab.
        mTvTitle.setText(mHomeBottombar.getCurrentTabTitle());

        // Every header item is hidden first and each case turns on its own set; a tab id outside 0
        // to 4 leaves only the download badge logic applied.
        mTvTitle.setVisibility(View.GONE);
        mLayoutSearch.setVisibility(View.GONE);
        mIvTitleDownload.setVisibility(View.GONE);
        mRlTitleMessage.setVisibility(View.GONE);
        mIvTitleSection.setVisibility(View.GONE);
        // Redrawn on each tab change because the badge's visibility depends on the tab: it is
        // hidden on tabs 3 and 4.
        showDownloadCount2(downloadCount);

        switch (mHomeBottombar.getCurrentTabId()) {
            case 0:
                mTvTitle.setVisibility(View.GONE);
                mLayoutSearch.setVisibility(View.VISIBLE);
                mRlTitleMessage.setVisibility(View.VISIBLE);
                mIvTitleDownload.setVisibility(View.VISIBLE);
                break;
            case 1:
                mTvTitle.setVisibility(View.GONE);
                mLayoutSearch.setVisibility(View.VISIBLE);
                mIvTitleDownload.setVisibility(View.VISIBLE);
                mRlTitleMessage.setVisibility(View.VISIBLE);
                // Showing a tab marks its red-dot key read, the same key refreshRedDots uses for
                // that tab: 1101 for tab 1, 1004 for tab 2's invite dot, 1103 for tab 3, 1104 for
                // tab 4.
                RedDotManager.getInstance().markRead(1101);
                break;
            case 2:
                mTvTitle.setVisibility(View.GONE);
                mLayoutSearch.setVisibility(View.VISIBLE);
                mIvTitleDownload.setVisibility(View.VISIBLE);
                mRlTitleMessage.setVisibility(View.VISIBLE);
                // This tracking event is sent each time tab 2 becomes the shown page, not only on
                // first open.
                EventTracker.onEvent("OPEN_POPULARIZE_PAGE");
                RedDotManager.getInstance().markRead(1004);
                break;
            case 3:
                // Tabs 3 and 4 show a plain text title instead of the search box; tab 3 keeps the
                // message button, tab 4 shows the section button instead.
                mTvTitle.setVisibility(View.VISIBLE);
                mLayoutSearch.setVisibility(View.GONE);
                mRlTitleMessage.setVisibility(View.VISIBLE);
                RedDotManager.getInstance().markRead(1103);
                break;
            case 4:
                mTvTitle.setVisibility(View.VISIBLE);
                mLayoutSearch.setVisibility(View.GONE);
                mIvTitleSection.setVisibility(View.VISIBLE);
                RedDotManager.getInstance().markRead(1104);
                break;
        }
    }
    //endregion

    //region UserInfoView
    @Override
    public void showLoginState() {
        // Only a logged-in result reloads the invite page, so its content can reflect the
        // refreshed user.
        if (UserSession.isLoggedIn()) {
            // 用户数据刷新成功后刷新邀请页面
            if (inviteFragment != null) {
                inviteFragment.reload();
            }
        }
    }

    @Override
    public void hideLoading() {
        // The avatar is redrawn on every hideLoading callback from the presenter.
        refreshUserAvatar();
    }

    @Override
    public void showUserStats(int unreadMessages, int provideQuantity, int dayReward, int monthReward, int dayRank) {
        // Only the unread count is used here; the other stats are ignored by this screen.
        mIvUnRedMsgDot.setVisibility(unreadMessages > 0 ? View.VISIBLE : View.GONE);
    }
    //endregion

    //region Red Dots
    private void refreshRedDots() {
        // Returns when the bottom bar is not bound, so a red-dot callback while views are unbound
        // does nothing.
        if (mHomeBottombar == null) {
            return;
        }
        // Bar tabs 1, 3 and 4 each show a dot from their own key; tabs 0 and 2 have none on the
        // bar, and the invite dot is a separate image.
        mHomeBottombar.setRedPointVisible(1,
                RedDotManager.getInstance().hasNewDot(1101));

        mHomeBottombar.setRedPointVisible(3,
                RedDotManager.getInstance().hasNewDot(1103));

        mHomeBottombar.setRedPointVisible(4,
                RedDotManager.getInstance().hasNewDot(1104));

        mIvUnRedInviteDot.setVisibility(RedDotManager.getInstance().hasNewDot(1004)
                ? View.VISIBLE : View.GONE);

    }

    /**
     * 显示图片动画
     */
    @Override
    public void showAnimImage(String gameId) {
        View view = getWindow().getDecorView();//获取当前窗口的view
        if (TextUtils.isEmpty(gameId)) {
            return;
        }
        // Runs only while the window is shown: finds the view tagged with the game id anywhere in
        // the window, then its icon, and flies it toward the download button through CartAnimator.
        if (view != null) {
            boolean shown = view.isShown();
            if (shown) {
                View findViewById = this.getWindow().getDecorView().findViewWithTag(gameId);
                if (findViewById != null) {
                    ImageView imageView = (ImageView) findViewById.findViewById(R.id.iv_app_icon);
                    if (imageView != null) {
                        CartAnimator.playFlyAnimation(imageView);
                    }
                }
            }
        }

    }

    /**
     * 更新下载的数量
     *
     * @param taskCount 正在下载的任务数量
     */
    @Override
    public void showDownloadCount(int taskCount) {
        // Updates that arrive after the activity starts finishing are dropped.
        if (isFinishing()) {
            return;
        }
        // Negative counts are clamped to 0; for example -1 is stored as 0 and hides the badge.
        downloadCount = taskCount > 0 ? taskCount : 0;
        showDownloadCount2(downloadCount);
    }

    /**
     * 刷新下载数量
     */
    private void refreshDownloadCount() {
        // Reset to 0 first so a null task list shows no badge.
        downloadCount = 0;
        ArrayList<DownloadTask> downloadingTasks = DownloadHelper.getDownloadingTasks();
        if (downloadingTasks != null) {
            downloadCount = downloadingTasks.size();
        }
        showDownloadCount2(downloadCount);
    }

    private void showDownloadCount2(int count) {
        if (mTvDownloadNum != null) {
            // The badge is hidden on tabs 3 and 4, where the download button is hidden too;
            // elsewhere it shows only for a count above 0, e.g. 3 shows "3" and 0 hides it.
            if (mHomeBottombar.getCurrentTabId() == 3 || mHomeBottombar.getCurrentTabId() == 4) {
                mTvDownloadNum.setVisibility(View.GONE);
            } else {
                if (count > 0) {
                    mTvDownloadNum.setVisibility(View.VISIBLE);
                    mTvDownloadNum.setText(String.valueOf(count));
                } else {
                    mTvDownloadNum.setVisibility(View.GONE);
                }
            }
        }
    }
    //endregion

    //region Refresh
    /**
     * 刷新用户头像
     */
    private void refreshUserAvatar() {
        UserInfo currentUser = UserSession.getCurrentUser();
        if (currentUser != null) {
            // A logged-in user's avatar is loaded as a bitmap and center-cropped, with the same
            // fallback image while loading and on error.
            Glide.with(this)
                    .load(currentUser.getHeadUrl())
                    .asBitmap()
                    .placeholder(R.drawable.app_ic_head_portrait)
                    .error(R.drawable.app_ic_head_portrait)
                    .centerCrop()
                    .into(mIvUserHead);
        } else {
            // 重置
            mIvUserHead.setImageResource(R.drawable.app_ic_head_portrait_main);
        }
    }
    //endregion

    //region Life Cycle

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of the back key is handled here; all other keys go to the default
        // handling.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Back on any page but the first returns to the first page instead of leaving.
            if (mMainPager.getCurrentItem() != 0) {
                selectTab(0);
                return true;
            } else {
                long pressTime = System.currentTimeMillis();
                // For example a first press at time t shows the toast; a press at t+1500 exits,
                // while one at t+2500 shows the toast again and restarts the window.
                if (pressTime - lastBackPressTime > 2000) {
                    showToast("再按一次退出");
                    lastBackPressTime = pressTime;
                } else {
                    AppManager.getInstance().release(true);
                    finish();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    //endregion

    //region PushHandler

    /**
     * 处理接收到的推送消息
     *
     * @param context context
     * @param data    推送的消息内容为{@link PushMessage}
     */
    @Override
    public void handlePush(Context context, PushMessage data) {
        // Every listed code marks the unread-message dot; any other code is ignored.
        switch (data.getCode()) {
            case 0:
            case 1000:
            case 2000:
            case 2001:
            case 2002:
            case 2003:
            case 2004:
            case 2005:
            case 2007:
            case 3001:
            case 3002:
            case 3003:
            case 3004:
            case 3005:
            case 3006:
            case 3007:
            case 4000:
            case 4001:
                // The dot change is posted to the UI thread, so the view is touched there
                // whichever thread delivers the push.
                Activity activity = ActivityStack.getInstance().getCurrentActivity();
                // 只有当MsgCenterActivity不在前台时才更新未读红点
                if (!isFinishing()
                        && activity != null
                        && !(activity instanceof MsgCenterActivity)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mIvUnRedMsgDot.setVisibility(View.VISIBLE);
                        }
                    });
                }
                break;
        }
    }
    //endregion

    @Override
    public void onRefresh() {
        // RedDotManager callback; re-reads all four dot states.
        refreshRedDots();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static view references given to CartAnimator in init; the two removals match
        // the registrations in onCreate.
        CartAnimator.clearTargets();
        RedDotManager.getInstance().removeListener(this);
        PushDispatcher.getInstance().removeListener(this);
    }

    /**
     * The value is read only when the invite button is tapped while page 2 is shown.
     */
    public void setShareContent(BannerItem shareContent) {
        this.shareContent = shareContent;
    }
}
