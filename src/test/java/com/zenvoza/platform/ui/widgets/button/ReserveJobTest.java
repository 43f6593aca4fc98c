/*
 * Walks the whole reservation flow for an upcoming game. Logged out, the tap is refused with a
 * toast and the button label stays 预约. After logging in as alice the reservation succeeds, and the
 * label becomes 已预约. The game then shows with that label in the reserved list, reached from the
 * my-home page. Cancelling there first asks for confirmation and then returns the label to 预约.
 */
package com.zenvoza.platform.ui.widgets.button;

import static com.zenvoza.platform.common.download.DownloadJobTest.button;
import static com.zenvoza.platform.common.download.DownloadJobTest.row;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.zenvoza.platform.JobTest;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.download.DownloadJobTest;
import com.zenvoza.platform.ui.activity.LoginActivity;
import com.zenvoza.platform.ui.activity.MainActivity;
import com.zenvoza.platform.ui.activity.MyHomePageActivity;
import com.zenvoza.platform.ui.activity.MyHomeRelatedActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ReserveJobTest extends JobTest {

    @Test
    public void reserveUpcomingGameAndSeeItInReservedList() {
        DownloadJobTest.freshProcess();
        DownloadJobTest.startServices();
        MainActivity main = startProgram(null);
        RecyclerView home = DownloadJobTest.homeList(main);
        waitFor(() -> button(home, "Moon Castle") != null);
        // 预约 is the label of an unreserved upcoming game, the starting state for the rest of the
        // flow.
        assertEquals("预约", button(home, "Moon Castle").getText().toString());
        // logged out: the server refuses
        button(home, "Moon Castle").performClick();
        waitFor(() -> "Please log in".equals(ShadowToast.getTextOfLatestToast()));
        // A refused reservation must leave the label as it was.
        assertEquals("预约", button(home, "Moon Castle").getText().toString());

        main.findViewById(R.id.layout_user_head).performClick();
        LoginActivity login = open(LoginActivity.class, main);
        ((EditText) login.findViewById(R.id.et_username)).setText("alice");
        ((EditText) login.findViewById(R.id.et_password)).setText("alice123");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> login.isFinishing());

        // The same home list is used after login, since only the login screen closed and the main
        // screen is still the one built above.
        button(home, "Moon Castle").performClick();
        waitFor(() -> "预约成功，请留意上线通知".equals(ShadowToast.getTextOfLatestToast()));
        // Read right after the success toast, so the label must already have changed by then.
        assertEquals("已预约", button(home, "Moon Castle").getText().toString());

        // the reserved list, from my home page
        main.findViewById(R.id.layout_user_head).performClick();
        MyHomePageActivity myHome = open(MyHomePageActivity.class, main);
        RecyclerView entries = (RecyclerView) myHome.findViewById(R.id.recycler_view);
        waitFor(() -> row(entries, "预约的游戏") != null);
        // The click goes to the row's ll_content view rather than to the row itself.
        row(entries, "预约的游戏").findViewById(R.id.ll_content).performClick();
        MyHomeRelatedActivity reserved = open(MyHomeRelatedActivity.class, myHome);
        RecyclerView list = (RecyclerView) reserved.findViewById(R.id.recycler_view);
        waitFor(() -> button(list, "Moon Castle") != null);
        // The reserved list shows the same button state as the home list for the same game.
        assertEquals("已预约", button(list, "Moon Castle").getText().toString());

        // cancelling asks first
        button(list, "Moon Castle").performClick();
        // Accepts the confirmation dialog that a tap on a reserved game shows; without it nothing
        // is cancelled.
        DownloadJobTest.confirm();
        // The label returns to 预约 once the cancellation is done.
        waitFor(() -> "预约".equals(button(list, "Moon Castle").getText().toString()));
    }
}
