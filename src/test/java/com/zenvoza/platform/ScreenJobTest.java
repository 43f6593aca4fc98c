package com.zenvoza.platform;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.ui.activity.LoginActivity;
import com.zenvoza.platform.ui.activity.MainActivity;

import org.robolectric.annotation.Config;

/** Helpers for driving screens: log in, find texts and rows, click. A tall screen lays out long lists. */
@Config(qualifiers = "h2000dp")
public abstract class ScreenJobTest extends JobTest {

    /** Starts the program and logs in through the login screen the avatar opens. */
    protected MainActivity login(String user, String pwd) {
        MainActivity main = startProgram(null);
        main.findViewById(R.id.layout_user_head).performClick();
        LoginActivity login = open(LoginActivity.class, main);
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(pwd);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> UserSession.isLoggedIn() && login.isFinishing());
        return main;
    }

    /** The first view under root whose text (without image spans and outer blanks) equals the given text. */
    protected static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().replace("\uFFFC", "").trim())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = findText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    protected void waitText(View root, String text) {
        waitFor(() -> findText(root, text) != null);
    }

    /** The RecyclerView row under root that shows the given text. */
    protected static View row(View root, String text) {
        View v = findText(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** A view the row's ViewHolder keeps in the named field. */
    protected static View holderView(View row, String field) {
        try {
            Object holder = ((RecyclerView) row.getParent()).getChildViewHolder(row);
            java.lang.reflect.Field f = holder.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return (View) f.get(holder);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** A private field of a screen (a popup it keeps, for a gesture Robolectric cannot make). */
    protected static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Clicks and lets the main looper run (ButterKnife drops a second click until it has). */
    protected static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the view with the id under root, null while there is none. */
    protected static String text(View root, int id) {
        View v = root.findViewById(id);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    protected static void setText(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }
}
