package com.zenvoza.platform.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvoza.platform.JobTest;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.ui.activity.CircleCommentActivity;
import com.zenvoza.platform.ui.activity.CircleDetailActivity;
import com.zenvoza.platform.ui.activity.CirclePornDetailActivity;
import com.zenvoza.platform.ui.activity.LoginActivity;
import com.zenvoza.platform.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "h2000dp")
public class CircleJobTest extends JobTest {

    static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = findText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    static void dump(View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " " + (v.getId() > 0x7f000000 ? v.getResources().getResourceEntryName(v.getId()) : "") + " " + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    void waitText(View root, String text) {
        try {
            waitFor(() -> findText(root, text) != null);
        } catch (AssertionError e) {
            dump(root, "");
            throw e;
        }
    }

    /** The RecyclerView row under root that shows the given text. */
    static View row(View root, String text) {
        View v = findText(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Logs in through the login screen the avatar opens; returns the main screen. */
    MainActivity login(String user, String pwd) {
        MainActivity main = startProgram(null);
        main.findViewById(R.id.layout_user_head).performClick();
        LoginActivity login = open(LoginActivity.class, main);
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(pwd);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> UserSession.isLoggedIn() && login.isFinishing());
        return main;
    }

    /** A view the row's ViewHolder keeps in the named field (FloorView re-ids the reply views). */
    static View holderView(View row, String field) {
        try {
            Object holder = ((RecyclerView) row.getParent()).getChildViewHolder(row);
            java.lang.reflect.Field f = holder.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return (View) f.get(holder);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Clicks and lets the main looper run (ButterKnife drops a second click until it has). */
    static void click(View v) {
        v.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void circleListDetailPraiseAndComments() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        MainActivity main = login("dave", "dave123");
        click(((ViewGroup) main.findViewById(R.id.view_bottombar)).findViewById(3));
        View pager = main.findViewById(R.id.pager_circle_content);
        waitText(pager, "Fan art corner");
        click(row(pager, "Screenshots of the week").findViewById(R.id.layout_cirle));
        CircleDetailActivity detail = open(CircleDetailActivity.class, main);
        View d = detail.getWindow().getDecorView();
        waitFor(() -> "4 comments".equals(text(d, R.id.tv_title_text_btn)));
        assertEquals("2", text(d, R.id.tv_zan_num));
        click(d.findViewById(R.id.layout_zan_circle));
        assertEquals("3", text(d, R.id.tv_zan_num));

        click(d.findViewById(R.id.tv_title_text_btn));
        CircleCommentActivity comments = open(CircleCommentActivity.class, detail);
        View c = comments.getWindow().getDecorView();
        waitText(c, "Submit yours by Friday.");
        waitText(c, "The second one is my favourite.");
        ((EditText) c.findViewById(R.id.et_comment)).setText("Nice work");
        click(c.findViewById(R.id.btn_send_comment));
        waitText(c.findViewById(R.id.recycler_view), "Nice work");
        click(holderView(row(c, "Submit yours by Friday."), "mIvReply"));
        ((EditText) c.findViewById(R.id.et_comment)).setText("Friday it is");
        click(c.findViewById(R.id.btn_send_comment));
        View list = c.findViewById(R.id.recycler_view);
        waitText(list, "Friday it is");
        assertNotNull(findText(row(list, "Friday it is").findViewById(R.id.floor_view), "Submit yours by Friday."));

        click((View) findText(main.findViewById(R.id.sv_circle_list), "Pictures").getParent());
        waitText(pager, "A beginner's guide");
        click(row(pager, "A beginner's guide").findViewById(R.id.layout_cirle));
        CirclePornDetailActivity pictures = open(CirclePornDetailActivity.class, comments);
        View p = pictures.getWindow().getDecorView();
        waitFor(() -> "1/2".equals(text(p, R.id.tv_page_index)));
        assertEquals("0", text(p, R.id.tv_zan));
        click(p.findViewById(R.id.layout_bottom_right));
        assertEquals("1", text(p, R.id.tv_zan));
    }
}
