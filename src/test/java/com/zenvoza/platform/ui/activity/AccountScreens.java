package com.zenvoza.platform.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zenvoza.platform.JobTest;
import com.zenvoza.platform.R;

import org.robolectric.shadows.ShadowToast;

/** Helpers of the account tests: typing, clicking, logging in, reaching settings. */
abstract class AccountScreens extends JobTest {

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks, then lets the main thread run (ButterKnife ignores a click until it has). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a toast with this text shown since the last one waited for. */
    void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    LoginActivity openLogin(MainActivity main) {
        click(main, R.id.layout_user_head);
        return open(LoginActivity.class, main);
    }

    void login(LoginActivity login, String user, String pwd) {
        type(login, R.id.et_username, user);
        type(login, R.id.et_password, pwd);
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
    }

    /** Logs in from the program's start and opens settings from my home page. */
    SettingActivity settings(String user, String pwd) {
        MainActivity main = startProgram(null);
        login(openLogin(main), user, pwd);
        click(main, R.id.layout_user_head);
        MyHomePageActivity home = open(MyHomePageActivity.class, main);
        RecyclerView entries = (RecyclerView) home.findViewById(R.id.recycler_view);
        waitFor(() -> entries.getChildCount() == 9);
        entries.getChildAt(8).findViewById(R.id.ll_content).performClick();
        return open(SettingActivity.class, home);
    }
}
