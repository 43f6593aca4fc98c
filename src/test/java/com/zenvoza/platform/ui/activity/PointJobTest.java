/*
 * Tests the points task screen, exchanging points for coins, and the points record. Each test goes
 * through openTasks, which signs in, opens the task screen from the home page and waits for the
 * starting balance of 500. The server holds the state, and the tests check the server's users
 * table where the screen alone is not enough. Refused exchanges are checked by running the main
 * looper and reading the latest toast.
 */
package com.zenvoza.platform.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.zenvoza.platform.CYouApplication;
import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.dialog.MessageDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PointJobTest extends SignedInJobTest {

    /**
     * Waits on the decor view's balance so that every test starts from a loaded balance of 500.
     */
    PointTaskActivity openTasks() {
        MyHomePageActivity home = home("alice", "alice123");
        home.findViewById(R.id.ll_point).performClick();
        PointTaskActivity tasks = open(PointTaskActivity.class, home);
        waitFor(() -> "500".equals(text(tasks.getWindow().getDecorView(), R.id.tv_point_num)));
        return tasks;
    }

    @Test
    public void tasksRewardExchangeAndRecords() {
        PointTaskActivity tasks = openTasks();
        String list = texts(tasks.findViewById(R.id.collect_task));
        // texts puts each view's text on its own line, so this matches one task row reading title,
        // reward, then the unfinished state.
        assertTrue(list, list.contains("Review a game\n10\n未完成"));
        assertTrue(list, list.contains("Write a forum post"));

        // a review posted today earns the daily task reward once
        CYouApplication.dispatchAnalyticsEvent(1002);
        // The event completes the review task: 500 + 10 = 510 on screen, with a toast and the row
        // switched to finished.
        waitFor(() -> "510".equals(text(tasks.getWindow().getDecorView(), R.id.tv_point_num)));
        assertEquals("Review a game done, +10 points", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(tasks.findViewById(R.id.collect_task)).contains("Review a game\n10\n已完成"));

        tasks.findViewById(R.id.btn_exchange).performClick();
        PointExchangeActivity exchange = open(PointExchangeActivity.class, tasks);
        waitFor(() -> "金币数量：510".equals(text(exchange.getWindow().getDecorView(), R.id.tv_point_count)));
        assertEquals("100", text(exchange.getWindow().getDecorView(), R.id.tv_coin_balance));
        // The ratio is 100 points per coin, and the coin balance starts at 100.
        assertEquals("100金币=1C币", text(exchange.getWindow().getDecorView(), R.id.tv_ratio));
        ((EditText) exchange.findViewById(R.id.et_coin)).setText("3");
        // Typing 3 coins updates the cost line at once: 3 × 100 = 300 points.
        assertEquals("300金币", text(exchange.getWindow().getDecorView(), R.id.tv_need_point));
        exchange.findViewById(R.id.btn_submit).performClick();
        // Submit only opens a confirmation dialog, and the exchange is sent on its confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> "兑换成功，请留意C币余额变动".equals(ShadowToast.getTextOfLatestToast()));
        // 510 − 300 = 210 points left, and 100 + 3 = 103 coins.
        waitFor(() -> "金币数量：210".equals(text(exchange.getWindow().getDecorView(), R.id.tv_point_count)));
        assertEquals("103", text(exchange.getWindow().getDecorView(), R.id.tv_coin_balance));

        exchange.findViewById(R.id.iv_title_service).performClick();
        PointRecordActivity records = open(PointRecordActivity.class, exchange);
        waitFor(() -> texts(records.findViewById(R.id.recycler_view)).contains("Exchanged for 3 coins: -300"));
        String rows = texts(records.findViewById(R.id.recycler_view));
        // The newest entry comes first, so the exchange row is listed above the earlier review
        // reward.
        assertTrue(rows, rows.indexOf("Exchanged for 3 coins: -300") < rows.indexOf("Review a game: +10"));
    }

    @Test
    public void exchangeIsRefusedWithoutEnoughPoints() {
        PointTaskActivity tasks = openTasks();
        tasks.findViewById(R.id.btn_exchange).performClick();
        PointExchangeActivity exchange = open(PointExchangeActivity.class, tasks);
        waitFor(() -> "金币数量：500".equals(text(exchange.getWindow().getDecorView(), R.id.tv_point_count)));
        ((EditText) exchange.findViewById(R.id.et_coin)).setText("6");
        exchange.findViewById(R.id.btn_submit).performClick();
        // Runs the posted work so the refusal toast is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("金币不足，请重新输入", ShadowToast.getTextOfLatestToast());
        // The server's first users row still holds 500, so nothing was deducted.
        assertEquals(500, server().rows("users").get(0).getAsJsonObject().get("points").getAsInt());
    }

    @Test
    public void amountTurnedNonNumericIsNotOfferedForExchange() {
        PointTaskActivity tasks = openTasks();
        tasks.findViewById(R.id.btn_exchange).performClick();
        PointExchangeActivity exchange = open(PointExchangeActivity.class, tasks);
        waitFor(() -> "金币数量：500".equals(text(exchange.getWindow().getDecorView(), R.id.tv_point_count)));
        EditText coin = (EditText) exchange.findViewById(R.id.et_coin);
        coin.setText("3");
        // Appending a letter makes the amount "3a", which is not a number.
        coin.append("a");
        exchange.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入要兑换的C币数量", ShadowToast.getTextOfLatestToast());
        // No confirmation dialog appears. The check passes whether the latest dialog is null or of
        // another type.
        assertFalse(ShadowDialog.getLatestDialog() instanceof MessageDialog);
    }
}
