/*
 * Hosts the home screen: a sliding side menu holding MenuFragment behind a HomeFragment, plus a
 * top bar with the user avatar, a download counter and a gift entry. onCreate builds the menu and
 * fragments, looks up views, fills the counter and avatar, then attaches click and red-dot
 * listeners and posts an update check one second later to the background handler. Broadcasts about
 * download state, download starts and account changes refresh the counter, start a fly-in icon
 * animation or reload the avatar. The download views are handed to DownloadFlyAnimator's static
 * fields and released in onDestroy. Pressing back twice within two seconds exits the app.
 */
package com.zenvoza.platform.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.Glide;
import com.zenvoza.platform.core.AppCore;
import com.zenvoza.platform.core.UpdateChecker;
import com.zenvoza.platform.download.DownloadAppResolver;
import com.zenvoza.platform.entity.RedDotInfo;
import com.zenvoza.platform.fragment.HomeFragment;
import com.zenvoza.platform.fragment.MenuFragment;
import com.zenvoza.platform.lianmeng.R;
import com.zenvoza.platform.prefs.ConfigManager;
import com.zenvoza.platform.slidingmenu.BaseSlidingActivity;
import com.zenvoza.platform.slidingmenu.SlidingMenu;
import com.zenvoza.platform.util.CircleAvatarTransform;
import com.zenvoza.platform.util.DownloadFlyAnimator;
import com.zenvoza.platform.util.RedDotManager;
import com.zenvoza.platform.util.ViewAnimUtil;
import com.zenlanor.account.AccountManager;
import com.zenlanor.download.DownloadFile;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 主界面
 */
public class MainActivity extends BaseSlidingActivity implements View.OnClickListener, RedDotManager.RedDotListener {

    private SlidingMenu   slidingMenu;
    private ImageView       menuButton;

    private RelativeLayout  appMenuLayout;
    private ImageView       userIconView;
    private ImageView redDotView;
    /**
     * Hint animation on the avatar area, kept so it can be stopped before a new one starts or when
     * the menu is opened.
     */
    private ObjectAnimator menuAnimator;

    private RelativeLayout  downloadLayout;
    private RelativeLayout  giftLayout;
    private TextView        downloadCountText;
    /**
     * Original pixel size of the counter text, captured in findViews so it can be restored after
     * the smaller "99+" size was applied.
     */
    private float           downloadCountTextSize;

    private FrameLayout userHeadLayout;
    private UpdateChecker updateChecker;
    /**
     * The what code for the delayed update check, used both when posting the message and when
     * matching it in handleBackgroundMessage.
     */
    private final int updateMsgWhat = 1;
    /**
     * Time of the last back press that showed the exit toast. At 0 the first press always shows
     * the toast, since the current time is far above 2000 ms.
     */
    private long lastBackPressTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_main);

        prepareState();
        // Must run before bindListeners, which uses the layouts assigned in findViews; reversing
        // the order would call setOnClickListener on null fields.
        initAll();
        bindListeners();

        // 延迟检查更新
        startUpdateCheck();
    }

    private void prepareState() {
    }

    private void initAll() {
        configureSlidingMenu();
        setupMenuFragments();

        findViews();
        refreshDownloadCount();
        refreshUserHead();
    }

    private void bindListeners() {
        appMenuLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        giftLayout.setOnClickListener(this);

        // Registered here and removed in onDestroy, so the manager stops calling back into a
        // destroyed activity.
        RedDotManager.getInstance().addListener(this);
    }

    /**
     * 配置侧滑菜单
     */
    private void configureSlidingMenu() {
        slidingMenu = getSlidingMenu();
        slidingMenu.setShadowWidthRes(R.dimen.slidingmenu_shadow_width);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setTouchMode(1);
        slidingMenu.setShadowDrawable(R.drawable.app_selector_slidingmenu_shadow);
        slidingMenu.setFadeDegree(0.0f);
    }

    /**
     * 设置侧滑菜单界面、以及主界面
     */
    private void setupMenuFragments() {
        setBehindContentView(R.layout.app_view_behind_slidingmenu);
        // commitAllowingStateLoss lets the transaction go through even if the activity state was
        // already saved, at the cost of it not being restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_framemenu, new MenuFragment()).commitAllowingStateLoss();
        // 主界面Fragment
        getSupportFragmentManager().beginTransaction().replace(R.id.app_fl_container, new HomeFragment()).commitAllowingStateLoss();
    }

    /**
     * 设置在侧滑菜单触摸的时候忽视的View
     */
    public void addIgnoreView(View view) {
        // Only acts when the menu has been configured and the view is non-null; calls made before
        // configureSlidingMenu are dropped.
        if (null != slidingMenu && null != view) {
            slidingMenu.addIgnoredView(view);
        }
    }

    /**
     * 启动检查更新任务
     */
    private void startUpdateCheck() {
        updateChecker = new UpdateChecker(this, false);
        // Posts what=1 after 1000 ms, and handleBackgroundMessage then calls check(), so
        // updateChecker must be assigned before this post.
        sendEmptyBackgroundMessageDelayed(updateMsgWhat, 1000L);
    }

    private void findViews() {
        menuButton = (ImageView) findViewById(R.id.app_menu);

        downloadLayout = (RelativeLayout) findViewById(R.id.layout_downlad);
        giftLayout = (RelativeLayout) findViewById(R.id.layout_gift);
        downloadCountText = (TextView) findViewById(R.id.tv_downlad_num);
        // Read before any size change, so it holds the layout's own size in pixels.
        downloadCountTextSize = downloadCountText.getTextSize();

        appMenuLayout = (RelativeLayout) findViewById(R.id.layout_app_menu);
        userIconView = (ImageView) findViewById(R.id.iv_user_icon);
        userHeadLayout = (FrameLayout) findViewById(R.id.layout_user_head);
        redDotView = (ImageView) findViewById(R.id.iv_red_dot);

        // Hands the download entry and the four animation image views to DownloadFlyAnimator's
        // static fields, which startFlyAnimation in onReceive relies on; onDestroy calls release.
        DownloadFlyAnimator.downloadView = downloadLayout;
        DownloadFlyAnimator.animImageView = (ImageView) findViewById(R.id.img_anim);
        DownloadFlyAnimator.animImageView1 = (ImageView) findViewById(R.id.img_anim1);
        DownloadFlyAnimator.animImageView2 = (ImageView) findViewById(R.id.img_anim2);
        DownloadFlyAnimator.animImageView3 = (ImageView) findViewById(R.id.img_anim3);
    }

    @Override
    public void onClick(View v) {
        if (v == appMenuLayout) { // 弹出菜单
            // Opening the menu clears red dot 1 and stops the avatar hint. The stored click count
            // becomes at least 1, so refreshUserHead no longer restarts the hint.
            RedDotManager.getInstance().hideRedDot(1);
            ViewAnimUtil.stopHintAnimation(menuAnimator);
            int times = ConfigManager.getInstance().getMenuClickTimes() + 1;
            ConfigManager.getInstance().setMenuClickTimes(times);
            toggle();
        } else if (v == downloadLayout) { // 下载管理
            DownloadManageActivity.start(this, 0);
        } else if (v == giftLayout) { // 我的礼包

            GiftListActivity.start(this);
        }
    }

    @Override
    public void onRedDotChanged(Hashtable<Integer, RedDotInfo> redInfos) {
        if (null != redDotView) {
            // The map argument is not read; visibility comes from the manager's state for red dot
            // 1, the same id that onClick hides.
            if (RedDotManager.getInstance().isShowRedDot(1)) {
                redDotView.setVisibility(View.VISIBLE);
            } else {
                redDotView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 刷新下载应用数量
     */
    private void refreshDownloadCount() {
        if (null != downloadCountText) {
            ArrayList<DownloadFile> downloadingOrWaittingFiles = DownloadAppResolver.getDownloadingOrWaitingFiles();
            // A null or empty list hides the badge.
            if (null != downloadingOrWaittingFiles && downloadingOrWaittingFiles.size() > 0) {
                int size = downloadingOrWaittingFiles.size();
                downloadCountText.setVisibility(View.VISIBLE);
                // Counts 1 to 98 are shown as numbers at the original size, and 99 or more show
                // "99+" at 5 dip. Example: 98 files shows "98", while 99 files already shows
                // "99+".
                if (size < 99) {
                    downloadCountText.setText(String.valueOf(size));
                    downloadCountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, downloadCountTextSize);
                } else {
                    downloadCountText.setText("99+");
                    downloadCountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 5);
                }
            } else {
                downloadCountText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        switch (msg.what) {
            case updateMsgWhat: {
                updateChecker.check();
                break;
            }
        }
    }

    @Override
    public void addBroadcastActions(ArrayList<String> actions) {
        // Actions are added after the base class's own, and each one is matched by a branch in
        // onReceive.
        super.addBroadcastActions(actions);
        // 下载状态改变
        actions.add("com.zenvoza.platform.action_download_state_changed");
        actions.add("com.zenvoza.platform.action_start_download_app");
        actions.add("com.zenlanor.sdk.action_user_info_change");
        actions.add("com.zenlanor.sdk.action_user_login_success");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        if ("com.zenvoza.platform.action_download_state_changed".equals(action)) {
            refreshDownloadCount();
        } else if (TextUtils.equals("com.zenvoza.platform.action_start_download_app", action)) {
            String animImgKey = intent.getStringExtra("animImgKey");
            View decorView = getWindow().getDecorView();
            // The animation only runs when a tag key is given and the window is on screen.
            if (!TextUtils.isEmpty(animImgKey) && null != decorView && decorView.isShown()) {
                View target = getWindow().getDecorView().findViewWithTag(animImgKey);
                // The view tagged with animImgKey is searched in the whole window, and its
                // iv_app_icon child is the image handed to the fly animation.
                if (null != target && target instanceof ViewGroup) {
                    ImageView appIconImageView = (ImageView) target.findViewById(R.id.iv_app_icon);
                    /*
                     * 获取App icon 放置到属性动画中
					 */
                    DownloadFlyAnimator.startFlyAnimation(appIconImageView);
                }
            }
        } else if (TextUtils.equals("com.zenlanor.sdk.action_user_info_change", action)
                || TextUtils.equals("com.zenlanor.sdk.action_user_login_success", action)) {
            // Both account broadcasts reload the avatar and recheck the menu hint.
            refreshUserHead();
        }
    }

    /**
     * 刷新用户头像
     */
    private void refreshUserHead() {
        // A logged-in user's head URL is loaded by Glide, cropped to a circle by
        // CircleAvatarTransform, with a placeholder shown while loading. Otherwise the small
        // default head is shown.
        if (null != userIconView && AccountManager.isLogin()) {
            String headUrl = AccountManager.getHeadUrl();
            Glide.with(this)
                    .load(headUrl)
                    .placeholder(R.drawable.app_icon_user_head_default)
                    .transform(new BitmapTransformation[]{new CircleAvatarTransform(this)})
                    .into(userIconView);
        } else {
            userIconView.setImageResource(R.drawable.app_user_head_default_small);
        }

        int times = ConfigManager.getInstance().getMenuClickTimes();
        // The hint plays only until the menu has been opened once. Any running animator is stopped
        // first, so two never run on the same layout.
        if (times <= 0) {
            ViewAnimUtil.stopHintAnimation(menuAnimator);
            menuAnimator = ViewAnimUtil.startHintAnimation(userHeadLayout);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: presses at t and t+1500 ms exit, since 1500 is not above 2000. Presses at t
            // and t+2500 ms show the toast again and restart the window.
            if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // AppCore is told to exit before this activity finishes.
                AppCore.getInstance().exit(true);
                finish();
            }
            // A back key-down is always consumed here, so the default back handling never runs.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RedDotManager.getInstance().removeListener(this);
        DownloadFlyAnimator.release();
    }
}
