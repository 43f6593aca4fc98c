/*
 * Exercises the invite tab's web page and the JavaScript bridge it registers as CYou, calling the
 * bridge's methods directly as the page's script would. Calls that answer asynchronously report
 * back by loading a javascript: URL into the WebView, so results are read from the shadow's last
 * loaded URL. The tests cover login, sharing, native screens and system intents, link handling for
 * other hosts, and a download from waiting through install to deletion. DownloadJobTest helpers
 * prepare the download services for that last part.
 */
package com.zenvoza.platform.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.download.DownloadJobTest;
import com.zenvoza.platform.common.download.DownloadManager;
import com.zenvoza.platform.ui.ScreenJobs;
import com.zenvoza.platform.ui.activity.GameDetailActivity;
import com.zenvoza.platform.ui.activity.GameWebActivity;
import com.zenvoza.platform.ui.activity.LoginActivity;
import com.zenvoza.platform.ui.activity.MainActivity;
import com.zenvoza.platform.ui.dialog.ShareDialog;

import org.json.JSONObject;
import org.junit.Test;
import java.io.File;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class InviteJobTest extends ScreenJobs {

    /**
     * Share content in the bridge's JSON form: title, intro and url.
     */
    static final String SHARE = "{\"title\":\"Play with me\",\"intro\":\"Join the game centre\",\"url\":\"http://127.0.0.1/web/about.html\"}";

    /** The invite tab's page and the bridge object it calls as CYou. */
    static WebView page(MainActivity main) {
        // The invite fragment is found among the main screen's support fragments; the result is
        // null if it is not attached, so the tab must be opened first.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof InviteFragment) return (WebView) f.getView().findViewById(R.id.view_webview);
        return null;
    }

    @Test
    public void invitePageBridgeLogsInSharesAndOpensPages() throws Exception {
        MainActivity main = startProgram(null);
        main.findViewById(R.id.iv_invite).performClick();   // to the invite tab
        WebView web = page(main);
        // Opening the tab loads the invite URL straight away.
        assertEquals("http://portal.example/index.php?s=invite/spread2", shadowOf(web).getLastLoadedUrl());
        InviteFragment.JsBridge cyou = (InviteFragment.JsBridge) shadowOf(web).getJavascriptInterface("CYou");

        // login state: none yet; the page asks for the login screen, the user logs in, the page is told
        assertEquals("", cyou.getUserInfo());
        // invokeLogin starts the login screen from main, which the test builds and uses to log in.
        cyou.invokeLogin();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(main, LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("alice");
        ((EditText) login.findViewById(R.id.et_password)).setText("alice123");
        login.findViewById(R.id.btn_login).performClick();
        // The login reaches the page as a call to invokeLoginCallBack with a JSON string, whose
        // uid for alice is 1.
        settle(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:invokeLoginCallBack('{"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("\"uid\":\"1\""));
        assertTrue(cyou.getUserInfo().contains("\"alice\""));

        // share: the content the page sets goes out from the invite icon; share() opens the dialog at once
        cyou.setShareData(SHARE);
        main.findViewById(R.id.iv_invite).performClick();
        // The icon's dialog is dismissed, so the next assertion can pass only on a dialog opened
        // by share().
        shown(ShareDialog.class).dismiss();
        fromPage(() -> cyou.share(SHARE));
        assertNotNull(shown(ShareDialog.class));

        // native pages, links, the phone, QQ, the clipboard, toasts, the screen
        cyou.jumpToNativePage("{\"type\":2000,\"id\":\"3\"}");
        assertEquals("3", next(main, GameDetailActivity.class).getStringExtra("appId"));
        cyou.openUrl("http://127.0.0.1/web/event1.html");
        assertEquals("http://127.0.0.1/web/event1.html", next(main, GameWebActivity.class).getStringExtra("web_url"));
        // callPhone starts its tel: intent from the main screen, while the browser and chat calls
        // start theirs through the application, so each is read from its own shadow.
        cyou.callPhone("4000000000");
        assertEquals("tel:4000000000", shadowOf(main).getNextStartedActivity().getDataString());
        cyou.openBrowser("http://127.0.0.1/web/about.html");
        assertEquals("http://127.0.0.1/web/about.html", shadowOf(main.getApplication()).getNextStartedActivity().getDataString());
        cyou.openQQChat("10000");
        // Both chat links end with the given number as uin; the group call's key is not checked.
        assertTrue(shadowOf(main.getApplication()).getNextStartedActivity().getDataString().endsWith("uin=10000"));
        cyou.joinQQGroup("key", "20001");
        assertTrue(shadowOf(main.getApplication()).getNextStartedActivity().getDataString().endsWith("uin=20001"));
        cyou.copyText("INVITE-CODE");
        // copyText puts the text first in the clipboard's primary clip.
        assertEquals("INVITE-CODE", ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        cyou.showToast("Invited!");
        // The toast may be posted later, so it is waited for.
        settle(() -> "Invited!".equals(ShadowToast.getTextOfLatestToast()));
        cyou.setScreenMode(1);
        // Screen mode 1 makes the main screen request sensor landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, main.getRequestedOrientation());
        // The device info is JSON that includes platform 1.
        assertTrue(cyou.getDeviceInfo().contains("\"platform\":1"));
    }

    /** A followed link to another host goes to the browser; a site's name in a link's address is not that site. */
    @Test
    public void linkToAnotherHostOpensInTheBrowser() {
        MainActivity main = startProgram(null);
        main.findViewById(R.id.iv_invite).performClick();
        WebView web = page(main);
        // The page's URL is kept to show it is still the last one loaded after the outside link.
        String page = shadowOf(web).getLastLoadedUrl();
        // shouldOverrideUrlLoading returns true for the other host, so the WebView does not load
        // it and a browser intent is started instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://outside.test/offer.html"));
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertEquals("http://outside.test/offer.html", shadowOf(main.getApplication()).getNextStartedActivity().getDataString());

        // portal.example is the page's own host; first-site.example appears only in the query, so
        // this link loads in the WebView itself.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://portal.example/rules.html?from=first-site.example&code=AbC");
        assertEquals("http://portal.example/rules.html?from=first-site.example&code=AbC", shadowOf(web).getLastLoadedUrl());   // unchanged, no token added
    }

    /** What the page's getAppStateCallBack is handed for the query. */
    static String appState(InviteFragment.JsBridge cyou, WebView web, String query) {
        shadowOf(Looper.getMainLooper()).idle();   // progress reports already on their way go first
        cyou.getAppState(query);
        // The answer arrives as a javascript: URL after a main-looper pass, so the looper is idled
        // again before the URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL is the assertion's message, so a failure shows what the page was handed.
        assertTrue(url, url.startsWith("javascript:getAppStateCallBack('["));
        return url;
    }

    @Test
    public void invitePageBridgeDownloadsInstallsAndDeletesGames() throws Exception {
        DownloadJobTest.freshProcess();
        DownloadJobTest.startServices();
        MainActivity main = startProgram(null);
        View root = main.getWindow().getDecorView();
        settle(() -> DownloadJobTest.button(root, "Puzzle Garden") != null);
        // The download button's tag is the game's AppInfo, the source of every field passed to
        // startDownload.
        AppInfo game = (AppInfo) DownloadJobTest.button(root, "Puzzle Garden").getTag();
        String hash = game.getFileHash();
        main.findViewById(R.id.iv_invite).performClick();
        WebView web = page(main);
        InviteFragment.JsBridge cyou = (InviteFragment.JsBridge) shadowOf(web).getJavascriptInterface("CYou");
        String app = new JSONObject().put("appId", game.getAppId()).put("appName", game.getTitle()).put("packageName", game.getPackageName())
                .put("fileHash", hash).put("downloadUrl", game.getDownloadUrl()).put("fileSize", game.getSize())
                .put("versionName", game.getVersionName()).put("versionCode", game.getVersionCode()).put("iconUrl", game.getIcon()).toString();
        // The state query names the game by appId, fileHash and package name.
        String query = "[{\"appId\":\"2\",\"fileHash\":\"" + hash + "\",\"packageName\":\"com.example.puzzlegarden\"}]";

        synchronized (DownloadJobTest.binder) {   // the download waits while the page looks at it
            assertEquals(1, cyou.startDownload(app));
            assertTrue(appState(cyou, web, query).contains("\"state\":4"));   // waiting
            cyou.stopDownload(hash);
            // Both states are read inside the block; leaving it lets the download go on.
            assertTrue(appState(cyou, web, query).contains("\"state\":5"));   // paused
        }
        assertEquals(1, cyou.startDownload(app));
        // The task's own state 5 is awaited, which the bridge then reports to the page as state 1.
        settle(() -> DownloadManager.getTask(hash).getState() == 5);
        assertTrue(appState(cyou, web, query).contains("\"state\":1"));   // downloaded
        String apk = DownloadManager.getTask(hash).getFilePath();
        // The shadow package manager is given package info for the APK's path, so the install step
        // can read the archive.
        shadowOf(main.getPackageManager()).setPackageArchiveInfo(apk, DownloadJobTest.packageInfo("com.example.puzzlegarden", 21));
        // installApp returns 0 here and starts the installer on the downloaded file's path.
        assertEquals(0, cyou.installApp(hash));
        assertEquals(apk, DownloadJobTest.installerIntent().getData().getPath());

        // Deleting removes both the download task and its APK file.
        cyou.deleteDownload(hash);
        assertNull(DownloadManager.getTask(hash));
        assertFalse(new File(apk).exists());
    }
}
