/*
 * Runs Navigator.dispatchJump over a table of jump types and checks which screen each one starts,
 * plus one extra of the started intent where a row names it. Each started intent is then used to
 * set up that activity, so a screen that cannot build from its extras fails too. Services are
 * started and alice signed in first, and rows for type 1001 expect MyHomePageActivity for id "1"
 * but PersonalHomePageActivity for id "2". Afterwards, type 2 with embedded app data must queue a
 * download, and an unknown type must show a toast.
 */
package com.zenvoza.platform.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.download.DownloadJobTest;
import com.zenvoza.platform.common.download.DownloadManager;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.JumpData;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.data.request.AppDetailRequest;
import com.zenvoza.platform.data.request.LoginRequest;
import com.zenvoza.platform.ui.ScreenJobs;
import com.zenvoza.platform.ui.activity.*;
import com.zenvoza.platform.ui.widgets.player.GameVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class NavigatorJobTest extends ScreenJobs {

    /** type, jump JSON fields, the screen it opens (null: none), the extra to check and its value. */
    static final Object[][] JUMPS = {
            {0, "", null}, {902, "", null}, {2202, "", null},
            {1, "\"url\":\"http://127.0.0.1/web/about.html\"", GameWebActivity.class, "web_url", "http://127.0.0.1/web/about.html"},
            {3, "\"url\":\"http://127.0.0.1/files/video.mp4\"", GameVideoActivity.class, "url", "http://127.0.0.1/files/video.mp4"},
            {2000, "\"id\":\"3\",\"name\":\"Dragon Road\"", GameDetailActivity.class, "appId", "3"},
            {2001, "\"id\":\"1\",\"parentid\":\"1\"", GameReplyListActivity.class, "commentId", "1"},
            {2100, "\"id\":\"1\"", TopicGameListActivity.class, "eventId", "1"},
            {2101, "", GameTopicListActivity.class},
            {2200, "\"id\":\"1\",\"name\":\"Hot picks\"", ModuleGameListActivity.class, "moduleName", "Hot picks"},
            {2201, "\"id\":\"3\",\"name\":\"Puzzle\"", TagGameListActivity.class},
            {2203, "", GiftListActivity.class},
            {2204, "", ClassifyListActivity.class},
            {900, "", MainActivity.class, "tabId", 0}, {901, "", MainActivity.class, "tabId", 1},
            {6003, "", MainActivity.class, "tabId", 2}, {903, "", MainActivity.class, "tabId", 3}, {904, "", MainActivity.class, "tabId", 4},
            {4000, "\"id\":\"2\"", CircleDetailActivity.class}, {4001, "\"id\":\"1\"", CirclePornDetailActivity.class},
            {4002, "\"id\":\"1\"", CircleCommentActivity.class},
            {3000, "\"id\":\"1\",\"parentid\":\"1\"", ForumPostDetailActivity.class, "topicId", "1"},
            {3001, "\"id\":\"1\",\"parentid\":\"1\"", ForumReplyActivity.class, "commentId", "1"},
            {3100, "", ForumSectionListActivity.class}, {3101, "\"id\":\"2\"", SectionTopicListActivity.class},
            {1000, "\"id\":\"1\"", FansListActivity.class, "fuid", "1"},
            {1001, "\"id\":\"2\"", PersonalHomePageActivity.class, "userId", "2"}, {1001, "\"id\":\"1\"", MyHomePageActivity.class},
            {1100, "", MsgCenterActivity.class, "tabIndex", 0}, {1101, "", MsgCenterActivity.class, "tabIndex", 1},
            {1102, "", MsgCenterActivity.class, "tabIndex", 2}, {1103, "", MsgCenterActivity.class, "tabIndex", 3},
            {1200, "", RecommendPlayerListActivity.class},
            {6000, "", PointTaskActivity.class}, {6001, "", PointExchangeActivity.class}, {6002, "", PointRecordActivity.class},
    };

    static JumpData jump(int type, String fields) {
        // Empty fields give just the type, while other fields follow a comma; for example,
        // jump(2100, "\"id\":\"1\"") gives {"type":2100,"id":"1"}.
        return JumpData.fromJson("{\"type\":" + type + (fields.isEmpty() ? "" : "," + fields) + "}");
    }

    @Test
    public void everyJumpTypeOpensItsScreen() {
        DownloadJobTest.freshProcess();
        DownloadJobTest.startServices();
        UserInfo alice = new LoginRequest().fetch("alice", "alice123").getUser();
        // The user is set before the main screen starts, so every jump runs signed in.
        UserSession.setCurrentUser(alice);
        MainActivity main = startProgram(null);
        for (Object[] j : JUMPS) {
            // Each row pops at most one started intent, so a jump that started two screens would
            // leave the extra one for the next row.
            Navigator.dispatchJump(jump((Integer) j[0], (String) j[1]));
            Intent opened = shadowOf(main).getNextStartedActivity();
            if (j[2] == null) {
                // Rows without a screen require that nothing was started at all.
                assertNull("type " + j[0], opened);
                continue;
            }
            assertEquals("type " + j[0], ((Class<?>) j[2]).getName(), opened.getComponent().getClassName());
            // Rows longer than three hold the extra's key at index 3 and its value at index 4, and
            // equals is used, so a tab index of 0 must come back as an Integer extra.
            if (j.length > 3) assertEquals("type " + j[0], j[4], opened.getExtras().get((String) j[3]));
            // setup runs the activity through create, start and resume using the jump's own
            // intent.
            Robolectric.buildActivity((Class<? extends Activity>) j[2], opened).setup();   // the screen opens
            // Lets each screen's delayed work run before the next jump.
            settle(() -> true);
        }
        // type 2 downloads the game it carries
        AppInfo game = new AppDetailRequest().loadAppDetail("6").getApp();
        // The AppInfo is serialized to JSON and that string serialized again, so "appdata" holds a
        // quoted JSON string with escaped quotes, not a nested object.
        Navigator.dispatchJump(jump(2, "\"appdata\":" + new Gson().toJson(new Gson().toJson(game))));
        // The queued task is found by the game's file hash, and it carries the title from the
        // detail of app "6".
        assertEquals("Word Quest", DownloadManager.getTask(game.getFileHash()).getTitle());

        Navigator.dispatchJump(jump(12345, ""));
        // Type 12345 matches no row, so the only effect awaited is the toast.
        settle(() -> ShadowToast.showedToast("不支持的跳转类型"));
    }
}
