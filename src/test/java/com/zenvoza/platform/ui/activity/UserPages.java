/*
 * Shared helpers for signed-in screen tests. They reach into the test server's data object and a
 * screen's private field by reflection, run a full avatar upload, and offer small view utilities
 * for text, id search, clicks and wheel drags. The avatar upload answers the screen's two
 * for-result requests in order, pick then crop. It writes the cropped file itself before returning
 * the crop result, because started activities do not run under Robolectric. Clicks idle the main
 * looper so queued work finishes before the next step.
 */
package com.zenvoza.platform.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.core.AppDirs;
import com.zenvoza.platform.stub.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Helpers for the home-page, profile and other-user jobs. */
abstract class UserPages extends SignedInJobTest {

    /** Calls a method of the stand-in server's data, for state the seed lacks. */
    Object serverCall(String method, Object... args) throws Exception {
        // The server keeps its data in a private field named data, which is read by reflection
        // from the running server.
        Field f = StubServer.class.getDeclaredField("data");
        f.setAccessible(true);
        Object data = f.get(server());
        // Only methods declared on the data's own class are searched, matched by name and argument
        // count, so whichever match reflection lists first is called; with none,
        // NoSuchMethodException is thrown.
        for (Method m : data.getClass().getDeclaredMethods())
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                // The argument values must fit the method's parameter types, or invoke throws
                // IllegalArgumentException.
                return m.invoke(data, args);
            }
        throw new NoSuchMethodException(method);
    }

    /** Picks a picture from the album, crops it into the temp file and waits for the upload; returns its URL. */
    String uploadAvatar(ModifyProfileActivity edit) throws Exception {
        // The head icon opens a dialog whose album entry starts the picker for a result.
        click(edit.findViewById(R.id.iv_head_icon));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.app_tv_album));
        // The picker request is taken from the shadow so its result can be returned against the
        // same request.
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // A real 300 by 200 PNG is written so the screen has a decodable image behind the returned
        // URI.
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picked));
        // Returning RESULT_OK with the file's URI makes the screen start its crop request, read on
        // the next line.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        // The crop request must be for exactly the file that was picked.
        assertEquals(Uri.fromFile(picked), crop.intent.getData());
        // The crop output is expected at AppDirs.tempImageFile; the test writes it there itself,
        // after creating the parent directory.
        new File(AppDirs.tempImageFile).getParentFile().mkdirs();
        Files.copy(picked.toPath(), new File(AppDirs.tempImageFile).toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The crop result carries no intent data; the file copied above is what the screen is
        // expected to upload.
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // headIconPath is private, so it is read by reflection; String.valueOf turns a null field
        // into the text null, so the wait keeps polling instead of throwing.
        Field uploaded = ModifyProfileActivity.class.getDeclaredField("headIconPath");
        uploaded.setAccessible(true);
        waitFor(() -> String.valueOf(uploaded.get(edit)).contains("/uploads/"));
        return (String) uploaded.get(edit);
    }

    /**
     * Searches the activity's whole window through the View overload of text.
     */
    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The views with the given id under a view. */
    static List<View> views(View v, int id) {
        // The tree is walked depth first, parent before its children, so matches come in layout
        // order; no match gives an empty list.
        List<View> out = new ArrayList<>();
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(views(((ViewGroup) v).getChildAt(i), id));
        return out;
    }

    /** Clicks and lets the main looper run (ButterKnife ignores a second click until it has). */
    static void click(View v) {
        v.performClick();
        // idle() runs every task queued on the main looper, including callbacks the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a picker wheel by whole rows (positive: towards later entries). */
    static void drag(View picker, int rows) {
        // Queued main-thread work runs first, so the drag starts from a settled picker.
        shadowOf(Looper.getMainLooper()).idle();
        // A row is taken as a fifth of the picker's height: for a 500 px picker and rows = 2, y =
        // 250 and dy = 200, so the finger moves up to y = 50; a negative rows value moves it down.
        float y = picker.getHeight() / 2f, dy = rows * picker.getHeight() / 5f;
        // All three events use x = 10 and event time 0, so the gesture is a single jump from y to
        // y - dy.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y - dy, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y - dy, 0));
    }
}
