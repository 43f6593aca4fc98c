package com.zenvoza.platform.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.ScreenJobs;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Steps shared by the game screens' tests (detail, reviews, gifts, video). */
public abstract class GameScreenTestBase extends ScreenJobs {

    /** The list row (RecyclerView child) that shows the text. */
    public static View row(View root, String text) {
        return rowOf(findText(root, text));
    }

    public void toast(String text) {
        settle(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in on the login screen the given screen opened, and closes it as a user's back step would. */
    public void logIn(Activity from, String user, String pwd) {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        LoginActivity login = c.get();
        ((TextView) login.findViewById(R.id.et_username)).setText(user);
        ((TextView) login.findViewById(R.id.et_password)).setText(pwd);
        login.findViewById(R.id.btn_login).performClick();
        settle(login::isFinishing);
        c.pause().stop().destroy();
    }

    /** From the program's start: the home feed's row of the game opens its detail. */
    public GameDetailActivity openDetail(String title) {
        return openDetail(startProgram(null), title).get();
    }

    /** The home feed's row of the game opens its detail. */
    public ActivityController<GameDetailActivity> openDetail(MainActivity main, String title) {
        View root = main.getWindow().getDecorView();
        waitFor(() -> findText(root, title) != null);
        row(root, title).performClick();
        ActivityController<GameDetailActivity> c = launch(GameDetailActivity.class, main);
        settle(() -> title.contentEquals(((TextView) c.get().findViewById(R.id.tv_name)).getText()));
        return c;
    }

    /** Whether the server's table has a row with these key/value pairs. */
    public boolean hasRow(String table, String... kv) {
        for (JsonElement e : server().rows(table)) {
            boolean all = true;
            for (int i = 0; i < kv.length; i += 2)
                all &= e.getAsJsonObject().has(kv[i]) && kv[i + 1].equals(e.getAsJsonObject().get(kv[i]).getAsString());
            if (all) return true;
        }
        return false;
    }

    /** Builds the next screen the given one opened, keeping its controller to close it later. */
    public static <T extends Activity> ActivityController<T> launch(Class<T> type, Activity from) {
        android.content.Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        return Robolectric.buildActivity(type, next).setup();
    }

    /** A finger on the star bar at the given share of its width, lifted again. */
    public static void touch(View starBar, float share) {
        float x = starBar.getWidth() * share, y = starBar.getHeight() / 2f;
        starBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        starBar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the screen's fragment of the given type (a pager's page). */
    public static View page(FragmentActivity screen, Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return f.getView();
        return null;
    }

    /** Clicks a tab of the detail's indicator (0 detail, 1 reviews, 2 forum). */
    public static void tab(GameDetailActivity detail, int index) {
        ((ViewGroup) detail.findViewById(R.id.id_stickynavlayout_indicator)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
