package com.zenvoza.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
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
import com.zenvoza.platform.data.request.LoginRequest;
import com.zenvoza.platform.framework.util.LocalBroadcast;
import com.zenvoza.platform.ui.activity.GameDetailActivity;
import com.zenvoza.platform.ui.activity.MainActivity;
import com.zenvoza.platform.ui.dialog.HomePopDialog;
import com.zenvoza.platform.ui.dialog.MessageDialog;
import com.zenvoza.platform.ui.fragment.HomeFragment;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import static org.robolectric.Shadows.shadowOf;

public class LaunchJobTest extends JobTest {

    /** Starts the program and prints what the main screen shows: its tabs and the home feed. */
    @Test
    public void launcherOpensMainWithFiveTabsAndTheHomeFeed() {
        MainActivity main = startProgram(null);
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_pager);
        assertEquals(5, pager.getAdapter().getCount());
        RecyclerView feed = homeFeed(main);
        List<String> tabs = new ArrayList<>();
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.view_bottombar);
        for (int i = 0; i < bar.getChildCount(); i++) tabs.add(((TextView) bar.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        System.out.println("Main screen tabs: " + tabs);
        System.out.println("Home tab pages: " + texts(main.findViewById(R.id.simple_viewpager_indicator)));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < feed.getChildCount(); i++) rows.add(String.join(" | ", texts(feed.getChildAt(i))));
        System.out.println("Home feed:\n  " + String.join("\n  ", rows));
        assertEquals("[游戏, 开服, , 圈子, 论坛]", tabs.toString());
        String all = rows.toString();
        for (String fromServer : new String[]{"Star Blaster season 2", "Rankings", "Dragon Road opens Frost Keep", "Word Quest",
                "Screenshots of the week", "Great shooter, smooth controls.", "Moon Castle"})
            assertTrue(fromServer, all.contains(fromServer));
        // the home pop-up (and the self-update offer, up to its tip count) show over the main screen, which stays usable
        settle(() -> shown(HomePopDialog.class) != null);
        assertFalse(main.isFinishing());
    }

    @Test
    public void deepLinkOpensItsTarget() throws Exception {
        String jump = URLEncoder.encode("{\"type\":2000,\"id\":\"3\",\"name\":\"Dragon Road\"}", "UTF-8");
        MainActivity main = startProgram("zenvoza://open?jumpdata=" + jump);
        final GameDetailActivity detail = open(GameDetailActivity.class, main);
        settle(() -> "Dragon Road".contentEquals(((TextView) detail.findViewById(R.id.tv_name)).getText()));
    }

    /** A stored session logs in again with its token at start and the unread-message dot shows the server's count. */
    @Test
    public void storedSessionLogsInSilentlyAndShowsUnreadMessages() {
        storeAccount(null);
        MainActivity main = startProgram(null);
        settle(() -> UserSession.isLoggedIn() && main.findViewById(R.id.iv_unred_msg_dot).getVisibility() == View.VISIBLE);
        assertEquals("1", UserSession.getUserId());
    }

    @Test
    public void rejectedStoredTokenLeavesTheUserLoggedOut() {
        storeAccount("expired");
        final boolean[] checked = new boolean[1];
        LocalBroadcast.register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                checked[0] = true;
            }
        }, new IntentFilter("com.zenvoza.platform.ACTION_USERINFO_CHANGED"));
        MainActivity main = startProgram(null);
        waitFor(() -> checked[0]);
        assertFalse(UserSession.isLoggedIn());
        assertEquals(View.GONE, main.findViewById(R.id.iv_unred_msg_dot).getVisibility());
    }

    /** Stores the account a previous session left on the device. */
    static void storeAccount(String token) {
        UserSession.setCurrentUser(null); // a session left by an earlier test in this JVM
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserInfo alice = new LoginRequest().fetch("alice", "alice123").getUser();
        alice.setPassword("alice123");
        if (token != null) alice.setToken(token);
        assertTrue(AccountCache.saveAccount(alice));
    }

    /** Waits for the condition while the main looper's clock runs on. */
    void settle(Callable<Boolean> condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    static Dialog shown(Class<? extends Dialog> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) return d;
        return null;
    }

    /** The home feed list, laid out tall enough that every row sits in a view. */
    RecyclerView homeFeed(MainActivity main) {
        final HomeFragment[] home = new HomeFragment[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                if (f != null && f.getChildFragmentManager().getFragments() != null)
                    for (Fragment c : f.getChildFragmentManager().getFragments()) if (c instanceof HomeFragment) home[0] = (HomeFragment) c;
            return home[0] != null && home[0].getView() != null
                    && ((RecyclerView) home[0].getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 1;
        });
        RecyclerView list = (RecyclerView) home[0].getView().findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        return list;
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}
