/*
 * Tests the update path from start to finish. One old game is installed first, so the download
 * manager's header reports one updatable game and opens the update list. That list shows each game
 * as "V<installed>->V<offered>". Package-added and package-replaced broadcasts are then sent by
 * hand to check that the open list follows what is installed: a newly added old game appears, an
 * updated game leaves once it is replaced at the offered version, and a replacement still below
 * the offered version only changes the installed side. Each step waits on the list state the one
 * before it left, so the steps must keep their order.
 */
package com.zenvoza.platform.ui.activity;

import static com.zenvoza.platform.common.download.DownloadJobTest.button;
import static com.zenvoza.platform.common.download.DownloadJobTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zenvoza.platform.JobTest;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.core.AppStartJobTest;
import com.zenvoza.platform.common.download.DownloadHelper;
import com.zenvoza.platform.common.download.DownloadJobTest;
import com.zenvoza.platform.common.model.AppInfo;

import java.util.function.Supplier;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GameUpdateJobTest extends JobTest {

    @Test
    public void listsInstalledGamesWithNewerVersionsAndUpdatesOne() throws Exception {
        DownloadJobTest.freshProcess();
        // Star Blaster is installed as version code 1, name 1.0.0, before the download services
        // and the program start.
        AppStartJobTest.install("com.example.starblaster", 1, "1.0.0");
        DownloadJobTest.startServices();
        MainActivity main = startProgram(null);
        main.findViewById(R.id.iv_title_download).performClick();
        DownloadManagerActivity manager = open(DownloadManagerActivity.class, main);
        RecyclerView downloads = (RecyclerView) manager.findViewById(R.id.recycler_view);
        // The header row's text names exactly one updatable game before the header is clicked to
        // open the update list.
        waitFor(() -> row(downloads, "共有1款游戏可更新") != null);
        manager.findViewById(R.id.ll_headerview).performClick();
        GameUpdateManagerActivity updates = open(GameUpdateManagerActivity.class, manager);
        RecyclerView list = (RecyclerView) updates.findViewById(R.id.recycler_view);
        waitFor(() -> row(list, "Star Blaster") != null);
        // Star Blaster is installed at 1.0.0 and offered at 1.2.0.
        assertEquals("V1.0.0->V1.2.0", ((TextView) row(list, "Star Blaster").findViewById(R.id.tv_version)).getText().toString());

        // a newly installed old game joins the list
        AppStartJobTest.install("com.example.wordquest", 1, "1.0.0");
        // The test relies on the package-added broadcast to make the open list notice Word Quest;
        // the install only changes what the package manager reports.
        DownloadJobTest.systemBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.wordquest")));
        waitFor(() -> row(list, "Word Quest") != null);

        // update Star Blaster: the new APK is downloaded and handed to the installer
        AppInfo update = (AppInfo) button(list, "Star Blaster").getTag();
        String apk = DownloadHelper.buildDownloadPath(update);
        // The package manager will read the file at that path as version code 3 of the same
        // package, so the install step has an archive to hand to the installer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(apk,
                DownloadJobTest.packageInfo("com.example.starblaster", 3));
        assertEquals("更新", button(list, "Star Blaster").getText().toString());
        button(list, "Star Blaster").performClick();
        DownloadJobTest.confirm();
        // After the confirmation, the installer intent must point at exactly the path built from
        // the tag.
        assertEquals(apk, DownloadJobTest.installerIntent().getData().getPath());

        // the system replaces the package: the game leaves the list
        AppStartJobTest.install("com.example.starblaster", 3, "1.2.0");
        // Version code 3, name 1.2.0, equals the offered version, so after this broadcast Star
        // Blaster's row goes away. Word Quest's row stays, offering 1.5.0.
        DownloadJobTest.systemBroadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.example.starblaster")));
        waitFor(() -> row(list, "Star Blaster") == null);
        assertEquals("V1.0.0->V1.5.0", ((TextView) row(list, "Word Quest").findViewById(R.id.tv_version)).getText().toString());

        // Word Quest is replaced by a version still below the offered one: its update stays
        AppStartJobTest.install("com.example.wordquest", 2, "1.1.0");
        DownloadJobTest.systemBroadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.example.wordquest")));
        // Returns null instead of failing while the Word Quest row is not in the list.
        Supplier<String> wordQuest = () -> row(list, "Word Quest") == null ? null
                : ((TextView) row(list, "Word Quest").findViewById(R.id.tv_version)).getText().toString();
        // The wait is for any text other than the old one, so a wrong new text fails in the
        // assertion below rather than as a wait that never ends.
        waitFor(() -> !"V1.0.0->V1.5.0".equals(wordQuest.get()));
        assertEquals("V1.1.0->V1.5.0", wordQuest.get());
    }
}
