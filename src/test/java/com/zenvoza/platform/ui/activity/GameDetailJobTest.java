package com.zenvoza.platform.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvoza.platform.JobTest;
import com.zenvoza.platform.R;

import org.junit.Test;

public class GameDetailJobTest extends JobTest {

    /** The first view under root whose text equals the given text. */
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
        System.out.println(ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " " + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void gameDetailFromHomeFeed() {
        MainActivity main = startProgram(null);
        View root = main.getWindow().getDecorView();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        try { waitFor(() -> findText(root, "Puzzle Garden") != null); } catch (AssertionError e) { dump(root, ""); throw e; }
        View row = findText(root, "Puzzle Garden");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        GameDetailActivity detail = open(GameDetailActivity.class, main);
        try { waitFor(() -> "Puzzle Garden".contentEquals(((TextView) detail.findViewById(R.id.tv_name)).getText())); } catch (AssertionError e) { dump(detail.getWindow().getDecorView(), ""); throw e; }
    }
}
