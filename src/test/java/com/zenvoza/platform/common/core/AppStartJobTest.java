/*
 * Checks what the program does at start when a package is installed and a download from the last
 * run is left behind. The installed app gains an update record, the download service reloads the
 * saved task and the registry lists it, and the main screen counts it. install adds a PackageInfo
 * to Robolectric's shadow package manager. The test must seed both the package and the saved task
 * before starting the services and the program.
 */
package com.zenvoza.platform.common.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.zenvoza.platform.JobTest;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.app.LocalAppManager;
import com.zenvoza.platform.common.download.DownloadDao;
import com.zenvoza.platform.common.download.DownloadJobTest;
import com.zenvoza.platform.common.download.DownloadManager;
import com.zenvoza.platform.common.download.DownloadRegistry;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.framework.download.task.request.DownloadRequest;
import com.zenvoza.platform.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppStartJobTest extends JobTest {

    /** Installs a package as the system would. */
    public static void install(String packageName, int versionCode, String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.versionName = versionName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void startBindsServiceLoadsTasksAndAsksForUpdates() {
        // Called before seeding, so state kept by an earlier test does not mix with the saved
        // task.
        DownloadJobTest.freshProcess();
        install("com.example.starblaster", 1, "1.0.0");
        // a task the last run left downloading
        DownloadRequest saved = new DownloadRequest();
        saved.setKey("k1");
        saved.setTitle("Dragon Road");
        saved.setResUrl("http://127.0.0.1:" + server().getPort() + "/files/com.example.dragonroad-40.apk");
        saved.setFilePath(AppDirs.apkDir + "Dragon Road-com.example.dragonroad.apk");
        // Saved in state 3; after start the same key is expected in state 4.
        saved.setState(3);
        DownloadDao.getInstance().insert(saved);

        DownloadJobTest.startServices();
        MainActivity main = startProgram(null);

        waitFor(() -> LocalAppManager.getInstance().findByPackage("com.example.starblaster") != null);
        AppInfo update = LocalAppManager.getInstance().findByPackage("com.example.starblaster");
        // The server offers version 3 for a package installed at version 1, and the record keeps
        // the installed version name 1.0.0 as its page key. Exactly one app is listed.
        assertEquals(3, update.getVersionCode());
        assertEquals("1.0.0", update.getPageKey());
        assertEquals(1, LocalAppManager.getInstance().getApps().size());
        // the service holds the saved task, paused, and the registry lists it
        assertEquals(4, DownloadManager.getTask("k1").getState());
        assertEquals("Dragon Road", DownloadRegistry.getTask("k1").getTitle());
        // The download count badge shows the one restored task.
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_download_num)).getText().toString());
    }
}
