package com.zenvoza.platform.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zenvoza.platform.stub.server.StubServer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Helpers for the home-page, profile and other-user jobs (J30-J33). */
abstract class UserPages extends SignedInJobTest {

    /** Calls a method of the stand-in server's data, for state the seed lacks. */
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

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The views with the given id under a view. */
    static List<View> views(View v, int id) {
        List<View> out = new ArrayList<>();
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(views(((ViewGroup) v).getChildAt(i), id));
        return out;
    }

    /** Clicks and lets the main looper run (ButterKnife ignores a second click until it has). */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a picker wheel by whole rows (positive: towards later entries). */
    static void drag(View picker, int rows) {
        shadowOf(Looper.getMainLooper()).idle();
        float y = picker.getHeight() / 2f, dy = rows * picker.getHeight() / 5f;
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y - dy, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y - dy, 0));
    }
}
