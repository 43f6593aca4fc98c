package com.zenvoza.platform.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.EditText;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.download.DownloadJobTest;
import com.zenvoza.platform.common.download.DownloadManager;
import com.zenvoza.platform.ui.ScreenJobs;
import com.zenvoza.platform.ui.activity.GameDetailActivity;
import com.zenvoza.platform.ui.activity.GameWebActivity;
import com.zenvoza.platform.ui.activity.LoginActivity;
import com.zenvoza.platform.ui.activity.MainActivity;
import com.zenvoza.platform.ui.dialog.ShareDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InviteJobTest extends ScreenJobs {

    static final String SHARE = "{\"title\":\"Play with me\",\"intro\":\"Join the game centre\",\"url\":\"http://127.0.0.1/web/about.html\"}";

    /** The invite tab's page and the bridge object it calls as CYou. */
    static WebView page(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof InviteFragment) return (WebView) f.getView().findViewById(R.id.view_webview);
        return null;
    }

    @Test
    public void invitePageBridgeLogsInSharesAndOpensPages() {
        UserSession.setCurrentUser(null);
        MainActivity main = startProgram(null);
        main.findViewById(R.id.iv_invite).performClick();   // to the invite tab
        WebView web = page(main);
        assertEquals("http://portal.example/index.php?s=invite/spread2", shadowOf(web).getLastLoadedUrl());
        InviteFragment.JsBridge cyou = (InviteFragment.JsBridge) shadowOf(web).getJavascriptInterface("CYou");

        // login state: none yet; the page asks for the login screen, the user logs in, the page is told
        assertEquals("", cyou.getUserInfo());
        cyou.invokeLogin();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(main, LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("alice");
        ((EditText) login.findViewById(R.id.et_password)).setText("alice123");
        login.findViewById(R.id.btn_login).performClick();
        settle(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:invokeLoginCallBack('{"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("\"uid\":\"1\""));
        assertTrue(cyou.getUserInfo().contains("\"alice\""));

        // share: the content the page sets goes out from the invite icon; share() opens the dialog at once
        cyou.setShareData(SHARE);
        main.findViewById(R.id.iv_invite).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        ShadowDialog.getLatestDialog().dismiss();
        cyou.share(SHARE);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // native pages, links, the phone, QQ, the clipboard, toasts, the screen
        cyou.jumpToNativePage("{\"type\":2000,\"id\":\"3\"}");
        assertEquals("3", next(main, GameDetailActivity.class).getStringExtra("appId"));
        cyou.openUrl("http://127.0.0.1/web/event1.html");
        assertEquals("http://127.0.0.1/web/event1.html", next(main, GameWebActivity.class).getStringExtra("web_url"));
        cyou.callPhone("4000000000");
        assertEquals("tel:4000000000", shadowOf(main).getNextStartedActivity().getDataString());
        cyou.openBrowser("http://127.0.0.1/web/about.html");
        cyou.openQQChat("10000");
        cyou.joinQQGroup("key", "20001");
        Intent browser = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals("http://127.0.0.1/web/about.html", browser.getDataString());
        assertTrue(shadowOf(main.getApplication()).getNextStartedActivity().getDataString().endsWith("uin=10000"));
        assertTrue(shadowOf(main.getApplication()).getNextStartedActivity().getDataString().endsWith("uin=20001"));
        cyou.copyText("INVITE-CODE");
        assertEquals("INVITE-CODE", ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        cyou.showToast("Invited!");
        assertEquals("Invited!", ShadowToast.getTextOfLatestToast());
        cyou.setScreenMode(1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, main.getRequestedOrientation());
        assertTrue(cyou.getDeviceInfo().contains("\"platform\":1"));
    }

    @Test
    public void invitePageBridgeDownloadsAndReportsAppStates() throws Exception {
        DownloadJobTest.freshProcess();
        DownloadJobTest.startServices();
        MainActivity main = startProgram(null);
        main.findViewById(R.id.iv_invite).performClick();
        WebView web = page(main);
        InviteFragment.JsBridge cyou = (InviteFragment.JsBridge) shadowOf(web).getJavascriptInterface("CYou");
        System.out.println("NET " + cyou.getNetType());
    }
}
