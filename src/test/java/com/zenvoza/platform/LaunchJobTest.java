/*
 * Robolectric tests that start the program the way the launcher does and check, against the test
 * server's data, what the main screen shows. They also cover how the red dots and the
 * unread-message dot behave, that back on the splash opens nothing, that a deep link reaches its
 * screen, and how a stored account logs in again. Several tests depend on state kept outside the
 * activities (UserSession, saved preferences and the account cache), so they set it or wait on it
 * before asserting.
 */
package com.zenvoza.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvoza.platform.common.compat.account.AccountCache;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.common.util.CyouSettings;
import com.zenvoza.platform.data.request.LoginRequest;
import com.zenvoza.platform.framework.util.LocalBroadcast;
import com.zenvoza.platform.ui.ScreenJobs;
import com.zenvoza.platform.ui.activity.GameDetailActivity;
import com.zenvoza.platform.ui.activity.MainActivity;
import com.zenvoza.platform.ui.activity.SplashActivity;
import com.zenvoza.platform.ui.dialog.HomePopDialog;
import com.zenvoza.platform.ui.fragment.HomeFragment;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchJobTest extends ScreenJobs {

    /** Starts the program and prints what the main screen shows: its tabs and the home feed, row by row. */
    @Test
    public void launcherOpensMainWithFiveTabsAndTheHomeFeed() {
        // No deep link, so the splash starts from a plain main intent.
        MainActivity main = startProgram(null);
        assertEquals(5, ((ViewPager) main.findViewById(R.id.main_pager)).getAdapter().getCount());
        List<String> tabs = new ArrayList<>();
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.view_bottombar);
        // Reads each bottom-bar child's tv_title in order, so the list mirrors the bar from left
        // to right.
        for (int i = 0; i < bar.getChildCount(); i++) tabs.add(((TextView) bar.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("[游戏, 开服, , 圈子, 论坛]", tabs.toString());   // tab 2, the invite tab, is an icon

        RecyclerView feed = homeFeed(main);
        // The feed fills in only after the server's reply arrives, so the test waits until the
        // adapter holds more than one item.
        settle(() -> feed.getAdapter().getItemCount() > 1);
        layOut(feed);
        List<String> rows = new ArrayList<>();
        // Each row on screen becomes its texts joined by " | ", so one search covers every row.
        for (int i = 0; i < feed.getChildCount(); i++) rows.add(String.join(" | ", texts(feed.getChildAt(i))));
        System.out.println("Main screen tabs: " + tabs);
        System.out.println("Home tab pages: " + texts(main.findViewById(R.id.simple_viewpager_indicator)));
        System.out.println("Home feed:\n  " + String.join("\n  ", rows));
        // Each string is also the assertion message, so a failure names the entry that is missing.
        for (String fromServer : new String[]{"Star Blaster season 2", "Rankings", "Word Quest", "Screenshots of the week",
                "Great shooter, smooth controls.", "Moon Castle"})
            assertTrue(fromServer, rows.toString().contains(fromServer));
        // the pop-up advert and the self-update offer (up to its tip count) show over the main screen, which stays up
        settle(() -> shown(HomePopDialog.class) != null);
        assertFalse(main.isFinishing());
    }

    /** The server's red dots show on the open-server tab and the first home entry until they are opened. */
    @Test
    public void redDotsFromTheServerShowUntilOpened() {
        CyouSettings.getPrefs().setRedDotVersion(1101, "0");   // settings kept by an earlier test in this JVM
        CyouSettings.getPrefs().setRedDotVersion(1001, "0");
        MainActivity main = startProgram(null);
        View tabs = main.findViewById(R.id.view_bottombar);
        // Waits for both the dot on the bottom-bar child with id 1 and the Rankings entry before
        // checking either.
        settle(() -> tabs.findViewById(1).findViewById(R.id.red_point).getVisibility() == View.VISIBLE
                && findText(main.getWindow().getDecorView(), "Rankings") != null);
        assertEquals(View.GONE, tabs.findViewById(3).findViewById(R.id.red_point).getVisibility());   // state 0
        View rankings = rowOf(findText(main.getWindow().getDecorView(), "Rankings"));
        assertEquals(View.VISIBLE, rankings.findViewById(R.id.view_red_dot).getVisibility());
        // Opening the entry and then the tab should clear their dots; the asserts that follow
        // check both went from visible to gone.
        rankings.performClick();
        click(tabs, "开服");
        settle(() -> tabs.findViewById(1).findViewById(R.id.red_point).getVisibility() == View.GONE);
        assertEquals(View.GONE, rankings.findViewById(R.id.view_red_dot).getVisibility());
    }

    /** Back on the splash leaves the program: neither the delay nor the start-up call opens the main screen after it. */
    @Test
    public void backOnTheSplashOpensNothingLater() throws Exception {
        // The splash is built directly rather than through startProgram, so back can be pressed
        // before its delay or its start-up call completes.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        splash.onBackPressed();
        // Polls up to 50 times, each advancing the main looper 100 ms and sleeping 20 ms of real
        // time for background threads. That lets about 5 s of looper time pass unless an activity
        // starts first.
        for (int i = 0; i < 50 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /**
     * Looks two levels deep, at the main screen's fragments and each one's child fragments. The
     * first HomeFragment found gives its recycler_view, and null comes back when there is none
     * yet.
     */
    static RecyclerView homeFeed(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            for (Fragment c : f.getChildFragmentManager().getFragments())
                if (c instanceof HomeFragment) return (RecyclerView) c.getView().findViewById(R.id.recycler_view);
        return null;
    }

    @Test
    public void deepLinkOpensItsTarget() throws Exception {
        // The jump data is JSON passed URL-encoded in the jumpdata query parameter. Type 2000 with
        // id 3 is expected to open the game detail screen showing the given name.
        String jump = URLEncoder.encode("{\"type\":2000,\"id\":\"3\",\"name\":\"Dragon Road\"}", "UTF-8");
        MainActivity main = startProgram("zenvoza://open?jumpdata=" + jump);
        GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class, next(main, GameDetailActivity.class)).setup().get();
        settle(() -> "Dragon Road".contentEquals(((TextView) detail.findViewById(R.id.tv_name)).getText()));
    }

    /** Stores the account a previous session left on the device; token null keeps the server's. */
    static void storeAccount(String token) {
        // Logs in through LoginRequest against the test server to get a full user record, then
        // keeps it in the account cache as a previous session would.
        UserInfo alice = new LoginRequest().fetch("alice", "alice123").getUser();
        alice.setPassword("alice123");
        if (token != null) alice.setToken(token);
        // The save must succeed, or the later start would find no stored account and the test
        // would check the wrong path.
        assertTrue(AccountCache.saveAccount(alice));
    }

    /** A stored session logs in again with its token at start, and the unread-message dot shows the server's count. */
    @Test
    public void storedSessionLogsInSilentlyAndShowsUnreadMessages() {
        storeAccount(null);
        MainActivity main = startProgram(null);
        settle(() -> UserSession.isLoggedIn() && main.findViewById(R.id.iv_unred_msg_dot).getVisibility() == View.VISIBLE);
        // Per this assertion, the server gives alice user id 1.
        assertEquals("1", UserSession.getUserId());
    }

    @Test
    public void rejectedStoredTokenLeavesTheUserLoggedOut() {
        storeAccount("expired");
        // A one-element array lets the anonymous receiver record the broadcast, since a captured
        // local must be effectively final.
        final boolean[] checked = new boolean[1];
        LocalBroadcast.register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                checked[0] = true;
            }
        }, new IntentFilter("com.zenvoza.platform.ACTION_USERINFO_CHANGED"));
        MainActivity main = startProgram(null);
        // Waits for the user-info-changed broadcast before checking, so the asserts run only after
        // the start-up login attempt has reported.
        waitFor(() -> checked[0]);
        assertFalse(UserSession.isLoggedIn());
        assertEquals(View.GONE, main.findViewById(R.id.iv_unred_msg_dot).getVisibility());
    }
}
