/*
 * Splits the emotion list from EmotionParser into pages of PAGE_SIZE and builds a GridView for a
 * page only when the pager asks for it. Each grid's click callback looks up the tapped item in
 * that page's own list and inserts it into the given EmotionEditText.
 */
package com.zenvoza.platform.ui.widgets.emotion_input;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * Pages of the emotion panel, 7 columns by 3 rows each; a tapped emotion goes into the edit
 * text.
 */
public class EmotionPagerAdapter extends PagerAdapter {

    private static final int COLUMNS = 7;
    private static final int PAGE_SIZE = COLUMNS * 3;

    private final Activity activity;
    private final EmotionEditText editText;
    private final ArrayList<EmotionItem> emotions = EmotionParser.getEmotions();

    public EmotionPagerAdapter(Activity activity, EmotionEditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    public int getPageCount() {
        return getCount();
    }

    @Override
    public int getCount() {
        // Rounds up, so 21 emotions make 1 page, 22 make 2 and none make 0.
        return (emotions.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView grid = new GridView(activity);
        grid.setNumColumns(COLUMNS);
        // Copies the slice for this page, for example items 21 to 29 of 30 for page 1, so a click
        // index counts from the page start.
        final ArrayList<EmotionItem> page = new ArrayList<>(emotions.subList(position * PAGE_SIZE,
                Math.min(emotions.size(), (position + 1) * PAGE_SIZE)));
        grid.setAdapter(new EmotionAdapter(activity, grid, page, new EmotionAdapter.EmotionClickListener() {
            @Override
            public void onEmotionClick(View emotionAdapterView, int emotionIndex) {
                editText.insertEmotion(page.get(emotionIndex));
            }
        }));
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the grid that instantiateItem returned, which is also why isViewFromObject
        // can compare by identity.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
