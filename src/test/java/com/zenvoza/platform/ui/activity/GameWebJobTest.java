/*
 * Tests the in-app browser screen, reached from a start link whose jumpdata of type 1 names a page
 * on the local test server. The first test calls the object the screen exposes to page scripts as
 * "CYou" and checks what each call does: login state, started screens and intents, clipboard,
 * toast, orientation, title bar, device info and finishing. The second test checks how followed
 * links are handled by host. The third test drives a download through the bridge and reads the
 * screen's answers from the javascript: URLs it loads back into the WebView. appState idles the
 * main looper before and after asking, so earlier reports are flushed before the answer is read.
 */
package com.zenvoza.platform.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.download.DownloadJobTest;
import com.zenvoza.platform.common.download.DownloadManager;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.data.request.AppDetailRequest;
import com.zenvoza.platform.data.request.LoginRequest;
import com.zenvoza.platform.ui.ScreenJobs;
import com.zenvoza.platform.ui.dialog.ShareDialog;

import java.net.URLEncoder;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class GameWebJobTest extends ScreenJobs {

    /** The program started from a link that opens the stand-in server's event page in the in-app browser. */
    GameWebActivity openEventPage() throws Exception {
        // The page is served from the test server's actual port, and the URL the WebView loads
        // must equal this string exactly.
        String page = "http://127.0.0.1:" + server().getPort() + "/web/event1.html";
        // The jumpdata JSON is URL-encoded into the start link's query; a type 1 jump with a url
        // must lead to the web screen.
        MainActivity main = startProgram("zenvoza://open?jumpdata=" + URLEncoder.encode("{\"type\":1,\"url\":\"" + page + "\"}", "UTF-8"));
        // next returns the intent the main screen started for the web screen, and that intent is
        // built into a live activity.
        GameWebActivity web = Robolectric.buildActivity(GameWebActivity.class, next(main, GameWebActivity.class)).setup().get();
        assertEquals(page, shadowOf(webView(web)).getLastLoadedUrl());
        return web;
    }

    static WebView webView(GameWebActivity web) {
        return (WebView) web.findViewById(R.id.view_webview);
    }

    static GameWebActivity.JavaWebExternal bridge(GameWebActivity web) {
        // Gets the object the screen registered for page scripts under "CYou", so the test makes
        // the same calls a page would.
        return (GameWebActivity.JavaWebExternal) shadowOf(webView(web)).getJavascriptInterface("CYou");
    }

    @Test
    public void webPageBridgeLogsInSharesAndOpensPages() throws Exception {
        GameWebActivity web = openEventPage();
        GameWebActivity.JavaWebExternal cyou = bridge(web);

        // Logged out, getUserInfo gives an empty string, and invokeLogin starts the login screen.
        assertEquals("", cyou.getUserInfo());
        cyou.invokeLogin();
        next(web, LoginActivity.class);
        // The user is fetched from the server and put in the session directly, without driving the
        // login screen; the bridge then reports uid 1.
        UserInfo alice = new LoginRequest().fetch("alice", "alice123").getUser();
        UserSession.setCurrentUser(alice);   // as the login screen leaves it
        assertTrue(cyou.getUserInfo().contains("\"uid\":\"1\""));
        cyou.invokeLogin();   // logged in: no login screen
        assertNull(shadowOf(web).getNextStartedActivity());

        fromPage(() -> cyou.share("{\"title\":\"Summer picks\",\"url\":\"http://127.0.0.1/web/event1.html\"}"));
        assertNotNull(shown(ShareDialog.class));
        // Type 2100 with id 1 opens the topic game list, and the id is passed on as the eventId
        // extra.
        cyou.jumpToNativePage("{\"type\":2100,\"id\":\"1\"}");
        assertEquals("1", next(web, TopicGameListActivity.class).getStringExtra("eventId"));
        cyou.openUrl("http://127.0.0.1/web/about.html");
        assertEquals("http://127.0.0.1/web/about.html", next(web, GameWebActivity.class).getStringExtra("web_url"));
        // callPhone starts its intent from the screen, while the browser and QQ calls start theirs
        // from the application. Each intent is therefore read from the matching shadow.
        cyou.callPhone("4000000000");
        assertEquals("tel:4000000000", shadowOf(web).getNextStartedActivity().getDataString());
        cyou.openBrowser("http://127.0.0.1/web/about.html");
        assertEquals("http://127.0.0.1/web/about.html", shadowOf(web.getApplication()).getNextStartedActivity().getDataString());
        cyou.openQQChat("10000");
        assertTrue(shadowOf(web.getApplication()).getNextStartedActivity().getDataString().endsWith("uin=10000"));
        cyou.joinQQGroup("20001", "key");
        assertTrue(shadowOf(web.getApplication()).getNextStartedActivity().getDataString().endsWith("uin=20001"));
        cyou.copyText("SUMMER");
        assertEquals("SUMMER", ((ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        cyou.showToast("Hello");
        settle(() -> "Hello".equals(ShadowToast.getTextOfLatestToast()));
        // Mode 1 requests sensor landscape. showTitle(0) hides the title bar, which is only
        // visible after the main looper runs.
        cyou.setScreenMode(1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, web.getRequestedOrientation());
        cyou.showTitle(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, web.findViewById(R.id.layout_titlebar).getVisibility());
        // The device info JSON holds platform 1 and the manifest's version name.
        assertTrue(cyou.getDeviceInfo().contains("\"platform\":1"));
        assertTrue(cyou.getDeviceInfo().contains("\"vn\":\"1.0\""));   // the manifest's version
        // The bridge's finish ends the hosting screen itself.
        cyou.finish();
        assertTrue(web.isFinishing());
    }

    /** A followed link to another host goes to the browser; a site's name in a link's address is not that site. */
    @Test
    public void linkToAnotherHostOpensInTheBrowser() throws Exception {
        GameWebActivity web = openEventPage();
        WebView view = webView(web);
        String page = shadowOf(view).getLastLoadedUrl();
        // For another host, shouldOverrideUrlLoading returns true, the WebView keeps its current
        // page, and the application starts a view intent for the link.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://outside.test/offer.html"));
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        assertEquals("http://outside.test/offer.html", shadowOf(web.getApplication()).getNextStartedActivity().getDataString());

        // The other site's name appears only in the query; the host is still the test server, so
        // the page must load in place.
        String about = "http://127.0.0.1:" + server().getPort() + "/web/about.html?from=zenvoza.com&code=AbC";
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, about);
        assertEquals(about, shadowOf(view).getLastLoadedUrl());   // in place, unchanged, with no session parameters
    }

    /** What the page's getAppStateCallBack is handed for the game. */
    static String appState(GameWebActivity.JavaWebExternal cyou, WebView view, AppInfo game) {
        shadowOf(Looper.getMainLooper()).idle();   // progress reports already on their way go first
        // The bridge takes a JSON array of objects with appId, fileHash and packageName. Its
        // answer is a javascript: URL that calls getAppStateCallBack with an array, and it appears
        // only after the looper runs.
        cyou.getAppState("[{\"appId\":\"" + game.getAppId() + "\",\"fileHash\":\"" + game.getFileHash() + "\",\"packageName\":\"" + game.getPackageName() + "\"}]");
        shadowOf(Looper.getMainLooper()).idle();
        String url = shadowOf(view).getLastLoadedUrl();
        // The loaded URL is the failure message, so a mismatch shows what was actually loaded.
        assertTrue(url, url.startsWith("javascript:getAppStateCallBack('["));
        return url;
    }

    @Test
    public void webPageBridgeDownloadsOnWifiOnly() throws Exception {
        // Download state and services start fresh, so no task exists yet for this hash.
        DownloadJobTest.freshProcess();
        DownloadJobTest.startServices();
        GameWebActivity web = openEventPage();
        GameWebActivity.JavaWebExternal cyou = bridge(web);
        WebView view = webView(web);
        // The game's details come from the server's detail request for id 2 and are rewritten into
        // the JSON fields startDownload reads.
        AppInfo game = new AppDetailRequest().loadAppDetail("2").getApp();   // what the page knows of its game
        String hash = game.getFileHash();
        String app = new JSONObject().put("appId", game.getAppId()).put("appName", game.getTitle()).put("packageName", game.getPackageName())
                .put("fileHash", hash).put("downloadUrl", game.getDownloadUrl()).put("fileSize", game.getSize())
                .put("versionName", game.getVersionName()).put("versionCode", game.getVersionCode()).put("iconUrl", game.getIcon()).toString();

        // on the mobile network the page is told the download did not start
        assertEquals(1, cyou.startDownload(app));
        // startDownload returned 1 on the mobile network too. The refusal shows only in the
        // downloadErrorCallBack URL carrying the hash, and in there being no task.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:downloadErrorCallBack('" + hash + "')", shadowOf(view).getLastLoadedUrl());
        assertNull(DownloadManager.getTask(hash));

        ConnectivityManager network = (ConnectivityManager) web.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the active network switched to a connected Wi-Fi network, the next start creates a
        // task.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        synchronized (DownloadJobTest.binder) {   // the download waits while the page looks at it
            assertEquals(1, cyou.startDownload(app));
            assertTrue(appState(cyou, view, game).contains("\"state\":4"));   // waiting
            // Stopping before the lock is released means the task is stopped before it can
            // progress, so the page reads state 5.
            cyou.stopDownload(hash);
            assertTrue(appState(cyou, view, game).contains("\"state\":5"));   // stopped
        }
        // Outside the lock the task runs to the end. The manager's task state 5 is awaited there,
        // while the page reports the same finished download as state 1, so the two numberings
        // differ.
        assertEquals(1, cyou.startDownload(app));
        settle(() -> DownloadManager.getTask(hash).getState() == 5);
        assertTrue(appState(cyou, view, game).contains("\"state\":1"));   // downloaded
        String apk = DownloadManager.getTask(hash).getFilePath();
        // The task's file will read as the game's own package and version code, so installApp
        // returns 0 and the installer intent points at that file.
        shadowOf(web.getPackageManager()).setPackageArchiveInfo(apk, DownloadJobTest.packageInfo(game.getPackageName(), game.getVersionCode()));
        assertEquals(0, cyou.installApp(hash));
        assertEquals(apk, DownloadJobTest.installerIntent().getData().getPath());
        // Deleting removes the task at once. The page's deleteDownloadCallBack arrives only after
        // the looper runs.
        cyou.deleteDownload(hash);
        assertNull(DownloadManager.getTask(hash));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith("javascript:deleteDownloadCallBack('"));
    }
}
