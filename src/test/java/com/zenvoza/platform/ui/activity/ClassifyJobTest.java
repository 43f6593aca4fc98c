/*
 * Drives the category screens under Robolectric: from the main screen into the category list, then
 * into a category's games, a module's games and a tag's games, and on to a game's detail intent.
 * openNext turns the intent that next reports for the launching activity into a set-up activity of
 * the expected class, so each call must follow the click that started that screen. more climbs
 * from a title's text view up to its enclosing HomeItemTitleLayoutView and taps that bar's more
 * container. The second test opens a tag list directly through Navigator and checks that picking a
 * sort option reverses its two games.
 */
package com.zenvoza.platform.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.zenvoza.platform.common.model.TagItem;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.ui.ScreenJobs;
import com.zenvoza.platform.widgets.HomeItemTitleLayoutView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ClassifyJobTest extends ScreenJobs {

    <T extends Activity> T openNext(Activity from, Class<T> type) {
        // Builds the new screen from the intent that next returns for the activity that launched
        // it, and runs setup so its views exist before the caller reads them.
        return Robolectric.buildActivity(type, next(from, type)).setup().get();
    }

    /** Taps "more" on the section bar with this title. */
    static void more(View root, String title) {
        // Walks up the parents from the matching text until a HomeItemTitleLayoutView is reached;
        // a title that is not found, or has no such bar above it, ends in an exception rather than
        // a silent miss.
        View v = findText(root, title);
        while (!(v instanceof HomeItemTitleLayoutView)) v = (View) v.getParent();
        ((HomeItemTitleLayoutView) v).getMoreContainer().performClick();
    }

    @Test
    public void categoriesModulesAndTagsListTheirGames() {
        MainActivity main = startProgram(null);
        // Waits until the Categories text is present, so the click below finds a view to tap.
        settle(() -> findText(main.getWindow().getDecorView(), "Categories") != null);
        click(main.getWindow().getDecorView(), "Categories");
        ClassifyListActivity classify = openNext(main, ClassifyListActivity.class);
        View root = classify.getWindow().getDecorView();
        settle(() -> findText(root, "Hot picks") != null);
        // Category names and section titles share this screen; containsAll only requires these
        // five texts to be present, in any order.
        assertTrue(texts(root).containsAll(Arrays.asList("Action", "Casual", "RPG", "Top players", "Puzzle")));

        click(root, "Casual");
        // The taps on Casual and on both more buttons are all made on the classify screen, so each
        // openNext is given classify as the screen that started the new one.
        View casual = openNext(classify, ClassifyGameListActivity.class).getWindow().getDecorView();
        settle(() -> !shownOf(casual, GAMES).isEmpty());
        assertEquals(Arrays.asList("Puzzle Garden", "Word Quest"), shownOf(casual, GAMES));

        more(root, "Hot picks");
        View module = openNext(classify, ModuleGameListActivity.class).getWindow().getDecorView();
        settle(() -> !shownOf(module, GAMES).isEmpty());
        assertEquals(Arrays.asList("Star Blaster", "Puzzle Garden", "Moon Castle"), shownOf(module, GAMES));

        more(root, "Puzzle");
        TagGameListActivity tag = openNext(classify, TagGameListActivity.class);
        settle(() -> !shownOf(tag.getWindow().getDecorView(), GAMES).isEmpty());
        assertEquals(Arrays.asList("Puzzle Garden", "Word Quest"), shownOf(tag.getWindow().getDecorView(), GAMES));
        click(tag.getWindow().getDecorView(), "Word Quest");
        // The game detail is not built; only the appId extra of the started intent is checked.
        assertEquals("6", next(tag, GameDetailActivity.class).getStringExtra("appId"));
    }

    @Test
    public void tagListSortsByTheChosenOrder() {
        MainActivity main = startProgram(null);
        TagItem rpg = new TagItem();
        rpg.setTagId(4);
        rpg.setTag("RPG");
        // Opening the tag list through Navigator starts it from the main screen, which is why the
        // next line reads the started intent from main.
        Navigator.openTagGameList(rpg);   // as a tag on a game's detail page does
        TagGameListActivity tag = openNext(main, TagGameListActivity.class);
        View root = tag.getWindow().getDecorView();
        settle(() -> shownOf(root, GAMES).size() == 2);
        assertEquals(Arrays.asList("Dragon Road", "Moon Castle"), shownOf(root, GAMES));   // downloads
        // The title-bar settings icon opens the sort choices; tapping one of them reorders the
        // list.
        tag.findViewById(com.zenvoza.platform.R.id.iv_title_setting).performClick();
        click(root, "更新时间");
        // The reordering is checked only inside settle; no assertEquals follows it.
        settle(() -> shownOf(root, GAMES).equals(Arrays.asList("Moon Castle", "Dragon Road")));
    }
}
