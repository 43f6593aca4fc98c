/*
 * Walks the main screen's tabs, a banner, a category, a topic, the invite page and a search, then
 * checks that MobclickAgent recorded an event string for each step. The event list is fetched
 * once, before the first screen opens, and that same list object is checked at the end, so entries
 * added later count. Screens opened by a click are only started intents until next() fetches the
 * intent and Robolectric builds the activity. Order is not checked, only presence.
 */
package com.zenvoza.platform.common.stat;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;
import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.ScreenJobs;
import com.zenvoza.platform.ui.activity.ClassifyListActivity;
import com.zenvoza.platform.ui.activity.MainActivity;
import com.zenvoza.platform.ui.activity.SearchActivity;
import com.zenvoza.platform.ui.activity.TopicGameListActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AnalyticsJobTest extends ScreenJobs {

    @Test
    public void screensReportTheirEventsToTheAnalyticsService() {
        List<String> events = MobclickAgent.getEvents();
        // A start-up event is already recorded before startProgram opens any screen.
        assertTrue(events.contains("startWithConfigure"));
        MainActivity main = startProgram(null);
        View root = main.getWindow().getDecorView();
        // settle advances the main looper's clock 100 ms per poll until the tab label appears.
        settle(() -> findText(root, "Categories") != null);
        click(root, "Star Blaster season 2");
        click(root, "Categories");
        // next throws unless the click opened ClassifyListActivity, and building from that intent
        // lets the category screen report its own events.
        ClassifyListActivity classify = Robolectric.buildActivity(ClassifyListActivity.class, next(main, ClassifyListActivity.class)).setup().get();
        settle(() -> findText(classify.getWindow().getDecorView(), "Casual") != null);
        click(classify.getWindow().getDecorView(), "Casual");
        click(root, "排行榜");
        click(root, "推荐");
        settle(() -> findText(root, "Summer picks") != null);
        click(root, "Summer picks");
        // Setting up the topic screen lets it report its detail-page event.
        Robolectric.buildActivity(TopicGameListActivity.class, next(main, TopicGameListActivity.class)).setup();
        // Searches only the bottom bar, so the tab label cannot match other text on the screen.
        click(main.findViewById(R.id.view_bottombar), "开服");
        main.findViewById(R.id.iv_invite).performClick();
        // A condition that is always true just gives queued and delayed main-thread work one step
        // to run.
        settle(() -> true);
        main.findViewById(R.id.layout_search).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next(main, SearchActivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.et_keyword)).setText("puzzle");
        search.findViewById(R.id.tv_search).performClick();
        settle(() -> true);
        // Each entry is the recorded call name, followed by the event id and an optional value,
        // such as the index or keyword.
        for (String event : Arrays.asList("onEvent OPEN_SPLASH_ACTIVITY", "onEvent 1001", "onResume SplashActivity",
                "onEvent OPEN_MAIN_ACTIVITY", "onResume MainActivity", "onEvent OPEN_TAB_GAME",
                "onEvent 1007", "onEvent ACTION_CLICK_HOME_BANNER 1",
                "onEvent OPEN_TAB_FIND", "onEvent ACTION_CLICK_EACH_CLASSIFY_ENTRANCE 2",
                "onEvent OPEN_RANKING", "onEvent OPEN_REC_DOWNLOAD", "onEvent OPEN_RECCOMMEND", "onEvent ACTION_CLICK_REC_THEME_ITEM 1",
                "onEvent OPEN_SPECIAL_DETAIL 1", "onEvent OPEN_TAB_SERVER", "onEvent OPEN_POPULARIZE_PAGE",
                "onEvent OPEN_SEARCH_PAGE", "onEvent ACTION_SEARCH_KEYWORD puzzle"))
            assertTrue(event + " in " + events, events.contains(event));
    }
}
