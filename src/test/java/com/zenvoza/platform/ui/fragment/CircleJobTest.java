/*
 * Runs one logged-in pass over the circle tab. It opens a post's detail with its praise count and
 * comment count, then adds a comment and a reply that quotes its parent. Reopening the post shows
 * the server kept both, and a post under another category tab is checked for its page index and
 * praise. Counts move in step across screens: 2 praises become 3, and 4 comments become 6 after
 * the comment and the reply. main's pager is read again after the other screens, since main stays
 * alive beneath them.
 */
package com.zenvoza.platform.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ScreenJobTest;
import com.zenvoza.platform.ui.activity.CircleCommentActivity;
import com.zenvoza.platform.ui.activity.CircleDetailActivity;
import com.zenvoza.platform.ui.activity.CirclePornDetailActivity;
import com.zenvoza.platform.ui.activity.MainActivity;

import org.junit.Test;

public class CircleJobTest extends ScreenJobTest {

    @Test
    public void circleListDetailPraiseAndComments() {
        MainActivity main = login("dave", "dave123");
        // The bottom bar's child with id 3 shows the circle pager.
        click(((ViewGroup) main.findViewById(R.id.view_bottombar)).findViewById(3));
        View pager = main.findViewById(R.id.pager_circle_content);
        waitText(pager, "Fan art corner");
        // Fan art corner is waited for only as the sign that the list loaded; the post opened is a
        // different one.
        click(row(pager, "Screenshots of the week").findViewById(R.id.layout_cirle));
        CircleDetailActivity detail = open(CircleDetailActivity.class, main);
        View d = detail.getWindow().getDecorView();
        // The title button's text carries the comment count, so waiting for 4 also waits for the
        // detail to load.
        waitFor(() -> "4条评论".equals(text(d, R.id.tv_title_text_btn)));
        assertEquals("2", text(d, R.id.tv_zan_num));
        click(d.findViewById(R.id.layout_zan_circle));
        // The count is checked straight after the click, with no wait.
        assertEquals("3", text(d, R.id.tv_zan_num));

        click(d.findViewById(R.id.tv_title_text_btn));
        CircleCommentActivity comments = open(CircleCommentActivity.class, detail);
        View c = comments.getWindow().getDecorView();
        waitText(c, "Submit yours by Friday.");
        waitText(c, "The second one is my favourite.");
        setText(c, R.id.et_comment, "Nice work");
        click(c.findViewById(R.id.btn_send_comment));
        waitText(c.findViewById(R.id.recycler_view), "Nice work");
        // mIvReply is the reply icon held by the row's view holder, reached by its field name.
        click(holderView(row(c, "Submit yours by Friday."), "mIvReply"));
        setText(c, R.id.et_comment, "Friday it is");
        click(c.findViewById(R.id.btn_send_comment));
        View list = c.findViewById(R.id.recycler_view);
        waitText(list, "Friday it is");
        // The reply's row quotes its parent comment in its floor view.
        assertNotNull(findText(row(list, "Friday it is").findViewById(R.id.floor_view), "Submit yours by Friday."));

        // The main pager's row already shows 6: the 4 from before plus the new comment and the
        // reply.
        assertEquals("6", text(row(pager, "Screenshots of the week"), R.id.tv_comment_num));
        // the server kept the praise and the comments: the post opened again shows them
        click(row(pager, "Screenshots of the week").findViewById(R.id.layout_cirle));
        // The reopened detail is taken with comments as the screen last on top.
        CircleDetailActivity again = open(CircleDetailActivity.class, comments);
        waitFor(() -> "6条评论".equals(text(again.getWindow().getDecorView(), R.id.tv_title_text_btn)));
        // 3 here shows the earlier praise was stored by the server, not only shown on screen.
        assertEquals("3", text(again.getWindow().getDecorView(), R.id.tv_zan_num));

        // The category tab is clicked through the parent of its text in the circle list's
        // scroller.
        click((View) findText(main.findViewById(R.id.sv_circle_list), "美图").getParent());
        waitText(pager, "A beginner's guide");
        click(row(pager, "A beginner's guide").findViewById(R.id.layout_cirle));
        CirclePornDetailActivity pictures = open(CirclePornDetailActivity.class, again);
        View p = pictures.getWindow().getDecorView();
        // 1/2 is the first of the post's two pictures, and it doubles as the sign that the detail
        // loaded.
        waitFor(() -> "1/2".equals(text(p, R.id.tv_page_index)));
        assertEquals("0", text(p, R.id.tv_zan));
        // A click on the bottom-right area raises tv_zan from 0 to 1.
        click(p.findViewById(R.id.layout_bottom_right));
        assertEquals("1", text(p, R.id.tv_zan));
    }
}
