/*
 * Tours the forum's section screens without signing in: the section list, one section's topics
 * with its sort popup and elite filter, its managers, the more list for a section type, and the
 * section search. rows returns the topic titles of a section screen as a list string such as [A,
 * B], so waits can compare a whole order in one equals. ForumPostDetailTest reuses rows for its
 * own section check.
 */
package com.zenvoza.platform.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ScreenJobTest;

import org.junit.Test;

public class ForumSectionJobTest extends ScreenJobTest {

    /** The titles of the section's topic rows (not its header with the pinned list). */
    static String rows(View screen) {
        // Only the children currently in the recycler view are read, so a long list gives only its
        // laid-out rows.
        ViewGroup list = (ViewGroup) screen.findViewById(R.id.recycler_view);
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Skips the header row, which holds the pinned list, and any row that has no title
            // view.
            if (row.findViewById(R.id.top_recycler_view) == null && row.findViewById(R.id.tv_title) != null)
                out.add(text(row, R.id.tv_title).replace("\uFFFC", ""));
        }
        return out.toString();
    }

    @Test
    public void forumSectionsTopicsManagersAndSearch() {
        // No user is passed, so the whole tour runs signed out.
        MainActivity main = startProgram(null);
        click(((ViewGroup) main.findViewById(R.id.view_bottombar)).findViewById(4));
        View feed = main.findViewById(R.id.main_pager);
        waitText(feed, "Hello everyone");
        waitText(feed, "Best ship for level 5?");

        click(main.findViewById(R.id.iv_title_section));
        ForumSectionListActivity sections = open(ForumSectionListActivity.class, main);
        View s = sections.getWindow().getDecorView();
        waitText(s, "Lounge");
        click(row(s, "Star Blaster"));
        SectionTopicListActivity topics = open(SectionTopicListActivity.class, sections);
        View t = topics.getWindow().getDecorView();
        // Waits for the section's topic count before reading the other header fields.
        waitFor(() -> "帖子：2".equals(text(t, R.id.tv_topic_num)));
        assertEquals("Star Blaster", text(t, R.id.tv_name));
        waitText(t.findViewById(R.id.top_recycler_view), "Best ship for level 5?");
        // The pinned post also appears among the topic rows, first in the default order.
        waitFor(() -> rows(t).equals("[Best ship for level 5?, Squad recruiting]"));
        click(t.findViewById(R.id.tv_sort_select));
        ((android.support.v7.widget.ListPopupWindow) field(topics, "sortPopup")).performItemClick(1);
        waitFor(() -> rows(t).equals("[Squad recruiting, Best ship for level 5?]"));
        click(t.findViewById(R.id.tv_elite));
        waitFor(() -> rows(t).equals("[Squad recruiting]"));
        // The label is checked after the elite filter, so the filter kept the sort chosen before
        // it.
        assertEquals("发帖时间排序", text(t, R.id.tv_sort_select));

        click(t.findViewById(R.id.rl_segement_info));
        SectionManagerListActivity managers = open(SectionManagerListActivity.class, topics);
        waitText(managers.getWindow().getDecorView(), "Carol");

        // "more" shows from 16 sections of a type on; the seed has fewer, so its hidden button is tapped
        click(row(s, "Community").findViewById(R.id.tv_more));
        // open is given managers, the newest screen, though the tap was made on the section list's
        // view.
        ForumSectionMoreListActivity more = open(ForumSectionMoreListActivity.class, managers);
        waitText(more.getWindow().getDecorView(), "Lounge");
        click(more.findViewById(R.id.iv_title_setting));
        SearchSectionActivity search = open(SearchSectionActivity.class, more);
        setText(search.getWindow().getDecorView(), R.id.et_name, "lore");
        click(search.findViewById(R.id.btn_search));
        View found = search.findViewById(R.id.recycler_view);
        // The results must hold Dragon Road and, checked next, not Star Blaster.
        waitText(found, "Dragon Road");
        assertNull(findText(found, "Star Blaster"));
        click(row(found, "Dragon Road"));
        SectionTopicListActivity dragon = open(SectionTopicListActivity.class, search);
        // The matched section opens with its own topics.
        waitFor(() -> rows(dragon.getWindow().getDecorView()).equals("[Frost Keep guide]"));
    }
}
