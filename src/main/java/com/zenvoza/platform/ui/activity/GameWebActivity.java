/*
 * Shows a web page in a WebView with a title bar, a more menu and a JavaScript bridge object named
 * "CYou", through which the page reads device, network and user data, drives app downloads and
 * installs, and asks for native navigation. A page call arrives on a bridge thread at a
 * JavaWebExternal method, which forwards to a protected helper in the activity. Results that
 * cannot be returned directly are sent back later. Presenter callbacks and state queries build
 * JSON, escape it, wrap it in a javascript: URL and post it to the handler, which loads it on the
 * UI thread. Links to listed site hosts or to the current host stay in the app, with common
 * parameters added for site hosts, while other http links go to the system browser.
 */
package com.zenvoza.platform.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.ListPopupWindow;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.presenter.InstallStatePresenter;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.JumpData;
import com.zenvoza.platform.common.model.BannerItem;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.common.base.BaseTitleActivity;
import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.framework.download.task.DownloadTask;
import com.zenvoza.platform.framework.util.NetworkUtils;
import com.zenvoza.platform.ui.dialog.ShareDialog;
import com.zenvoza.platform.common.util.ApkInstaller;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.common.download.DownloadHelper;
import com.zenvoza.platform.common.download.DownloadManager;
import com.zenvoza.platform.framework.util.FileUtils;
import com.zenvoza.platform.framework.log.Logger;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏/H5内嵌网页Activity
 */
@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
public class GameWebActivity extends BaseTitleActivity
        implements View.OnClickListener, InstallStatePresenter.InstallStateView {
    // Log tag shared by every log call here, including those made from the inner bridge and client
    // classes.
    private static final String TAG = "GameWebActivity";

    // Bound from the layout, and set to null in onDestroy, so code that may run after destruction
    // checks for null or the destroyed flag first.
    @BindView(R.id.view_webview)
    WebView mWebView;
    // Load progress bar. The chrome client sets its value, and it is hidden when loading ends or
    // the page hides the title.
    @BindView(R.id.progress)
    ProgressBar mProgress;

    // Last non-empty title reported by the page. It is used only when the share menu item builds
    // default share data.
    private String pageTitle = "";
    // Last address passed to loadPage, kept without the common parameters. It starts from the
    // "web_url" extra and is null if the intent has extras but no such key.
    private String url = "";
    // Created on the first menu open and reused after that.
    private ListPopupWindow morePopup;
    // Set by onReceivedError and cleared only in loadPage, so a reload from the menu keeps an
    // earlier error flag.
    private boolean loadError;
    // Set in onDestroy so that handler messages still queued afterwards do nothing instead of
    // touching released views.
    private boolean destroyed;
    // Kept from createPresenter. The presenter is built with this activity as its view.
    private InstallStatePresenter presenter;
    // Share content supplied by the page. If the page never supplies it, the share menu item fills
    // it once from pageTitle and url, and later title changes are not reflected.
    private BannerItem shareData;
    // Written on the bridge thread by setTitleVisible and read by initTitleBar so the progress bar
    // stays hidden while the page has hidden the title.
    private boolean titleHidden;//标题隐藏
    // Read only when the more menu is built, where it removes every item except refresh.
    private boolean onlyInApp;  //只允许应用内部打开，禁止跳转系统浏览器

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView uses mWebView and url, so it runs after the base onCreate.
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_game_web;
    }

    @Override
    protected void readIntentExtras() {
        // With no extras, url stays "" and loadPage later skips loading. With extras but no
        // "web_url", url becomes null, which loadPage also skips.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("web_url");
            Logger.log(TAG, "mUrl is " + url);
        }
    }

    // Setup order matters here, because clients and settings must be attached before loadPage
    // issues the first request.
    private void initView() {
        setTitle("加载中");
        setBackButton(true, R.drawable.app_ic_title_close);
        setActionView(R.id.iv_title_more, this);
        setupWebView();
        loadPage(url);//加载页面
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_more:
                showMoreMenu();
                break;
        }
    }

    // 更多按钮弹出菜单
    private void showMoreMenu() {
        // The click handler indexes this same list, so menu positions and labels always match. For
        // example, with onlyInApp set there is one item, and position 0 is refresh.
        final ArrayList<String> items = new ArrayList<>();
        items.add("刷新");
        if (!onlyInApp) {
            items.add("分享");
            items.add("复制链接");
            items.add("外部打开");
        }

        View anchor = findViewById(R.id.iv_title_more);
        // The listener compares the clicked label rather than the position, so the same handler
        // works for both the one-item and four-item menus.
        showPopupMenu(items.toArray(new String[items.size()]), anchor, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (morePopup != null) {
                    morePopup.dismiss();
                }

                if (items != null && items.size() > 0) {
                    String value = items.get(position);
                    if (TextUtils.equals(value, "刷新")) {
                        // Shows the progress bar again unless the title is hidden. reload() does
                        // not pass through loadPage, so loadError is not reset.
                        initTitleBar();
                        //刷新页面
                        mWebView.reload();
                    } else if (TextUtils.equals(value, "分享")) {
                        // Default share data is built only once from the current title and
                        // address. After the page or this branch sets shareData, the same object
                        // is reused.
                        if (shareData == null) {
                            shareData = new BannerItem();
                            shareData.setTitle(pageTitle);
                            shareData.setUrl(url);
                        }
                        new ShareDialog(GameWebActivity.this, shareData).show();
                    } else if (TextUtils.equals(value, "复制链接")) {
                        // The WebView's current URL is used, so for site pages loaded through
                        // loadPage the copied text includes the appended common parameters.
                        String copyUrl = mWebView.getUrl();
                        CommonUtils.copyToClipboard(copyUrl);
                        showToast("已复制");
                    } else if (TextUtils.equals(value, "外部打开")) {
                        String openUrl = mWebView.getUrl();
                        CommonUtils.openUrl(openUrl);
                    }
                }
            }
        });
    }

    private void showPopupMenu(String[] items, View anchor, AdapterView.OnItemClickListener listener) {
        // Width is fixed at 200 dp, converted to pixels once when the popup is first created.
        if (morePopup == null) {
            morePopup = new ListPopupWindow(this);
            morePopup.setWidth(CommonUtils.dpToPx(200.0F));
            morePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // A new adapter and listener are attached on every open. If the popup is already showing,
        // the call is ignored so it is not re-anchored or re-shown.
        if (!morePopup.isShowing()) {
            ArrayAdapter adapter = new ArrayAdapter(this,
                    android.R.layout.simple_list_item_activated_1, items);
            morePopup.setAdapter(adapter);
            morePopup.setOnItemClickListener(listener);
            morePopup.setModal(true);
            morePopup.setAnchorView(anchor);
            morePopup.show();
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // The presenter gets this activity as its InstallStateView, so its callbacks arrive at the
        // overrides that forward them to the page.
        presenter = new InstallStatePresenter(this);
        return presenter;
    }

    @Override
    public void onBackPressed() {
        // Steps back through the WebView history first and closes the activity only when there is
        // no earlier page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is set before the WebView is released so that any handler message handled later
        // returns early.
        destroyed = true;

        if (mWebView != null) {
            // Removes child views and stops loading before destroy(). The field is then nulled,
            // which loadPage checks.
            mWebView.removeAllViews();
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView = null;
        }
    }

    // 加载页面并传递默认参数
    private void loadPage(String newUrl) {
        // Empty or null addresses, and calls after onDestroy, do nothing.
        if (!TextUtils.isEmpty(newUrl) && mWebView != null) {
            loadError = false;

            // The stored url keeps the address without common parameters. Only targetUrl carries
            // them, so share data and the host comparison in PageClient use the plain address.
            url = newUrl;

            String targetUrl = url;
            //附加默认参数
            boolean isSfApi = isSiteUrl(url);
            // Only listed site hosts get the timestamp and user id parameters, so other hosts
            // never receive them.
            if (isSfApi) {
                String commParams = ApiRequest.buildCommonParams(
                        System.currentTimeMillis(), UserSession.getUserId());

                // Picks the separator from whether a query already exists. For example, "p/a?x=1"
                // becomes "p/a?x=1&" followed by the parameters, while "p/a" becomes "p/a?"
                // followed by the parameters.
                if (url.contains("?")) {
                    targetUrl += ("&" + commParams);
                } else {
                    targetUrl += ("?" + commParams);
                }
            }

            // Message 1 shows the progress bar via initTitleBar. It is posted, so it runs on the
            // UI thread after this call returns.
            handler.sendEmptyMessage(1);
            //加载页面
            mWebView.loadUrl(targetUrl);
        }
    }

    // 站内域名（按主机名匹配，地址其他部分含有域名不算）
    private static boolean isSiteUrl(String url) {
        // A leading dot is added so that only the whole host or its subdomains match. For a listed
        // domain D, the host "D" becomes ".D" and matches, "m.D" matches, but "xD" becomes ".xD"
        // and does not. A missing host concatenates to ".null" and matches none.
        String host = ("." + Uri.parse(url).getHost()).toLowerCase();
        return host.endsWith(".sifuba.net") ||
                host.endsWith(".zenvoza.com") ||
                host.endsWith(".btshidai.com") ||
                host.endsWith(".cyoux.com");
    }

    protected void initTitleBar() {
        // While the page has hidden the title, the progress bar is not shown again.
        if (!titleHidden)
            mProgress.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        mProgress.setVisibility(View.GONE);
    }

    // Runs 400 ms after onPageFinished through message 0, and turns image loading back on where
    // setupWebView turned it off on older versions.
    private void onPageLoaded() {
        //重置
        mProgress.setVisibility(View.GONE);
        if (mWebView != null) {
            // This check matters only below KitKat, where image loading starts disabled so page
            // text appears before images.
            if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
                mWebView.getSettings().setLoadsImagesAutomatically(true);
            }
        }
    }

    // 初始化WebView
    private void setupWebView() {
        // 设置js交互
        mWebView.addJavascriptInterface(new JavaWebExternal(), "CYou");
        // 设置WebChromeClient
        mWebView.setWebChromeClient(new ChromeClient());
        // 设置WebViewClient
        mWebView.setWebViewClient(new PageClient());

        // The page object is named "CYou" in JavaScript, and only the @JavascriptInterface methods
        // of JavaWebExternal are reachable from it.
        mWebView.setHorizontalScrollBarEnabled(false);
        // Remote debugging of web contents is turned on only when the app is built with the
        // debuggable flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            // 去掉垂直滚动条
            mWebView.setVerticalScrollBarEnabled(false);
        }

        // Third-party cookies are accepted for this WebView only from Lollipop on, since the call
        // does not exist earlier.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 允许WebView跨级加载第三方cookie
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }

        // JavaScript must be on for the bridge calls and the javascript: callbacks to work.
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");

        // 支持viewport，并自适应屏幕大小显示
        settings.setUseWideViewPort(true);
        // Together with the wide viewport, this lays out pages at their viewport width and zooms
        // out to fit the screen.
        settings.setLoadWithOverviewMode(true);

        //UA
        settings.setUserAgentString(settings.getUserAgentString() + "|CYou/1/" + CommonUtils.getAppVersionCode() + "/" + CommonUtils.getChannel());

        //启用缓存
        settings.setAppCachePath(getCacheDir().getAbsolutePath());
        // The app cache path set just above is replaced here by a private "cache" directory.
        // Failures are logged and the remaining setup continues.
        try {
            settings.setAppCacheEnabled(true);
            settings.setAppCachePath(getDir("cache", Context.MODE_PRIVATE).getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Database storage is enabled under a private "database" directory, with its own try so a
        // failure does not stop DOM storage or cache mode setup.
        try {
            //启用数据库并设置存储路径
            settings.setDatabaseEnabled(true);
            settings.setDatabasePath(getDir("database", Context.MODE_PRIVATE).getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Image loading starts disabled below KitKat and is turned on by onPageLoaded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        //启用本地DOM存储API
        settings.setDomStorageEnabled(true);

        // Cache mode is chosen once at setup. On Wi-Fi the normal mode is used, and otherwise
        // cached content is used whenever present. Later network changes do not update it.
        if (NetworkUtils.isWifi()) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);//使用默认缓存
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        Logger.log(TAG, "mode:" + mWebView.getSettings().getCacheMode());
    }

    // 页面回调给客户端的设备信息
    protected String buildDeviceInfo() {
        // Returns "" if a JSONException occurs, otherwise a single JSON object. The platform field
        // is always 1.
        String deviceInfo = "";
        try {
            JSONObject json = new JSONObject();
            json.put("platform", 1);
            json.put("mid", CommonUtils.getDeviceId());//设备标识符
            json.put("imei", CommonUtils.getImei());   //IMEI
            json.put("mac", CommonUtils.getMacAddress());//mac地址
            json.put("model", CommonUtils.getDeviceModel());//型号
            json.put("osvc", CommonUtils.getSdkVersion());     //系统SDK级别
            json.put("osvn", CommonUtils.getOsVersion());    //系统版本值
            json.put("dm", CommonUtils.getScreenResolution());//手机分辨率
            json.put("vc", CommonUtils.getAppVersionCode());     //应用版本号
            json.put("vn", CommonUtils.getAppVersionName()); //应用版本名称
            json.put("chl", CommonUtils.getChannel());    //应用市场渠道号
            deviceInfo = json.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return deviceInfo;
    }

    //获取网络类型 ：无网络，wifi，2G，3G，4G
    protected int getNetType2() {
        // Maps the text type to a code: "wifi" gives 1, "2G" 2, "3G" 3 and "4G" 4. An empty or any
        // other value, such as no network, gives 0.
        int netType = 0;
        String type = NetworkUtils.getNetworkType();
        if (!TextUtils.isEmpty(type)) {
            if ("wifi".equals(type)) {
                netType = 1;
            } else if ("2G".equals(type)) {
                netType = 2;
            } else if ("3G".equals(type)) {
                netType = 3;
            } else if ("4G".equals(type)) {
                netType = 4;
            }
        }
        return netType;
    }

    //打开已经安装的应用
    protected void openApp2(String packageName) {
        // Launches an already installed package by name through the shared helper.
        Logger.log(TAG, "_openApp" + packageName);
        CommonUtils.launchApp(this, packageName);
    }

    //用系统浏览器打开链接
    protected void openBrowser2(String url) {
        CommonUtils.openUrl(url);
    }

    //返回上一页
    protected void goBack2() {
        // Does nothing when there is no history. It is reached through runOnUiThread from the
        // bridge.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        }
    }

    //关闭网页
    protected void closePage() {
        // Reached from the bridge method also named finish, which is why the call goes through
        // this helper.
        finish();
    }

    //调用客户端功能打开链接
    protected void openUrl2(String url) {
        // Opens the address through the app's own web navigation rather than the system browser.
        Navigator.openGameWeb(url);
    }

    //安装本地应用
    protected int installApp2(String fileHash) {
        // Result codes: 0 means the installer was started, 1 means the file was missing, and 2
        // means the package was unreadable. The code is returned synchronously to the calling
        // page.
        Logger.log(TAG, "_installApp" + fileHash);
        int result = 0;
        DownloadTask task = DownloadManager.getTask(fileHash);

        AppInfo appInfo = DownloadHelper.toAppInfo(task);
        String targetPath = DownloadHelper.buildDownloadPath(appInfo);
        //判断文件是否存在
        if (!FileUtils.exists(targetPath)) {
            DownloadHelper.pauseDownload(fileHash);
            result = 1;
        } else {
            PackageInfo packageInfo = CommonUtils.getArchivePackageInfo(this, targetPath);
            // If the file cannot be read as a package, it is deleted and the download is paused,
            // so a later download starts from nothing. The result is 2.
            if (packageInfo == null) {
                //包损坏，删除文件并且停止下载
                FileUtils.delete(targetPath);
                DownloadHelper.pauseDownload(fileHash);
                result = 2;
            } else {
                //安装安装包
                ApkInstaller.getInstance().install(targetPath);
                //成功
                result = 0;
            }

        }
        return result;
    }

    //查询应用状态
    protected void queryAppStates(String jsonAppList) {
        try {
            // Input is a JSON array of objects with appId, fileHash and packageName. An empty
            // array sends no callback at all.
            JSONArray array = new JSONArray(jsonAppList);
            int len = array.length();
            if (len > 0) {
                JSONArray jsonAs = new JSONArray();
                for (int i = 0; i < len; i++) {
                    JSONObject obj = array.getJSONObject(i);

                    String appId = obj.optString("appId");
                    String fileHash = obj.optString("fileHash");
                    String packageName = obj.optString("packageName");

                    AppInfo info = new AppInfo();
                    info.setAppId(appId);
                    info.setFileHash(fileHash);
                    info.setPackageName(packageName);

                    //0 未下载
                    //1 下载完成
                    //2 已安装
                    //3 下载中
                    //4
                    //5 排队中
                    //6 安装中
                    int state = resolveAppState(info);
                    String progress = "";
                    String speed = "";//KB/s
                    // Progress is filled only for downloading (3) or queued (5) tasks, and speed
                    // only for state 3, with the unit removed. For example, "120KB/s" becomes
                    // "120".
                    if (state == 3 || state == 5) {
                        //从下载管理器中获取下载信息
                        DownloadTask task = DownloadManager.getTask(fileHash);
                        progress = String.valueOf(DownloadHelper.getProgressPercent(task));//进度
                        if (state == 3) {
                            speed = String.valueOf(DownloadHelper.getSpeedText(task)).replace("KB/s", "");     //KB/s
                        }
                    }
                    int versionCode = -1;
                    long downloadTime = 0;
                    long fileSize = 0;
                    long readSize = 0;
                    // Task details are read for any non-zero state. If no task exists, versionCode
                    // stays -1 and the sizes stay 0. A non-numeric version string throws, and the
                    // catch below drops the whole batch.
                    if (state != 0) {
                        DownloadTask task = DownloadManager.getTask(fileHash);
                        if (task != null) {
                            if (task.getVersionCode() != null) {
                                versionCode = Integer.parseInt(task.getVersionCode());
                            }
                            // Download time is reported only for finished (1) or installed (2)
                            // states.
                            if (state == 1 || state == 2) {
                                downloadTime = task.getStats().getDownloadTime();
                            }
                            fileSize = task.getFileSize();//文件大小 (用于动态判断)
                            readSize = task.getReadSize();//已下载文件大小 (用于动态判断)
                        }
                    }

                    long installTime = 0;
                    // For installed apps, the installed package's version code replaces the task's
                    // version code, and its first install time is reported in milliseconds.
                    if (state == 2) {
                        PackageInfo packageInfo = CommonUtils.getPackageInfo(this, packageName);
                        if (packageInfo != null) {
                            installTime = packageInfo.firstInstallTime;
                            versionCode = packageInfo.versionCode;
                        }
                    }

                    JSONObject json = new JSONObject();
                    json.put("appId", appId);
                    json.put("fileHash", fileHash);
                    json.put("packageName", packageName);
                    json.put("state", state);
                    json.put("versionCode", versionCode);
                    json.put("progress", progress);//进度
                    json.put("speed", speed);//KB/s
                    //毫秒
                    json.put("firstInstallTime", installTime);
                    json.put("downloadTime", downloadTime);
                    //文件大小 (用于动态判断)
                    json.put("fileSize", fileSize);
                    //已下载文件大小 (用于动态判断)
                    json.put("readSize", readSize);

                    jsonAs.put(json);
                }

                // One callback carries all items. It is posted to the handler, so it is safe to
                // call from the bridge thread.
                notifyAppStates(jsonAs.toString());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //开始下载
    protected int startDownload2(String jsonApp) {
        int result;
        try {
            // fileSize and versionCode are read with getLong and getInt, so a missing or
            // non-numeric value throws and the method returns 0. Other fields default to "".
            JSONObject obj = new JSONObject(jsonApp);

            AppInfo info = new AppInfo();
            info.setAppId(obj.optString("appId"));
            info.setTitle(obj.optString("appName"));
            info.setPackageName(obj.optString("packageName"));
            info.setFileHash(obj.optString("fileHash"));
            info.setDownloadUrl(obj.optString("downloadUrl"));
            info.setSize(obj.getLong("fileSize"));
            info.setVersionName(obj.optString("versionName"));
            info.setVersionCode(obj.getInt("versionCode"));
            info.setIcon(obj.optString("iconUrl"));

            //是否是Wi-Fi网络
            if (NetworkUtils.isWifi()) {
                DownloadHelper.startDownload(info);
            } else {
                //非Wi-Fi网络通知页面下载出错
                onAppReplaced(info.getFileHash());
            }
            result = 1;
        } catch (Exception ex) {
            ex.printStackTrace();
            result = 0;
        }

        return result;
    }

    //暂停下载
    protected void stopDownload2(String hash) {
        // This calls the helper's delete operation for the hash.
        DownloadHelper.deleteDownload(hash);
    }

    //删除下载
    protected void deleteDownload2(String fileHash) {
        // Does nothing for an unknown hash. Otherwise it marks the existing task paused.
        DownloadTask task = DownloadManager.getTask(fileHash);
        if (task != null) {
            DownloadHelper.setPaused(task, true);
        }
    }

    //复制文本
    protected void copyText2(String text) {
        CommonUtils.copyToClipboard(text);
    }

    //Toast提示
    protected void showToast5(String text) {
        showToast(text);
    }

    private int resolveAppState(AppInfo appInfo) {
        int appState = 0;
        // Without a file hash, the result is 0 (not downloaded) and no download or install checks
        // run.
        if (appInfo == null || TextUtils.isEmpty(appInfo.getFileHash())) {
            return appState;
        }

        String fileHash = appInfo.getFileHash();
        String packageName = appInfo.getPackageName();

        boolean installed = CommonUtils.isPackageInstalled(packageName);
        //下载完成待安装
        boolean readyToInstall = DownloadHelper.isReadyToInstall(fileHash);
        //下载中
        boolean downloadActive = DownloadManager.isActive(fileHash);
        //等待下载
        boolean waitingDownload = DownloadHelper.isDownloading(fileHash);
        boolean finishedDownload = false;
        // isFinished is asked only when the task is not active, because an active task already
        // decides the state.
        if (!downloadActive) {
            finishedDownload = DownloadManager.isFinished(fileHash);
        }

        // Priority order: active (3), then finished (4), then waiting (5), then installing (6),
        // then installed (2), then ready to install (1), otherwise 0. For example, an installed
        // package that is downloading again reports 3, not 2.
        if (downloadActive) {
            appState = 3;//"下载中"
        } else if (finishedDownload) {
            appState = 4;
        } else if (waitingDownload) {
            appState = 5;//"排队中"
        } else {
            //是否正在安装
            boolean isInstalling = ApkInstaller.getInstance().isInstalling(packageName);
            if (isInstalling) {
                appState = 6;
            } else if (installed) {
                appState = 2;//"已安装"
            } else if (readyToInstall) {
                appState = 1;//"下载完成"
            }
        }

        return appState;
    }

    //传递分享内容
    protected void setShareData2(String jsonShare) {
        // Empty input is ignored. A parse failure leaves the previous shareData unchanged.
        if (!TextUtils.isEmpty(jsonShare)) {
            try {
                shareData = BannerItem.fromJson(jsonShare);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    //分享内容到第三方
    protected void shareContent(String jsonShare) {
        // Shows the dialog directly, so this must run on the UI thread. The bridge posts it with
        // runOnUiThread.
        if (!TextUtils.isEmpty(jsonShare)) {
            try {
                BannerItem item = BannerItem.fromJson(jsonShare);
                new ShareDialog(GameWebActivity.this, item).show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    //打开拨号界面
    protected void callPhone2(String number) {
        // ACTION_DIAL opens the dialer with the number filled in and places no call. A failure to
        // start it, such as no dialer, is logged.
        try {
            if (!TextUtils.isEmpty(number)) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //打开QQ聊天
    protected void openQQChat2(String qqNumber) {
        // Forwards the number as given to the shared helper.
        CommonUtils.openQqChat(qqNumber);
    }

    //加入QQ群
    protected void joinQQGroup2(String groupUid, String groupKey) {
        // Both values are passed through unchanged to the shared helper.
        CommonUtils.openQqGroup(groupUid, groupKey);
    }

    //请求客户端用户信息
    protected String getUserInfo2() {
        // Returns "" when not logged in, when there is no current user, or when serialization
        // fails. Otherwise it returns the user as Gson JSON.
        String jsonUser = "";
        if (UserSession.isLoggedIn()) {
            //已经登录
            try {
                UserInfo user = UserSession.getCurrentUser();
                if (user != null) {
                    jsonUser = new Gson().toJson(user);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return jsonUser;
    }

    //请求客户端打开登录页面
    protected void invokeLogin2() {
        // Opens the login screen only when no user is logged in. Otherwise it does nothing.
        if (!UserSession.isLoggedIn()) {
            //跳转到登录页面
            Navigator.openLogin();
        }
    }

    //设置屏幕显示模式
    protected void setScreenMode2(int mode) {
        //mode  1横屏 2自动旋转 其他竖屏
        int orientation;
        // For example, mode 1 requests sensor landscape, mode 2 follows the sensor, and 0 or any
        // other value forces portrait.
        if (mode == 1) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;//横屏
        } else if (mode == 2) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;  //自动旋转
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;//竖屏
        }
        setRequestedOrientation(orientation);
    }

    //showTitle 设置标题显示
    protected void setTitleVisible(int display) {
        // 0 不显示，其他 显示
        titleHidden = (display == 0);
        // The flag is set at once, but the view change is posted as message 4 with the display
        // value in arg1, because views can be changed only on the UI thread.
        handler.sendMessage(Message.obtain(handler, 4, display, 0));
    }

    //通知客户端跳转本地界面
    protected void jumpToNativePage2(String jsonUrl) {
        // A parse or dispatch failure is logged and otherwise ignored.
        try {
            JumpData target = JumpData.fromJson(jsonUrl);
            Navigator.dispatchJump(target);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //设置是否只允许应用内打开
    protected void setOnlyInApp2(boolean only) {
        onlyInApp = only;
    }

    // 转义为JS单引号字符串中的内容
    private static String escapeJs(String text) {
        // Null stays null, and the callers' concatenation then passes the text 'null' to the page
        // function.
        if (text == null) {
            return null;
        }
        // Backslashes are doubled first, so the backslashes added for quotes and line breaks are
        // not doubled again. For example, a\'b becomes a\\\'b, and it's becomes it\'s.
        return text.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    //---------------------------------------------------------------------
    // 通知H5页面的回调
    //---------------------------------------------------------------------

    // 通知H5查询应用状态的回调，参数为Json数组，每项包含：
    // appId, fileHash, packageName, state, versionCode, progress, speed,
    // firstInstallTime, downloadTime, fileSize, readSize
    public void notifyAppStates(String jsonAppList) {
        // Logs the full list before the call is posted as message 3.
        Logger.log(TAG, "getAppStateCallBack. jsonAppList=" + jsonAppList);

        // Message 3 carries a javascript: URL that the handler loads on the UI thread. This is the
        // only way the page receives the asynchronous results.
        handler.sendMessage(Message.obtain(handler, 3, "javascript:getAppStateCallBack('" + escapeJs(jsonAppList) + "')"));
    }

    //登录状态回调
    @Override
    public void onLoginInfo(String jsonInfo) {
        Logger.log(TAG, "invokeLoginCallBack");
        // Passes the presenter's login JSON to the page's invokeLoginCallBack as an escaped string
        // argument.
        handler.sendMessage(Message.obtain(handler, 3, "javascript:invokeLoginCallBack('" + escapeJs(jsonInfo) + "')"));
    }

    //安装应用回调
    @Override
    public void onAppInstalled(String hash) {
        Logger.log(TAG, "installAppCallBack");
        // The page's installAppCallBack receives the hash given by the presenter.
        handler.sendMessage(Message.obtain(handler, 3, "javascript:installAppCallBack('" + escapeJs(hash) + "')"));
    }

    //卸载应用回调
    @Override
    public void onAppRemoved(String pkgName) {
        Logger.log(TAG, "uninstallAppCallBack");
        // The page's uninstallAppCallBack receives the removed package name.
        handler.sendMessage(Message.obtain(handler, 3, "javascript:uninstallAppCallBack('" + escapeJs(pkgName) + "')"));
    }

    //进度回调 显示任务状态
    @Override
    public void showDownloadState(DownloadTask realTask) {
        if (realTask != null) {
            AppInfo appInfo = new AppInfo();
            appInfo.setFileHash(realTask.getFileHash());
            appInfo.setAppId(realTask.getAppId());
            appInfo.setPackageName(realTask.getPackageName());

            String fileHash = realTask.getFileHash();
            // The state is worked out again from the managers rather than taken from the task, so
            // it uses the same priority as queryAppStates.
            int state = resolveAppState(appInfo);
            long totalSize = realTask.getFileSize();     //总大小
            long doneSize = realTask.getReadSize();      //已完成大小
            int speedKB = realTask.getStats().getSpeed();//下载速度 KB/S
            int progress = DownloadHelper.getProgressPercent(realTask);//进度百分比
            long leftTimeMs = -1;//剩余时间(秒)   -1 表示未知
            // The remaining time is in whole seconds, or -1 when the speed is 0. For example,
            // 10485760 total bytes, 5242880 done and 512 KB/s give 5242880 / 524288 = 10.
            if (speedKB != 0) {
                leftTimeMs = (long) ((double) (totalSize - doneSize) / (speedKB * 1024));
            }
            try {
                JSONObject json = new JSONObject();
                json.put("fileHash", fileHash);
                json.put("state", state);                 //应用下载状态
                json.put("fileSize", totalSize);          //文件大小 (用于动态判断)
                json.put("readSize", doneSize);           //已下载文件大小(用于动态判断)
                json.put("progress", String.valueOf(progress)); //进度
                json.put("speed", String.valueOf(speedKB));    //下载速度
                json.put("leftTime", String.valueOf(leftTimeMs));//剩余时间
                String jsonStr = json.toString();
                Logger.log(TAG, "progressChangeCallBack. jsonStr=" + jsonStr);
                // Progress, speed and remaining time are sent as strings, while the sizes are sent
                // as numbers.
                handler.sendMessage(Message.obtain(handler, 3, "javascript:progressChangeCallBack('" + escapeJs(jsonStr) + "')"));
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    //删除下载回调
    @Override
    public void onInstallStateChanged(String hash) {
        Logger.log(TAG, "deleteDownloadCallBack. hash=" + hash);
        // The page's deleteDownloadCallBack receives the hash from this presenter callback.
        handler.sendMessage(Message.obtain(handler, 3, "javascript:deleteDownloadCallBack('" + escapeJs(hash) + "')"));
    }

    //下载出错回调
    @Override
    public void onAppReplaced(String fileHash) {
        Logger.log(TAG, "downloadErrorCallBack");
        // Also used by startDownload2 when the network is not Wi-Fi.
        handler.sendMessage(Message.obtain(handler, 3, "javascript:downloadErrorCallBack('" + escapeJs(fileHash) + "')"));
    }

    // Created while the activity is constructed on the main thread, so every message is handled on
    // the UI thread. Codes: 0 means page loaded, 1 shows progress, 2 hides progress, 3 loads the
    // javascript: URL in obj, and 4 sets title visibility from arg1.
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // After onDestroy, mWebView is null and views are released, so late or delayed
            // messages are dropped here.
            if (destroyed)
                return;

            if (msg.what == 4) {
                // Hiding the title also hides the progress bar. Showing it again does not bring
                // the progress bar back.
                if (msg.arg1 == 0) {
                    mProgress.setVisibility(View.GONE);
                    titleBar.setVisibility(View.GONE);
                } else {
                    //显示标题栏
                    titleBar.setVisibility(View.VISIBLE);
                }
            } else if (msg.what == 0) {
                onPageLoaded();
            } else if (msg.what == 1) {
                initTitleBar();
            } else if (msg.what == 2) {
                hideProgress();
            } else if (msg.what == 3) {
                mWebView.loadUrl((String) msg.obj);
            }
        }
    };

    //调JS注入原生方法的类
    public class JavaWebExternal {
        @JavascriptInterface
        public void showToast(String msg) {
            Logger.log(TAG, "showToast");
            // A plain showToast call here would resolve to this method itself, so the activity's
            // toast is reached through showToast5.
            showToast5(msg);
        }

        @JavascriptInterface
        public String getDeviceInfo() {
            Logger.log(TAG, "getDeviceInfo");
            // Returns the JSON text straight to the page, or "" on failure.
            return buildDeviceInfo();
        }

        @JavascriptInterface
        public int getNetType() {
            Logger.log(TAG, "getNetType");
            // Returns the numeric network code synchronously.
            return getNetType2();
        }

        @JavascriptInterface
        public String getUserInfo() {
            Logger.log(TAG, "getUserInfo");
            // Returns "" when not logged in.
            return getUserInfo2();
        }

        @JavascriptInterface
        public void openUrl(String eUrl) {
            Logger.log(TAG, "openUrl");
            // Opens the address inside the app through its navigator.
            openUrl2(eUrl);
        }

        @JavascriptInterface
        public void openBrowser(String targetUrl) {
            Logger.log(TAG, "openBrowser");
            // Opens the address in the system browser, whatever its host.
            openBrowser2(targetUrl);
        }

        @JavascriptInterface
        public void copyText(String text) {
            Logger.log(TAG, "copyText");
            copyText2(text);
        }

        @JavascriptInterface
        public void setShareData(String jsonShare) {
            Logger.log(TAG, "setShareData");
            // The stored data is used later by the share item in the more menu.
            setShareData2(jsonShare);
        }

        @JavascriptInterface
        public void share(final String jsonShare) {
            Logger.log(TAG, "share");
            // Pages call in on the bridge thread; the dialog is built on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    shareContent(jsonShare);
                }
            });
        }

        @JavascriptInterface
        public void callPhone(String number) {
            Logger.log(TAG, "callPhone");
            // The dialer opens only for a non-empty number.
            callPhone2(number);
        }

        @JavascriptInterface
        public void openQQChat(String qqNumber) {
            Logger.log(TAG, "openQQChat");
            openQQChat2(qqNumber);
        }

        @JavascriptInterface
        public void joinQQGroup(String groupUid, String groupKey) {
            Logger.log(TAG, "joinQQGroup");
            joinQQGroup2(groupUid, groupKey);
        }

        @JavascriptInterface
        public void invokeLogin() {
            Logger.log(TAG, "invokeLogin");
            invokeLogin2();
        }

        @JavascriptInterface
        public void setScreenMode(int mode) {
            Logger.log(TAG, "setScreenMode");
            setScreenMode2(mode);
        }

        @JavascriptInterface
        public void showTitle(int vis) {
            Logger.log(TAG, "setIsNav");
            // A value of 0 hides the title bar and any other value shows it.
            setTitleVisible(vis);
        }

        @JavascriptInterface
        public void jumpToNativePage(String eUrl) {
            Logger.log(TAG, "jumpToNativePage");
            jumpToNativePage2(eUrl);
        }

        @JavascriptInterface
        public void setOnlyInApp(boolean only) {
            Logger.log(TAG, "setOnlyInApp");
            // Changes only which items the next opened menu contains.
            setOnlyInApp2(only);
        }

        //返回上一页
        @JavascriptInterface
        public void goBack() {
            Logger.log(TAG, "goBack");
            // WebView methods run only on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    goBack2();
                }
            });
        }

        //关闭页面
        @JavascriptInterface
        public void finish() {
            Logger.log(TAG, "finish");
            // Inside this class, finish resolves to this method, so the activity is closed through
            // closePage.
            closePage();
        }

        //安装本地应用 0 开始安装 1 文件不存在 2 安装包损坏
        @JavascriptInterface
        public int installApp(String fileHash) {
            Logger.log(TAG, "installApp");
            // Runs file checks and starts the installer on the bridge thread.
            return installApp2(fileHash);
        }

        //打开已经安装的应用
        @JavascriptInterface
        public void openApp(String packageName) {
            Logger.log(TAG, "openApp");
            openApp2(packageName);
        }

        //查询应用状态
        @JavascriptInterface
        public void getAppState(String jsonList) {
            Logger.log(TAG, "initAppState");
            // The results come back later through getAppStateCallBack, not as a return value.
            queryAppStates(jsonList);
        }

        //开始下载
        @JavascriptInterface
        public int startDownload(String jsonApp) {
            Logger.log(TAG, "startDownload");
            // A return of 1 means the request was parsed, even when the download did not start off
            // Wi-Fi.
            return startDownload2(jsonApp);
        }

        //暂停下载
        @JavascriptInterface
        public void stopDownload(String hash) {
            Logger.log(TAG, "stopDownload");
            // Calls the helper's delete operation for the hash.
            stopDownload2(hash);
        }

        //删除下载
        @JavascriptInterface
        public void deleteDownload(String fileHash) {
            Logger.log(TAG, "deleteDownload");
            // Marks the task paused, and does nothing if no task exists.
            deleteDownload2(fileHash);
        }
    }

    //页面加载
    class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // http and https links are always handled here and return true, so the WebView never
            // loads them itself. Other schemes return false and are left to the WebView.
            boolean result = false;
            Logger.log(TAG, "shouldOverrideUrlLoading url is " + url);
            // The "http" prefix check already matches "https" addresses.
            if (!TextUtils.isEmpty(url) &&
                    (url.toLowerCase().startsWith("http") || url.toLowerCase().startsWith("https"))) {
                //立即响应；站外链接交给系统浏览器，不带网页接口
                if (isSiteUrl(url) || TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(GameWebActivity.this.url).getHost())) {
                    // A site host, or the same host as the last loaded address, is loaded in the
                    // app. For example, a link from a.example.org to a.example.org/x stays in the
                    // app, while a link to b.other.org goes to the browser.
                    loadPage(url);
                } else {
                    openBrowser2(url);
                }
                result = true;
            }
            return result;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // This suppresses the delayed page-loaded step for this load, so image loading is not
            // re-enabled by it.
            loadError = true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.log(TAG, "Loaded Url is " + view.getUrl());

            // 加载出错或地址为空时只隐藏进度条
            if (loadError || TextUtils.isEmpty(url)) {
                handler.sendEmptyMessage(2);
            } else {
                // Message 0 runs onPageLoaded after 400 ms.
                handler.sendEmptyMessageDelayed(0, 400);
            }
        }
    }

    //页面显示
    class ChromeClient extends WebChromeClient {
        @Override
        public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Each time the app cache runs out, the quota is raised to twice the space requested.
            quotaUpdater.updateQuota(2 * spaceNeeded);//增加2倍限额
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Logger.log(TAG, "newProgress:" + newProgress);
            // Updates the bar even while it is hidden, so it shows the current value when it
            // reappears.
            mProgress.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Logger.log(TAG, "Title:" + title);
            // Empty titles are ignored, so the title bar keeps its previous text, which starts as
            // the loading text.
            if (!TextUtils.isEmpty(title)) {
                pageTitle = title;
                setTitle(title);
            }
        }
    }

}
