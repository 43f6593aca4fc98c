package com.zenvoza.platform;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.zenvoza.platform.common.core.AppDirs;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.stub.server.StubServer;
import com.zenvoza.platform.ui.activity.MainActivity;
import com.zenvoza.platform.ui.activity.SplashActivity;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** Runs jobs from the program's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    /** A fresh device: no session in memory, no account stored by an earlier test, storage mounted. */
    @Before
    public void freshDevice() {
        UserSession.setCurrentUser(null);
        for (String dir : new String[]{AppDirs.commonUserDataDir, AppDirs.androidUserDataDir}) {
            File[] files = new File(dir).listFiles();
            if (files != null) for (File f : files) f.delete();
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    protected StubServer server() {
        return TestApplication.server;
    }

    /** Runs the main looper (and lets background threads work) until the condition holds. */
    protected void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        fail("condition not reached");
    }

    /** Starts the launcher, optionally with a deep link, and returns the main screen it opens. */
    protected MainActivity startProgram(String deepLink) {
        Intent launch = new Intent(Intent.ACTION_MAIN);
        if (deepLink != null) launch = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** The intent of the next screen the given activity opened. */
    protected <T extends Activity> T open(Class<T> type, Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
