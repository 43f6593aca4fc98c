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

    @Test
    public void circleListDetailAndComments() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        MainActivity main = startProgram(null);
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.view_bottombar);
        bar.findViewById(3).performClick();
        View root = main.getWindow().getDecorView();
        waitText(root, "Fan art corner");
        waitText(root, "Screenshots of the week");
        View row = findText(root, "Screenshots of the week");
        while (row.getId() != R.id.layout_cirle) row = (View) row.getParent();
        row.performClick();
        CircleDetailActivity detail = open(CircleDetailActivity.class, main);
        waitText(detail.getWindow().getDecorView(), "2");
    }
}
