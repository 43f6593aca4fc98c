/*
 * A tag list view that creates its own GameTagListAdapter and attaches it at construction, so it
 * always has an adapter.
 */
package com.zenvoza.platform.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.zenvoza.platform.ui.adapter.GameTagListAdapter;

/**
 * 游戏标签列表
 */
public class GameTagsLayout extends AvoidVerticalScrollRecycleView {

    private GameTagListAdapter tagAdapter;

    public GameTagsLayout(Context context) {
        this(context, null);
    }

    public GameTagsLayout(Context context, AttributeSet attrs) {
        // Both shorter constructors chain to the three-argument one, so initAdapter runs exactly
        // once whichever constructor is used.
        this(context, attrs, 0);
    }

    public GameTagsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAdapter();
    }

    private void initAdapter(){
        tagAdapter = new GameTagListAdapter();
        setAdapter(tagAdapter);
    }
}
