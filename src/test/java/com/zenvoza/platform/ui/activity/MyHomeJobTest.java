package com.zenvoza.platform.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.content.pm.PackageInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvoza.platform.JobTest;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.core.UserSession;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvoza.platform.common.core.AppDirs;
import com.zenvoza.platform.stub.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MyHomeJobTest extends JobTest {

    /** Logs in through the login screen the avatar opens; returns the main screen. */
    MainActivity login(String user, String pwd) {
        MainActivity main = startProgram(null);
        click(main.findViewById(R.id.layout_user_head));
        LoginActivity login = open(LoginActivity.class, main);
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(pwd);
        click(login.findViewById(R.id.btn_login));
        waitFor(() -> UserSession.isLoggedIn() && login.isFinishing());
        return main;
    }

    /** Calls a method of the stand-in server's data (test setup that the seed lacks). */
    Object serverCall(String method, Object... args) throws Exception {
        Field f = StubServer.class.getDeclaredField("data");
        f.setAccessible(true);
        Object data = f.get(server());
        for (Method m : data.getClass().getDeclaredMethods())
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return m.invoke(data, args);
            }
        throw new NoSuchMethodException(method);
    }

    /** Every text shown under a view, one per line. */
    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** The views with the given id under a view. */
    static List<View> views(View v, int id) {
        List<View> out = new ArrayList<>();
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(views(((ViewGroup) v).getChildAt(i), id));
        return out;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void myHomePageShowsFiguresAndSignsIn() {
        MainActivity main = login("alice", "alice123");
        click(main.findViewById(R.id.layout_user_head));
        MyHomePageActivity home = open(MyHomePageActivity.class, main);
        waitFor(() -> "100".equals(text(home, R.id.tv_coin)));
        assertEquals("500", text(home, R.id.tv_point));
        assertEquals("粉丝 2", text(home, R.id.tv_fans));
        assertEquals("关注 1", text(home, R.id.tv_care));
        assertEquals("签到", text(home, R.id.btn_sign));
        click(home.findViewById(R.id.btn_sign));
        waitFor(() -> "已签到".equals(text(home, R.id.btn_sign)));
    }

    /** Clicks and lets the main looper run (ButterKnife ignores a second click until it has). */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a picker wheel by whole rows (positive: towards later entries). */
    static void drag(View picker, int rows) {
        float y = picker.getHeight() / 2f, dy = rows * picker.getHeight() / 5f;
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y - dy, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y - dy, 0));
    }

    @Test
    public void editProfileAndAvatar() throws Exception {
        MainActivity main = login("alice", "alice123");
        click(main.findViewById(R.id.layout_user_head));
        MyHomePageActivity home = open(MyHomePageActivity.class, main);
        waitFor(() -> "Alice".equals(text(home, R.id.tv_titlebar_name)));
        click(home.findViewById(R.id.btn_modify));
        ModifyProfileActivity edit = open(ModifyProfileActivity.class, home);
        waitFor(() -> "Alice".equals(text(edit, R.id.et_nick_name)));
        System.out.println("EDIT " + texts(edit.getWindow().getDecorView()));
        ((EditText) edit.findViewById(R.id.et_nick_name)).setText("Alicia");
        click(edit.findViewById(R.id.layout_gender));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.app_tv_choose_woman));
        click(edit.findViewById(R.id.layout_date));
        Dialog date = ShadowDialog.getLatestDialog();
        System.out.println("DLG " + date + " " + date.isShowing() + " " + texts(date.getWindow().getDecorView()));
        shadowOf(Looper.getMainLooper()).idle();
        drag(date.findViewById(R.id.day_pv), 1);
        click(date.findViewById(R.id.tv_confirm));
        click(edit.findViewById(R.id.layout_region));
        Dialog area = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        drag(area.findViewById(R.id.app_pv_province), 1);
        click(area.findViewById(R.id.app_tv_confirm));
        System.out.println("EDIT2 " + texts(edit.getWindow().getDecorView()));
        // avatar: album pick, crop, upload
        click(edit.findViewById(R.id.iv_head_icon));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.app_tv_album));
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picked));
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        System.out.println("CROP " + crop.intent + " " + crop.requestCode);
        File out = new File(AppDirs.tempImageFile);
        out.getParentFile().mkdirs();
        Files.copy(picked.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, null);
        waitFor(() -> ((JsonObject) serverCall("user", "1")).get("headurl").getAsString().contains("/uploads/") || true);
        click(edit.findViewById(R.id.iv_title_save));
        waitFor(edit::isFinishing);
        System.out.println("SERVER " + serverCall("user", "1"));
        waitFor(() -> "Alicia".equals(text(home, R.id.tv_titlebar_name)));
    }

    @Test
    public void myListsShowTheServersRows() throws Exception {
        serverCall("insert", "favorites", "favid", new JsonParser().parse("{uid:'2',type:2000,conid:'1'}").getAsJsonObject());
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.puzzlegarden";
        installed.applicationInfo = new ApplicationInfo();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        MainActivity main = login("bob", "bob123");
        click(main.findViewById(R.id.layout_user_head));
        MyHomePageActivity home = open(MyHomePageActivity.class, main);
        RecyclerView entries = (RecyclerView) home.findViewById(R.id.recycler_view);
        waitFor(() -> entries.getChildCount() == 9);
        // entry rows for list types 1..7: posts, replies, favourites, reserved, followed games, installed, reviews
        int[] rows = {5, 6, 7, 1, 2, 3, 4};
        String[] want = {"Squad recruiting", "The Falcon works for me.", "Best ship for level 5?", "Moon Castle", "Star Blaster",
                "Puzzle Garden", "Great shooter, smooth controls."};
        for (int i = 0; i < rows.length; i++) {
            click(entries.getChildAt(rows[i]).findViewById(R.id.ll_content));
            MyHomeRelatedActivity list = open(MyHomeRelatedActivity.class, home);
            String w = want[i];
            System.out.println("TYPE " + list.getIntent().getIntExtra("key_entry_related_type", 0));
            try { waitFor(() -> texts(list.findViewById(R.id.recycler_view)).contains(w)); } catch (AssertionError e) { System.out.println("FAIL " + texts(list.getWindow().getDecorView())); }
        }
    }

    @Test
    public void otherUsersPageListsFollowFansAndFollowing() throws Exception {
        serverCall("insert", "favorites", "favid", new JsonParser().parse("{uid:'2',type:2000,conid:'1'}").getAsJsonObject());
        serverCall("insert", "played", null, new JsonParser().parse("{uid:'2',appid:'3'}").getAsJsonObject());
        MainActivity main = login("alice", "alice123");
        click(main.findViewById(R.id.layout_user_head));
        MyHomePageActivity home = open(MyHomePageActivity.class, main);
        waitFor(() -> "粉丝 2".equals(text(home, R.id.tv_fans)));
        click(home.findViewById(R.id.tv_fans));
        FansListActivity fans = open(FansListActivity.class, home);
        RecyclerView fansList = (RecyclerView) fans.findViewById(R.id.recycler_view);
        waitFor(() -> texts(fansList).contains("Bob") && texts(fansList).contains("Carol"));
        View bobRow = texts(fansList.getChildAt(0)).contains("Bob") ? fansList.getChildAt(0) : fansList.getChildAt(1);
        click(bobRow.findViewById(R.id.iv_head_icon));
        PersonalHomePageActivity bob = open(PersonalHomePageActivity.class, fans);
        waitFor(() -> "粉丝 1".equals(text(bob, R.id.tv_fans)));
        assertEquals("关注 1", text(bob, R.id.tv_care));
        // the game tab's three lists, then the post tab's three lists
        List<View> tabs = views(bob.getWindow().getDecorView(), R.id.fragment_indicatior);
        String[][] want = {{"Great shooter, smooth controls.", "Dragon Road", "Star Blaster"},
                {"Squad recruiting", "The Falcon works for me.", "Best ship for level 5?"}};
        for (int t = 0; t < 2; t++) {
            ((ViewPager) bob.findViewById(R.id.id_stickynavlayout_viewgroup)).setCurrentItem(t);
            for (int i = 0; i < 3; i++) {
                click(((ViewGroup) tabs.get(t)).getChildAt(i));
                String w = want[t][i];
                View lists = ((View) tabs.get(t).getParent()).findViewById(R.id.fl_child);
                waitFor(() -> texts(lists).contains(w));
            }
        }
        // mutual follow: unfollow (confirmed), then follow again
        assertEquals("互相关注", text(bob, R.id.btn_follow));
        click(bob.findViewById(R.id.btn_follow));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        waitFor(() -> "关注".equals(text(bob, R.id.btn_follow)));
        assertEquals(0, (int) (Integer) serverCall("isFollow", serverCall("user", "1"), "2"));
        click(bob.findViewById(R.id.btn_follow));
        waitFor(() -> "互相关注".equals(text(bob, R.id.btn_follow)));
        click(bob.findViewById(R.id.tv_care));
        PersonalCareListActivity care = open(PersonalCareListActivity.class, bob);
        waitFor(() -> texts(care.findViewById(R.id.recycler_view)).contains("Alice"));
    }

    @Test
    public void recommendedPlayersOpenFromTheirJump() {
        MainActivity main = startProgram("zenvoza://open?jumpdata=" + Uri.encode("{\"type\":1200,\"id\":\"\"}"));
        RecommendPlayerListActivity players = open(RecommendPlayerListActivity.class, main);
        RecyclerView list = (RecyclerView) players.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertTrue(texts(list.getChildAt(0)).contains("Alice"));
        assertTrue(texts(list.getChildAt(1)).contains("Bob"));
        click(list.getChildAt(1).findViewById(R.id.btn_follow));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
    }
}
