/*
 * Tests the like controls in a forum comment's own screen. openReplies goes from the forum feed
 * into the post Best ship for level 5? and then into the screen of the Falcon comment; likes reads
 * the like button's text, or null while the button is not there, so waits can poll it. One test
 * checks that disliking a comment not yet liked leaves the count and that a later like adds one,
 * also after reopening; the other deletes a comment as its author and then checks that liking it
 * from a screen that cannot load it changes nothing.
 */
package com.zenvoza.platform.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.view.ViewGroup;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ScreenJobTest;
import com.zenvoza.platform.ui.widgets.comment.LikeButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ForumReplyTest extends ScreenJobTest {

    ForumReplyActivity openReplies(MainActivity main, android.app.Activity top) {
        View feed = main.findViewById(R.id.main_pager);
        waitText(feed, "Best ship for level 5?");
        click(row(feed, "Best ship for level 5?"));
        ForumPostDetailActivity post = open(ForumPostDetailActivity.class, top);
        waitText(post.getWindow().getDecorView(), "The Falcon works for me.");
        click(row(post.getWindow().getDecorView(), "The Falcon works for me."));
        return open(ForumReplyActivity.class, post);
    }

    static String likes(ForumReplyActivity replies) {
        View like = replies.findViewById(R.id.btn_like);
        // Returns null rather than throwing while the button is missing, which lets waitFor keep
        // polling.
        return like == null ? null : ((LikeButton) like).getText();
    }

    /** Disliking a comment one has not liked leaves its likes alone; a like afterwards adds one. */
    @Test
    public void dislikeThenLikeCountsOneMoreLike() {
        MainActivity main = login("dave", "dave123");
        click(((ViewGroup) main.findViewById(R.id.view_bottombar)).findViewById(4));
        ForumReplyActivity replies = openReplies(main, main);
        // The count shows as a number in parentheses; this comment starts with one like.
        waitFor(() -> "(1)".equals(likes(replies)));
        click(replies.findViewById(R.id.btn_unlike));
        // Read right after the click with no wait: the dislike leaves the count at (1).
        assertEquals("(1)", likes(replies));
        click(replies.findViewById(R.id.btn_like));
        assertEquals("(2)", likes(replies));

        // A second screen for the same comment must show (2), so the added like outlived the first
        // screen.
        ForumReplyActivity again = openReplies(main, replies);
        waitFor(() -> "(2)".equals(likes(again)));
    }

    /** The author deletes his comment; the post still lists it, and in its screen, which cannot load it, like does nothing. */
    @Test
    public void likeOnACommentThatDidNotLoadDoesNothing() {
        MainActivity main = login("bob", "bob123");
        click(((ViewGroup) main.findViewById(R.id.view_bottombar)).findViewById(4));
        View feed = main.findViewById(R.id.main_pager);
        waitText(feed, "Best ship for level 5?");
        click(row(feed, "Best ship for level 5?"));
        ForumPostDetailActivity post = open(ForumPostDetailActivity.class, main);
        View p = post.getWindow().getDecorView();
        waitText(p, "The Falcon works for me.");
        click(row(p, "The Falcon works for me."));
        ForumReplyActivity replies = open(ForumReplyActivity.class, post);
        waitFor(() -> "(1)".equals(likes(replies)));
        click(replies.findViewById(R.id.iv_title_more));
        ((ListPopupWindow) field(replies, "popupWindow")).performItemClick(1); // 删除
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        // Confirming the delete closes the comment's screen.
        waitFor(replies::isFinishing);

        // The post view was not refreshed, so it still offers the deleted comment's row to tap.
        click(row(p, "The Falcon works for me."));
        ForumReplyActivity gone = open(ForumReplyActivity.class, post);
        click(gone.findViewById(R.id.btn_like));
        // After the tap the like button stays unselected and the screen stays open.
        assertFalse(gone.findViewById(R.id.btn_like).isSelected());
        assertFalse(gone.isFinishing());
    }
}
