/*
 * Tests the settings screen reached from the signed-in user's home page: a preference switch, the
 * about page, the update check, logout, the hidden server switch and feedback. openSettings finds
 * the settings entry by its text in the home page list and clicks its content row. Stored
 * preferences, the session and the API address are static, so the server-switch test puts the
 * address back in a finally block before anything else runs.
 */
package com.zenvoza.platform.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.util.DownloadSettings;
import com.zenvoza.platform.data.api.ApiConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingJobTest extends SignedInJobTest {

    /** Logs alice in and opens the settings entry of her home page. */
    SettingActivity openSettings() {
        // The entry is found by its shown text rather than by position, so a change in the list
        // order does not break it.
        MyHomePageActivity home = home("alice", "alice123");
        RecyclerView entries = (RecyclerView) home.findViewById(R.id.recycler_view);
        // Waits for the list to be filled before scanning its rows.
        waitFor(() -> texts(entries).contains("设置"));
        for (int i = 0; i < entries.getChildCount(); i++)
            if (texts(entries.getChildAt(i)).contains("设置")) entries.getChildAt(i).findViewById(R.id.ll_content).performClick();
        return open(SettingActivity.class, home);
    }

    @Test
    public void switchesAboutUpdateAndLogout() {
        SettingActivity settings = openSettings();
        // a switch writes its setting at once, and a new settings screen starts from it
        boolean before = DownloadSettings.getPrefs().isAutoInstall();
        click(settings, R.id.rl_auto_install_apk);
        assertEquals(!before, DownloadSettings.getPrefs().isAutoInstall());
        // The second screen is built on its own, and toggling there must return the value to the
        // first reading.
        ActivityController<SettingActivity> again = Robolectric.buildActivity(SettingActivity.class).setup();
        click(again.get(), R.id.rl_auto_install_apk);
        assertEquals(before, DownloadSettings.getPrefs().isAutoInstall());
        // Takes the extra screen through its lifecycle so it does not stay alive into the next
        // steps.
        again.pause().stop().destroy();

        click(settings, R.id.ll_about);
        GameWebActivity about = open(GameWebActivity.class, settings);
        // The about page URL is built from the current test server address.
        assertEquals("http://" + ApiConfig.testServerAddress + "/web/about.html", about.getIntent().getStringExtra("web_url"));

        // The dialog shown before the click is kept so the wait below can tell that a new one
        // appeared.
        Dialog shown = ShadowDialog.getLatestDialog();
        click(settings, R.id.ll_check_update);
        waitFor(() -> ShadowDialog.getLatestDialog() != shown);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("New version 9.9.9"));

        click(settings, R.id.btn_logout);
        assertFalse(UserSession.isLoggedIn());
        // After logout the stored user keeps the uid but has an empty token.
        assertEquals("1", UserSession.loadStoredUser().getUid());   // kept for the login screen,
        assertTrue(TextUtils.isEmpty(UserSession.loadStoredUser().getToken()));   // not for a silent login at the next start
        // Logout opens the login screen, and running the looper lets the settings screen update
        // its views.
        open(LoginActivity.class, settings);
        shadowOf(Looper.getMainLooper()).idle();
        // With no session, both the logout button and the account row are hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.btn_logout).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.ll_account_setting).getVisibility());
    }

    @Test
    public void twoLongPressesOnAboutOpenTheServerSwitch() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.ll_about).performLongClick();
        // A single long press is not enough: the debug screen opens after the second one.
        settings.findViewById(R.id.ll_about).performLongClick();
        DebugActivity debug = open(DebugActivity.class, settings);
        String address = ApiConfig.testServerAddress;
        // the stand-in at 127.0.0.1 is none of the listed servers
        assertEquals(-1, ((RadioGroup) debug.findViewById(R.id.radio_group)).getCheckedRadioButtonId());
        try {
            debug.findViewById(R.id.rbtn_url_test).performClick();
            // Picking the test URL leaves the live flag off but changes the test address.
            assertFalse(ApiConfig.useLiveServer);
            assertNotEquals(address, ApiConfig.testServerAddress);
        } finally {
            // back to the stand-in before anything runs against the switched address
            ApiConfig.useLiveServer = false;
            // Both static values are reset even if an assertion above fails.
            ApiConfig.testServerAddress = address;
        }
        // Switching servers signs the user out, starts the splash screen and finishes the debug
        // screen.
        assertFalse(UserSession.isLoggedIn());
        Intent restart = shadowOf(debug).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(debug.isFinishing());
    }

    @Test
    public void feedbackReachesTheServer() {
        SettingActivity settings = openSettings();
        click(settings, R.id.ll_suggestion);
        SuggestionActivity suggestion = open(SuggestionActivity.class, settings);
        ((EditText) suggestion.findViewById(R.id.et_content)).setText("More puzzle games, please");
        click(suggestion, R.id.btn_submit);
        shadowOf(Looper.getMainLooper()).idle();
        // Submitting without contact details gives this prompt, and no feedback row reaches the
        // server.
        assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server().rows("feedback").size());

        ((EditText) suggestion.findViewById(R.id.et_contact)).setText("alice@example.com");
        click(suggestion, R.id.btn_submit);
        // With contact details filled in, submitting finishes the screen once the server has
        // accepted the feedback.
        waitFor(() -> suggestion.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject row = server().rows("feedback").get(0).getAsJsonObject();
        assertEquals("More puzzle games, please", row.get("content").getAsString());
        assertEquals("alice@example.com", row.get("contact").getAsString());
        // The feedback row records the content, the contact and the sender's uid "1".
        assertEquals("1", row.get("from").getAsString());
    }
}
