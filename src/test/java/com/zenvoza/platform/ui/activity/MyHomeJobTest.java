/*
 * Tests the user pages against the test server. serverCall changes the server's rows before
 * screens open and reads them back afterwards. The tests cover the home page's figures and daily
 * sign-in, editing the profile and avatar through the picker dialogs, opening each of the seven
 * "my" lists from its entry row, another user's page with its tabbed lists and follow button, and
 * the recommended players list opened by a start link. home, text, texts, click, drag and
 * uploadAvatar are inherited helpers.
 */
package com.zenvoza.platform.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvoza.platform.R;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My home page and sign-in, profile and avatar, my lists, other users' pages. */
public class MyHomeJobTest extends UserPages {

    @Test
    public void myHomePageShowsFiguresAndSignsIn() throws Exception {
        // alice signed in the six days before: today is the last rule's day, then the cycle starts again
        JsonObject alice = (JsonObject) serverCall("user", "1");
        // Six kept days with the last sign-in yesterday make today's sign-in the seventh in a row.
        alice.addProperty("signkeep", 6);
        alice.addProperty("signlast", java.time.LocalDate.now().minusDays(1).toString());
        MyHomePageActivity home = home("alice", "alice123");
        waitFor(() -> "100".equals(text(home, R.id.tv_coin)));
        assertEquals("Alice", text(home, R.id.tv_titlebar_name));
        assertEquals("500", text(home, R.id.tv_point));
        assertEquals("20", text(home, R.id.tv_award));
        assertEquals("粉丝 2", text(home, R.id.tv_fans));
        assertEquals("关注 1", text(home, R.id.tv_care));
        assertEquals("Shenzhen", text(home, R.id.tv_address));
        assertEquals("金牛座", text(home, R.id.tv_constellation));
        RecyclerView entries = (RecyclerView) home.findViewById(R.id.recycler_view);
        waitFor(() -> entries.getChildCount() == 9);
        assertEquals("1", text(entries.getChildAt(5), R.id.tv_tips)); // posts
        assertEquals("1", text(entries.getChildAt(4), R.id.tv_tips)); // reviews

        assertEquals("签到", text(home, R.id.btn_sign));
        click(home.findViewById(R.id.btn_sign));
        waitFor(() -> "已签到".equals(text(home, R.id.btn_sign)));
        // The reward is 35, so points go from 500 to 535. The rules dialog then reports 7 days,
        // with 3 more to the extra reward.
        assertEquals("已成功签到，+35金币", ShadowToast.getTextOfLatestToast());
        assertEquals("535", text(home, R.id.tv_point));
        assertEquals(535, alice.get("points").getAsInt());
        Dialog rules = ShadowDialog.getLatestDialog();
        assertEquals("已累计签到7天，继续签到3天可获得额外奖励", text(rules.getWindow().getDecorView(), R.id.tv_sign_in_tips));
    }

    @Test
    public void editProfileAndAvatar() throws Exception {
        MyHomePageActivity home = home("alice", "alice123");
        waitFor(() -> "Alice".equals(text(home, R.id.tv_titlebar_name)));
        click(home.findViewById(R.id.btn_modify));
        ModifyProfileActivity edit = open(ModifyProfileActivity.class, home);
        // The edit screen's fields are filled from the server after it opens, so they are read
        // only once the nickname has arrived.
        waitFor(() -> "Alice".equals(text(edit, R.id.et_nick_name)));
        assertEquals("男", text(edit, R.id.tv_gender));
        assertEquals("1995-05-01", text(edit, R.id.tv_date));
        assertEquals("GuangdongShenzhen", text(edit, R.id.tv_region));

        ((EditText) edit.findViewById(R.id.et_nick_name)).setText("Alicia");
        click(edit.findViewById(R.id.layout_gender));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.app_tv_choose_woman));
        click(edit.findViewById(R.id.layout_date));
        Dialog date = ShadowDialog.getLatestDialog();
        // One step on the month picker turns 1995-05-01 into 1995-06-01.
        drag(date.findViewById(R.id.month_pv), 1);
        click(date.findViewById(R.id.tv_confirm));
        click(edit.findViewById(R.id.layout_region));
        Dialog area = ShadowDialog.getLatestDialog();
        // One step on the province picker moves Guangdong to Zhejiang, and the city follows as
        // Hangzhou.
        drag(area.findViewById(R.id.app_pv_province), 1);
        click(area.findViewById(R.id.app_tv_confirm));
        assertEquals("1995-06-01", text(edit, R.id.tv_date));
        assertEquals("ZhejiangHangzhou", text(edit, R.id.tv_region));

        // uploadAvatar returns the uploaded image's address, which the save must then store as
        // headurl.
        String avatar = uploadAvatar(edit);
        // the upload alone leaves the account's avatar as it was; the save sets it
        JsonObject alice = (JsonObject) serverCall("user", "1");
        assertTrue(alice.get("headurl").getAsString().endsWith("/static/head/1.png"));

        click(edit.findViewById(R.id.iv_title_save));
        waitFor(() -> "Alicia".equals(alice.get("nickname").getAsString()));
        assertEquals(avatar, alice.get("headurl").getAsString());
        // Choosing woman is stored as sex 1, and the region is split into separate province and
        // city fields.
        assertEquals(1, alice.get("sex").getAsInt());
        assertEquals("1995-06-01", alice.get("birthday").getAsString());
        assertEquals("Zhejiang", alice.get("province").getAsString());
        assertEquals("Hangzhou", alice.get("city").getAsString());
        // Each check first moves the main looper's clock on by 100 ms, so delayed main-thread work
        // runs before isFinishing is read.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return edit.isFinishing();
        });
        waitFor(() -> "Alicia".equals(text(home, R.id.tv_titlebar_name)));
        // The new birthday of June 1 changes the home page's constellation from 金牛座 to 双子座.
        assertEquals("双子座", text(home, R.id.tv_constellation));
    }

    @Test
    public void myListsShowTheServersRows() throws Exception {
        // Bob (uid 2) gets a type 2000 favourite of content 1, and Puzzle Garden is installed on
        // the device, so his favourites and installed lists have rows.
        serverCall("insert", "favorites", "favid", new JsonParser().parse("{uid:'2',type:2000,conid:'1'}"));
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.puzzlegarden";
        installed.applicationInfo = new ApplicationInfo();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        MyHomePageActivity home = home("bob", "bob123");
        RecyclerView entries = (RecyclerView) home.findViewById(R.id.recycler_view);
        // Entry row 3, the installed list, counting 1 shows the installed package has been picked
        // up.
        waitFor(() -> entries.getChildCount() == 9 && "1".equals(text(entries.getChildAt(3), R.id.tv_tips)));
        // the entry rows of list types 1..7: posts, replies, favourites, reserved, followed games, installed, reviews
        int[] rows = {5, 6, 7, 1, 2, 3, 4};
        // want[i] is a text expected in list type i + 1, which opens from entry row rows[i]. For
        // example, type 6 (installed) opens from row 3 and shows Puzzle Garden.
        String[] want = {"Squad recruiting", "The Falcon works for me.", "Best ship for level 5?", "Moon Castle", "Star Blaster",
                "Puzzle Garden", "Great shooter, smooth controls."};
        for (int i = 0; i < rows.length; i++) {
            click(entries.getChildAt(rows[i]).findViewById(R.id.ll_content));
            MyHomeRelatedActivity list = open(MyHomeRelatedActivity.class, home);
            // Each entry row passes its list type in the key_entry_related_type extra, checked
            // against i + 1.
            assertEquals(i + 1, list.getIntent().getIntExtra("key_entry_related_type", 0));
            // want[i] is copied into w because the lambda can only use an effectively final local,
            // and i changes on each pass.
            String w = want[i];
            waitFor(() -> texts(list.findViewById(R.id.recycler_view)).contains(w));
        }
    }

    @Test
    public void otherUsersPageListsFollowFansAndFollowing() throws Exception {
        // Bob (uid 2) gets a favourite and a played game (app 3), so both tabs of his page have
        // rows to list.
        serverCall("insert", "favorites", "favid", new JsonParser().parse("{uid:'2',type:2000,conid:'1'}"));
        serverCall("insert", "played", null, new JsonParser().parse("{uid:'2',appid:'3'}"));
        MyHomePageActivity home = home("alice", "alice123");
        waitFor(() -> "粉丝 2".equals(text(home, R.id.tv_fans)));
        click(home.findViewById(R.id.tv_fans));
        FansListActivity fans = open(FansListActivity.class, home);
        RecyclerView fansList = (RecyclerView) fans.findViewById(R.id.recycler_view);
        waitFor(() -> texts(fansList).contains("Bob") && texts(fansList).contains("Carol"));
        // The fans list's order is not assumed: Bob's row is whichever of the first two rows shows
        // his name.
        View bobRow = fansList.getChildAt(texts(fansList.getChildAt(0)).contains("Bob") ? 0 : 1);
        click(bobRow.findViewById(R.id.iv_head_icon));
        PersonalHomePageActivity bob = open(PersonalHomePageActivity.class, fans);
        // Bob's page loads from the server; his fan count of 1 shows the load is done.
        waitFor(() -> "粉丝 1".equals(text(bob, R.id.tv_fans)));
        assertEquals("Bob", text(bob, R.id.tv_titlebar_name));
        assertEquals("关注 1", text(bob, R.id.tv_care));

        // the game tab's lists (reviews, played, followed games), then the post tab's (posts, replies, favourites)
        List<View> tabs = views(bob.getWindow().getDecorView(), R.id.fragment_indicatior);
        // tabs holds the page's two indicator views, one per pager tab, and want[t][i] is the text
        // expected in tab t's i-th list.
        String[][] want = {{"Great shooter, smooth controls.", "Dragon Road", "Star Blaster"},
                {"Squad recruiting", "The Falcon works for me.", "Best ship for level 5?"}};
        for (int t = 0; t < 2; t++) {
            ((ViewPager) bob.findViewById(R.id.id_stickynavlayout_viewgroup)).setCurrentItem(t);
            // A tab's lists appear in the fl_child container under the same parent as its
            // indicator.
            View lists = ((View) tabs.get(t).getParent()).findViewById(R.id.fl_child);
            for (int i = 0; i < 3; i++) {
                // A tab's first list shows without a click; the later ones are chosen by clicking
                // the indicator's child i.
                if (i > 0) click(((ViewGroup) tabs.get(t)).getChildAt(i));
                String w = want[t][i];
                tick(() -> texts(lists).contains(w));
            }
        }

        // mutual follow: unfollow after confirming, then follow again
        assertEquals("互相关注", text(bob, R.id.btn_follow));
        click(bob.findViewById(R.id.btn_follow));
        // Unfollowing a mutual follow takes effect only after the dialog's confirm.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        waitFor(() -> "关注".equals(text(bob, R.id.btn_follow)));
        // isFollow from user 1 toward user 2 gives 0 after unfollowing and 2 after following
        // again, matching the labels "关注" and "互相关注".
        assertEquals(0, serverCall("isFollow", serverCall("user", "1"), "2"));
        click(bob.findViewById(R.id.btn_follow));
        waitFor(() -> "互相关注".equals(text(bob, R.id.btn_follow)));
        assertEquals(2, serverCall("isFollow", serverCall("user", "1"), "2"));

        // Bob's following count opens his following list, which holds Alice.
        click(bob.findViewById(R.id.tv_care));
        PersonalCareListActivity care = open(PersonalCareListActivity.class, bob);
        waitFor(() -> texts(care.findViewById(R.id.recycler_view)).contains("Alice"));
    }

    @Test
    public void recommendedPlayersOpenFromTheirJump() {
        // A start link with jumpdata type 1200 and an empty id opens the recommended players list.
        MainActivity main = startProgram("zenvoza://open?jumpdata=" + Uri.encode("{\"type\":1200,\"id\":\"\"}"));
        RecommendPlayerListActivity players = open(RecommendPlayerListActivity.class, main);
        RecyclerView list = (RecyclerView) players.findViewById(R.id.recycler_view);
        // every user, most fans first
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertTrue(texts(list.getChildAt(0)).contains("Alice"));
        assertTrue(texts(list.getChildAt(1)).contains("Bob"));
        // logged out, following gets the server's answer
        click(list.getChildAt(1).findViewById(R.id.btn_follow));
        waitFor(() -> "Please log in".equals(ShadowToast.getTextOfLatestToast()));
    }
}
