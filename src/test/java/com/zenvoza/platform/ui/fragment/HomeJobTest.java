/*
 * Tests the home tab against the seeded server. The feed's sections must show the server's items,
 * and each kind of item opens its target screen with the right id. The good-reviews list and the
 * pop-up advert lead on to further screens. A started download waits in the install strip, and the
 * notice bar still shows the newest notice after a login. Intents are taken with next() and built
 * with Robolectric where the next screen matters. Two tests reset the stored last system-message
 * time to 0 before starting, as their notice checks depend on it.
 */
package com.zenvoza.platform.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.download.DownloadJobTest;
import com.zenvoza.platform.common.util.CyouSettings;
import com.zenvoza.platform.ui.ScreenJobs;
import com.zenvoza.platform.ui.activity.GameDetailActivity;
import com.zenvoza.platform.ui.activity.GameReplyListActivity;
import com.zenvoza.platform.ui.activity.GiftListActivity;
import com.zenvoza.platform.ui.activity.GoodCommentActivity;
import com.zenvoza.platform.ui.activity.LoginActivity;
import com.zenvoza.platform.ui.activity.MainActivity;
import com.zenvoza.platform.ui.dialog.HomePopDialog;
import com.zenvoza.platform.widgets.HomeItemTitleLayoutView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeJobTest extends ScreenJobs {

    @Test
    public void homeFeedShowsTheServersItemsAndOpensThem() {
        CyouSettings.getPrefs().setSystemMsgLastTime(0);
        MainActivity main = startProgram(null);
        View root = main.getWindow().getDecorView();
        // Good reviews is a lower section; once its title is present, all the window's texts are
        // gathered at once.
        settle(() -> findText(root, "Good reviews") != null);
        List<String> shown = texts(root);
        // Each expected text is also the assertion's message, so a failure names the missing item.
        for (String fromServer : new String[]{"Star Blaster season 2", "Rankings", "Events", "Dragon Road opens Frost Keep",
                "Tiny Racer", "Moon Castle", "41人预约", "Fan art corner", "Great shooter, smooth controls."})
            assertTrue(fromServer, shown.contains(fromServer));

        click(root, "Word Quest");        // the recommended grid
        // The recommended grid's Word Quest opens with appId 6, the same id its topic list uses.
        assertEquals("6", next(main, GameDetailActivity.class).getStringExtra("appId"));
        click(root, "Star Blaster season 2");   // a banner
        // The banner leads to appId 1.
        assertEquals("1", next(main, GameDetailActivity.class).getStringExtra("appId"));
        click(root, "Dragon Road opens Frost Keep");   // the notice: read, it makes way for none older
        // The notice leads to appId 3.
        assertEquals("3", next(main, GameDetailActivity.class).getStringExtra("appId"));
        // The notice's text is gone from the whole window, not just from the bar.
        assertNull(findText(root, "Dragon Road opens Frost Keep"));

        // the good-reviews row's "more" opens the full list of the server's awarded reviews
        View title = findText(root, "Good reviews");
        while (!(title instanceof HomeItemTitleLayoutView)) title = (View) title.getParent();
        ((HomeItemTitleLayoutView) title).getMoreContainer().performClick();
        // The more link only starts the list; the activity is built from that intent so its
        // content can be checked.
        GoodCommentActivity good = Robolectric.buildActivity(GoodCommentActivity.class, next(main, GoodCommentActivity.class)).setup().get();
        settle(() -> findText(good.getWindow().getDecorView(), "Beautiful world, long story.") != null);
        click(good.getWindow().getDecorView(), "Beautiful world, long story.");
        Intent replies = next(good, GameReplyListActivity.class);
        // The reply list is only started, not built, so just its commentId of 3 is checked.
        assertEquals("3", replies.getStringExtra("commentId"));

        // the pop-up advert opens its target
        settle(() -> shown(HomePopDialog.class) != null);
        shown(HomePopDialog.class).findViewById(R.id.iv_app_icon).performClick();
        // Only the gift list start matters here; the returned intent is not used.
        next(main, GiftListActivity.class);
    }

    @Test
    public void downloadedButNotInstalledGameWaitsInTheInstallStrip() throws Exception {
        // The download test's helpers set up a fresh download state and its services before the
        // program starts.
        DownloadJobTest.freshProcess();
        DownloadJobTest.startServices();
        MainActivity main = startProgram(null);
        View root = main.getWindow().getDecorView();
        settle(() -> DownloadJobTest.button(root, "Puzzle Garden") != null);
        View strip = main.findViewById(R.id.layout_install_notice);
        // The strip is hidden while no game waits to be installed.
        assertEquals(View.GONE, strip.getVisibility());
        DownloadJobTest.button(root, "Puzzle Garden").performClick();
        DownloadJobTest.confirm(); // mobile network: download anyway
        // The strip turns visible once the download finishes; nothing installs the game.
        settle(() -> strip.getVisibility() == View.VISIBLE);
        assertTrue(texts(strip).contains("Puzzle Garden"));
    }

    @Test
    public void noticeBarStillShowsTheNewestNoticeAfterLogin() {
        CyouSettings.getPrefs().setSystemMsgLastTime(0);
        MainActivity main = startProgram(null);
        View root = main.getWindow().getDecorView();
        settle(() -> findText(root, "Good reviews") != null);
        View bar = main.findViewById(R.id.layout_message);
        // The bar's tag from before the login is kept, so a different tag afterwards shows the bar
        // was filled again.
        Object shownBefore = bar.getTag();
        main.findViewById(R.id.layout_user_head).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(main, LoginActivity.class)).setup().get();
        ((TextView) login.findViewById(R.id.et_username)).setText("alice");
        ((TextView) login.findViewById(R.id.et_password)).setText("alice123");
        login.findViewById(R.id.btn_login).performClick();
        // the login reloads the notices: the bar is set anew with the fresh list, or hidden
        settle(() -> bar.getTag() != shownBefore || bar.getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The same newest notice is shown after the reload.
        assertTrue(texts(bar).contains("Dragon Road opens Frost Keep"));
    }
}
