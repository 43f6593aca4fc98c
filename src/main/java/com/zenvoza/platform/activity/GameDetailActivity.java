/*
 * Shows one game's detail screen: a header with icon, name, type, size and version, a bottom
 * download button with a progress bar, and a pager of detail, optional gift and news tabs. The
 * AppInfo from the intent first supplies only the title. loadData posts background message 1,
 * which requests fresh details by app id, replaces appInfo and posts UI message 2, whose handler
 * calls bindData to fill the header and rebuild the tabs. Download changes reach the screen
 * through broadcasts, the DownloadController listener callbacks and the delete dialog, each ending
 * in refreshDownloadButton or a direct progress update. The controller is registered in initViews
 * and unregistered in onDestroy.
 */
package com.zenvoza.platform.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenvoza.platform.adapter.TabFragmentAdapter;
import com.zenvoza.platform.base.BaseCommonTitleFragmentActivity;
import com.zenvoza.platform.dialog.ConfirmDialog;
import com.zenvoza.platform.download.DownloadAppResolver;
import com.zenvoza.platform.download.DownloadController;
import com.zenvoza.platform.download.DownloadFileStore;
import com.zenvoza.platform.task.AppDetailTask;
import com.zenvoza.platform.entity.AppInfo;
import com.zenvoza.platform.fragment.AppDetailFragment;
import com.zenvoza.platform.fragment.GiftFragment;
import com.zenvoza.platform.fragment.NewsFragment;
import com.zenvoza.platform.util.AppUtils;
import com.zenvoza.platform.lianmeng.R;
import com.zenvoza.platform.widgets.MagicButton;
import com.zenvoza.platform.widgets.TipsLayout;
import com.zenvoza.platform.widgets.UnderlinePageIndicatorEx;
import com.zenvoza.platform.widgets.indicator.TabPageIndicator;
import com.zenlanor.download.DownloadFile;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;

public class GameDetailActivity extends BaseCommonTitleFragmentActivity
        implements DownloadController.DownloadListener, View.OnClickListener {

    private ImageView   iconView;
    private ImageView   deleteButton;
    private TextView    nameView;
    private TextView    typeView;
    private TextView    sizeView;
    private TextView    versionView;
    private View        typeDivider;
    private TipsLayout  tipsLayout;
    private ViewPager   viewPager;
    private MagicButton bottomButton;
    private ProgressBar downloadProgress;
    private View        downloadLayout;
    private View        bottomLayout;
    private View        bottomDivider;

    private TabFragmentAdapter pagerAdapter;

    private TabPageIndicator        tabIndicator;
    private UnderlinePageIndicatorEx underlineIndicator;

    private DownloadController downloadMonitor;

    /**
     * Starts as the intent extra and is replaced by the server result on each successful fetch;
     * every header, button and tab update reads it.
     */
    private AppInfo                 appInfo;
    /**
     * Holds a tab type (0 details, 1 gifts, 2 news) from the intent until bindData resolves it,
     * and a pager index afterwards; with no gift tab, type 2 becomes index 1.
     */
    private int                     currentTab;
    /**
     * Maps a fragment's simple class name to its pager index and is rebuilt on every bindData so
     * it matches the tab list in use; without gifts it holds details 0 and news 1.
     */
    private HashMap<String, Integer> tabPositions;

    /**
     * Both lists are handed out through the getters below and are emptied when the
     * login-activity-closed broadcast arrives; being final, callers keep the same list objects.
     */
    private final ArrayList<Bundle> pendingBundles = new ArrayList<>();
    private final ArrayList<Bundle> historyBundles = new ArrayList<>();

    /**
     * Does nothing for a null context; "tabIndex" carries a tab type, not a pager index, and
     * bindData translates it.
     */
    public static void start(Activity context, AppInfo appInfo, int tab) {
        if (context == null) return;
        Intent intent = new Intent(context, GameDetailActivity.class);
        intent.putExtra("appInfo", appInfo);
        intent.putExtra("tabIndex", tab);
        context.startActivity(intent);
    }

    private final int stateIdle    = 1;
    private final int stateLoading = 2;
    private final int stateFailed  = 3;

    private final int stateDefault = stateIdle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout, including the tab
        // indicators, uses the indicator styles.
        setTheme(R.style.StyledIndicators);

        setContentView(R.layout.app_activity_game_detail);
        // Order matters: extras first because the title and the request read appInfo, and views
        // before listeners because the listeners attach to the found views.
        readIntentExtras();
        initTitle();
        initViews();
        initListeners();
        loadData();
    }

    private void readIntentExtras() {
        appInfo = getIntent().getParcelableExtra("appInfo");
        // With no extra the screen opens on the details tab (type 0).
        currentTab = getIntent().getIntExtra("tabIndex", 0);
    }

    private void initTitle() {
        if (appInfo != null && !TextUtils.isEmpty(appInfo.getAppName())) {
            setTitleText(appInfo.getAppName());
        } else {
            setTitleText("游戏详情");
        }
    }

    private void initViews() {
        tipsLayout = (TipsLayout) findViewById(R.id.app_tipslayout);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // With at most three tabs, a limit of two pages on each side keeps every tab fragment
        // alive while swiping.
        viewPager.setOffscreenPageLimit(2);

        tabIndicator = (TabPageIndicator) findViewById(R.id.tabindicator);
        underlineIndicator = (UnderlinePageIndicatorEx) findViewById(R.id.underlineindicator);

        iconView = (ImageView) findViewById(R.id.iv_app_icon);
        nameView = (TextView) findViewById(R.id.tv_app_name);
        typeView = (TextView) findViewById(R.id.tv_app_type);
        typeDivider = findViewById(R.id.iv_divider1);
        sizeView = (TextView) findViewById(R.id.tv_app_filesize);
        versionView = (TextView) findViewById(R.id.tv_app_version);
        downloadProgress = (ProgressBar) findViewById(R.id.pb_downloading);
        downloadLayout = findViewById(R.id.layout_download);
        bottomLayout = findViewById(R.id.layout_bottom);
        bottomDivider = findViewById(R.id.view_divider);
        bottomButton = (MagicButton) findViewById(R.id.btn_bottom_magic);
        deleteButton = (ImageView) findViewById(R.id.iv_delete);

        bottomButton.setUseDefaultBg(false);

        // Shrink the download area on narrow screens
        int screenWidth = AppUtils.getScreenSize(this)[0];
        // For example, a layout width of 300 px on a 480 px wide screen becomes 240 px.
        if (screenWidth <= 480) {
            ViewGroup.LayoutParams params = downloadLayout.getLayoutParams();
            params.width = (int) (params.width * 0.8f);
            downloadLayout.setLayoutParams(params);
        }

        // This activity is the listener, so the callbacks onDownloadStateChanged and
        // onDownloadError land here until onDestroy unregisters it.
        downloadMonitor = new DownloadController(this);
        downloadMonitor.register();
    }

    private void initListeners() {
        deleteButton.setOnClickListener(this);
        tipsLayout.setRetryListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry only re-requests for an id above 0; otherwise the failure state stays.
                if (appInfo != null && appInfo.getAppId() > 0) {
                    sendEmptyBackgroundMessage(1);
                }
            }
        });
    }

    private void loadData() {
        // Without an id above 0 no request is made and the screen keeps just the title set by
        // initTitle.
        if (appInfo != null && appInfo.getAppId() > 0) {
            sendEmptyBackgroundMessage(1);
        }
    }

    /**
     * Runs on UI message 2 after every successful fetch, including the re-fetch after a login
     * broadcast, so it must handle an adapter built by an earlier call.
     */
    private void bindData() {
        if (appInfo == null) return;

        // Name, type, filesize, version, icon
        nameView.setText(appInfo.getAppName());
        // An empty class name only hides the divider; typeView keeps whatever text the layout gave
        // it.
        if (TextUtils.isEmpty(appInfo.getClassName())) {
            typeDivider.setVisibility(View.GONE);
        } else {
            typeView.setText(appInfo.getClassName());
        }

        setTitleText(appInfo.getAppName());

        // Bottom button
        bottomButton.setTag(appInfo);

        // Try to refresh the download state;
        refreshDownloadButton();

        versionView.setText("版本v" + appInfo.getVersionName());
        sizeView.setText("" + AppUtils.formatFileSize(appInfo.getFileSize()));

        String iconUrl = appInfo.getIconUrl();
        Glide.with(activityContext).load(iconUrl).placeholder(R.drawable.app_img_default_icon).centerCrop().crossFade()
                .into(iconView);

        // A rebind after the user swiped holds a pager index; turn it back into a tab type first.
        if (pagerAdapter != null) {
            // Example: with no gift tab the user swipes to news, so currentTab is 1;
            // getCurrentTabType maps that to type 2, and if gifts now exist the rebuilt pager
            // shows news at index 2.
            currentTab = getCurrentTabType();
        }

        // Fill in the tabs
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager());
        // Names, fragments and positions are built in step; each position is recorded as size
        // minus one right after its fragment is added, so it equals the adapter index.
        ArrayList<String> tabNames = new ArrayList<>();
        ArrayList<Fragment> tabFragments = new ArrayList<>();
        tabPositions = new HashMap<>();

        tabNames.add("详情");
        tabFragments.add(AppDetailFragment.newInstance(appInfo));
        tabPositions.put(AppDetailFragment.class.getSimpleName(), tabFragments.size() - 1);

        // If the appInfo has gift info, show the gift tab.
        if (appInfo.getGiftInfos() != null && appInfo.getGiftInfos().size() != 0) {
            tabNames.add("礼包");
            tabFragments.add(GiftFragment.newInstance(appInfo));
            tabPositions.put(GiftFragment.class.getSimpleName(), tabFragments.size() - 1);
        }

        tabNames.add("资讯");
        tabFragments.add(NewsFragment.newInstance(appInfo));
        tabPositions.put(NewsFragment.class.getSimpleName(), tabFragments.size() - 1);

        pagerAdapter.setFragments(tabFragments, tabNames.toArray(new String[tabNames.size()]));

        viewPager.setAdapter(pagerAdapter);

        tabIndicator.setVisibility(View.VISIBLE);
        tabIndicator.setViewPager(viewPager)  /*project class*/;

        tabIndicator.setUnderlineIndicator(underlineIndicator)  /*project class*/;
        underlineIndicator.setViewPager(viewPager);

        underlineIndicator.setInset(2);
        underlineIndicator.setFades(false);
        // After this, swipes keep currentTab equal to the pager index of the shown page.
        underlineIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentTab = position;
            }

        });

        // Unknown types fall back to details; type 1 with no gift tab finds no entry, so
        // selectTabByClass leaves the pager on its current page.
        switch (currentTab) {
            case 0:
                selectTabByClass(AppDetailFragment.class.getSimpleName());
                break;
            case 1:
                selectTabByClass(GiftFragment.class.getSimpleName());
                break;
            case 2:
                selectTabByClass(NewsFragment.class.getSimpleName());
                break;
            default:
                selectTabByClass(AppDetailFragment.class.getSimpleName());
                break;
        }
        // From here on currentTab holds the pager index of the visible page.
        currentTab = viewPager.getCurrentItem();
    }

    /**
     * Does nothing before the first bindData, when tabPositions is still null, or when the named
     * tab is not in the current list.
     */
    public void selectTabByClass(String className) {
        if (viewPager == null || tabPositions == null) {
            return;
        }

        if (tabPositions.containsKey(className)) {
            int position = tabPositions.get(className);
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Uses the same type-to-tab mapping as bindData for callers outside this class; unknown types
     * select details.
     */
    public void selectTab(int itemType) {
        switch (itemType) {
            case 0:
                selectTabByClass(AppDetailFragment.class.getSimpleName());
                break;
            case 1:
                selectTabByClass(GiftFragment.class.getSimpleName());
                break;
            case 2:
                selectTabByClass(NewsFragment.class.getSimpleName());
                break;
            default:
                selectTabByClass(AppDetailFragment.class.getSimpleName());
                break;
        }
    }

    /**
     * Inverts the mapping by checking the fragment at pager index currentTab; returns 0 when no
     * adapter exists yet or the fragment is none of the three types.
     */
    public int getCurrentTabType() {
        if (pagerAdapter != null) {
            Fragment currentFragment = pagerAdapter.getFragment(currentTab);

            if (currentFragment instanceof AppDetailFragment) {
                return 0;
            } else if (currentFragment instanceof GiftFragment) {
                return 1;
            } else if (currentFragment instanceof NewsFragment) {
                return 2;
            }
        }
        return 0;
    }

    /**
     * Confirming deletes the download record found by appInfo's file hash and redraws the button;
     * if no record exists, nothing is deleted and the button is not redrawn.
     */
    private void showDeleteDialog() {

        View contentView = View.inflate(this, R.layout.app_dialog_delete_download_task, null);
        ConfirmDialog dialog = new ConfirmDialog(this, 1);

        dialog.setContent(contentView);

        dialog.setPositiveButton("确定", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // appInfo is read at click time, so the dialog acts on whatever app data is
                // current when the user confirms.
                String fileKey = appInfo.getFileHash();
                DownloadFile targetFile = DownloadFileStore.findFile(fileKey);

                if (targetFile != null) {
                    DownloadAppResolver.deleteTask(targetFile, true);

                    // Refresh the button after deletion;
                    refreshDownloadButton();
                }
            }
        });

        dialog.show();
    }

    /**
     * Recomputes the button and bar from scratch: the delete button is hidden first and shown
     * again only for state 35, so each call leaves it matching the current download state.
     */
    private void refreshDownloadButton() {
        // Hide the delete button by default
        deleteButton.setVisibility(View.GONE);

        bottomButton.refresh();

        if (appInfo == null) {
            // If the button has no info, reset with default style;
            bottomButton.setBackgroundResource(R.drawable.app_selector_btn_blue);

        } else {
            int buttonState = MagicButton.getDownloadState(appInfo, false, 16);
            DownloadFile df = DownloadFileStore.findFile(appInfo.getFileHash());
            int progress = DownloadAppResolver.getProgress(df);

            int virtualProgress = DownloadAppResolver.getVirtualProgress(df);
            String progressStr = DownloadAppResolver.getProgressText(df);

            // Only states 33 and 34 set the button text here, to the progress text with a percent
            // sign on a transparent background; other states keep the text MagicButton sets.
            if (buttonState == 33 || buttonState == 34) {
                bottomButton.setBackgroundColor(
                        getResources().getColor(android.R.color.transparent));
                bottomButton.setText(progressStr + "%");

            } else if (buttonState == 35) {
                // Show the delete button
                deleteButton.setVisibility(View.VISIBLE);
                bottomButton.setBackgroundResource(R.drawable.app_selector_detail_btn_red_bg);

            } else if (buttonState == 38) {
                bottomButton.setBackgroundResource(R.drawable.app_selector_detail_btn_green_bg);

            } else {
                bottomButton.setBackgroundResource(R.drawable.app_selector_btn_blue);
            }

            // Progress outside 0 to 100 hides the bar; for example -1 hides it, while 45 shows it
            // at 45 with the secondary progress taken from getVirtualProgress.
            if (progress < 0 || progress > 100) {
                downloadProgress.setVisibility(View.GONE);

            } else {
                downloadProgress.setVisibility(View.VISIBLE);

                downloadProgress.setProgress(progress);
                downloadProgress.setSecondaryProgress(virtualProgress);

            }
        }

    }

    @Override
    public void onClick(View v) {

        // The delete button is the only view this activity registers as its own click target.
        if (v == deleteButton) {
            showDeleteDialog();
            return;

        }
    }

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        // UI message 1 shows tips state 1 while loading, 2 binds the fetched data and 3 shows tips
        // state 2 after a failure.
        switch (msg.what) {
            case 1: {
                tipsLayout.showState(1);
            }
            break;

            case 2: {
                // A response arriving while the activity is finishing is dropped instead of bound.
                if (!isFinishing()) {
                    tipsLayout.hide();

                    bindData();
                }
            }
            break;

            case 3: {
                tipsLayout.showState(2);
            }
            break;
        }
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        switch (msg.what) {
            // UI message 1 goes out before the request; success replaces appInfo and returns early
            // so message 3 is not sent, while a null response, an unsuccessful one, null data or
            // any exception falls through to message 3.
            case 1: {
                sendEmptyUiMessage(1);
                try {
                    AppDetailTask task = new AppDetailTask();
                    AppDetailTask.AppDetailResponse response = task.request(appInfo.getAppId());

                    if (response != null && response.isSuccess()) {
                        AppInfo result = response.getData();

                        if (result != null) {
                            appInfo = result;
                            sendEmptyUiMessage(2);
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                sendEmptyUiMessage(3);
            }

            break;
        }
    }

    @Override
    public void addReceiverActions(ArrayList<String> actions) {
        super.addReceiverActions(actions);
        // Each action added here is handled in onBroadcastReceived below.
        actions.add("com.zenvoza.platform.action_install_state_changed");
        actions.add("com.zenvoza.platform.action_app_install");
        actions.add("com.zenvoza.platform.action_app_remove");
        actions.add("com.zenvoza.platform.action_download_state_changed");
        actions.add("com.zenlanor.sdk.action_user_login_success");
        actions.add("com.zenlanor.sdk.action_login_activity_closed");
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        String action = intent.getAction();

        // The four install and download actions only redraw the download button; they do not
        // re-fetch details.
        if (("com.zenvoza.platform.action_app_install".equals(action))
                || ("com.zenvoza.platform.action_app_remove".equals(action))
                || ("com.zenvoza.platform.action_install_state_changed".equals(action))
                || ("com.zenvoza.platform.action_download_state_changed".equals(action))) {

            refreshDownloadButton();

        } else if ("com.zenlanor.sdk.action_user_login_success".equals(action)) {
            // A successful login re-fetches the details, which rebinds the whole screen on
            // success.
            sendEmptyBackgroundMessage(1);
        } else if (TextUtils.equals(action, "com.zenlanor.sdk.action_login_activity_closed")) {
            if (pendingBundles != null) pendingBundles.clear();
            if (historyBundles != null) historyBundles.clear();
        }
    }

    @Override
    public void onDownloadStateChanged(DownloadFile targetFile, int state) {
        // Only state 3 is handled here, and it updates just the bar and the button text;
        // background and delete button are left to refreshDownloadButton.
        if (state == 3) {
            String key = targetFile.getKey();

            // The event's key must be non-empty and equal this app's file hash, so progress from
            // other downloads is ignored.
            if (!TextUtils.isEmpty(key) && appInfo != null && key.equals(appInfo.getFileHash())) {
                int progress = DownloadAppResolver.getProgress(targetFile);

                int virtualProgress = DownloadAppResolver.getVirtualProgress(targetFile);

                String progressStr = DownloadAppResolver.getProgressText(targetFile);

                if (progress < 0 || progress > 100) {
                    downloadProgress.setVisibility(View.GONE);

                } else {
                    downloadProgress.setVisibility(View.VISIBLE);

                    // Update progress;
                    downloadProgress.setProgress(progress);
                    downloadProgress.setSecondaryProgress(virtualProgress);
                    bottomButton.setText(progressStr + "%");
                }
            }
        }
    }

    @Override
    public void onDownloadError(DownloadFile targetFile, int errorType) {
        // Any download error redraws the button and bar from the current stored state.
        refreshDownloadButton();
    }

    public ArrayList<Bundle> getPendingBundles() {
        return pendingBundles;
    }

    public ArrayList<Bundle> getHistoryBundles() {
        return historyBundles;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with register in initViews so the controller stops calling back into a destroyed
        // activity.
        downloadMonitor.unregister();
    }

}
