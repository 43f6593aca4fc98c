/*
 * Covers the game detail screen and its review screens against the test server. The first test
 * walks the info, reviews and forum tabs, then the favourite, share and report buttons; the second
 * writes a review from the star bar and deletes it from its reply list; the third opens a reply
 * list for a review the server lacks; the fourth takes back a like, dislikes, replies, sorts and
 * deletes in a review's reply list. Screens started by a tap are launched from the intent the
 * detail screen started, and server changes are checked through stored rows with hasRow as well as
 * in the shown lists.
 */
package com.zenvoza.platform.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.ui.dialog.ShareDialog;
import com.zenvoza.platform.ui.fragment.GameDetailDetailFragment;
import com.zenvoza.platform.ui.fragment.GameEvaluateFragment;
import com.zenvoza.platform.ui.fragment.GameTopicFragment;
import com.zenvoza.platform.ui.widgets.StarBar;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Game detail (tabs, favourite, share, report); writing a review, its reply list, reply, like, delete. */
public class GameDetailJobTest extends GameScreenTestBase {

    @Test
    public void gameDetailShowsTabsFavouriteShareAndReport() {
        GameDetailActivity detail = openDetail("Star Blaster");
        View info = page(detail, GameDetailDetailFragment.class);
        // The wait ends on a related game's name; the other expected texts are then checked
        // without waiting.
        settle(() -> texts(info).contains("Dragon Road"));
        List<String> shown = texts(info);
        // description, tags, gifts, reviews, forum posts and related games from the server
        for (String t : new String[]{"A fast space shooter.", "Action", "Shooter", "Starter pack", "领取",
                "Great shooter, smooth controls.", "Looking for two pilots.", "Dragon Road"})
            assertTrue(t + " in " + shown, shown.contains(t));

        // screenshot -> image preview with the server's images
        ((ViewGroup) info.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        ImagePreviewActivity preview = open(ImagePreviewActivity.class, detail);
        // The page index shows the first of the two images.
        assertEquals("1/2", ((TextView) preview.findViewById(R.id.tv_pageIndex)).getText().toString());

        // tag -> the tag's game list
        findText(info, "Shooter").performClick();
        TagGameListActivity tagList = open(TagGameListActivity.class, detail);
        // The tag screen's list must hold another game that carries the tag.
        settle(() -> texts(tagList.getWindow().getDecorView()).contains("Dragon Road"));

        // reviews tab, sorted by score from low to high
        tab(detail, 1);
        View reviews = page(detail, GameEvaluateFragment.class);
        settle(() -> texts(reviews).contains("Too many ads in level 3."));
        // Before sorting, Great shooter sits above the review about ads; the low-to-high sort
        // below flips them, so Great shooter has the higher score.
        assertTrue(texts(reviews).indexOf("Great shooter, smooth controls.") < texts(reviews).indexOf("Too many ads in level 3."));
        reviews.findViewById(R.id.ll_sort).performClick();
        // The sort choices sit in the latest popup window Robolectric recorded for the
        // application, whose content view is a ListView.
        ListView sorts = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The label at position 4 is checked before it is chosen, so a change in the option order
        // fails here instead of picking another sort.
        assertEquals("评分从低到高", sorts.getAdapter().getItem(4));
        // A null view is enough; the position and id passed are both 4.
        sorts.performItemClick(null, 4, 4);
        settle(() -> texts(reviews).indexOf("Great shooter, smooth controls.") > texts(reviews).indexOf("Too many ads in level 3."));

        // forum tab: the game's section
        tab(detail, 2);
        View forum = page(detail, GameTopicFragment.class);
        settle(() -> texts(forum).contains("Best ship for level 5?"));

        // favourite: the login gate, then on and off on the server
        detail.findViewById(R.id.iv_collect).performClick();
        logIn(detail, "bob", "bob123");
        // Waits on the session so the next tap runs signed in.
        settle(() -> UserSession.isLoggedIn());
        detail.findViewById(R.id.iv_collect).performClick();
        toast("关注成功");
        // The favourite row is matched by Bob's uid 2 and the game's id 1.
        assertTrue(hasRow("favorites", "uid", "2", "type", "2000", "conid", "1"));
        // The dialog seen last is kept so the wait below can tell when the unfollow confirm dialog
        // has opened.
        Dialog previous = ShadowDialog.getLatestDialog();
        detail.findViewById(R.id.iv_collect).performClick();
        settle(() -> ShadowDialog.getLatestDialog() != previous);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_confirm).performClick();
        toast("已取消关注");
        // After confirming, the favourite row is gone from the server.
        assertTrue(!hasRow("favorites", "uid", "2", "type", "2000", "conid", "1"));

        // share: the share sheet opens
        detail.findViewById(R.id.iv_title_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        // Checks both the dialog's class and that it is showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // report: the report screen opens for the game
        detail.findViewById(R.id.iv_title_complain).performClick();
        ComplainGameActivity complain = open(ComplainGameActivity.class, detail);
        assertNotNull(complain);
    }

    @Test
    public void writeAReviewWithAScoreThenDeleteIt() {
        GameDetailActivity detail = openDetail("Star Blaster");
        tab(detail, 1);
        View reviews = page(detail, GameEvaluateFragment.class);
        settle(() -> texts(reviews).contains("Too many ads in level 3."));
        // logged out, the star bar leads to the login screen
        reviews.findViewById(R.id.starBar).performClick();
        logIn(detail, "alice", "alice123");
        // The user name on the review page shows the login has taken effect there.
        settle(() -> "Alice".equals(((TextView) reviews.findViewById(R.id.tv_username)).getText().toString()));
        // A touch at 0.55 of the bar's width gives three stars, the mark the editor opens with.
        touch(reviews.findViewById(R.id.starBar), 0.55f);
        ActivityController<GameCommentActivity> c = launch(GameCommentActivity.class, detail);
        GameCommentActivity write = c.get();
        assertEquals(3f, ((StarBar) write.findViewById(R.id.starBar)).getStarMark(), 0);
        ((TextView) write.findViewById(R.id.et_suggestion)).setText("Fun but short.");
        write.findViewById(R.id.tv_title_send).performClick();
        settle(write::isFinishing);
        c.pause().stop().destroy();
        // three stars are six points on the server, and the list shows the review
        assertTrue(hasRow("reviews", "uid", "1", "appid", "1", "score", "6", "content", "Fun but short."));
        settle(() -> texts(reviews).contains("Fun but short."));

        // the author deletes it from its reply list
        row(reviews, "Fun but short.").performClick();
        ActivityController<GameReplyListActivity> r = launch(GameReplyListActivity.class, detail);
        GameReplyListActivity replies = r.get();
        // The delete control shows once the reply list knows Alice wrote this review.
        settle(() -> replies.findViewById(R.id.tv_delete).isShown());
        replies.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        toast("删除评论成功");
        // Deleting the review closes its reply list at once.
        assertTrue(replies.isFinishing());
        assertTrue(!hasRow("reviews", "uid", "1", "appid", "1"));
        r.pause().stop().destroy();
        // The list on the detail page drops the deleted review after the reply list is torn down.
        settle(() -> !texts(reviews).contains("Fun but short."));
    }

    /** The game row of a review that has not loaded (this one never does) opens nothing. */
    @Test
    public void gameRowOfAReviewThatHasNotLoadedOpensNothing() {
        GameDetailActivity detail = openDetail("Star Blaster");
        // The list is opened through Navigator with game 1 and review 999, not by a tap, then
        // launched from the detail's started intent.
        Navigator.openGameReplyList("1", "999");   // a review the server does not have
        GameReplyListActivity replies = launch(GameReplyListActivity.class, detail).get();
        replies.findViewById(R.id.rl_appinfo).performClick();
        // Tapping the game row starts no activity.
        assertNull(shadowOf(replies).getNextStartedActivity());
    }

    @Test
    public void replyListRepliesLikesAndDeletes() {
        GameDetailActivity detail = openDetail("Star Blaster");
        // Tapping favourite while signed out brings up the login gate for logIn.
        detail.findViewById(R.id.iv_collect).performClick();
        logIn(detail, "alice", "alice123");
        tab(detail, 1);
        View reviews = page(detail, GameEvaluateFragment.class);
        settle(() -> texts(reviews).contains("Great shooter, smooth controls."));
        row(reviews, "Great shooter, smooth controls.").performClick();
        ActivityController<GameReplyListActivity> c = launch(GameReplyListActivity.class, detail);
        GameReplyListActivity replies = c.get();
        View list = replies.findViewById(R.id.recycler_view);
        settle(() -> texts(list).contains("Thanks."));
        assertTrue(texts(list).contains("Great shooter, smooth controls."));

        // Alice's like is taken back, then she dislikes the review
        assertTrue(replies.findViewById(R.id.like_button).isSelected());
        replies.findViewById(R.id.like_button).performClick();
        // The like row is matched by user, type and content id; it is gone once the like is taken
        // back.
        settle(() -> !hasRow("likes", "uid", "1", "type", "2001", "conid", "1"));
        replies.findViewById(R.id.unlike_button).performClick();
        // The dislike stores a row for the same review with liketype 3.
        settle(() -> hasRow("likes", "uid", "1", "type", "2001", "conid", "1", "liketype", "3"));

        // reply to Bob's reply
        row(list, "Thanks.").findViewById(R.id.reply_comment_button).performClick();
        assertEquals("Bob", ((TextView) replies.findViewById(R.id.tv_comment_user)).getText().toString());
        ((TextView) replies.findViewById(R.id.et_content)).setText("You're welcome.");
        settle(() -> true);
        replies.findViewById(R.id.btn_send).performClick();
        settle(() -> hasRow("reviewreplies", "content", "You're welcome."));
        // The stored reply carries the user, the review and the parent reply it answers.
        assertTrue(hasRow("reviewreplies", "uid", "1", "commentid", "1", "parentid", "2", "content", "You're welcome."));
        // newest first: the new reply heads the list
        replies.findViewById(R.id.tv_desc).performClick();
        // The index is checked to be found first, since indexOf gives -1 for a missing text, which
        // would pass the less-than test.
        settle(() -> texts(list).indexOf("You're welcome.") >= 0 && texts(list).indexOf("You're welcome.") < texts(list).indexOf("Thanks."));

        // delete one's own reply, oldest first again
        replies.findViewById(R.id.tv_asc).performClick();
        // The same found-first check applies after switching back to oldest first.
        settle(() -> texts(list).indexOf("Agreed!") >= 0 && texts(list).indexOf("Agreed!") < texts(list).indexOf("You're welcome."));
        row(list, "Agreed!").findViewById(R.id.tv_reply_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        settle(() -> !texts(list).contains("Agreed!"));
        // The server check is by reply id 1, the id the deleted reply Agreed! was stored under.
        assertTrue(!hasRow("reviewreplies", "replyid", "1"));
    }
}
