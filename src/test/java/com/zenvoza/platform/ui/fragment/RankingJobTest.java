/*
 * Checks that the three ranking tabs each list the six seeded games in their own order, and that
 * tapping a game opens its detail. The ranking helper finds a page by walking two levels of child
 * fragment managers below the main activity's fragments. At the first level it looks for
 * HomeGameRankingFragment, and below that for the child whose bundle_key_ranking_type argument
 * matches the given type. The tab labels map to types 1, 2 and 3, in the order they are clicked.
 */
package com.zenvoza.platform.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;

import com.zenvoza.platform.ui.ScreenJobs;
import com.zenvoza.platform.ui.activity.GameDetailActivity;
import com.zenvoza.platform.ui.activity.MainActivity;

import java.util.Arrays;

import org.junit.Test;

public class RankingJobTest extends ScreenJobs {

    /** The list view of the ranking page of the given type. */
    static View ranking(MainActivity main, int type) {
        // Returns the first match in fragment-manager order, or null while no page of that type
        // has been created yet.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            for (Fragment c : f.getChildFragmentManager().getFragments())
                if (c instanceof HomeGameRankingFragment)
                    for (Fragment r : c.getChildFragmentManager().getFragments())
                        if (r.getArguments().getInt("bundle_key_ranking_type") == type) return r.getView();
        return null;
    }

    @Test
    public void rankingsListTheCatalogueByDownloadsScoreAndNewness() {
        MainActivity main = startProgram(null);
        View root = main.getWindow().getDecorView();
        click(root, "排行榜");
        // ranking is called inside the condition, so the page is looked up again on each check
        // rather than held from before it exists.
        settle(() -> shownOf(ranking(main, 1), GAMES).size() == 6);
        assertEquals(Arrays.asList("Dragon Road", "Star Blaster", "Puzzle Garden", "Word Quest", "Tiny Racer", "Moon Castle"),
                shownOf(ranking(main, 1), GAMES));
        click(root, "好评榜");
        settle(() -> shownOf(ranking(main, 2), GAMES).size() == 6);
        assertEquals(Arrays.asList("Star Blaster", "Puzzle Garden", "Dragon Road", "Word Quest", "Tiny Racer", "Moon Castle"),
                shownOf(ranking(main, 2), GAMES));
        click(root, "畅销榜");
        settle(() -> shownOf(ranking(main, 3), GAMES).size() == 6);
        assertEquals(Arrays.asList("Moon Castle", "Tiny Racer", "Dragon Road", "Puzzle Garden", "Star Blaster", "Word Quest"),
                shownOf(ranking(main, 3), GAMES));
        // The tap is made inside the type 3 list, which opens game id "4" (Tiny Racer).
        click(ranking(main, 3), "Tiny Racer");
        assertEquals("4", next(main, GameDetailActivity.class).getStringExtra("appId"));
    }
}
