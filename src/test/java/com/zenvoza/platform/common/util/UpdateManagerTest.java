/*
 * Covers two starts that show no update offer, while the manual check in settings still runs. In
 * one, the installed build's versionCode is raised to 1000, the versionCode SelfUpdateJobTest
 * gives the offered APK, and the manual check toasts "You have the latest version". In the other,
 * the offer's show count already stands at its limit, and the manual check still opens the dialog.
 * Each test calls freshProcess and does its package or preference setup before
 * startAndOpenSettings starts the services and the main screen.
 */
package com.zenvoza.platform.common.util;

import static com.zenvoza.platform.common.util.SelfUpdateJobTest.dialogTitled;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.zenvoza.platform.JobTest;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.download.DownloadJobTest;
import com.zenvoza.platform.ui.activity.LoginActivity;
import com.zenvoza.platform.ui.activity.MainActivity;
import com.zenvoza.platform.ui.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class UpdateManagerTest extends JobTest {

    /**
     * Reaches settings through the user-head tap, which opens LoginActivity, and then that
     * screen's setting icon.
     */
    SettingActivity startAndOpenSettings() {
        DownloadJobTest.startServices();
        MainActivity main = startProgram(null);
        main.findViewById(R.id.layout_user_head).performClick();
        LoginActivity login = open(LoginActivity.class, main);
        login.findViewById(R.id.iv_title_setting).performClick();
        return open(SettingActivity.class, login);
    }

    @Test
    public void upToDateBuildGetsNoDialogAndManualCheckSaysSo() throws Exception {
        DownloadJobTest.freshProcess();
        Application app = RuntimeEnvironment.getApplication();
        // The app's own PackageInfo is reinstalled with versionCode 1000 before the services
        // start, so the start-up check sees the raised version.
        PackageInfo own = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        own.versionCode = 1000;
        shadowOf(app.getPackageManager()).installPackage(own);
        SettingActivity settings = startAndOpenSettings();
        // No offer at start-up for a build at 1000.
        assertNull(dialogTitled("New version 9.9.9"));
        settings.findViewById(R.id.ll_check_update).performClick();
        // Polls the latest toast's text, since the manual check answers asynchronously.
        waitFor(() -> "You have the latest version".equals(ShadowToast.getTextOfLatestToast()));
        // The manual check must not open the dialog either.
        assertNull(dialogTitled("New version 9.9.9"));
    }

    @Test
    public void startStopsOfferingAfterTipsButManualCheckStillShows() {
        DownloadJobTest.freshProcess();
        // the offer of update 1 was shown 3 times already (its tip limit)
        CyouSettings.getPrefs().setMsgShowTime("1", 3);
        // The show count is written before start, so the start-up check reads it.
        SettingActivity settings = startAndOpenSettings();
        // Start-up stays silent once the limit is reached.
        assertNull(dialogTitled("New version 9.9.9"));
        settings.findViewById(R.id.ll_check_update).performClick();
        // The manual check ignores the show count and opens the dialog.
        waitFor(() -> dialogTitled("New version 9.9.9") != null);
    }
}
