/*
 * Checks the two report flows against the test server: reporting a game from its detail page and
 * reporting a user from a forum post. Each test waits for the reasons to fill the list, submits,
 * waits for the report screen to finish, and then reads the first row of the server's complaints
 * table field by field. Sign-in, the forum post and the menu helper come from SignedInJobTest.
 * Both tests read row 0, so each relies on its new report being the first stored complaint.
 */
package com.zenvoza.platform.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zenvoza.platform.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A tall screen, so the forum feed lays out every post. */
@Config(qualifiers = "h2000dp")
public class ComplainJobTest extends SignedInJobTest {

    @Test
    public void reportAGameWithTheServersReasons() {
        MainActivity main = signIn("alice", "alice123");
        View feed = main.findViewById(R.id.main_pager);
        // Ticks until the feed has laid out the Star Blaster row, since that row is clicked right
        // after.
        tick(() -> row(feed, "Star Blaster") != null);
        row(feed, "Star Blaster").performClick();
        GameDetailActivity detail = open(GameDetailActivity.class, main);
        // Waits for the detail to show the game's name before the report icon is tapped.
        tick(() -> "Star Blaster".equals(text(detail.getWindow().getDecorView(), R.id.tv_name)));
        click(detail, R.id.iv_title_complain);
        ComplainGameActivity complain = open(ComplainGameActivity.class, detail);
        View reasons = complain.findViewById(R.id.recycler_view);
        // Here texts yields one string with each row's text ended by a newline, so the whole
        // reason list is compared, in order, in a single equals.
        waitFor(() -> texts(reasons).equals("Cannot download\nCannot install\nHarmful content\n"));

        row(reasons, "Harmful content").performClick();
        ((EditText) complain.findViewById(R.id.et_complain_notice)).setText("Asks for contacts");
        ((EditText) complain.findViewById(R.id.et_complain_contact)).setText("13800000001");
        click(complain, R.id.btn_submit);
        // The stored row is read only after the screen finishes, which the test takes as the end
        // of the submit.
        waitFor(() -> complain.isFinishing());
        // Robolectric's ShadowToast keeps the text of the latest toast shown, which is the success
        // message here.
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        // Every value the screen sent is compared as the server stored it, each as a string.
        JsonObject stored = server().rows("complaints").get(0).getAsJsonObject();
        assertEquals("2000", stored.get("contype").getAsString());
        assertEquals("1", stored.get("conid").getAsString());
        assertEquals("13", stored.get("introid").getAsString());
        assertEquals("Asks for contacts", stored.get("ext").getAsString());
        assertEquals("13800000001", stored.get("contact").getAsString());
        assertEquals("1", stored.get("from").getAsString());
    }

    @Test
    public void reportAUsersPost() throws Exception {
        ForumPostDetailActivity post = openBobsPost();
        // menu picks the post's report entry by its text rather than by position.
        menu(post, "举报");
        ComplainUserActivity complain = open(ComplainUserActivity.class, post);
        // The report screen shows the author's name, Bob, which it received from the post.
        assertEquals("Bob", text(complain.getWindow().getDecorView(), R.id.tv_name));
        View reasons = complain.findViewById(R.id.recycler_view);
        waitFor(() -> texts(reasons).equals("Spam\nAbuse\nCheating\n"));

        // with no reason tapped the first one is sent
        click(complain, R.id.btn_submit);
        waitFor(() -> complain.isFinishing());
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        JsonObject stored = server().rows("complaints").get(0).getAsJsonObject();
        assertEquals("3000", stored.get("contype").getAsString());
        assertEquals("2", stored.get("target_uid").getAsString());
        assertEquals("2", stored.get("conid").getAsString());
        assertEquals("1", stored.get("introid").getAsString());
        assertEquals("1", stored.get("from").getAsString());
    }
}
