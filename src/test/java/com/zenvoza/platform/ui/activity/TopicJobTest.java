/*
 * Walks through the topic screens against the seeded server. The home's recommended tab shows
 * topics, and a topic opens its game list. A game opens its detail by id, and the title's setting
 * icon opens the share dialog. The Events entry lists all topics, and an unknown topic id ends in
 * the load error tip. At each step next() returns the intent the current screen tried to start,
 * and the test builds that activity itself. settle() waits for server data before anything is
 * asserted.
 */
package com.zenvoza.platform.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.ScreenJobs;
import com.zenvoza.platform.ui.dialog.ShareDialog;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TopicJobTest extends ScreenJobs {

    @Test
    public void recommendedTopicsOpenTheirGames() {
        MainActivity main = startProgram(null);
        View root = main.getWindow().getDecorView();
        click(root, "推荐");
        // Only RPG week is waited for; the containsAll check then expects the other three titles
        // to be on screen as well.
        settle(() -> findText(root, "RPG week") != null);
        assertTrue(texts(root).containsAll(Arrays.asList("Editor's pick", "Summer picks", "Hot now", "RPG week")));
        click(root, "Summer picks");
        // The intent is kept as open so the same topic screen can be built again at the end with a
        // different eventId.
        Intent open = next(main, TopicGameListActivity.class);
        TopicGameListActivity topic = Robolectric.buildActivity(TopicGameListActivity.class, open).setup().get();
        View page = topic.getWindow().getDecorView();
        // Waiting for exactly three games makes the order assertion below meaningful only after
        // the whole list has loaded.
        settle(() -> shownOf(page, GAMES).size() == 3);
        assertEquals(Arrays.asList("Star Blaster", "Puzzle Garden", "Word Quest"), shownOf(page, GAMES));
        assertTrue(texts(page).contains("Games for the holidays"));
        click(page, "Word Quest");
        // Word Quest is the third game listed, and its detail is started with appId 6.
        assertEquals("6", next(topic, GameDetailActivity.class).getStringExtra("appId"));
        topic.findViewById(R.id.iv_title_setting).performClick();   // share the topic
        assertNotNull(shown(ShareDialog.class));

        // the home entry "Events" lists every topic, newest first
        click(root, "Events");
        GameTopicListActivity topics = Robolectric.buildActivity(GameTopicListActivity.class, next(main, GameTopicListActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) topics.findViewById(R.id.recycler_view);
        // Two topics are expected, and the first child, the newest, is started with eventId 2.
        settle(() -> list.getAdapter().getItemCount() == 2);
        // RecyclerView creates child views only during layout, so the list is laid out before its
        // first child is clicked.
        layOut(list);
        list.getChildAt(0).performClick();
        assertEquals("2", next(topics, TopicGameListActivity.class).getStringExtra("eventId"));

        // a topic the server does not know shows the load error's tip
        View gone = Robolectric.buildActivity(TopicGameListActivity.class, open.putExtra("eventId", "99")).setup().get().getWindow().getDecorView();
        // putExtra changes the intent kept from Summer picks, so this screen asks the server for
        // topic 99, which it does not have.
        settle(() -> texts(gone).contains("加载失败，请点击屏幕重试"));
    }
}
