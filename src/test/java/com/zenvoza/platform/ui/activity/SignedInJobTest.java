package com.zenvoza.platform.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvoza.platform.JobTest;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.core.UserSession;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Jobs that start with a user logged in through the login screen the avatar opens. */
public abstract class SignedInJobTest extends JobTest {

    /** Starts the program and logs in; returns the main screen. */
    MainActivity signIn(String user, String pwd) {
        MainActivity main = startProgram(null);
        main.findViewById(R.id.layout_user_head).performClick();
        LoginActivity login = open(LoginActivity.class, main);
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(pwd);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> UserSession.isLoggedIn() && login.isFinishing());
        return main;
    }

    /** Starts the program, logs in and opens the user's home page. */
    MyHomePageActivity home(String user, String pwd) {
        MainActivity main = signIn(user, pwd);
        click(main, R.id.layout_user_head);
        return open(MyHomePageActivity.class, main);
    }

    /** The innermost list row (RecyclerView child) under root that shows the text, or null. */
    static View row(View root, String text) {
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = row(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return root.getParent() instanceof RecyclerView && ("\n" + texts(root)).contains("\n" + text + "\n") ? root : null;
    }

    /** Logs alice in and opens a post of bob's from the forum tab. */
    ForumPostDetailActivity openBobsPost() {
        MainActivity main = signIn("alice", "alice123");
        ((ViewGroup) main.findViewById(R.id.view_bottombar)).findViewById(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View feed = main.findViewById(R.id.main_pager);
        tick(() -> row(feed, "Squad recruiting") != null);
        row(feed, "Squad recruiting").performClick();
        ForumPostDetailActivity post = open(ForumPostDetailActivity.class, main);
        tick(() -> texts(post.getWindow().getDecorView()).contains("Bob\n"));
        return post;
    }

    /** Picks an item of the post's "more" menu. */
    static void menu(ForumPostDetailActivity post, String item) throws Exception {
        click(post, R.id.iv_title_more);
        Field f = ForumPostDetailActivity.class.getDeclaredField("popupWindow");
        f.setAccessible(true);
        ListPopupWindow popup = (ListPopupWindow) f.get(post);
        for (int i = 0; i < popup.getListView().getCount(); i++)
            if (item.equals(popup.getListView().getItemAtPosition(i))) {
                popup.performItemClick(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
    }

    /** Clicks a view and runs the main looper (a bound click is off until the looper runs). */
    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper with the clock moving, for work posted with a delay. */
    void tick(Callable<Boolean> condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.call();
        });
    }

    /** Every text shown under a view, one per line (without the flag icons set in titles). */
    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString().replace("\uFFFC", "") + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
