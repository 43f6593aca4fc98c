/*
 * Tests the search screen opened from the main screen's search bar, against the server's game
 * catalogue and tags. openSearch builds the activity from the intent the main screen started and
 * settles until the recommendations have loaded. search types a keyword and taps the search
 * button, and shownOf reads the game names shown under the results layout.
 */
package com.zenvoza.platform.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.ScreenJobs;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchJobTest extends ScreenJobs {

    SearchActivity openSearch() {
        MainActivity main = startProgram(null);
        main.findViewById(R.id.layout_search).performClick();
        // The activity is built from the intent captured from the main screen, so it receives the
        // same extras a real launch would.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next(main, SearchActivity.class)).setup().get();
        // "Shooter" appearing marks that the recommendations have loaded.
        settle(() -> findText(search.getWindow().getDecorView(), "Shooter") != null);
        return search;
    }

    void search(SearchActivity search, String keyword) {
        ((EditText) search.findViewById(R.id.et_keyword)).setText(keyword);
        search.findViewById(R.id.tv_search).performClick();
    }

    @Test
    public void searchFindsTheServersGames() {
        SearchActivity search = openSearch();
        View results = search.findViewById(R.id.layout_refresh);
        // before a search: the server's popular games and its tags
        assertTrue(texts(search.getWindow().getDecorView()).containsAll(Arrays.asList("Action", "Puzzle", "RPG", "Dragon Road", "Word Quest")));
        search(search, "puzzle");
        settle(() -> !shownOf(results, GAMES).isEmpty());
        // Only these two games match "puzzle", and they are checked in the order shown.
        assertEquals(Arrays.asList("Puzzle Garden", "Word Quest"), shownOf(results, GAMES));
        click(results, "Word Quest");
        // Tapping a result opens its detail page, with the game id passed as the "appId" string
        // extra.
        assertEquals("6", next(search, GameDetailActivity.class).getStringExtra("appId"));

        // a tag searches for its games
        ((EditText) search.findViewById(R.id.et_keyword)).setText("");
        // The box is cleared first, so the results come from the tag and not from a leftover
        // keyword.
        click(search.findViewById(R.id.labels), "RPG");
        settle(() -> shownOf(results, GAMES).equals(Arrays.asList("Dragon Road", "Moon Castle")));
    }

    @Test
    public void noMatchSaysSoAndOffersTheCatalogue() {
        SearchActivity search = openSearch();
        View results = search.findViewById(R.id.layout_refresh);
        search(search, "no such game");
        // A keyword with no match falls back to showing the catalogue, which has 6 games.
        settle(() -> shownOf(results, GAMES).size() == 6);
        assertTrue(texts(results).contains("没有找到相关游戏，为你推荐以下游戏"));
        // emptying the box brings the recommendations back
        ((EditText) search.findViewById(R.id.et_keyword)).setText("");
        // Clearing the box hides the results right away and brings back the recommendations,
        // without another search.
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_recommend).getVisibility());
        search(search, "");
        // Searching for an empty keyword leaves the results empty, and the message "searched"
        // would appear only if games had been listed.
        assertNull(shownOf(results, GAMES).isEmpty() ? null : "searched");
    }
}
