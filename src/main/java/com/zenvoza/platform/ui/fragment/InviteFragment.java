/*
 * Hosts a web page in a WebView and exposes a JavaScript bridge named CYou, through which the page
 * reads device, network, user and app-download state and asks for native actions such as sharing,
 * dialing, login, installs and navigation. Page loads go through loadPage, which adds an auth
 * query for the listed site domains. PageClient keeps in-site links in the view and sends other
 * http links to the system browser. Load state and every JavaScript callback are posted to
 * handler2, which drops them once the fragment is destroyed, and presenter results reach the page
 * as javascript: URLs with escaped arguments.
 */
package com.zenvoza.platform.ui.fragment;

import com.google.gson.Gson;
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

import butterknife.BindView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.download.DownloadHelper;
import com.zenvoza.platform.common.download.DownloadManager;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.BannerItem;
import com.zenvoza.platform.common.model.JumpData;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.common.util.ApkInstaller;
import com.zenvoza.platform.common.util.LoadStateHelper;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BaseMvpFragment;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.framework.download.task.DownloadTask;
import com.zenvoza.platform.framework.log.Logger;
import com.zenvoza.platform.framework.util.FileUtils;
import com.zenvoza.platform.framework.util.NetworkUtils;
import com.zenvoza.platform.presenter.InstallStatePresenter;
import com.zenvoza.platform.ui.activity.MainActivity;
import com.zenvoza.platform.ui.dialog.ShareDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
public class InviteFragment extends BaseMvpFragment implements View.OnClickListener, InstallStatePresenter.InstallStateView {
	// Bundle key under which newInstance stores the page address that initData reads back.
	private static final String WEB_URL = "web_url";
	private static final String TAG = "GameWebFragment";
	
	@BindView(R.id.view_webview)
	WebView mWebView;
	@BindView(R.id.ll_content)
	LinearLayout mLlContent;
	
	private LoadStateHelper loadingView;
	// Last address passed to loadPage, kept without the auth query so that reload and retry can
	// rebuild a fresh one; its host also decides which links PageClient keeps in the view.
	private String url="";
	// Reset at the start of each load and set by onReceivedError; onPageFinished reads it to
	// choose between the loaded and the error message.
	private boolean loadFailed;
	// Last share payload set by the page; it is passed to MainActivity when the fragment sits in
	// one.
	private BannerItem shareData;
	// Set by the page through setOnlyInApp and only stored here.
	private boolean onlyInApp;
	// Kept from createPresenter; it reports install and download events back through the
	// InstallStateView callbacks below.
	private InstallStatePresenter presenter3;
	// Set in onDestroy so that handler2 ignores messages that arrive after the WebView is gone.
	private boolean destroyed;
	
	// Stores the address in the arguments so that initData can read it back when the fragment is
	// recreated.
	public static InviteFragment newInstance(String url) {
		InviteFragment fragment = new InviteFragment();
		Bundle bundle = new Bundle();
		bundle.putString(WEB_URL, url);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle save) {
		super.onActivityCreated(save);
		// setupWebView needs getActivity() for its cache and database directories, and loadPage
		// uses the url that initData read earlier.
		initViews();
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.app_fragment_game_web;
	}

	@Override
	protected void initData() {
		Bundle bundle = getArguments();
		if(bundle != null) {
			url = bundle.getString(WEB_URL);
			Logger.log(TAG, "mUrl is "+url);
		}
	}

	// Creates the load-state helper around the content layout, configures the view, then starts
	// the first load; an empty url leaves the view blank because loadPage returns early.
	private void initViews() {
		loadingView = new LoadStateHelper(mLlContent);
		
		setupWebView();
		loadPage(url);
	}

	private void setupWebView() {
		// Pages reach the JsBridge methods as window.CYou.
		mWebView.addJavascriptInterface(new JsBridge(), "CYou");
		mWebView.setWebChromeClient(new ChromeClient());
		mWebView.setWebViewClient(new PageClient());
		mWebView.setHorizontalScrollBarEnabled(false);
		// Remote debugging of web contents is turned on only when the app itself is built
		// debuggable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (mWebView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			WebView.setWebContentsDebuggingEnabled(true);
		}
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			mWebView.setVerticalScrollBarEnabled(false);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
		}
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("utf-8");
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// Appends "|CYou/1/<versionCode>/<channel>" to the default user agent so that pages can
		// recognise the app and its build.
		settings.setUserAgentString(settings.getUserAgentString() + "|CYou/1/" + CommonUtils.getAppVersionCode()
				+ "/" + CommonUtils.getChannel());
		settings.setAppCachePath(getActivity().getCacheDir().getAbsolutePath());
		// Each cache and database setting sits in its own try block, so a failure in one does not
		// stop the rest of the setup; when the first block succeeds, the app-cache path set just
		// above is replaced by the private "cache" directory.
		try {
			settings.setAppCacheEnabled(true);
			settings.setAppCachePath(getActivity().getDir("cache", Context.MODE_PRIVATE).getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			settings.setDatabaseEnabled(true);
			settings.setDatabasePath(getActivity().getDir("database", Context.MODE_PRIVATE).getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Below KitKat, images stay off until the first page finishes, and onPageLoaded switches
		// them back on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			settings.setLoadsImagesAutomatically(true);
		} else {
			settings.setLoadsImagesAutomatically(false);
		}
		settings.setDomStorageEnabled(true);
		// The cache mode is chosen once at setup: with no network, cached pages are used even if
		// stale, and the network is tried only when nothing is cached.
		if (NetworkUtils.isNetworkAvailable()) {
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		Logger.log(TAG, "mode:" + mWebView.getSettings().getCacheMode());
	}

	@Override
	public void onClick(View view) {
		view.getId();
	}

	@Override
	public BasePresenter createPresenter() {
		// The presenter receives this fragment as its view, so the callback overrides at the end
		// of the class are where its events arrive.
		presenter3 = new InstallStatePresenter(this);
		return presenter3;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Setting the flag before the WebView is cleared makes queued handler messages no-ops.
		// Nulling mWebView also makes any later loadPage call return at once.
		destroyed = true;
		if( mWebView != null ){
			mWebView.removeAllViews();
			mWebView.stopLoading();
			mWebView.destroy();
			mWebView = null;
		}
	}

	// Reloads the stored address, so a fresh timestamp and token are added again for site domains.
	public void reload() {
		loadPage(url);
	}

	private void loadPage(String url) {
		if (TextUtils.isEmpty(url) || mWebView == null)
			return;

		loadFailed = false;

		this.url = url;
		String tempurl = this.url;
		if (isSiteUrl(this.url))
		{
			if (this.url.contains("?")) {
				tempurl = this.url + "&" + ApiRequest.buildAuthQuery(System.currentTimeMillis(), UserSession.getToken());
			} else {
				tempurl = this.url + "?" + ApiRequest.buildAuthQuery(System.currentTimeMillis(), UserSession.getToken());
			}
		}

		handler2.sendEmptyMessage(1);
		mWebView.loadUrl(tempurl);
	}
	// 站内域名（按主机名匹配，地址其他部分含有域名不算）
	private static boolean isSiteUrl(String url) {
		String host = ("." + Uri.parse(url).getHost()).toLowerCase();
		return host.endsWith(".first-site.example")
				|| host.endsWith(".second-site.example")
				|| host.endsWith(".third-site.example")
				|| host.endsWith(".fourth-site.example");
	}

	// Tied to the looper of the thread that constructs the fragment. Codes: 0 page loaded, 1 show
	// loading, 2 show the error tip, 3 run the javascript: URL in obj; any other code, or any
	// message after destroy, is ignored.
	Handler handler2 = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if( !destroyed ){
				if( msg.what == 0 ){
					onPageLoaded();
				}else if( msg.what == 1 ){
					hideLoading();
				}else if( msg.what == 2 ){
					showLoadError();
				}else if( msg.what == 3 ){//通知前端
					mWebView.loadUrl((String)msg.obj);
				}
			}
		}
	};
	
	// Despite the name, this puts the helper into its loading state; loadPage calls it through
	// message 1 before each load.
	protected void hideLoading() {
		if (loadingView != null)
			loadingView.showLoading(null);
	}

	private void showLoadError() {
		if (loadingView != null) {
			// Tapping the error tip retries the stored address, which also clears loadFailed.
			loadingView.showErrorTips("加载失败，请点击屏幕重试", new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					loadPage(url);
				}
			});
		}
	}

	private void onPageLoaded() {
		if( loadingView != null ){
			loadingView.hideState();
		}
		
		// Undoes the pre-KitKat deferral from setupWebView once the page is shown.
		if( mWebView != null && !mWebView.getSettings().getLoadsImagesAutomatically() ){
			mWebView.getSettings().setLoadsImagesAutomatically(true);
		}
	}
	

	class PageClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Logger.log(TAG, "shouldOverrideUrlLoading url is " + url);
			boolean isUrlHandled = false;

			if (!TextUtils.isEmpty(url)) {
				if (url.toLowerCase().startsWith("http") || url.toLowerCase().startsWith("https")) {
					// 站外链接交给系统浏览器，不带网页接口
					if (isSiteUrl(url) || TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(InviteFragment.this.url).getHost())) {
						loadPage(url);
					} else {
						openBrowser3(url);
					}
					isUrlHandled = true;
				}
			}

			return isUrlHandled;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			loadFailed = true;
		}

		/**
		 * A load that reported an error, or finished with no address, shows the error tip at once;
		 * otherwise the state view is hidden after a 400 ms delay.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			Logger.log(TAG, "Loaded Url is " + view.getUrl());

			if (!loadFailed && (!TextUtils.isEmpty(url))) {
				handler2.sendEmptyMessageDelayed(0, 400);
			} else {
				handler2.sendEmptyMessage(2);
			}
			
		}

	}

	class ChromeClient extends WebChromeClient {
		@Override
		public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
			// Each time the app cache fills, the quota is raised to twice the required size; for
			// example, 5 MB needed gives a 10 MB quota.
			quotaUpdater.updateQuota(requiredStorage * 2);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			Logger.log(TAG, "newProgress:" + newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			Logger.log(TAG, "Title:" + title);
		}
	}

	// Page-facing methods; apart from share and goBack, each calls its fragment helper directly on
	// the bridge thread.
	public class JsBridge {
		@JavascriptInterface
		public void showToast(String msg) {
			Logger.log(TAG, "showToast");
			showToast7(msg);
		}

		@JavascriptInterface
		public String getDeviceInfo() {
			Logger.log(TAG, "getDeviceInfo");
			return buildDeviceInfo();
		}

		@JavascriptInterface
		public int getNetType() {
			Logger.log(TAG, "getNetType");
			return getNetType3();
		}

		@JavascriptInterface
		public String getUserInfo() {
			Logger.log(TAG, "getUserInfo");
			return getUserInfo3();
		}

		@JavascriptInterface
		public void openUrl(String url) {
			Logger.log(TAG, "openUrl");
			openUrl3(url);
		}

		@JavascriptInterface
		public void openBrowser(String url) {
			Logger.log(TAG, "openBrowser");
			openBrowser3(url);
		}

		@JavascriptInterface
		public void copyText(String text) {
			Logger.log(TAG, "copyText");
			copyText3(text);
		}

		@JavascriptInterface
		public void setShareData(String jsonStr) {
			Logger.log(TAG, "setShareData");
			setShareData3(jsonStr);
		}

		@JavascriptInterface
		public void share(final String jsonStr) {
			Logger.log(TAG, "share");
			// Pages call in on the bridge thread; the dialog is built on the UI thread.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					share2(jsonStr);
				}
			});
		}

		@JavascriptInterface
		public void callPhone(String tel) {
			Logger.log(TAG, "callPhone");
			callPhone3(tel);
		}

		@JavascriptInterface
		public void openQQChat(String qq) {
			Logger.log(TAG, "openQQChat");
			openQQChat3(qq);
		}

		@JavascriptInterface
		public void joinQQGroup(String key, String number) {
			Logger.log(TAG, "joinQQGroup");
			joinQQGroup3(key, number);
		}

		@JavascriptInterface
		public void invokeLogin() {
			Logger.log(TAG, "invokeLogin");
			invokeLogin3();
		}

		@JavascriptInterface
		public void setScreenMode(int screen) {
			Logger.log(TAG, "setScreenMode");
			setScreenMode3(screen);
		}

		/**
		 * Forwards the value as message 4 with the value in arg1.
		 */
		@JavascriptInterface
		public void showTitle(int nav) {
			Logger.log(TAG, "setIsNav");
			sendEmptyMessage(nav);
		}

		@JavascriptInterface
		public void jumpToNativePage(String jsonStr) {
			Logger.log(TAG, "jumpToNativePage");
			jumpToNativePage3(jsonStr);
		}

		@JavascriptInterface
		public void setOnlyInApp(boolean onlyInapp) {
			Logger.log(TAG, "setOnlyInApp");
			setOnlyInApp3(onlyInapp);
		}

		@JavascriptInterface
		public void goBack() {
			Logger.log(TAG, "goBack");
			// WebView methods run only on the UI thread.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					goBack3();
				}
			});
		}

		@JavascriptInterface
		public void finish() {
			Logger.log(TAG, "finish");
			finishPage();
		}

		@JavascriptInterface
		public int installApp(String appId) {
			Logger.log(TAG, "installApp");
			return installApp3(appId);
		}

		@JavascriptInterface
		public void openApp(String packageName) {
			Logger.log(TAG, "openApp");
			openApp3(packageName);
		}

		@JavascriptInterface
		public void getAppState(String jsonStr) {
			Logger.log(TAG, "initAppState");
			queryAppStates(jsonStr);
		}

		@JavascriptInterface
		public int startDownload(String jsonStr) {
			Logger.log(TAG, "startDownload");
			return startDownload3(jsonStr);
		}

		@JavascriptInterface
		public void stopDownload(String fileHash) {
			Logger.log(TAG, "stopDownload");
			stopDownload3(fileHash);
		}

		@JavascriptInterface
		public void deleteDownload(String fileHash) {
			Logger.log(TAG, "deleteDownload");
			deleteDownload3(fileHash);
		}
	}

	// Returns the device and app fields as one JSON object with platform fixed at 1; if building
	// it fails, an empty string is returned.
	protected String buildDeviceInfo() {
		String json = "";
		try {
			JSONObject object = new JSONObject();
			object.put("platform", 1);
			object.put("mid", CommonUtils.getDeviceId());
			object.put("imei", CommonUtils.getImei());
			object.put("mac", CommonUtils.getMacAddress());
			object.put("model", CommonUtils.getDeviceModel());
			object.put("osvc", CommonUtils.getSdkVersion());
			object.put("osvn", CommonUtils.getOsVersion());
			object.put("dm", CommonUtils.getScreenResolution());
			object.put("vc", CommonUtils.getAppVersionCode());
			object.put("vn", CommonUtils.getAppVersionName());
			object.put("chl", CommonUtils.getChannel());
			json = object.toString();
			return json;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	// Maps the reported network type to a code: "wifi" 1, "2G" 2, "3G" 3, "4G" 4, and anything
	// else or an empty string 0.
	protected int getNetType3() {
		int type = 0;// unknown
		String netType = NetworkUtils.getNetworkType();
		if (!TextUtils.isEmpty(netType)) {
			if ("wifi".equals(netType)) {
				type = 1;
			} else if ("2G".equals(netType)) {
				type = 2;
			} else if ("3G".equals(netType)) {
				type = 3;
			} else if ("4G".equals(netType)) {
				type = 4;
			}
		}
		return type;
	}

	protected void openApp3(String packageName) {
		Logger.log(TAG, "_openApp" + packageName);
		CommonUtils.launchApp(getActivity(), packageName);
	}

	protected void openBrowser3(String url) {
		CommonUtils.openUrl(url);
	}

	protected void goBack3() {
		// On the first page of the history nothing happens, so the page stays in place.
		if (mWebView.canGoBack())
			mWebView.goBack();
	}

	// Empty here, so the page's finish call has no effect in this fragment.
	protected void finishPage() {
	}

	protected void openUrl3(String url) {
		Navigator.openGameWeb(url);
	}

	// Returns 1 when the downloaded file is missing and a new download is started, 2 when the file
	// cannot be read as a package and is deleted and downloaded again, and 0 when the installer is
	// started on the existing file. The task is looked up by the id the page passes in.
	protected int installApp3(String appId) {
		String fileHash;
		int code = 0;
		Logger.log(TAG, "_installApp" + appId);
		DownloadTask task = DownloadManager.getTask(appId);
		fileHash = task.getKey();
		String filePath = task.getFilePath();
		if (!FileUtils.exists(filePath)) {
			// 文件不存在
			DownloadHelper.startDownload(DownloadHelper.toAppInfo(task));
			code = 1;
		} else if (CommonUtils.getArchivePackageInfo(getActivity(), filePath) == null) {
			// 解析失败,文件已经损坏
			FileUtils.delete(filePath);
			DownloadHelper.startDownload(DownloadHelper.toAppInfo(task));
			code = 2;
		} else {
			// 再次调用安装
			ApkInstaller.getInstance().install(filePath);
			code = 0;
		}
		return code;
	}

	// Expects a JSON array of objects with appId, fileHash and packageName, and answers with one
	// getAppStateCallBack holding a state object for each entry in the same order. An empty array
	// sends nothing, and any exception, including a bad versionCode string, drops the whole reply.
	protected void queryAppStates(String jsonStr) {
		try {
			JSONArray jsonArray1 = new JSONArray(jsonStr);
			if (jsonArray1.length() > 0) {
				JSONArray jsonArray2 = new JSONArray();
				for (int i = 0; i < jsonArray1.length(); i++) {
					JSONObject jsonObject = jsonArray1.getJSONObject(i);
					String appId = jsonObject.optString("appId");
					String fileHash = jsonObject.optString("fileHash");
					String packageName = jsonObject.optString("packageName");
					int state = 0;
					long fileSize;
					long readSize;
					long downloadTime;
					String speed = "";
					String progress = "";
					int versionCode = -1;
					long firstInstallTime = 0;

					AppInfo app = new AppInfo();
					app.setAppId(appId);
					app.setFileHash(fileHash);
					app.setPackageName(packageName);

					state = getAppState2(app);

					// Progress is filled only while downloading (3) or paused (5), and speed only
					// while downloading, with its "KB/s" suffix removed so the page receives a
					// bare number.
					if (state == 3 || state == 5) {
						DownloadTask downTask = DownloadManager.getTask(fileHash);
						progress = String.valueOf(DownloadHelper.getProgressPercent(downTask));
						if (state == 3) {
							speed = String.valueOf(DownloadHelper.getSpeedText(downTask)).replace("KB/s", "");
						}
					}

					fileSize = 0;
					readSize = 0;
					downloadTime = 0;

					// For any known state, sizes and the task's version come from the download
					// record, and the download time only when the file is complete (1) or
					// installed (2).
					if (state != 0) {
						DownloadTask downTask = DownloadManager.getTask(fileHash);
						if (downTask != null) {
							if (downTask.getVersionCode() != null) {
								versionCode = Integer.parseInt(downTask.getVersionCode());
							}

							if (state == 1 || state == 2) {
								// 下载完成状态
								downloadTime = downTask.getStats().getDownloadTime();
							}
							fileSize = downTask.getFileSize();
							readSize = downTask.getReadSize();
						}

					}

					// 已经安装了
					if (state == 2) {
						PackageInfo packageInfo = CommonUtils.getPackageInfo(getActivity(), packageName);
						if (packageInfo != null) {
							firstInstallTime = packageInfo.firstInstallTime;
							versionCode = packageInfo.versionCode;
						}
					}

					JSONObject jsonObject1 = new JSONObject();
					jsonObject1.put("appId", appId);
					jsonObject1.put("fileHash", fileHash);
					jsonObject1.put("packageName", packageName);
					jsonObject1.put("state", state);
					jsonObject1.put("versionCode", versionCode);
					jsonObject1.put("progress", progress);
					jsonObject1.put("speed", speed);
					jsonObject1.put("firstInstallTime", firstInstallTime);
					jsonObject1.put("downloadTime", downloadTime);
					jsonObject1.put("fileSize", fileSize);
					jsonObject1.put("readSize", readSize);
					jsonArray2.put(jsonObject1);
				}
				sendAppStates(jsonArray2.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Returns 1 once the JSON has been read, whether the download starts or, with no network, the
	// page is told through downloadErrorCallBack. It returns 0 when the JSON cannot be read or
	// lacks a numeric fileSize or versionCode.
	protected int startDownload3(String jsonStr) {
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			AppInfo app = new AppInfo();
			app.setAppId(jsonObj.optString("appId"));
			app.setTitle(jsonObj.optString("appName"));
			app.setPackageName(jsonObj.optString("packageName"));
			app.setFileHash(jsonObj.optString("fileHash"));
			app.setDownloadUrl(jsonObj.optString("downloadUrl"));
			app.setSize(jsonObj.getLong("fileSize"));
			app.setVersionName(jsonObj.optString("versionName"));
			app.setVersionCode(jsonObj.getInt("versionCode"));
			app.setIcon(jsonObj.optString("iconUrl"));
			if (NetworkUtils.isNetworkAvailable()) {
				DownloadHelper.startDownload(app);
			} else {
				onAppReplaced(app.getFileHash());
			}
			return 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	// Pauses the download whose key is passed in from the page's stopDownload call.
	protected void stopDownload3(String appId) {
		DownloadManager.pause(appId);
	}

	// Marks the task for the given hash as paused and does nothing when no task exists.
	protected void deleteDownload3(String fileHash) {
		DownloadTask task = DownloadManager.getTask(fileHash);
		if (task != null) {
			DownloadHelper.setPaused(task, true);
		}
	}

	protected void copyText3(String text) {
		CommonUtils.copyToClipboard(text);
	}

	protected void showToast7(String text) {
		showToast(text);
	}

	// Checks in priority order: downloading 3, waiting 4, paused 5, installing 6, installed 2,
	// download ready to install 1, else 0. An app that is installed and also has a paused task
	// therefore reports 5. A missing or empty file hash returns 0 without any lookups.
	private int getAppState2(AppInfo appInfo) {
		int state = 0;
		if (appInfo != null && !TextUtils.isEmpty(appInfo.getFileHash())) {
			String fileHash = appInfo.getFileHash();
			String packageName = appInfo.getPackageName();

			boolean isInstalled = CommonUtils.isPackageInstalled(packageName);
			DownloadTask task = DownloadManager.getTask(fileHash);
			boolean hasDownload = DownloadHelper.isReadyToInstall(fileHash);
			boolean isDownloading = DownloadManager.isActive(fileHash);
			boolean hasDownloaded = task != null && task.getState() == DownloadTask.STATE_PAUSED;
			boolean isWaiting = isDownloading ? false : task != null && task.getState() == DownloadTask.STATE_WAITING;
			if (isDownloading) {
				state = 3;
			} else if (isWaiting) {
				state = 4;
			} else if (hasDownloaded) {
				state = 5;
			} else if (ApkInstaller.getInstance().isInstalling(packageName)) {
				state = 6;
			} else if (isInstalled) {
				state = 2;
			} else if (hasDownload) {
				state = 1;
			}
		}
		return state;
	}

	// The stored share data is replaced only when parsing succeeds; after a parse failure the
	// previous value is still passed on to MainActivity.
	protected void setShareData3(String shareStr) {
		if (!TextUtils.isEmpty(shareStr)) {
			try {
				shareData = BannerItem.fromJson(shareStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (getActivity() != null && (getActivity() instanceof MainActivity)) {
				((MainActivity) getActivity()).setShareContent(shareData);
			}
		}
	}

	// Builds the share dialog from the JSON each time; empty or unreadable JSON shows nothing.
	protected void share2(String shareStr) {
		if (!TextUtils.isEmpty(shareStr)) {
			try {
				ShareDialog shareDialog = new ShareDialog(getActivity(), BannerItem.fromJson(shareStr));
				shareDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected void callPhone3(String tel) {
		try {
			if (!TextUtils.isEmpty(tel)) {
				// ACTION_DIAL opens the dialer with the number filled in and needs no call
				// permission; failures, such as no app handling the intent, are only logged.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
				// 系统会显示拨号界面，但是不会播出电话，兼容性较好
				startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void openQQChat3(String qq) {
		CommonUtils.openQqChat(qq);
	}

	// The page passes the key first and the group number second, while the helper takes them in
	// the reverse order.
	protected void joinQQGroup3(String key, String groupNumber) {
		CommonUtils.openQqGroup(groupNumber, key);
	}

	// Returns the current user serialized by Gson. When no one is logged in, no user is stored, or
	// serializing throws, it returns an empty string.
	protected String getUserInfo3() {
		String userInfo = "";
		if (UserSession.isLoggedIn()) {
			try {
				UserInfo user = UserSession.getCurrentUser();
				if (user != null) {
					Gson gson = new Gson();
					userInfo = gson.toJson(user);
				}
				return userInfo;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	// Opens the login screen only when no one is logged in; a logged-in call does nothing.
	protected void invokeLogin3() {
		if (!UserSession.isLoggedIn()) {
			Navigator.openLogin();
		}
	}

	// 1 asks for sensor landscape, 2 for full sensor rotation, and any other value for portrait.
	protected void setScreenMode3(int screen) {
		int mode = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		if (screen == 1) {
			mode = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
		} else if (screen == 2) {
			mode = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
		}
		getActivity().setRequestedOrientation(mode);
	}

	// Sends message 4 with the page's nav value in arg1.
	protected void sendEmptyMessage(int nav) {
		Message msg = new Message();
		msg.what = 4;
		msg.arg1 = nav;
		handler2.sendMessage(msg);
	}

	protected void jumpToNativePage3(String jsonStr) {
		try {
			JumpData jumpInfo = JumpData.fromJson(jsonStr);
			Navigator.dispatchJump(jumpInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void setOnlyInApp3(boolean onlyInapp) {
		onlyInApp = onlyInapp;
	}

	// Escapes a value for use inside a single-quoted JavaScript string literal
	private static String escapeJs(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r")
				.replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
	}

	// All JavaScript callbacks below follow this pattern: build a javascript: URL calling a page
	// function with one escaped single-quoted argument, then post it as message 3 so that handler2
	// runs it through mWebView.
	public void sendAppStates(String jsonAppList) {
		Logger.log(TAG, "getAppStateCallBack. jsonAppList=" + jsonAppList);
		Message msg = new Message();
		msg.what = 3;
		msg.obj = "javascript:getAppStateCallBack('" + escapeJs(jsonAppList) + "')";
		handler2.sendMessage(msg);
	}

	@Override
	public void onLoginInfo(String userInfo) {
		Logger.log(TAG, "invokeLoginCallBack");
		Message msg = new Message();
		msg.what = 3;
		msg.obj = "javascript:invokeLoginCallBack('" + escapeJs(userInfo) + "')";
		handler2.sendMessage(msg);
	}

	@Override
	public void onAppInstalled(String fileHash) {
		Logger.log(TAG, "installAppCallBack");
		Message msg = new Message();
		msg.what = 3;
		msg.obj = "javascript:installAppCallBack('" + escapeJs(fileHash) + "')";
		handler2.sendMessage(msg);
	}

	@Override
	public void onAppRemoved(String fileHash) {
		Logger.log(TAG, "uninstallAppCallBack");
		Message msg = new Message();
		msg.what = 3;
		msg.obj = "javascript:uninstallAppCallBack('" + escapeJs(fileHash) + "')";
		handler2.sendMessage(msg);
	}

	@Override
	public void showDownloadState(DownloadTask task) {
		if( task != null ){
			AppInfo appInfo = new AppInfo();
			appInfo.setFileHash(task.getFileHash());
			appInfo.setAppId(task.getAppId());
			appInfo.setPackageName(task.getPackageName());
			
			String fileHash = task.getFileHash();
			int state = getAppState2(appInfo);
			long fileSize = task.getFileSize();
			long readSize = task.getReadSize();
			int netSpeed = task.getStats().getSpeed();
			int percent = DownloadHelper.getProgressPercent(task);
			// Remaining time is the unread bytes divided by speed times 1024, or -1 at zero speed.
			// For example, fileSize 2,048,000 and readSize 1,024,000 at speed 100 give 1,024,000 /
			// 102,400 = 10.
			long remainTime = (netSpeed == 0 ? -1 : (long)((double)(fileSize - readSize) / (netSpeed * 1024 ) ) );
			
			try {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("fileHash",fileHash);
				jsonObj.put("state",state);
				jsonObj.put("fileSize",fileSize);
				jsonObj.put("readSize",readSize);
				jsonObj.put("progress",String.valueOf(percent));
				jsonObj.put("speed",String.valueOf(netSpeed));
				jsonObj.put("leftTime",String.valueOf(remainTime));
				String jsonStr = jsonObj.toString();
				
				Logger.log(TAG, "progressChangeCallBack. jsonStr=" + jsonStr);
				Message msg = new Message();
				msg.what = 3;
				msg.obj = "javascript:progressChangeCallBack('" + escapeJs(jsonStr) + "')";
				handler2.sendMessage(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	// Reports the hash to the page's deleteDownloadCallBack.
	@Override
	public void onInstallStateChanged(String hash) {
		Logger.log(TAG, "deleteDownloadCallBack. hash="+hash);
		Message msg = new Message();
		msg.what = 3;
		msg.obj = "javascript:deleteDownloadCallBack('" + escapeJs(hash) + "')";
		handler2.sendMessage(msg);
	}

	// Reports the hash to the page's downloadErrorCallBack; startDownload3 also calls this when
	// there is no network.
	@Override
	public void onAppReplaced(String fileHash) {
		Logger.log(TAG, "downloadErrorCallBack");
		Message msg = new Message();
		msg.what = 3;
		msg.obj = "javascript:downloadErrorCallBack('" + escapeJs(fileHash) + "')";
		handler2.sendMessage(msg);
	}
}
