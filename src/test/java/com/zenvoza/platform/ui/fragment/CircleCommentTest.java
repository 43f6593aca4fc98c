/*
 * Tests the circle comments screen, reached from a post's comment count in the circle tab's pager.
 * One test checks that a long reply chain shows its first and last floors and hides the middle
 * ones behind a row that expands them. It then checks that blank text and a logged-out send each
 * give their toast, the latter leading to the login screen. The other test likes a comment as a
 * logged-in user and checks that the count of 1 is still there in a freshly opened comments
 * screen.
 */
package com.zenvoza.platform.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ScreenJobTest;
import com.zenvoza.platform.ui.activity.CircleCommentActivity;
import com.zenvoza.platform.ui.activity.LoginActivity;
import com.zenvoza.platform.ui.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CircleCommentTest extends ScreenJobTest {

    /** Opens the comments of a circle post from the circle tab's list. */
    CircleCommentActivity comments(MainActivity main, String title, android.app.Activity top) {
        // The bottom bar's child with id 3 brings up the circle pager searched below.
        click(((ViewGroup) main.findViewById(R.id.view_bottombar)).findViewById(3));
        View pager = main.findViewById(R.id.pager_circle_content);
        waitText(pager, title);
        // The post's comment-count area opens the comments; the row itself is not what is clicked.
        click(row(pager, title).findViewById(R.id.ll_comment_num));
        // open() looks for the started screen through top; the second test passes the earlier
        // comments screen here instead of main.
        return open(CircleCommentActivity.class, top);
    }

    @Test
    public void longThreadHidesMiddleFloorsAndLoggedOutSendAsksForLogin() {
        MainActivity main = startProgram(null);
        CircleCommentActivity screen = comments(main, "Fan art corner", main);
        View list = screen.findViewById(R.id.recycler_view);
        waitText(list, "Agreed, the dragon.");
        // floor_view holds the quoted chain inside the reply's row; its visible floors and a
        // hidden one are checked separately.
        View floors = row(list, "Agreed, the dragon.").findViewById(R.id.floor_view);
        assertNotNull(findText(floors, "Love the colours."));
        assertNotNull(findText(floors, "The dragon."));
        // Which one? is a middle floor, hidden until the expand row is clicked.
        assertNull(findText(floors, "Which one?"));
        // The click goes to the text's parent, the row that handles it.
        click((View) findText(floors, "展开隐藏楼层").getParent());
        waitFor(() -> findText(floors, "Which one?") != null);
        // Once the floors are expanded, the expand row is gone.
        assertNull(findText(floors, "展开隐藏楼层"));

        // Text made only of spaces gets the same empty-content toast as no text, so nothing is
        // sent.
        setText(screen.getWindow().getDecorView(), R.id.et_comment, "  ");
        click(screen.findViewById(R.id.btn_send_comment));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        setText(screen.getWindow().getDecorView(), R.id.et_comment, "Nice");
        click(screen.findViewById(R.id.btn_send_comment));
        // Logged out, non-empty text is refused with a toast and the login screen is started,
        // which open() then picks up.
        assertEquals("请登录后评论", ShadowToast.getTextOfLatestToast());
        open(LoginActivity.class, screen);
    }

    @Test
    public void likedCommentIsCountedAndKept() {
        MainActivity main = login("dave", "dave123");
        CircleCommentActivity first = comments(main, "Screenshots of the week", main);
        View list = first.findViewById(R.id.recycler_view);
        waitText(list, "Submit yours by Friday.");
        View row = row(list, "Submit yours by Friday.");
        click(row.findViewById(R.id.layout_zan));
        // 800 ms of main-looper time passes, so delayed work after the like runs before the count
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // The row is looked up again, since the list may have rebound its views after the like.
        assertEquals("1", text(row(list, "Submit yours by Friday."), R.id.tv_zan_num));

        CircleCommentActivity again = comments(main, "Screenshots of the week", first);
        View list2 = again.findViewById(R.id.recycler_view);
        waitText(list2, "Submit yours by Friday.");
        // The reopened list loads from the server, so the test waits; seeing 1 there shows the
        // like was stored.
        waitFor(() -> "1".equals(text(row(list2, "Submit yours by Friday."), R.id.tv_zan_num)));
    }
}
