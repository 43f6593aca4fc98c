/*
 * Shares a forum post from its "more" menu and checks the result through toasts and log entries.
 * share opens the share sheet, checks its fixed list of five targets, picks one, and makes sure
 * the sheet has closed. The same target is tried twice: first with its app missing, then after a
 * package has been registered with the shadow package manager.
 */
package com.zenvoza.platform.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.View;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.dialog.ShareDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** A tall screen, so the forum feed lays out every post. */
@Config(qualifiers = "h2000dp")
public class ShareJobTest extends SignedInJobTest {

    /** Opens the post's share sheet and picks a target. */
    static void share(ForumPostDetailActivity post, String target) throws Exception {
        // menu reads the post screen's popup field by reflection and clicks the matching item.
        menu(post, "分享");
        ShareDialog sheet = (ShareDialog) ShadowDialog.getLatestDialog();
        View options = sheet.findViewById(R.id.recycler_view);
        // texts ends every label with a newline, so this fixes both the targets and their order.
        assertEquals("微信\n朋友圈\n新浪微博\nQQ\nQQ空间\n", texts(options));
        // row returns the list row whose text lines include the target's label.
        row(options, target).performClick();
        assertTrue(!sheet.isShowing());
    }

    @Test
    public void sharingAPostReportsTheOutcome() throws Exception {
        ForumPostDetailActivity post = openBobsPost();
        // without the QQ app nothing is shared
        share(post, "QQ");
        // Without the target's app installed, only a prompt is shown, and no completion is logged.
        waitFor(() -> "请先安装QQ客户端".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowLog.getLogsForTag("onComplete").isEmpty());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registering the package with the shadow package manager makes the target's app count as
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        share(post, "QQ");
        // The first completion log entry reports that the share succeeded.
        assertEquals("分享成功", ShadowLog.getLogsForTag("onComplete").get(0).msg);
    }
}
