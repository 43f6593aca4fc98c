/*
 * Tests the message center for a logged-in user: each of the four tabs shows its list, opening a
 * tab clears its unread dot, and the settings' reply row switches off the stored receive-reply
 * preference. dots reads one character per tab: 1 when that tab's second child is visible,
 * otherwise 0.
 */
package com.zenvoza.platform.ui.activity;

import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ScreenJobTest;
import com.zenvoza.platform.common.util.DownloadSettings;

import org.junit.Test;

public class MsgCenterJobTest extends ScreenJobTest {

    /** The tabs that show the unread dot, e.g. "1011". */
    static String dots(View screen) {
        ViewGroup tabs = (ViewGroup) screen.findViewById(R.id.id_stickynavlayout_indicator);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < tabs.getChildCount(); i++)
            out.append(((ViewGroup) tabs.getChildAt(i)).getChildAt(1).getVisibility() == View.VISIBLE ? 1 : 0);
        return out.toString();
    }

    @Test
    public void messageTabsUnreadCountsAndSettings() {
        MainActivity main = login("alice", "alice123");
        click(main.findViewById(R.id.iv_title_message));
        MsgCenterActivity center = open(MsgCenterActivity.class, main);
        View c = center.getWindow().getDecorView();
        View pager = c.findViewById(R.id.view_pager);
        // the icon opens the notice tab; the other three keep their unread dot (the notice dot depends on
        // whether the counts or the notice list reach the server first)
        waitText(pager, "Welcome to the game centre.");
        // Read as a regular expression, the "." lets the notice tab's character be either 0 or 1.
        waitFor(() -> dots(c).matches("1.11"));
        ViewGroup tabs = (ViewGroup) c.findViewById(R.id.id_stickynavlayout_indicator);
        click(tabs.getChildAt(0));
        waitText(pager, "The Falcon works for me.");
        click(tabs.getChildAt(2));
        waitText(pager, "liked your post");
        click(tabs.getChildAt(3));
        waitText(pager, "Carol");
        // Once tabs 0, 2 and 3 have been opened, all three dots are off; the notice tab is again
        // left open.
        waitFor(() -> dots(c).matches("0.00"));

        click(c.findViewById(R.id.iv_title_setting));
        MsgCenterSettingActivity settings = open(MsgCenterSettingActivity.class, center);
        click(settings.findViewById(R.id.ll_reply));
        // One click on the reply row turns receiving replies off in the stored preferences.
        assertFalse(DownloadSettings.getPrefs().isReceiveReply());
    }
}
