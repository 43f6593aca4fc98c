/*
 * Drives the signed-in user's home page and the screens it opens through Robolectric, waiting on
 * the views until server answers arrive. Some tests set up state by writing fields straight onto
 * the server's user record from serverCall("user", "1"). They then check both what the screen
 * shows and what that record holds. The cases covered are a sign-in that fails and then succeeds
 * on the third day of a streak, leaving the profile editor with and without changes, and how one's
 * own row appears in another user's fans list.
 */
package com.zenvoza.platform.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zenvoza.platform.R;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Rules of the home-page, profile and other-user jobs: sign-in streaks and failures, unsaved profile edits, one's own entry in a list. */
public class MyHomeTest extends UserPages {

    @Test
    public void signInFailureThenThirdDayInARowEarnsTheRuleBonus() throws Exception {
        // The test relies on this object being the server's own record: the fields set below
        // change what the server answers, and the final points are read back from the same object.
        JsonObject alice = (JsonObject) serverCall("user", "1");
        // A last sign-in of yesterday with a streak of 2 makes today's sign-in the third
        // consecutive day.
        alice.addProperty("signlast", LocalDate.now().minusDays(1).toString());
        alice.addProperty("signkeep", 2);
        MyHomePageActivity home = home("alice", "alice123");
        // Polls until the first profile load has filled in the starting balance of 500.
        waitFor(() -> "500".equals(text(home, R.id.tv_point)));
        assertEquals("签到", text(home, R.id.btn_sign));

        // the session was replaced elsewhere: the server's message, and the button is back
        String token = alice.get("token").getAsString();
        // With a different token on the server, the client's token no longer matches, so the next
        // sign-in is rejected.
        alice.addProperty("token", "replaced");
        click(home.findViewById(R.id.btn_sign));
        waitFor(() -> "Please log in".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the button must show the unsigned label again and be clickable, or the
        // retry below could not happen.
        waitFor(() -> "签到".equals(text(home, R.id.btn_sign)) && home.findViewById(R.id.btn_sign).isEnabled());

        // day three of a streak: daily 5 plus the 3-day rule's 10
        alice.addProperty("token", token);
        // The token is restored, so this click succeeds.
        click(home.findViewById(R.id.btn_sign));
        waitFor(() -> "已签到".equals(text(home, R.id.btn_sign)));
        assertFalse(home.findViewById(R.id.btn_sign).isEnabled());
        // 500 + 5 daily + 10 streak bonus = 515, and the server record shows the same total.
        assertEquals("515", text(home, R.id.tv_point));
        assertEquals(515, alice.get("points").getAsInt());
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        // The tips text reports 3 days signed so far and 4 more needed for the next extra reward.
        assertEquals("已累计签到3天，继续签到4天可获得额外奖励", text(rules.getWindow().getDecorView(), R.id.tv_sign_in_tips));
    }

    @Test
    public void leavingTheProfileAsksOnlyWhenSomethingChanged() throws Exception {
        // An untouched profile finishes at once on back. An edited one stays open with a save
        // prompt, and Cancel closes it without sending the edit.
        MyHomePageActivity home = home("alice", "alice123");
        waitFor(() -> "Alice".equals(text(home, R.id.tv_titlebar_name)));
        click(home.findViewById(R.id.btn_modify));
        ModifyProfileActivity edit = open(ModifyProfileActivity.class, home);
        waitFor(() -> "Alice".equals(text(edit, R.id.et_nick_name)));
        // Nothing was changed, so back closes the editor with no prompt.
        edit.onBackPressed();
        assertTrue(edit.isFinishing());

        click(home.findViewById(R.id.btn_modify));
        ModifyProfileActivity again = open(ModifyProfileActivity.class, home);
        waitFor(() -> "Alice".equals(text(again, R.id.et_nick_name)));
        ((EditText) again.findViewById(R.id.et_nick_name)).setText("Alicia");
        // The nickname now differs from the loaded value, so back shows the prompt instead of
        // finishing.
        again.onBackPressed();
        assertFalse(again.isFinishing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否保存修改？", text(ask.getWindow().getDecorView(), R.id.tv_dialog_message));
        // Cancel finishes the editor, and the server nickname is still the old one, so nothing was
        // saved.
        click(ask.findViewById(R.id.btn_cancel));
        assertTrue(again.isFinishing());
        assertEquals("Alice", ((JsonObject) serverCall("user", "1")).get("nickname").getAsString());
    }

    @Test
    public void leavingTheProfileAfterUploadingAnAvatarAsksToSave() throws Exception {
        MyHomePageActivity home = home("alice", "alice123");
        waitFor(() -> "Alice".equals(text(home, R.id.tv_titlebar_name)));
        click(home.findViewById(R.id.btn_modify));
        ModifyProfileActivity edit = open(ModifyProfileActivity.class, home);
        waitFor(() -> "Alice".equals(text(edit, R.id.et_nick_name)));

        // An avatar upload alone, with every text field unchanged, is enough to count as an
        // unsaved change.
        uploadAvatar(edit);

        edit.onBackPressed();
        assertFalse(edit.isFinishing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("是否保存修改？", text(ask.getWindow().getDecorView(), R.id.tv_dialog_message));
    }

    @Test
    public void ownEntryInAnotherUsersFansHasNoFollowButtonAndOpensMyHome() {
        MyHomePageActivity home = home("alice", "alice123");
        // Waits until the following count of 1 has loaded before opening that list.
        waitFor(() -> "关注 1".equals(text(home, R.id.tv_care)));
        click(home.findViewById(R.id.tv_care));
        PersonalCareListActivity care = open(PersonalCareListActivity.class, home);
        RecyclerView following = (RecyclerView) care.findViewById(R.id.recycler_view);
        waitFor(() -> texts(following).contains("Bob"));
        // The only followed user is in the first row, and tapping its head icon opens that user's
        // page.
        click(following.getChildAt(0).findViewById(R.id.iv_head_icon));
        PersonalHomePageActivity bob = open(PersonalHomePageActivity.class, care);
        waitFor(() -> "粉丝 1".equals(text(bob, R.id.tv_fans)));
        click(bob.findViewById(R.id.tv_fans));
        FansListActivity fans = open(FansListActivity.class, bob);
        RecyclerView list = (RecyclerView) fans.findViewById(R.id.recycler_view);
        waitFor(() -> texts(list).contains("Alice"));
        // The fans list holds only the signed-in user, so the first row is that user's own entry.
        View mine = list.getChildAt(0);
        assertEquals(View.GONE, mine.findViewById(R.id.btn_follow).getVisibility());
        click(mine.findViewById(R.id.iv_head_icon));
        // Tapping one's own head starts the own home page rather than another user's page, which
        // is read from the intent the fans screen started.
        assertEquals(MyHomePageActivity.class.getName(), shadowOf(fans).getNextStartedActivity().getComponent().getClassName());
    }
}
