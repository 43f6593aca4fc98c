package com.zenvoza.platform.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvoza.platform.JobTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowDialog;

/** Steps the screen job tests share: wait with the clock running, read and click what a screen shows. */
public abstract class ScreenJobs extends JobTest {

    /** Waits for the condition while the main looper's clock runs on (posted-delayed work runs too). */
    protected void settle(Callable<Boolean> condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    /** Makes a bridge call as a page does, on a thread of its own, then lets the UI thread run. */
    public static void fromPage(Runnable call) throws InterruptedException {
        Thread bridge = new Thread(call);
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible TextViews under a view, in layout order; lists are laid out tall first. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v == null || v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof RecyclerView) layOut((RecyclerView) v);
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** Which of the given titles the view shows, in the order it shows them (each once). */
    public static List<String> shownOf(View v, String... titles) {
        List<String> out = new ArrayList<>();
        for (String t : texts(v)) if (java.util.Arrays.asList(titles).contains(t) && !out.contains(t)) out.add(t);
        return out;
    }

    /** The games of the stand-in server's catalogue. */
    public static final String[] GAMES = {"Star Blaster", "Puzzle Garden", "Dragon Road", "Tiny Racer", "Moon Castle", "Word Quest"};

    /** Lays a list out tall enough that every row sits in a view. */
    public static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
    }

    /** The first visible view under root showing exactly this text, or null. */
    public static View findText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof RecyclerView) layOut((RecyclerView) root);
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = findText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    /** Taps the view showing this text (or the nearest ancestor that takes taps), as a user does. */
    public static void click(View root, String text) {
        View v = findText(root, text);
        if (v == null) throw new AssertionError("nothing shows " + text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** The next screen the activity opened: its intent, checked to target the given screen. */
    public static Intent next(Activity from, Class<? extends Activity> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName()))
            throw new AssertionError("expected " + type.getSimpleName() + ", opened " + next);
        return next;
    }

    /** The dialog of this kind that is showing, or null. */
    public static Dialog shown(Class<? extends Dialog> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) return d;
        return null;
    }

    /** The list row (a RecyclerView's child) that holds the view. */
    public static View rowOf(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }
}
