/*
 * Logs alice in from the main screen, opens the gift list from the first of the home page's nine
 * entry rows, and receives a gift code. It then checks the code dialog, the server's gifts table,
 * the row's changed button, and the "已领" page now listing the game.
 */
package com.zenvoza.platform.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.fragment.AllGiftListFragment;
import com.zenvoza.platform.ui.fragment.MyGiftFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The gift lists, receiving a code. */
public class GiftJobTest extends GameScreenTestBase {

    /** From the program's start: log in, then my home page's gift entry. */
    GiftListActivity openGifts(String user, String pwd) {
        MainActivity main = startProgram(null);
        // The first click on the head area starts the login screen, which logIn fills, submits and
        // closes. The second click, now logged in, opens the home page.
        main.findViewById(R.id.layout_user_head).performClick();
        logIn(main, user, pwd);
        main.findViewById(R.id.layout_user_head).performClick();
        MyHomePageActivity home = open(MyHomePageActivity.class, main);
        RecyclerView entries = (RecyclerView) home.findViewById(R.id.recycler_view);
        // All nine entry rows must exist before row 0, the gift entry, is clicked.
        settle(() -> entries.getChildCount() == 9);
        entries.getChildAt(0).findViewById(R.id.ll_content).performClick();
        return launch(GiftListActivity.class, home).get();
    }

    @Test
    public void receiveAGiftCode() {
        GiftListActivity gifts = openGifts("alice", "alice123");
        View root = gifts.getWindow().getDecorView();
        // Both pager pages are looked up before any tab click, from the fragments the screen
        // holds.
        View all = page(gifts, AllGiftListFragment.class), mine = page(gifts, MyGiftFragment.class);
        // "已领" opens first; "全部" lists the games with gifts
        findText(root, "全部").performClick();
        settle(() -> texts(root).contains("Word Quest"));
        assertTrue(texts(root).contains("Star Blaster"));
        // Clicking the game's row loads that game's gifts into the same page.
        row(all, "Word Quest").performClick();
        settle(() -> texts(root).contains("Hint bundle"));
        View gift = row(all, "Hint bundle");
        TextView button = (TextView) gift.findViewById(R.id.btn_gift_get);
        assertEquals("领取", button.getText().toString());
        button.performClick();
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must show the code the server handed out, and the gifts table must record it
        // under alice's uid 1.
        assertEquals("WQ-HINT-1", ((TextView) dialog.findViewById(R.id.tv_gift_dialog_car_num_text)).getText().toString());
        assertTrue(server().rows("gifts").toString().contains("{\"uid\":\"1\",\"code\":\"WQ-HINT-1\"}"));
        // the row, opened again, offers to copy the code, and "已领" lists the game
        row(all, "Word Quest").performClick();
        // "复制" on the button marks a gift the user has already received.
        settle(() -> texts(all).contains("复制"));
        assertEquals("复制", ((TextView) row(all, "Hint bundle").findViewById(R.id.btn_gift_get)).getText().toString());
        settle(() -> texts(mine).contains("Word Quest"));
    }
}
