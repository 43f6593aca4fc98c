/*
 * Checks what a section manager can do from a post, signed in as Carol: pin a post, remove its
 * elite mark, and delete other users' replies and comments. openPost opens a post from the forum
 * feed and waits until its title view shows that title; menu taps the title-bar more icon and
 * picks a popup item by position through the private popupWindow field. callPrivate calls a
 * private no-argument method by reflection, which the test uses to poll the post's pinned and
 * elite flags. ForumSectionJobTest.rows is reused to read the section's topic rows.
 */
package com.zenvoza.platform.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.view.ViewGroup;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ScreenJobTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ForumPostDetailTest extends ScreenJobTest {

    /**
     * top is passed to open as the newest screen; the feed itself is always taken from main's
     * pager.
     */
    ForumPostDetailActivity openPost(MainActivity main, String title, android.app.Activity top) {
        View feed = main.findViewById(R.id.main_pager);
        waitText(feed, title);
        click(row(feed, title));
        ForumPostDetailActivity post = open(ForumPostDetailActivity.class, top);
        // Waits until the title view exists and shows the title, so a screen whose data has not
        // arrived is not returned.
        waitFor(() -> post.findViewById(R.id.tv_post_title) != null && findText(post.findViewById(R.id.tv_post_title), title) != null);
        return post;
    }

    /**
     * Positions depend on which entries the menu holds for the signed-in user, so callers pass the
     * index with the label noted beside the call.
     */
    static void menu(ForumPostDetailActivity post, int item) {
        click(post.findViewById(R.id.iv_title_more));
        ((ListPopupWindow) field(post, "popupWindow")).performItemClick(item);
    }

    /** A section manager pins a post, takes its elite mark away and deletes other users' replies and comments. */
    @Test
    public void moderatorPinsUnmarksEliteAndDeletesComments() {
        MainActivity main = login("carol", "carol123");
        click(((ViewGroup) main.findViewById(R.id.view_bottombar)).findViewById(4));
        ForumPostDetailActivity post = openPost(main, "Squad recruiting", main);
        menu(post, 0); // 置顶
        // The result of callPrivate is cast and unboxed; waitFor repeats the call until the
        // private flag turns true.
        waitFor(() -> (Boolean) callPrivate(post, "isTopped"));
        menu(post, 1); // 取消加精
        waitFor(() -> !(Boolean) callPrivate(post, "isElite"));
        click(post.findViewById(R.id.layout_group));
        SectionTopicListActivity section = open(SectionTopicListActivity.class, post);
        View s = section.getWindow().getDecorView();
        waitFor(() -> s.findViewById(R.id.top_recycler_view) != null && findText(s.findViewById(R.id.top_recycler_view), "Squad recruiting") != null);
        click(s.findViewById(R.id.tv_elite));
        // With the elite filter on, the row list must be empty, which holds once Squad recruiting
        // has lost its mark.
        waitFor(() -> "[]".equals(ForumSectionJobTest.rows(s)));

        ForumPostDetailActivity other = openPost(main, "Best ship for level 5?", section);
        View o = other.getWindow().getDecorView();
        waitText(o, "The Falcon works for me.");
        // in the comment's own screen the manager may delete other users' replies too
        click(row(o, "The Falcon works for me."));
        ForumReplyActivity replies = open(ForumReplyActivity.class, other);
        View r = replies.getWindow().getDecorView();
        waitText(r, "Good luck!");
        click(row(r, "Good luck!").findViewById(R.id.tv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        // The deleted reply must be gone from the whole comment screen.
        waitFor(() -> findText(r, "Good luck!") == null);

        View bobsComment = row(o, "The Falcon works for me.");
        // The delete control on Bob's comment in the post view is shown to the manager.
        assertEquals(View.VISIBLE, bobsComment.findViewById(R.id.tv_delete).getVisibility());
        click(bobsComment.findViewById(R.id.tv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        waitFor(() -> findText(o, "The Falcon works for me.") == null);
        // Reopening the post loads it afresh, so the missing comment is checked in new data rather
        // than in the old view.
        ForumPostDetailActivity reopened = openPost(main, "Best ship for level 5?", replies);
        waitText(reopened.getWindow().getDecorView(), "Upgrade shields first.");
        assertEquals(null, findText(reopened.getWindow().getDecorView(), "The Falcon works for me."));
    }

    /**
     * Looks the method up with getDeclaredMethod, so only methods declared on the object's own
     * class are found, not inherited ones; any reflection failure is rethrown unchecked so the
     * method can be called inside wait lambdas.
     */
    static Object callPrivate(Object owner, String method) {
        try {
            java.lang.reflect.Method m = owner.getClass().getDeclaredMethod(method);
            m.setAccessible(true);
            return m.invoke(owner);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
