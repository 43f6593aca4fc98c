/*
 * Exercises the screen for writing a new topic or a reply. The first test checks that sending
 * needs a title and then content, and that what was typed comes back when the screen is opened
 * again from the same section; the third checks that opening and closing a reply screen leaves
 * that topic draft in place. The middle test replies to a post's author and expects the new
 * comment to show with its floor number. Where a draft must outlive a screen, the screen is built
 * by hand from the section's last started intent and its controller is driven through pause, stop
 * and destroy, so the screen's teardown runs.
 */
package com.zenvoza.platform.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ScreenJobTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ForumPostAndCommentTest extends ScreenJobTest {

    /** A new topic needs a title and a body; what was typed but not sent comes back next time. */
    @Test
    public void requiredFieldsAndDraftKeptUntilSent() {
        SectionTopicListActivity lounge = aliceInLounge();

        click(lounge.findViewById(R.id.tv_title_send));
        // Built by hand rather than with open, so the test holds the controller and can destroy
        // the screen itself later.
        ActivityController<ForumPostAndCommentActivity> first = Robolectric.buildActivity(ForumPostAndCommentActivity.class,
                shadowOf(lounge).getNextStartedActivity()).setup();
        View w = first.get().getWindow().getDecorView();
        click(w.findViewById(R.id.tv_title_send));
        // An empty title is refused with a toast before the content is looked at; the next steps
        // fill the title and then meet the content check.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        setText(w, R.id.et_title, "Meet-up");
        click(w.findViewById(R.id.tv_title_send));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        setText(w, R.id.et_content, "Saturday at noon?");
        // The screen is torn down without sending; the second screen opened below must show both
        // fields again.
        first.pause().stop().destroy();

        click(lounge.findViewById(R.id.tv_title_send));
        ForumPostAndCommentActivity second = open(ForumPostAndCommentActivity.class, lounge);
        View w2 = second.getWindow().getDecorView();
        assertEquals("Meet-up", text(w2, R.id.et_title));
        // trim lets the restored content carry surrounding whitespace and still match.
        assertEquals("Saturday at noon?", text(w2, R.id.et_content).trim());
    }

    /** Replying to the author from the post adds a floor to the post. */
    @Test
    public void replyToAuthorAddsFloor() {
        MainActivity main = login("dave", "dave123");
        // findViewById(4) on the bottom bar picks the child with id 4, the tab that brings up the
        // forum feed here.
        click(((ViewGroup) main.findViewById(R.id.view_bottombar)).findViewById(4));
        View feed = main.findViewById(R.id.main_pager);
        waitText(feed, "Best ship for level 5?");
        click(row(feed, "Best ship for level 5?"));
        ForumPostDetailActivity post = open(ForumPostDetailActivity.class, main);
        View p = post.getWindow().getDecorView();
        waitText(p, "Upgrade shields first.");
        click(p.findViewById(R.id.layout_reply));
        ForumPostAndCommentActivity reply = open(ForumPostAndCommentActivity.class, post);
        // A reply to the post itself carries this title bar text, which tells it apart from a new
        // topic.
        assertEquals("回复楼主", text(reply.getWindow().getDecorView(), R.id.tv_titlebar_name));
        setText(reply.getWindow().getDecorView(), R.id.et_content, "Try the Comet.");
        click(reply.findViewById(R.id.tv_title_send));
        // Waiting first for the reply screen to finish, then for the text in the post view, checks
        // that the still-open post shows the new comment.
        waitFor(reply::isFinishing);
        waitText(p, "Try the Comet.");
        // The floor number is read from the new comment's own row, found by its text.
        assertEquals("3楼", text(row(p, "Try the Comet."), R.id.tv_floor_num));
    }

    /** Leaving a reply unsent keeps the title drafted for a new topic. */
    @Test
    public void unsentReplyKeepsTheNewTopicTitleDraft() {
        SectionTopicListActivity lounge = aliceInLounge();

        click(lounge.findViewById(R.id.tv_title_send));
        ActivityController<ForumPostAndCommentActivity> topic = Robolectric.buildActivity(ForumPostAndCommentActivity.class,
                shadowOf(lounge).getNextStartedActivity()).setup();
        setText(topic.get().getWindow().getDecorView(), R.id.et_title, "Meet-up");
        // Only the title is typed before this screen is destroyed.
        topic.pause().stop().destroy();

        click(row(lounge.getWindow().getDecorView(), "Hello everyone"));
        ForumPostDetailActivity post = open(ForumPostDetailActivity.class, lounge);
        waitText(post.getWindow().getDecorView(), "Hello everyone");
        click(post.findViewById(R.id.layout_reply));
        // The reply screen is also built by hand so it can be destroyed without sending anything.
        ActivityController<ForumPostAndCommentActivity> reply = Robolectric.buildActivity(ForumPostAndCommentActivity.class,
                shadowOf(post).getNextStartedActivity()).setup();
        assertEquals("回复楼主", text(reply.get().getWindow().getDecorView(), R.id.tv_titlebar_name));
        // The reply screen is closed with nothing typed; the check below shows it did not replace
        // the topic title draft.
        reply.pause().stop().destroy();

        click(lounge.findViewById(R.id.tv_title_send));
        ForumPostAndCommentActivity again = open(ForumPostAndCommentActivity.class, lounge);
        // Opening the new-topic screen from the section again must bring back the title typed
        // before the reply.
        assertEquals("Meet-up", text(again.getWindow().getDecorView(), R.id.et_title));
    }

    /** Alice logged in, in the forum's Lounge section. */
    private SectionTopicListActivity aliceInLounge() {
        MainActivity main = login("alice", "alice123");
        click(((ViewGroup) main.findViewById(R.id.view_bottombar)).findViewById(4));
        // The section icon in the main title bar opens the list of forum sections.
        click(main.findViewById(R.id.iv_title_section));
        ForumSectionListActivity sections = open(ForumSectionListActivity.class, main);
        waitText(sections.getWindow().getDecorView(), "Lounge");
        click(row(sections.getWindow().getDecorView(), "Lounge"));
        SectionTopicListActivity lounge = open(SectionTopicListActivity.class, sections);
        waitText(lounge.getWindow().getDecorView(), "Hello everyone");
        return lounge;
    }
}
