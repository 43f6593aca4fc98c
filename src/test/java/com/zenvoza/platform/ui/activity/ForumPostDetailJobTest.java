/*
 * Walks one long flow through forum posts as Dave: liking a post, opening a comment's reply
 * screen, replying, replying to a reply, deleting one's own reply, reporting another user's
 * comment, and deleting a post from its title menu. Each step waits for its text to appear or
 * disappear before going on. Later steps keep using views taken from screens opened earlier, such
 * as the feed and the first post, while newer screens sit on top; the second argument of open is
 * always the newest screen.
 */
package com.zenvoza.platform.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.support.v7.widget.ListPopupWindow;
import android.view.ViewGroup;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ScreenJobTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ForumPostDetailJobTest extends ScreenJobTest {

    @Test
    public void postDetailCommentsRepliesLikeDeleteAndReport() {
        MainActivity main = login("dave", "dave123");
        click(((ViewGroup) main.findViewById(R.id.view_bottombar)).findViewById(4));
        View feed = main.findViewById(R.id.main_pager);
        waitText(feed, "Best ship for level 5?");
        click(row(feed, "Best ship for level 5?"));
        ForumPostDetailActivity post = open(ForumPostDetailActivity.class, main);
        View p = post.getWindow().getDecorView();
        waitText(p, "The Falcon works for me.");
        waitText(p, "Upgrade shields first.");
        assertEquals("1", text(p, R.id.tv_like_num));
        click(p.findViewById(R.id.layout_circle_like));
        // The count is read right after the click with no wait, so the like must show on the spot,
        // going from 1 to 2.
        assertEquals("2", text(p, R.id.tv_like_num));

        click(row(p, "The Falcon works for me."));
        ForumReplyActivity replies = open(ForumReplyActivity.class, post);
        View r = replies.getWindow().getDecorView();
        waitText(r, "Good luck!");
        setText(r, R.id.et_content, "Which level?");
        click(r.findViewById(R.id.btn_send));
        // The new reply is looked for inside the reply list, not in the whole screen where the
        // input text also sits.
        waitText(r.findViewById(R.id.recycler_view), "Which level?");
        // Tapping reply on Bob's reply names him above the input, so the next send answers him.
        click(row(r, "Good luck!").findViewById(R.id.tv_reply));
        assertEquals("Bob", text(r, R.id.tv_comment_user));
        setText(r, R.id.et_content, "Thanks Bob");
        click(r.findViewById(R.id.btn_send));
        waitText(r.findViewById(R.id.recycler_view), "Thanks Bob");

        click(row(r, "Which level?").findViewById(R.id.tv_delete));
        // Deleting takes effect only through the confirm button of the latest dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        waitFor(() -> findText(r.findViewById(R.id.recycler_view), "Which level?") == null);

        click(row(p, "Upgrade shields first.").findViewById(R.id.tv_complain));
        // open is given replies, the newest screen, even though the tap was made on the post's
        // view.
        ComplainUserActivity complain = open(ComplainUserActivity.class, replies);
        // The reported user's nickname arrives as an intent extra on the report screen.
        assertEquals("Carol", complain.getIntent().getStringExtra("nickname"));

        // the author deletes his own post from the menu; the feed drops it
        click(row(feed, "Hello everyone"));
        ForumPostDetailActivity own = open(ForumPostDetailActivity.class, complain);
        waitFor(() -> "Hello everyone".equals(text(own.getWindow().getDecorView(), R.id.tv_post_title)));
        click(own.findViewById(R.id.iv_title_more));
        ((ListPopupWindow) field(own, "popupWindow")).performItemClick(0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        waitFor(own::isFinishing);
        // The feed, opened at the start, must drop the deleted post.
        waitFor(() -> findText(feed, "Hello everyone") == null);
    }
}
