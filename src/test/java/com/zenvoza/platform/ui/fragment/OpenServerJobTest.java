/*
 * Drives the new-server schedule through the main screen with the ScreenJobs helpers. The first
 * test fixes the default time zone so the seeded opening times fall on the expected days. It then
 * checks the order of the server rows and day headers, checks that tapping a row starts the game
 * detail, and checks that a holder which showed a header shows none once it is rebound to a row
 * without one. The second test enters the same tab from a home entry and only waits for the list
 * to fill.
 */
package com.zenvoza.platform.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.ScreenJobs;
import com.zenvoza.platform.ui.activity.GameDetailActivity;
import com.zenvoza.platform.ui.activity.MainActivity;

import java.util.Arrays;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OpenServerJobTest extends ScreenJobs {

    @Test
    public void newServerScheduleGroupsTheOpeningsByDay() {
        // Kept so the finally block can put the process-wide default back for the tests that run
        // after this one.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));   // the seed's opening hours are that zone's
        try {
            MainActivity main = startProgram(null);
            click(main.findViewById(R.id.view_bottombar), "开服");
            View page = null;
            // If more than one OpenServerFragment is attached, the last one listed wins.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof OpenServerFragment) page = f.getView();
            // page is reassigned in the loop, so it is not effectively final and the lambdas below
            // could not capture it; this final copy can be captured.
            final View schedule = page;
            // Ashen Gate is the last name in the expected order, so its arrival is used as the
            // sign that the list has filled.
            settle(() -> texts(schedule).contains("Ashen Gate"));
            // The names are passed in a different order from the expected list, so what is checked
            // is the order in which they appear on screen.
            assertEquals(Arrays.asList("S1 Orion", "Frost Keep", "S2 Lyra", "Ashen Gate"), shownOf(schedule, "S1 Orion", "S2 Lyra", "Ashen Gate", "Frost Keep"));
            assertEquals(Arrays.asList("今天", "明后几天", "昨天以前"), shownOf(schedule, "今天", "明后几天", "昨天以前"));
            assertTrue(texts(schedule).contains("New servers"));
            click(schedule, "Frost Keep");
            // The detail screen gets the game's id as the string "3", not as an int extra.
            assertEquals("3", next(main, GameDetailActivity.class).getStringExtra("appId"));
            // the today row's holder, reused for Frost Keep (today too, under S1 Orion's header), shows no label
            RecyclerView list = (RecyclerView) rowOf(findText(schedule, "今天")).getParent();
            RecyclerView.ViewHolder today = list.getChildViewHolder(rowOf(findText(schedule, "今天")));
            // Binding the today holder to Frost Keep's position directly copies what the
            // RecyclerView does when it recycles a holder while scrolling.
            list.getAdapter().onBindViewHolder(today, list.getChildAdapterPosition(rowOf(findText(schedule, "Frost Keep"))));
            // An empty result means none of the three day labels remains on the rebound row.
            assertTrue(shownOf(today.itemView, "今天", "明后几天", "昨天以前").isEmpty());
        } finally {
            // Runs even when an assertion fails, so a failing check cannot leak the Shanghai zone
            // into other tests.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void newServerTabOpenedFromAHomeEntryLoadsItsList() {
        MainActivity main = startProgram(null);
        View home = main.getWindow().getDecorView();
        settle(() -> findText(home, "Rankings") != null);
        click(home, "Rankings");   // the entry opens a main screen already on the new-server tab
        // Robolectric rebuilds the main activity from the intent the tap started; setup() runs it
        // through create, start and resume so its fragments exist.
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, next(main, MainActivity.class)).setup().get();
        View page = null;
        for (Fragment f : opened.getSupportFragmentManager().getFragments()) if (f instanceof OpenServerFragment) page = f.getView();
        final View schedule = page;
        // The test has no assertion of its own: it passes only if the list loads within the wait.
        settle(() -> texts(schedule).contains("Ashen Gate"));
    }
}
