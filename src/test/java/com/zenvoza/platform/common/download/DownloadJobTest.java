/*
 * Drives the whole download path through the running app under Robolectric. Two home-list games
 * are queued and then managed from the download manager screen. One is resumed to completion and
 * handed to the installer, and system broadcasts then report it installed and removed. The static
 * helpers are shared with other tests, and callers run freshProcess before startServices, so that
 * AppManager's init starts from cleared singletons against the binder startServices publishes. row
 * and button lay a list out at 480 by 20000 pixels before searching it, so rows below a
 * phone-sized screen have views to find.
 */
package com.zenvoza.platform.common.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvoza.platform.JobTest;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.app.LocalAppManager;
import com.zenvoza.platform.common.core.AppManager;
import com.zenvoza.platform.common.core.AppStartJobTest;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.util.CyouSettings;
import com.zenvoza.platform.common.util.DownloadSettings;
import com.zenvoza.platform.common.util.UpdateManager;
import com.zenvoza.platform.framework.download.DownloadBinder;
import com.zenvoza.platform.framework.download.task.DownloadTask;
import com.zenvoza.platform.framework.manager.ActivityStack;
import com.zenvoza.platform.ui.activity.DownloadManagerActivity;
import com.zenvoza.platform.ui.activity.MainActivity;
import com.zenvoza.platform.ui.fragment.HomeFragment;
import com.zenvoza.platform.ui.widgets.button.MagicButton;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class DownloadJobTest extends JobTest {

    /** The download service's binder of the last startServices. */
    public static DownloadBinder binder;

    @Test
    public void downloadInstallAndManageTasks() throws Exception {
        // Clears singletons left by earlier tests, so the registry holds no tasks before the
        // service starts.
        freshProcess();
        startServices();
        MainActivity main = startProgram(null);
        RecyclerView home = homeList(main);
        // The later game is awaited because button returns null until the adapter has bound that
        // row, and both buttons are looked up next.
        waitFor(() -> button(home, "Puzzle Garden") != null);
        MagicButton star = button(home, "Star Blaster");
        MagicButton puzzle = button(home, "Puzzle Garden");
        // Neither game is installed or queued yet, so the button shows the plain "下载" label.
        assertEquals("下载", star.getText().toString());
        AppInfo game = (AppInfo) star.getTag();
        // The task for this game is later looked up by the game's file hash, and its APK lands at
        // this path.
        String apk = DownloadHelper.buildDownloadPath(game);
        // A parse of the archive at that path then yields package com.example.starblaster with
        // versionCode 3, which matches what install registers below.
        shadowOf(app().getPackageManager()).setPackageArchiveInfo(apk, packageInfo("com.example.starblaster", 3));

        // holding the service's lock keeps the download threads from starting: both tasks wait
        synchronized (binder) {
            // Each click raises a confirmation dialog, and confirm only reaches the latest one, so
            // every confirm must follow its own click.
            star.performClick();
            confirm(); // mobile network: download anyway
            puzzle.performClick();
            confirm();
            // Runs the posted main-thread work, so the button label reflects the queued task.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("等待中..", star.getText().toString());

            main.findViewById(R.id.iv_title_download).performClick();
            DownloadManagerActivity manager = open(DownloadManagerActivity.class, main);
            RecyclerView list = (RecyclerView) manager.findViewById(R.id.recycler_view);
            // The manager's list fills after the screen starts, so both rows are awaited before
            // any clicks.
            waitFor(() -> row(list, "Puzzle Garden") != null && row(list, "Star Blaster") != null);
            // pause Star Blaster, delete Puzzle Garden
            row(list, "Star Blaster").findViewById(R.id.btn_magic).performClick();
            // State 4 is what the pause click leaves on the task, which is read back from
            // DownloadManager by file hash.
            assertEquals(4, DownloadManager.getTask(game.getFileHash()).getState());
            row(list, "Puzzle Garden").findViewById(R.id.iv_more).performClick();
            ((ListView) shadowOf(app()).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(DownloadManager.getTask(((AppInfo) puzzle.getTag()).getFileHash()));
        }
        // The earlier manager variable ended with the synchronized block, so the screen is fetched
        // again from ActivityStack.
        DownloadManagerActivity manager = (DownloadManagerActivity) ActivityStack.getInstance().getCurrentActivity();
        RecyclerView list = (RecyclerView) manager.findViewById(R.id.recycler_view);
        // The row can outlive its task for a moment, so the test waits until the list drops it.
        waitFor(() -> row(list, "Puzzle Garden") == null);
        MagicButton resume = (MagicButton) row(list, "Star Blaster").findViewById(R.id.btn_magic);
        // The paused row's MagicButton reports state 6, and its next click resumes the task.
        assertEquals(6, resume.getState());

        // resume: the APK comes from the server and goes to the system installer
        resume.performClick();
        confirm();
        // With the lock released, the download thread runs, and state 5 is reached once the file
        // is complete, as the MD5 check confirms.
        waitFor(() -> DownloadManager.getTask(game.getFileHash()).getState() == 5);
        // The file hash equals the lowercase hex MD5 of the written APK, so a match shows every
        // byte arrived intact.
        assertEquals(game.getFileHash(), md5(new File(apk)));
        Intent installer = installerIntent();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(apk, installer.getData().getPath());
        // The row's speed label turning to "下载完成" shows that the manager screen heard of the
        // finish.
        waitFor(() -> "下载完成".equals(((TextView) row(list, "Star Blaster").findViewById(R.id.tv_speed)).getText().toString()));

        // the system reports the package added: the button launches it, the task and APK go
        AppStartJobTest.install("com.example.starblaster", 3, "1.2.0");
        // Calls the manifest receivers directly, so the package-added handling runs on this
        // thread.
        systemBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.starblaster")));
        // Both effects are required: the home button relabels to "启动" and the manager row goes
        // away.
        waitFor(() -> "启动".equals(button(home, "Star Blaster").getText().toString()) && row(list, "Star Blaster") == null);
        assertFalse(new File(apk).exists());
        // The package leaves the package manager before PACKAGE_REMOVED is sent, as the system
        // orders it, so the receivers see it gone.
        shadowOf(app().getPackageManager()).removePackage("com.example.starblaster");
        systemBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.starblaster")));
        waitFor(() -> "下载".equals(button(home, "Star Blaster").getText().toString()));
    }

    /** Delivers a system broadcast to the receivers the manifest declares for it. */
    public static void systemBroadcast(Intent intent) throws Exception {
        // Resolves the intent against receivers declared in the manifest only; dynamically
        // registered ones are not included.
        List<ResolveInfo> receivers = app().getPackageManager().queryBroadcastReceivers(intent, 0);
        // An intent that no receiver declares fails here instead of passing without effect.
        assertFalse(receivers.isEmpty());
        for (ResolveInfo r : receivers)
            ((BroadcastReceiver) Class.forName(r.activityInfo.name).newInstance()).onReceive(app(), intent);
    }

    /** Waits for the intent that hands an APK to the system installer. */
    public static Intent installerIntent() throws Exception {
        // Polls for up to 15000 ms, running main-looper work on each pass before it takes the next
        // started-activity intent.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app()).getNextStartedActivity();
            // Started intents other than ACTION_VIEW are consumed and skipped.
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) return next;
            // Sleeps 20 ms only when nothing was started, so queued intents are drained without
            // delay.
            if (next == null) Thread.sleep(20);
        }
        // Null after the timeout; the callers dereference the result, so a missing installer
        // intent ends in NullPointerException.
        return null;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static PackageInfo packageInfo(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        return info;
    }

    /** Clicks the confirm button of the dialog shown last. */
    public static void confirm() {
        // Throws NullPointerException if no dialog has been shown or the latest one has no
        // btn_confirm.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
    }

    public static RecyclerView homeList(MainActivity main) {
        // HomeFragment is searched for only one level down, among the child fragments of each
        // top-level fragment.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            for (Fragment c : f.getChildFragmentManager().getFragments())
                if (c instanceof HomeFragment) return (RecyclerView) c.getView().findViewById(R.id.recycler_view);
        return null;
    }

    /** The laid-out row of the list that shows the text, or null. */
    public static View row(RecyclerView list, String text) {
        // Exact 480 by 20000 specs make the RecyclerView bind a view for every row that fits in
        // that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        for (int i = 0; i < list.getChildCount(); i++)
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        return null;
    }

    /** The laid-out download button of the game with this title, or null. */
    public static MagicButton button(View root, String title) {
        // The call with an empty string is only there to force the tall layout, and its result is
        // ignored.
        if (root instanceof RecyclerView) row((RecyclerView) root, "");
        if (root instanceof MagicButton && root.getTag() != null) {
            Object tag = root.getTag();
            // Home rows tag the button with an AppInfo, and any other tag is cast to DownloadTask,
            // so a tag of a third type throws ClassCastException.
            String shown = tag instanceof AppInfo ? ((AppInfo) tag).getTitle() : ((DownloadTask) tag).getTitle();
            if (title.equals(shown)) return (MagicButton) root;
        }
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Depth-first search in child order, so the first match wins.
                MagicButton found = button(((ViewGroup) root).getChildAt(i), title);
                if (found != null) return found;
            }
        return null;
    }

    static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    static String md5(File file) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
        // BigInteger with signum 1 reads the digest as positive, and %032x keeps leading zeros, so
        // a digest starting with byte 0x0a still gives 32 characters beginning "0a".
        return String.format("%032x", new BigInteger(1, digest));
    }

    /** Drops the app's singletons an earlier test left in this JVM, as a new process has none. */
    public static void freshProcess() {
        // Fields are reached by name, so a renamed field throws NoSuchFieldException, which is
        // wrapped below.
        try {
            set(AppManager.class, "instance", null);
            // LocalAppManager's INSTANCE gets a new object from its declared no-argument
            // constructor, rather than null like the other singletons.
            Constructor<LocalAppManager> local = LocalAppManager.class.getDeclaredConstructor();
            local.setAccessible(true);
            set(LocalAppManager.class, "INSTANCE", local.newInstance());
            set(DownloadManager.class, "service", null);
            ((Map<?, ?>) get(DownloadManager.class, "connections")).clear();
            ((List<?>) get(DownloadManager.class, "pendingListeners")).clear();
            set(DownloadRegistry.class, "initialized", false);
            ((Map<?, ?>) get(DownloadRegistry.class, "tasks")).clear();
            set(DownloadDao.class, "instance", null);
            set(DownloadDbHelper.class, "instance", null);
            set(DownloadSettings.class, "instance", null);
            set(UpdateManager.class, "instance", null);
            set(CyouSettings.class, "instance", null);
            set(LocalBroadcastManager.class, "mInstance", null);
        } catch (Exception e) {
            // Wrapped unchecked, so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    /**
     * Starts the app's services as CYouApplication.onCreate does (AppManager.init), Robolectric
     * handing bindService the download service's binder.
     */
    public static void startServices() {
        Application app = RuntimeEnvironment.getApplication();
        // Creates DownloadService through Robolectric and keeps its onBind result as the shared
        // binder.
        binder = (DownloadBinder) Robolectric.buildService(DownloadService.class).create().get().onBind(null);
        // Any later bindService for DownloadService's component receives this same binder, the
        // object the job test locks on.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), binder);
        AppManager.getInstance().init();
    }

    static Field field(Class<?> type, String name) throws Exception {
        // getDeclaredField sees only fields declared on this exact class, not inherited ones.
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static Object get(Class<?> type, String name) throws Exception {
        // A null receiver works only for static fields, which is all that freshProcess touches.
        return field(type, name).get(null);
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        field(type, name).set(null, value);
    }
}
