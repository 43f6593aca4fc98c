/*
 * Tests two message center rules. Logged out, the pager stays on the notice tab at index 1, and
 * clicking another tab starts the login screen instead. With replies switched off, a reply push
 * (code 3001) adds no notification and leaves tab 0's dot off, while a like push (code 3002) adds
 * one notification and lights tab 2's dot. Dots are read with MsgCenterJobTest.dots.
 */
package com.zenvoza.platform.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ScreenJobTest;
import com.zenvoza.platform.common.model.PushMessage;
import com.zenvoza.platform.common.third.getui.handler.PushDispatcher;

import org.junit.Test;

public class MsgCenterTest extends ScreenJobTest {

    /** Logged out only the notice tab opens; any other tab asks for login. */
    @Test
    public void loggedOutKeepsToNoticeTab() {
        MainActivity main = startProgram(null);
        click(main.findViewById(R.id.iv_title_message));
        MsgCenterActivity center = open(MsgCenterActivity.class, main);
        ViewPager pager = (ViewPager) center.findViewById(R.id.view_pager);
        // Page index 1 is the notice tab, where a logged-out user lands.
        assertEquals(1, pager.getCurrentItem());
        click(((ViewGroup) center.findViewById(R.id.id_stickynavlayout_indicator)).getChildAt(0));
        assertEquals(1, pager.getCurrentItem());
        // The refused tab starts the login screen instead of changing the page.
        open(LoginActivity.class, center);
    }

    /** With replies switched off a reply push shows nothing; a like push still shows and marks its tab. */
    @Test
    public void switchedOffRepliesSilenceReplyPushes() {
        MainActivity main = login("alice", "alice123");
        click(main.findViewById(R.id.iv_title_message));
        MsgCenterActivity center = open(MsgCenterActivity.class, main);
        View c = center.getWindow().getDecorView();
        waitFor(() -> MsgCenterJobTest.dots(c).matches("1.11"));
        click(((ViewGroup) c.findViewById(R.id.id_stickynavlayout_indicator)).getChildAt(0));
        click(((ViewGroup) c.findViewById(R.id.id_stickynavlayout_indicator)).getChildAt(2));
        // Tabs 0 and 2 are opened first to clear their dots, so any dot that comes back must come
        // from the pushes below.
        waitFor(() -> MsgCenterJobTest.dots(c).matches("0.0."));
        click(c.findViewById(R.id.iv_title_setting));
        MsgCenterSettingActivity settings = open(MsgCenterSettingActivity.class, center);
        click(settings.findViewById(R.id.ll_reply));

        NotificationManager notifications = (NotificationManager) center.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are counted against the number already posted, not from zero.
        int before = shadowOf(notifications).size();
        PushDispatcher.getInstance().handlePush(center, PushMessage.parse("{\"code\":3001,\"title\":\"Bob\",\"content\":\"replied\"}"));
        waitFor(() -> true);
        assertEquals(before, shadowOf(notifications).size());
        assertEquals('0', MsgCenterJobTest.dots(c).charAt(0));
        PushDispatcher.getInstance().handlePush(center, PushMessage.parse("{\"code\":3002,\"title\":\"Bob\",\"content\":\"liked\"}"));
        // The like push must light tab 2's dot and add exactly one notification, even with replies
        // switched off.
        waitFor(() -> MsgCenterJobTest.dots(c).charAt(2) == '1');
        assertEquals(before + 1, shadowOf(notifications).size());
    }
}
