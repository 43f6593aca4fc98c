/*
 * Follows a forum section from its topic list and then unfollows it, checking the section list
 * screen underneath as it updates. The section list stays open behind the topic screen, so its
 * decor view is watched while the topic screen is used. Following shows a toast and adds a
 * followed group. Unfollowing goes through a confirmation dialog.
 */
package com.zenvoza.platform.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ScreenJobTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SectionTopicListTest extends ScreenJobTest {

    /** Following a section lists it first among the sections; unfollowing asks first and takes it away. */
    @Test
    public void followedSectionListedUntilUnfollowed() {
        MainActivity main = login("dave", "dave123");
        // Clicks the bottom-bar child with id 4, then the section icon in its title bar.
        click(((ViewGroup) main.findViewById(R.id.view_bottombar)).findViewById(4));
        click(main.findViewById(R.id.iv_title_section));
        ForumSectionListActivity sections = open(ForumSectionListActivity.class, main);
        View s = sections.getWindow().getDecorView();
        waitText(s, "Dragon Road");
        // Before any follow there is no followed-sections group.
        assertNull(findText(s, "关注的板块"));
        click(row(s, "Dragon Road"));
        SectionTopicListActivity section = open(SectionTopicListActivity.class, sections);
        View t = section.getWindow().getDecorView();
        // Waits for the topic screen to load, showing a follow count of 0.
        waitFor(() -> "收藏：0".equals(text(t, R.id.tv_collect_num)));

        click(t.findViewById(R.id.iv_collect));
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // The sections screen behind refreshes on its own and gains the followed group.
        waitText(s, "关注的板块");
        View followed = row(s, "关注的板块");
        // The first entry of the followed group's inner list is the section just followed.
        assertEquals("Dragon Road", text(((ViewGroup) followed.findViewById(R.id.recycler_view)).getChildAt(0), R.id.tv_name));

        click(t.findViewById(R.id.iv_collect));
        // A second tap on the same icon asks for confirmation, and only confirm unfollows.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        waitFor(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> findText(s, "关注的板块") == null);
    }
}
