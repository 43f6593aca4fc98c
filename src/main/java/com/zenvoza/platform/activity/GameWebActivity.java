/*
 * Shows a web page in a WebView under a native title bar with loading and error tips. It exposes a
 * JavaScript object named "android" through which the page reads device, network, user and
 * app-install state, and drives downloads, installs, navigation, orientation and the title bar.
 * Many page calls and native events become Handler messages that handleMessage applies later.
 * Page-bound results go back by loading a "javascript:" URL that calls a named callback function
 * in the page. Download callbacks from DownloadController and broadcasts delivered to onReceive
 * feed that same callback path. The flags loadError, pageShown and destroyed are shared by the
 * WebView clients, the bridge and handleMessage to decide when the page is revealed and to stop
 * page work after onDestroy.
 */
package com.zenvoza.platform.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.zenvoza.platform.base.BaseCommonTitleFragmentActivity;
import com.zenvoza.platform.core.AppScanner;
import com.zenvoza.platform.download.DownloadAppResolver;
import com.zenvoza.platform.download.DownloadController;
import com.zenvoza.platform.download.DownloadFileStore;
import com.zenvoza.platform.entity.ActInfo;
import com.zenvoza.platform.entity.AppInfo;
import com.zenvoza.platform.util.ActJumpHelper;
import com.zenvoza.platform.util.AppUtils;
import com.zenvoza.platform.util.FileCheckUtil;
import com.zenvoza.platform.util.NetworkUtils;
import com.zenvoza.platform.lianmeng.R;
import com.zenvoza.platform.widgets.TipsLayout;
import com.zenlanor.account.AccountManager;
import com.zenlanor.download.DownloadFile;
import com.zenlanor.framework.base.Utils;
import com.zenlanor.sdk.activity.LoginActivity;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own DownloadController listener: the controller is registered in initViews before
 * the first load and unregistered in onDestroy, so download callbacks reach the page only while
 * the activity is alive.
 */
@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
public class GameWebActivity extends BaseCommonTitleFragmentActivity implements DownloadController.DownloadListener {

	// Start URL from the "web_url" extra. It is also the reference host in
	// shouldOverrideUrlLoading, which decides which links stay in this WebView. It stays empty
	// when there are no extras, and loadUrl then skips loading.
	private String url = "";
	// Read from the "isnav" query parameter of the start URL and applied through setIsNav2 only
	// when the page is revealed; any value other than 0 keeps the title bar.
	private int navMode = 1;    //是否显示标题栏(1：显示，0：隐藏)
	private String title;
	// Set by onReceivedError and cleared only by the retry listener. While it is true,
	// onPageFinished shows the error tips and reveal messages are ignored.
	private boolean loadError = false;
	private WebView webView;
	// Query parameters of the start URL keyed by name; if a name repeats, the last value wins.
	private HashMap<String, String> urlParams;
	private TipsLayout tipsLayout;
	private LinearLayout webViewLayout;
	// True once the web content has been revealed for the current load. Both the page's showPage
	// call and onPageFinished post a reveal message, and this flag lets only the first one run
	// showWebContent.
	private boolean pageShown;
	private DownloadController downloadHelper;
	// Swipe-back setting from the "web_swipeenable" extra, default true; pages opened through
	// openUrl inherit it.
	private boolean swipeEnabled = true;
	private boolean destroyed;
	// Value of the "screenmode" query parameter; the default 0 maps to portrait in setScreenMode2.
	private int screenMode;
	// Source string the page passed to invokeLogin. It is echoed back with the user info when the
	// login-success broadcast arrives.
	private String loginSource;
	private View statusBarView;
	private View titleBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_activity_game_web);
		// Must run before initTitle and initViews, because they read title, url, navMode,
		// screenMode and swipeEnabled.
		parseIntent();
		initTitle();
		initViews();
		bindRetry();
	}

	private void parseIntent() {
		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			url = bundle.getString("web_url");
			title = bundle.getString("web_title");
			swipeEnabled = bundle.getBoolean("web_swipeenable", true);
			try {
				// Splits the query string into UTF-8-decoded pairs. For example
				// "?isnav=0&screenmode=1" hides the title bar once the page shows and requests
				// sensor landscape. A URI syntax error is printed and leaves the defaults in
				// place.
				List<NameValuePair> nameValuePairs = URLEncodedUtils.parse(new URI(url), "UTF-8");
				if(nameValuePairs != null) {
					urlParams = new HashMap<String, String>();
					for(NameValuePair nameValPair : nameValuePairs) {
						urlParams.put(nameValPair.getName(), nameValPair.getValue());
					}

					if(urlParams.containsKey("isnav")) {
						navMode = Integer.parseInt(urlParams.get("isnav"));
					}

					if(urlParams.containsKey("screenmode")) {
						screenMode = Integer.parseInt(urlParams.get("screenmode"));
					}
				}
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}

			Utils.log("GameWebActivity", "mUrl is " + url);
		}
	}

	private void initTitle() {
		// The fixed text is a placeholder shown until a title extra or the page's own title
		// arrives through onReceivedTitle.
		setTitleText(TextUtils.isEmpty(title) ? "加载中" : title);
	}

	private void initViews() {
		webView = (WebView)findViewById(R.id.gm_web_view);
		statusBarView = findViewById(R.id.gm_statusbar_view);
		tipsLayout = (TipsLayout)findViewById(R.id.custom_tipslayout);
		webViewLayout = (LinearLayout)findViewById(R.id.gm_web_view_layout);
		titleBar = findViewById(R.id.app_common_title_bar);
		// Registering before loadUrl means progress events for downloads the page starts are
		// delivered from the first page onward.
		downloadHelper = new DownloadController(this);
		downloadHelper.register();
		initWebView();
		// Orientation is requested before the first load so the page lays out in the intended
		// mode.
		setScreenMode2(screenMode);
		setSwipeBackEnabled(swipeEnabled);
		// The loading tips keep the web layout invisible until a reveal message arrives.
		sendEmptyMessage(TIPS_LOADING);
		loadUrl(url);
	}

	private void bindRetry() {
		tipsLayout.setOnRetryListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the flag lets the next onPageFinished reveal the page. The cache mode
				// is reset because initWebView may have chosen cache-only while offline.
				loadError = false;
				sendEmptyMessage(TIPS_LOADING);
				webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
				loadUrl(url);
			}
		});
	}

	// Tips state 1 is the loading view. The title bar is forced visible whatever navMode says.
	// INVISIBLE keeps the web layout's space, and resetting pageShown lets a later reveal message
	// take effect.
	protected void showLoadingTips() {
		tipsLayout.showState(1);
		titleBar.setVisibility(View.VISIBLE);
		webViewLayout.setVisibility(View.INVISIBLE);
		pageShown = false;
	}

	// Tips state 2 is the error view with the retry button wired in bindRetry; the title bar and
	// flags are handled as in showLoadingTips.
	protected void showErrorTips() {
		tipsLayout.showState(2);
		titleBar.setVisibility(View.VISIBLE);
		webViewLayout.setVisibility(View.INVISIBLE);
		pageShown = false;
	}

	protected void handleEmpty() {
	}

	// navMode is applied through a TIPS_SET_NAV message, so the title bar changes on a later
	// message, after the page is already visible. Before KitKat, initWebView disables automatic
	// image loading; it is switched on here once the content is shown.
	protected void showWebContent(boolean isJsCall) {
		tipsLayout.hide();
		setIsNav2(navMode);
		webViewLayout.setVisibility(View.VISIBLE);
		pageShown = true;
		if(webView != null && !webView.getSettings().getLoadsImagesAutomatically()) {
			webView.getSettings().setLoadsImagesAutomatically(true);
		}
	}

	// Called from the page's showPage. The reveal is posted 400 ms later with arg1 1, and
	// handleMessage checks loadError and pageShown again when it arrives.
	protected void scheduleShowPage() {
		if(!loadError) {
			Message msg = Message.obtain();
			msg.what = WHAT_SHOW_PAGE;
			msg.arg1 = 1;
			sendMessageDelayed(msg, 400L);
		}
	}

	// Used both for real pages and for the "javascript:" callback URLs posted as TIPS_PAGE_BIND.
	// It does nothing for an empty string or after onDestroy has nulled the WebView.
	protected void loadUrl(String url) {
		if(!TextUtils.isEmpty(url) && webView != null) {
			webView.loadUrl(url);
		}
	}

	private void initWebView() {
		// Color 0 is fully transparent ARGB, so the layout behind the WebView shows through until
		// the page paints.
		webView.setBackgroundColor(0);
		// Page script reaches the annotated methods of JavaWebExternal as window.android.
		webView.addJavascriptInterface(new JavaWebExternal(), "android");
		webView.setWebChromeClient(new WebChromeHandler());
		webView.setWebViewClient(new WebPageClient());
		webView.setHorizontalScrollBarEnabled(false);

		// API level 10 and below also hide the vertical scrollbar; newer levels keep it.
		if (Build.VERSION.SDK_INT <= 10) {
			webView.setVerticalScrollBarEnabled(false);
		}
		
		// Third-party cookies must be allowed per WebView from API 21; older levels accept them by
		// default.
		if (Build.VERSION.SDK_INT >= 21) {
			CookieManager cookieManager =CookieManager.getInstance();
			cookieManager.setAcceptThirdPartyCookies(webView, true);
		}

		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setDefaultTextEncodingName("utf-8");
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		// Appends a token and the app's version name to the default user agent, so each request
		// carries the app version.
		setting.setUserAgentString(setting.getUserAgentString() + " KGMobileGame/" + AppUtils.getVersionName(this));
		// This path is replaced inside the try below by the private "cache" directory when that
		// call succeeds.
		setting.setAppCachePath(this.getCacheDir().getAbsolutePath());

		try {
			setting.setAppCacheEnabled(true);
			String appCacheDir = this.getDir("cache", Context.MODE_PRIVATE).getAbsolutePath();
			setting.setAppCachePath(appCacheDir);
		} catch(Exception ee) {
			ee.printStackTrace();
		}

		// Any failure while enabling the database is printed and skipped; the page still loads.
		try {
			setting.setDatabaseEnabled(true);
			String appDatabaseDir = this.getDir("database", Context.MODE_PRIVATE).getAbsolutePath();
			setting.setDatabasePath(appDatabaseDir);
		} catch(Exception ee) {
			ee.printStackTrace();
		}

		// Before KitKat, images are deferred until showWebContent turns them back on.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setting.setLoadsImagesAutomatically(true);
		} else {
			setting.setLoadsImagesAutomatically(false);
		}

		setting.setDomStorageEnabled(true);

		// Chosen once from connectivity at setup. Offline, LOAD_CACHE_ONLY lets only cached
		// resources load until the retry button restores LOAD_DEFAULT.
		if(NetworkUtils.isNetworkAvailable(this)) {
			setting.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			setting.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
		}
		
		Utils.log("GameWebActivity", "mode:"+ webView.getSettings().getCacheMode());
	}
	
	// Grants app cache quota requests and copies the page title into the native title bar.
	class WebChromeHandler extends WebChromeClient {
		@Override 
		public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
			// The quota granted is twice the request; for example, a need of 5 MB is granted 10
			// MB.
			quotaUpdater.updateQuota(requiredStorage * 2); 
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			Utils.log("GameWebActivity", "newProgress:"+newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			Utils.log("GameWebActivity", "Title:"+title);
			// An empty title keeps the current text, which is either the extra title or the
			// placeholder.
			if(!TextUtils.isEmpty(title)) {
				setTitleText(title);
			}
		}
	}

	class WebPageClient extends WebViewClient {
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Utils.log("GameWebActivity", "shouldOverrideUrlLoading url is " + url);
			// Links to another host open in the browser, away from the page interface.
			if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(GameWebActivity.this.url).getHost())) {
				view.loadUrl(url);
			} else {
				openBrowser2(url);
			}
			return true;
		} 

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			loadError = true;
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			Utils.log("GameWebActivity", "Loaded Url is " + view.getUrl());
			if(loadError || TextUtils.isEmpty(url)) {
				sendEmptyMessage(TIPS_ERROR);
			} else {
				sendEmptyMessage(TIPS_EMPTY);
				Message msg = Message.obtain();
				msg.what = WHAT_SHOW_PAGE;
				msg.arg1 = 2;
				sendMessageDelayed(msg, 400L);
			}
		}
	}

	// JS调用Android代码 接口对象
	public class JavaWebExternal {

		@JavascriptInterface
		public String getDeviceInfo() {
			Utils.log("GameWebActivity", "getDeviceInfo");
			return getDeviceInfoJson();
		}

		@JavascriptInterface
		public int getNetType() {
			Utils.log("GameWebActivity", "getNetType");
			return getNetTypeCode();
		}

		@JavascriptInterface
		public void initAppState(String jsonAppList) {
			Utils.log("GameWebActivity", "initAppState");
			initAppState2(jsonAppList);
		}

		@JavascriptInterface
		public String getAppState(String jsonAppList) {
			Utils.log("GameWebActivity", "getAppState");
			return getAppState2(jsonAppList);
		}

		@JavascriptInterface
		public void openApp(String packageName) {
			Utils.log("GameWebActivity", "openApp");
			openApp2(packageName);
		}

		@JavascriptInterface
		public void openBrowser(String url) {
			Utils.log("GameWebActivity", "openBrowser");
			openBrowser2(url);
		}

		@JavascriptInterface
		public int installApp(String hash) {
			Utils.log("GameWebActivity", "installApp");
			return installApp2(hash);
		}

		@JavascriptInterface
		public int startDownload(String jsonAppInfo) {
			Utils.log("GameWebActivity", "startDownload");
			return startDownload2(jsonAppInfo);
		}

		@JavascriptInterface
		public void stopDownload(String hash) {
			Utils.log("GameWebActivity", "stopDownload");
			stopDownload2(hash);
		}

		@JavascriptInterface
		public void deleteDownload(String hash) {
			Utils.log("GameWebActivity", "deleteDownload");
			deleteDownload2(hash);
		}

		@JavascriptInterface
		public int copyText(String text) {
			Utils.log("GameWebActivity", "copyText");
			return copyText2(text);
		}

		@JavascriptInterface
		public void goBack() {
			Utils.log("GameWebActivity", "goBack");
			goBack2();
		}

		@JavascriptInterface
		public void openUrl(String url) {
			Utils.log("GameWebActivity", "openUrl");
			openUrl2(url);
		}

		@JavascriptInterface
		public void closeGameCenter() {
			Utils.log("GameWebActivity", "closeGameCenter");
			closeGameCenter2();
		}

		@JavascriptInterface
		public void share(String json) {
			Utils.log("GameWebActivity", "share");
			share2(json);
		}

		@JavascriptInterface
		public void showPage() {
			Utils.log("GameWebActivity", "showPage");
			scheduleShowPage();
		}

		@JavascriptInterface
		public void callPhone(String phoneNum) {
			Utils.log("GameWebActivity", "callPhone");
			callPhone2(phoneNum);
		}

		@JavascriptInterface
		public String getUserInfo() {
			Utils.log("GameWebActivity", "getUserInfo");
			return getUserInfoJson();
		}

		@JavascriptInterface
		public void invokeLogin(String source) {
			Utils.log("GameWebActivity", "invokeLogin");
			invokeLogin2(source);
		}

		@JavascriptInterface
		public void shareMulti(String json) {
			Utils.log("GameWebActivity", "shareMulti");
			shareMulti2(json);
		}

		@JavascriptInterface
		public void setScreenMode(int orientation) {
			Utils.log("GameWebActivity", "setScreenMode");
			setScreenMode2(orientation);
		}

		@JavascriptInterface
		public void setIsNav(int isNav) {
			Utils.log("GameWebActivity", "setIsNav");
			setIsNav2(isNav);
		}

		@JavascriptInterface
		public void jumpToNativePage(String jumpJson) {
			Utils.log("GameWebActivity", "jumpToNativePage");
			jumpToNativePage2(jumpJson);
		}
	}

	// mid and uuid are always "0", and systemVer is the numeric SDK level. If building the JSON
	// fails, an empty string is returned.
	protected String getDeviceInfoJson() {
		String result = "";
		try {
			String kg = AppUtils.getImei(this);
			String mid = "0";
			String uuid = "0";

			JSONObject jsonObj = new JSONObject();
			jsonObj.put("imei", kg);
			jsonObj.put("mid", mid);
			jsonObj.put("uuid", uuid);
			jsonObj.put("clientVer", AppUtils.getVersionName(this));
			jsonObj.put("from", 2);
			jsonObj.put("systemVer", Build.VERSION.SDK_INT);
			jsonObj.put("platform", 1);
			jsonObj.put("clienttype", 2);

			result = jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	// Maps the type string from NetworkUtils to the integer code described at parseNetType.
	protected int getNetTypeCode() {
		String netType = NetworkUtils.getNetType(this);
		return parseNetType(netType);
	}

	// Input is an array of objects with gameid, filehash and packagename. The result is sent to
	// the page's initAppStateCallBack instead of being returned. An empty array sends nothing. A
	// missing key or any other failure drops the whole batch.
	protected void initAppState2(String jsonAppList) {
		try {
			JSONArray jArray = new JSONArray(jsonAppList);
			if(jArray.length() > 0) {
				JSONArray newJArray = new JSONArray();
				for(int i=0; i<jArray.length(); i++) {
					JSONObject json = jArray.getJSONObject(i);

					long gameid = json.getLong("gameid");
					String key = json.getString("filehash");
					String packageNmae = json.getString("packagename");

					AppInfo appInfo = new AppInfo();
					appInfo.setFileHash(key);
					appInfo.setPackageName(packageNmae);
					appInfo.setAppId(gameid);

					JSONObject newJson = new JSONObject();

					String progress = "";
					String speed = "";
					int versionCode = -1;
					int state = getAppStateCode(appInfo);

					long downTime = 0;
					long firstInstallTime = 0;
					long filesize = 0;
					long readsize = 0;
					// Progress is filled only for downloading (3) and paused (5). Speed is filled
					// only for downloading, with "KB/s" stripped; a text of "120KB/s" would become
					// "120".
					if(state == 3 || state == 5) {
						DownloadFile file = DownloadFileStore.getFile(key);
						progress = String.valueOf(DownloadAppResolver.getProgress(file));

						if(state == 3) {
							speed = String.valueOf(DownloadAppResolver.getSpeedText(file)).replace("KB/s", "");
						}
					}

					// For any nonzero state, the version code comes from the download record's
					// extra info. Download time is added only for downloaded (1) and installed
					// (2).
					if(state != 0) {
						DownloadFile file = DownloadFileStore.getFile(key);
						if(file != null) {
							versionCode = file.getExtraInfo() != null ? Integer.parseInt(file.getExtraInfo()) : -1;
							if(state == 1 || state == 2) {
								downTime = file.getProgressInfo().getDownloadTime();
							}
							filesize = file.getFileSize();
							readsize = file.getReadSize();
						}
					}

					// For an installed app, the installed package's version code and first-install
					// time replace those from the download record.
					if(state == 2) {
						PackageInfo pInfo = AppUtils.getPackageInfo(this, packageNmae);
						if(pInfo != null) {
							firstInstallTime = pInfo.firstInstallTime;
							versionCode = pInfo.versionCode;
						}
					}

					newJson.put("gameid", gameid);
					newJson.put("state", state);
					newJson.put("filehash", key);
					newJson.put("versionCode", versionCode);
					newJson.put("progress", progress);
					newJson.put("speed", speed);
					newJson.put("firstInstallTime", firstInstallTime);
					newJson.put("downloadTime", downTime);
					newJson.put("filesize", filesize);
					newJson.put("readsize", readsize);
					newJArray.put(newJson);
				}
				notifyAppStates(newJArray.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception ee) {
		}
	}

	// Same lookup as initAppState2, but synchronous, and only gameid, filehash, state,
	// versionCode, firstInstallTime and downloadTime are returned. An empty array or any failure
	// returns "".
	protected String getAppState2(String jsonAppList) {
		try {
			JSONArray jArray = new JSONArray(jsonAppList);
			if(jArray.length() > 0) {
				JSONArray newJArray = new JSONArray();
				for(int i=0; i<jArray.length(); i++) {
					JSONObject json = jArray.getJSONObject(i);

					long gameid = json.getLong("gameid");
					String key = json.getString("filehash");
					String packageNmae = json.getString("packagename");

					AppInfo appInfo = new AppInfo();
					appInfo.setFileHash(key);
					appInfo.setPackageName(packageNmae);
					appInfo.setAppId(gameid);

					JSONObject newJson = new JSONObject();

					int versionCode = -1;
					int state = getAppStateCode(appInfo);

					long downTime = 0;
					long firstInstallTime = 0;
					if(state != 0) {
						DownloadFile file = DownloadFileStore.getFile(key);
						if(file != null) {
							versionCode = file.getExtraInfo() != null ? Integer.parseInt(file.getExtraInfo()) : -1;
							if(state == 1 || state == 2) {
								downTime = file.getProgressInfo().getDownloadTime();
							}
						}
					}

					if(state == 2) {
						PackageInfo pInfo = AppUtils.getPackageInfo(this, packageNmae);
						if(pInfo != null) {
							firstInstallTime = pInfo.firstInstallTime;
							versionCode = pInfo.versionCode;
						}
					}

					newJson.put("gameid", gameid);
					newJson.put("filehash", key);
					newJson.put("state", state);
					newJson.put("versionCode", versionCode);
					newJson.put("firstInstallTime", firstInstallTime);
					newJson.put("downloadTime", downTime);
					newJArray.put(newJson);
				}
				String str =  newJArray.toString();
				Utils.log("GameWebActivity", "_GetAppState. str=" + str);
				return str;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception ee) {
		}
		return "";
	}

	protected void openApp2(String packageName) {
		Utils.log("GameWebActivity", "_OpenApp" + packageName);
		AppUtils.openApp(this, packageName);
	}

	protected void openBrowser2(String url) {
		AppUtils.openBrowser(this, url);
	}

	// Resolves the hash to a download record, then an AppInfo, then the APK path. It returns 0
	// when the installer is started. It returns 1 when the file is missing, after clearing the
	// download record. It returns 2 when the file exists but cannot be read as an APK, after
	// deleting it and clearing the record.
	protected int installApp2(String hash) {
		Utils.log("GameWebActivity", "_InstallApp" + hash);
		DownloadFile downFileInfo = DownloadFileStore.getFile(hash);
		AppInfo appInfo = DownloadAppResolver.toAppInfo(downFileInfo);
		String filePath = DownloadAppResolver.getFilePath(appInfo);

		int result = 0;
		if (!FileCheckUtil.fileExists(filePath)) {
			result = 1;
			DownloadAppResolver.clearDownload(hash);
		} else if(AppUtils.getApkInfo(this, filePath) == null) {
			result = 2;
			FileCheckUtil.deleteFile(filePath);
			DownloadAppResolver.clearDownload(hash);
		} else {
			AppScanner.getInstance().installApk(filePath);
		}
		return result;
	}

	// All keys except iconUrl are required; a missing one throws and the method returns 0.
	// Offline, no download starts, and the page gets downloadErrorCallBack with the hash instead.
	protected int startDownload2(String jsonAppInfo) {
		int result = 0;
		try {
			JSONObject json = new JSONObject(jsonAppInfo);

			String key = json.getString("filehash");

			AppInfo appInfo = new AppInfo();
			appInfo.setAppId(json.getLong("gameid"));
			appInfo.setAppName(json.getString("gamename"));
			appInfo.setDownloadUrl(json.getString("downloadUrl"));
			appInfo.setFileHash(key);
			appInfo.setFileSize(json.getLong("fileSize"));
			appInfo.setPackageName(json.getString("packagename"));
			appInfo.setVersionName(json.getString("versionName"));
			appInfo.setVersionCode(json.getInt("versioncode"));

			if(!json.isNull("iconUrl")) {
				appInfo.setIconUrl(json.getString("iconUrl"));
			}

			if(NetworkUtils.isNetworkAvailable(this)) {
				DownloadAppResolver.startDownload(appInfo);
			} else {
				notifyDownloadError(key);
			}
			// Reached for the offline branch too, so 1 means the request parsed, not that a
			// download started.
			result = 1;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception ee) {
		}

		return result;
	}

	protected void stopDownload2(String hash) {
		DownloadAppResolver.stopDownload(hash);
	}

	// Only incomplete downloads are deleted. A finished download, or a hash with no record, is
	// left as is and no callback is posted here.
	protected void deleteDownload2(String hash) {
		if(!DownloadAppResolver.isDownloaded(hash)) {
			DownloadFile file = DownloadFileStore.getFile(hash);
			if(file != null) {
				DownloadAppResolver.deleteDownload(file, true);
			}
		}
	}

	// Returns 1 when the clipboard was set and 0 if any step threw.
	protected int copyText2(String text) {
		int result = 0;
		try {
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData textCd = ClipData.newPlainText("ExampleGame", text);
			clipboard.setPrimaryClip(textCd);
			result = 1;
		} catch(Exception ee) {
			ee.printStackTrace();
		}
		return result;
	}

	// goBack2 and closeGameCenter2 both finish this activity; neither steps back in the WebView
	// history.
	protected void goBack2() {
		sendEmptyMessage(TIPS_FINISH_PAGE);
	}

	// The URL opens in a new instance of this activity rather than in this WebView, with no title,
	// so the placeholder shows until the page supplies one.
	protected void openUrl2(String url) {
		Message msg = new Message();
		msg.what = TIPS_OPEN_URL;
		msg.obj = url;
		sendMessage(msg);
	}

	protected void closeGameCenter2() {
		sendEmptyMessage(TIPS_FINISH_PAGE);
	}

	// "wifi" maps to 1, "2G" to 2, "3G" to 3 and "4G" to 4. Anything else, including null or
	// empty, maps to 0. Matching is case-sensitive.
	private int parseNetType(String nettype) {
		if(!TextUtils.isEmpty(nettype)) {
			if("wifi".equals(nettype)) {
				return 1;
			} else if("2G".equals(nettype)) {
				return 2;
			} else if("3G".equals(nettype)) {
				return 3;
			} else if("4G".equals(nettype)) {
				return 4;
			}
		}
		return 0;
	}

	// The checks below run in a fixed priority: downloading, waiting, paused, updatable,
	// installed, downloaded. An installed app whose new download is paused therefore reports 5,
	// not 2. A null AppInfo or hash gives 0.
	private int getAppStateCode(AppInfo app) {
		int result = 0;
		if(app != null && app.getFileHash() != null) {
			String key = app.getFileHash();
			boolean isInWaittingQueue = false;
			boolean isInstalled = false;
			boolean isDownloaded = false;
			boolean isPaused = false;
			boolean isDownloading = false;
			String packageName = app.getPackageName();
			isInstalled = AppUtils.isInstalled(this, packageName);
			DownloadFileStore.getFile(key);
			isDownloaded = DownloadAppResolver.isDownloaded(key);
			isDownloading = DownloadFileStore.isDownloading(key);
			isPaused = DownloadAppResolver.isPaused(key);
			// The waiting queue is consulted only when no download is active, since downloading
			// takes priority anyway.
			if(!isDownloading) {
				isInWaittingQueue = DownloadFileStore.isWaiting(key);
			}
			// 3=下载中，4=等待中，5=暂停，6=可更新，2=已安装，1=已下载，0=未下载
			if(isDownloading) {
				result = 3;
			} else if(isInWaittingQueue) {
				result = 4;
			} else if(isPaused) {
				result = 5;
			} else if(AppScanner.getInstance().hasUpdate(packageName)) {
				result = 6;
			} else if(isInstalled) {
				result = 2;
			} else if(isDownloaded) {
				result = 1;
			}
		}
		return result;
	}

	// Empty payloads are dropped before posting.
	protected void share2(String json) {
		if(!TextUtils.isEmpty(json)) {
			Message msg = new Message();
			msg.what = TIPS_SHARE;
			msg.obj = json;
			sendMessage(msg);
		}
	}

	// ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
	// Failures such as no dialer app are printed.
	protected void callPhone2(String phoneNum) {
		try{
			if(!TextUtils.isEmpty(phoneNum)) {
				Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + phoneNum));
				startActivity(intent);
			}
		}catch(Exception ee){
			ee.printStackTrace();
		}
	}

	// Returns "" when logged out. When logged in, it returns the same four fields that onReceive
	// sends after a login.
	protected String getUserInfoJson() {
		String result = "";
		if(AccountManager.isLoggedIn()) {
			JSONObject json = new JSONObject();
			try {
				json.put("userid", AccountManager.getUserId());
				json.put("username", AccountManager.getUserName());
				json.put("headurl", AccountManager.getHeadUrl());
				json.put("userType", 1);
			} catch(JSONException e) {
				e.printStackTrace();
			}
			result = json.toString();
		}
		return result;
	}

	// When already logged in, nothing is posted and the page gets no callback. handleMessage
	// checks the login state again before opening LoginActivity.
	protected void invokeLogin2(String source) {
		if(!AccountManager.isLoggedIn()) {
			loginSource = source;
			Message msg = new Message();
			msg.what = TIPS_LOGIN;
			sendMessage(msg);
		}
	}

	protected void shareMulti2(String json) {
		if(!TextUtils.isEmpty(json)) {
			Message msg = new Message();
			msg.what = TIPS_SHARE_MULTI;
			msg.obj = json;
			sendMessage(msg);
		}
	}
	
	// Any value other than 1 or 2, including the default 0, requests portrait. It is called from
	// initViews with the URL value and from the page's setScreenMode.
	protected void setScreenMode2(int screenMode) {
		// 0=竖屏，1=横屏(随传感器)，2=随传感器旋转
		int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

		if(screenMode == 1) {
			orientation =	android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
		} else if (screenMode == 2) {
			orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
		}
		setRequestedOrientation(orientation);
	}
	
	// Posted rather than applied directly; handleMessage shows or hides the title bar and the
	// status-bar placeholder.
	protected void setIsNav2(int isNav) {
		Message msg = new Message();
		msg.what = TIPS_SET_NAV;
		msg.arg1 = isNav;
		sendMessage(msg);
	}
	
	// Any parse or jump failure is printed and ignored; the page receives no result.
	protected void jumpToNativePage2(String jumpJson) {
		try {
			ActInfo actInfo = ActInfo.fromJson(new JSONObject(jumpJson));

			ActJumpHelper.jump(this, actInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Wraps the JSON in a single-quoted JavaScript string and posts it as TIPS_PAGE_BIND.
	// handleMessage then loads it as a URL, which runs the page's callback.
	protected void notifyAppStates(String jsonAppList) {
		Utils.log("GameWebActivity", "initAppStateCallBack. jsonAppList=" + jsonAppList);
		Message msg = new Message();
		msg.what = TIPS_PAGE_BIND;
		msg.obj = "javascript:initAppStateCallBack('" + jsonAppList + "')";
		sendMessage(msg);
	}

	// Reports an installed or replaced package to the page's installAppCallBack.
	protected void notifyInstalled(String packageName) {
		Utils.log("GameWebActivity", "installAppCallBack");
		Message msg = new Message();
		msg.what = TIPS_PAGE_BIND;
		msg.obj = "javascript:installAppCallBack('" + packageName + "')";
		sendMessage(msg);
	}

	// Reports a removed package to the page's uninstallAppCallBack.
	protected void notifyUninstalled(String packageName) {
		Utils.log("GameWebActivity", "uninstallAppCallBack");
		Message msg = new Message();
		msg.what = TIPS_PAGE_BIND;
		msg.obj = "javascript:uninstallAppCallBack('" + packageName + "')";
		sendMessage(msg);
	}

	// The remaining time treats speed as KB per second. For example, 10485760 total bytes with
	// 5242880 read leaves 5242880. At speed 512 that is 5242880 / 524288 = 10 seconds. A speed of
	// 0 gives -1.
	protected void notifyProgressChanged(DownloadFile file) {
		if(file != null) {
			String key = file.getKey();

			AppInfo appInfo = DownloadAppResolver.toAppInfo(file);
			// Sets the hash from the record key so getAppStateCode looks up this same download.
			appInfo.setFileHash(key);

			long haveRead = file.getReadSize();
			long fileSize = file.getFileSize();
			long left = fileSize - haveRead;
			int speed = file.getProgressInfo().getSpeed();
			long leftTime;
			if(speed == 0) {
				leftTime = -1;
			} else {
				leftTime = (long)((double)left / (double)(speed*1024));
			}

			int progress = DownloadAppResolver.getProgress(file);
			int packageState = getAppStateCode(appInfo);

			// A finished download overrides the computed values with progress 100, lefttime 0 and
			// state 7, a code used only in this callback.
			if(DownloadAppResolver.isDownloaded(key)) {
				progress = 100;
				packageState = 7;
				leftTime = 0;
			}

			try {
				JSONObject json = new JSONObject();
				json.put("filehash", key);
				json.put("filesize", fileSize);
				json.put("readsize", haveRead);
				json.put("lefttime", String.valueOf(leftTime));
				json.put("progress", String.valueOf(progress));
				json.put("speed", String.valueOf(speed));
				json.put("state", packageState);
				String jsonStr = json.toString();

				Utils.log("GameWebActivity", "progressChangeCallBack. jsonStr=" + jsonStr);

				Message msg = new Message();
				msg.what = TIPS_PAGE_BIND;
				msg.obj = "javascript:progressChangeCallBack('" + jsonStr + "')";
				sendMessage(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	protected void notifyDeleteDownload(String hash) {
		Utils.log("GameWebActivity", "deleteDownloadCallBack. hash=" + hash);
		Message msg = new Message();
		msg.what = TIPS_PAGE_BIND;
		msg.obj = "javascript:deleteDownloadCallBack('" + hash + "')";
		sendMessage(msg);
	}

	// Also used by startDownload2 when there is no network.
	protected void notifyDownloadError(String hash) {
		Utils.log("GameWebActivity", "downloadErrorCallBack");
		Message msg = new Message();
		msg.what = TIPS_PAGE_BIND;
		msg.obj = "javascript:downloadErrorCallBack('" + hash + "')";
		sendMessage(msg);
	}

	// Both arguments are escaped before being placed inside single quotes. A null value becomes
	// the text "null".
	protected void notifyLoginResult(String source, String userinfo) {
		Utils.log("GameWebActivity", "invokeLoginCallBack");
		Message msg = new Message();
		msg.what = TIPS_PAGE_BIND;
		msg.obj = "javascript:invokeLoginCallBack('" + escapeJsString(source) + "','" + escapeJsString(userinfo) + "')";
		sendMessage(msg);
	}

	// 转义后再拼接到javascript单引号字符串中，避免内容破坏脚本
	private static String escapeJsString(String value) {
		if(value == null) {
			return null;
		}
		// Backslashes are doubled first so the escapes added afterwards are not doubled. For
		// example, it's followed by a newline becomes it\'s\n.
		return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
	}


	// Message codes for handleMessage. WHAT_SHOW_PAGE uses arg1 1 when posted by the page's
	// showPage and 2 when posted by onPageFinished.
	private static final int TIPS_PAGE_BIND = 4;
	private static final int WHAT_SHOW_PAGE = 0;
	private static final int TIPS_LOADING = 1;
	private static final int TIPS_ERROR = 2;
	private static final int TIPS_EMPTY = 3;
	private static final int TIPS_FINISH_PAGE = 5;
	private static final int TIPS_OPEN_URL = 6;
	private static final int TIPS_LOGIN = 7;
	private static final int TIPS_SHARE_MULTI = 8;
	private static final int TIPS_SHARE = 9;
	private static final int TIPS_SET_NAV = 10;

	// Finishing and opening a new page are handled even after onDestroy. All other codes are
	// skipped once destroyed is set. Reveal messages check loadError and pageShown again because
	// either may change during the 400 ms delay.
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if(msg.what == TIPS_FINISH_PAGE) {
			finish();
		} else if(msg.what == TIPS_OPEN_URL) {
			if(msg.obj != null) {
				String url = (String)msg.obj;
				openGameWeb(this, url, null, swipeEnabled);
			}
		} else if(!destroyed) {
			if(msg.what == WHAT_SHOW_PAGE) {
				if(!loadError && !pageShown) {
					if(msg.arg1 == 1) {
						showWebContent(true);
					} else {
						showWebContent(false);
					}
				}
			} else if(msg.what == TIPS_LOADING) {
				showLoadingTips();
			} else if(msg.what == TIPS_ERROR) {
				showErrorTips();
			} else if(msg.what == TIPS_EMPTY) {
				handleEmpty();
			} else if(msg.what == TIPS_PAGE_BIND) {
				if(msg.obj != null) {
					String url = (String)msg.obj;
					loadUrl(url);
				}
			} else if(msg.what == TIPS_LOGIN) {
				if(!AccountManager.isLoggedIn()) {
					startActivity(new Intent(this, LoginActivity.class));
				}
			} else if(msg.what == TIPS_SHARE_MULTI) {
				String json = msg.obj != null ? (String)msg.obj : "";
				if(!TextUtils.isEmpty(json)) {
					// 分享未实现
				}
			} else if(msg.what == TIPS_SHARE) {
				String json = msg.obj != null ? (String)msg.obj : "";
				if(!TextUtils.isEmpty(json)) {
					// 分享未实现
				}
			} else if(msg.what == TIPS_SET_NAV) {
				int isNav = msg.arg1;
				// 0 hides the title bar and shows a status-bar spacer sized by fitStatusBar; any
				// other value restores the title bar.
				if(isNav == 0) {
					titleBar.setVisibility(View.GONE);
					statusBarView.setVisibility(View.VISIBLE);
					AppUtils.fitStatusBar(statusBarView, this);
				} else {
					titleBar.setVisibility(View.VISIBLE);
					statusBarView.setVisibility(View.GONE);
				}
			}
		}
	}

	// onReceive handles exactly these actions.
	@Override
	public void addActions(ArrayList<String> actions) {
		super.addActions(actions);
		actions.add("com.zenlanor.sdk.action_user_login_success");
		actions.add("com.zenvoza.platform.action_install_state_changed");
		actions.add("com.zenvoza.platform.action_app_install");
		actions.add("com.zenvoza.platform.action_app_remove");
		actions.add("com.zenvoza.platform.action_app_replace");
	}


	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		final String ACTION = intent.getAction();

		// An install-state change is forwarded only for state 2; other states send nothing.
		if("com.zenvoza.platform.action_install_state_changed".equalsIgnoreCase(ACTION)) {
			String packageName = intent.getStringExtra("packageName");
			int state = intent.getIntExtra("state", 0);
			if(!TextUtils.isEmpty(packageName) && state == 2) {
				notifyInstalled(packageName);
			}
		} else if("com.zenvoza.platform.action_app_install".equalsIgnoreCase(ACTION) || "com.zenvoza.platform.action_app_replace".equalsIgnoreCase(ACTION)) {
			String packageName = intent.getStringExtra("packageName");
			if(!TextUtils.isEmpty(packageName)) {
				notifyInstalled(packageName);
			}
		}else if("com.zenvoza.platform.action_app_remove".equalsIgnoreCase(ACTION)) {
			String packageName = intent.getStringExtra("packageName");
			if(!TextUtils.isEmpty(packageName)) {
				notifyUninstalled(packageName);
			}
		} else if("com.zenlanor.sdk.action_user_login_success".equals(ACTION)) {
			String source = loginSource;
			if(!TextUtils.isEmpty(source)) {
				try {
					JSONObject userinfo = new JSONObject();
					if(AccountManager.isLoggedIn()) {
						userinfo.put("userid", AccountManager.getUserId());
						userinfo.put("username", AccountManager.getUserName());
						userinfo.put("headurl", AccountManager.getHeadUrl());
						userinfo.put("userType", 1);
					}
					notifyLoginResult(source, userinfo.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onDownloadStateChanged(DownloadFile downloadFile, int nowState) {
		if(downloadFile != null) {
			// 6: 下载已删除
			if(nowState == 6) {
				notifyDeleteDownload(downloadFile.getKey());
			} else {
				notifyProgressChanged(downloadFile);
			}
		}
	}

	@Override
	public void onDownloadError(DownloadFile downloadFile, int errorCode) {
		// Passes the record key as the hash to the page's downloadErrorCallBack.
		notifyDownloadError(downloadFile.getKey());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 页面销毁后不再处理网页相关的消息
		destroyed = true;
		// The WebView is detached and destroyed, then nulled, so any page-bound message still
		// queued makes loadUrl a no-op.
		if(webView != null) {
			webView.removeAllViews();
			webViewLayout.removeAllViews();
			webView.stopLoading();
			webView.destroy();
			webView = null;
		}
		downloadHelper.unregister();
	}

	// Static entry point that starts a new instance; the extra keys match those read by
	// parseIntent. A null activity starts nothing.
	public static void openGameWeb(Activity activity, String url, String title, boolean canswipe) {
		if(activity != null) {
			Intent intent = new Intent(activity, GameWebActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("web_url", url);
			bundle.putString("web_title", title);
			bundle.putBoolean("web_swipeenable", canswipe);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}
}
