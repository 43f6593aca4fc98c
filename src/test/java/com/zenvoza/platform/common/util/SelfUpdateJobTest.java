/*
 * Checks that starting the app offers a newer build in a dialog titled with its version, and that
 * accepting the offer downloads the app's own APK and passes it to the installer. dialogTitled
 * returns the first shown dialog that is still showing and whose tv_title reads exactly the given
 * text. UpdateManagerTest reuses it.
 */
package com.zenvoza.platform.common.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.zenvoza.platform.JobTest;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.core.AppDirs;
import com.zenvoza.platform.common.download.DownloadJobTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SelfUpdateJobTest extends JobTest {

    static Dialog dialogTitled(String title) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(R.id.tv_title) != null
                    && title.equals(((TextView) d.findViewById(R.id.tv_title)).getText().toString())) return d;
        return null;
    }

    @Test
    public void startOffersNewBuildThenDownloadsAndInstallsIt() throws Exception {
        DownloadJobTest.freshProcess();
        DownloadJobTest.startServices();
        startProgram(null);
        // The offer arrives asynchronously after start, so it is awaited.
        waitFor(() -> dialogTitled("New version 9.9.9") != null);
        Dialog dialog = dialogTitled("New version 9.9.9");
        assertEquals("Faster downloads and bug fixes.", ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());

        // The update's APK path is apkDir, then "Game Centre-", then the package name, followed by
        // ".apk".
        String apk = AppDirs.apkDir + "Game Centre-com.zenvoza.platform.apk";
        // The archive claims this same package at versionCode 1000, so a parse of the written file
        // yields it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(apk,
                DownloadJobTest.packageInfo("com.zenvoza.platform", 1000));
        dialog.findViewById(R.id.btn_confirm).performClick(); // 立即更新
        DownloadJobTest.confirm(); // mobile network: download anyway
        // installerIntent waits up to 15 seconds, and the path in its data Uri must equal the APK
        // path built above.
        assertEquals(apk, DownloadJobTest.installerIntent().getData().getPath());
    }
}
