/*
 * Checks the review editor for a game Bob has already reviewed. Opening it from his review's
 * modify control fills in his stars and words; sending is refused with a toast while the stars are
 * zero and again while the words are empty; a valid send updates his review on the server. The
 * star bar is set with touch at a fraction of its width, and afterwards the test checks both the
 * stored row and the count of Bob's rows.
 */
package com.zenvoza.platform.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.fragment.GameEvaluateFragment;
import com.zenvoza.platform.ui.widgets.StarBar;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The review score: stars and words are required, stars go out doubled, an edit keeps the one review. */
public class GameCommentTest extends GameScreenTestBase {

    @Test
    public void editingOnesReviewNeedsStarsAndWords() {
        GameDetailActivity detail = openDetail("Star Blaster");
        // Tapping favourite while signed out brings up the login gate, which logIn then completes.
        detail.findViewById(R.id.iv_collect).performClick();
        logIn(detail, "bob", "bob123");
        tab(detail, 1);
        View reviews = page(detail, GameEvaluateFragment.class);
        settle(() -> findText(reviews, "Great shooter, smooth controls.") != null
                && row(reviews, "Great shooter, smooth controls.").findViewById(R.id.tv_modify).isShown());
        row(reviews, "Great shooter, smooth controls.").findViewById(R.id.tv_modify).performClick();
        ActivityController<GameCommentActivity> c = launch(GameCommentActivity.class, detail);
        GameCommentActivity edit = c.get();
        StarBar stars = (StarBar) edit.findViewById(R.id.starBar);
        TextView words = (TextView) edit.findViewById(R.id.et_suggestion);
        // the server's 10 points show as five stars, with the review's words
        assertEquals(5f, stars.getStarMark(), 0);
        assertEquals("Great shooter, smooth controls.", words.getText().toString());

        // A touch at the far left leaves no stars, which the send below refuses.
        touch(stars, 0f);
        edit.findViewById(R.id.tv_title_send).performClick();
        toast("请选择评分");
        touch(stars, 0.3f);
        // A touch at 0.3 of the bar's width gives a mark of 2 here.
        assertEquals(2f, stars.getStarMark(), 0);
        words.setText("");
        edit.findViewById(R.id.tv_title_send).performClick();
        toast("写点内容再发送吧");
        words.setText("Good, but short.");
        edit.findViewById(R.id.tv_title_send).performClick();
        settle(edit::isFinishing);
        // The editor is torn down through its controller once it has finished.
        c.pause().stop().destroy();
        // two stars are four points, on the same review
        assertTrue(hasRow("reviews", "commentid", "1", "uid", "2", "score", "4", "content", "Good, but short."));
        // uid 2 is Bob's id, as in the row checked above; counting his rows shows the edit did not
        // add a second review.
        int bobs = 0;
        for (com.google.gson.JsonElement r : server().rows("reviews"))
            if (r.getAsJsonObject().get("uid").getAsString().equals("2")) bobs++;
        assertEquals(1, bobs);
        // The review list on the detail screen shows the edited words.
        settle(() -> findText(reviews, "Good, but short.") != null);
    }
}
