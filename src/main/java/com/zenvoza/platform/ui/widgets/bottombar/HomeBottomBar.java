/*
 * Bottom navigation bar that builds one tab view per entry from the parallel title and icon arrays
 * and highlights one tab at a time. init fills TabItem objects, sets both colours and then calls
 * setTabList, which inflates the tabs, gives each the id equal to its index and selects the first.
 * A click reports that index to the listener and then moves the highlight, while selectTab does so
 * from code. currentTabId and tabItems are shared by selection, reset and title lookup, and
 * TAB_TITLES also sets how many tabs TabItemLayout divides the screen width into.
 */
package com.zenvoza.platform.ui.widgets.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvoza.platform.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部的导航栏view
 */

public class HomeBottomBar extends LinearLayout implements View.OnClickListener {

    //标题
    public static String[] TAB_TITLES = new String[]{"游戏", "开服", "", "圈子", "论坛"};

    /**
     * Indexed in step with TAB_TITLES in init, so both icon arrays need at least as many entries
     * as there are titles.
     */
    private int[] normalIcons = new int[]{R.drawable.app_ic_tab_game,
            R.drawable.app_ic_tab_server,
            R.drawable.app_ic_tab_find,
            R.drawable.app_ic_tab_circle,
            R.drawable.app_ic_tab_forum};
    private int[] selectedIcons = new int[]{R.drawable.app_ic_tab_game_selected,
            R.drawable.app_ic_tab_server_selected,
            R.drawable.app_ic_tab_find_selected,
            R.drawable.app_ic_tab_circle_selected,
            R.drawable.app_ic_tab_forum_selected};

    /**
     * Must stay one-to-one with the child views, because resetTabs and updateTabSelection look up
     * items by child index.
     */
    private List<TabItem> tabItems = new ArrayList<>();

    private int normalTextColor;
    private int selectTextColor;

    private OnTabItemClickListener listener;

    /**
     * Index of the highlighted tab, which equals the tab view's id.
     */
    private int currentTabId;

    public HomeBottomBar(Context context) {
        super(context);
        init(context);
    }

    public HomeBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        List<TabItem> tabLists = new ArrayList<>();
        for (int i = 0; i < TAB_TITLES.length; i++) {
            TabItem item = new TabItem();
            item.setTitle(TAB_TITLES[i]);
            item.setNormalIcon(normalIcons[i]);
            item.setSelectedIcon(selectedIcons[i]);
            tabLists.add(item);
        }

        // Colours are set before setTabList because tab text colour is applied when each tab is
        // inflated.
        setNormalTextColor(Color.parseColor("#666666"));
        setSelectTextColor(Color.parseColor("#f24737"));

        setTabList(tabLists);
    }

    public void setOnItemClickListener(OnTabItemClickListener listener) {
        this.listener = listener;
    }

    public void setNormalTextColor(int color) {
        this.normalTextColor = color;
    }

    public void setSelectTextColor(int color) {
        this.selectTextColor = color;
    }

    public void setTabList(List<TabItem> list) {
        // A null or empty list keeps the current tabs and items.
        if (list == null || list.size() == 0) {
            return;
        }
        this.tabItems = list;
        // Tabs of an earlier list go, so child indexes match the new list.
        removeAllViews();
        int count = tabItems.size();
        for (int i = 0; i < count; i++) {
            View tabView = View.inflate(getContext(), R.layout.app_view_item_tab, null);
            // The id equals the index, so onClick and setRedPointVisible can turn a view id back
            // into a list position.
            tabView.setId(i);
            tabView.setOnClickListener(this);

            TextView tvTitle = (TextView) tabView.findViewById(R.id.tv_title);
            ImageView ivIcon = (ImageView) tabView.findViewById(R.id.iv_icon);

            TabItem item = tabItems.get(i);
            tvTitle.setText(item.getTitle());
            tvTitle.setTextColor(normalTextColor);
            ivIcon.setImageResource(item.getNormalIcon());
            addView(tabView);

            // The first tab is highlighted as soon as it is added.
            if (i == 0) {
                updateTabSelection(0, tabView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The listener hears the tab first and then the highlight moves; with no listener set, a
        // tap changes nothing.
        if (this.listener != null) {
            this.listener.onItemClick(v.getId());
            updateTabSelection(v.getId(), v);
        }
    }

    public int getCurrentTabId() {
        return currentTabId;
    }

    public String getCurrentTabTitle() {
        return TAB_TITLES[currentTabId];
    }

    public void selectTab(int id) {
        // An index outside the children gives null and is ignored.
        View view = getChildAt(id);
        if (view != null) {
            updateTabSelection(id, view);
        }
    }

    public void updateTabSelection(int id, View view) {
        // Every tab is set back to its normal look first, so only one stays highlighted.
        resetTabs();

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        tvTitle.setTextColor(selectTextColor);
        ivIcon.setImageResource(tabItems.get(id).getSelectedIcon());

        this.currentTabId = id;
    }

    private void resetTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTitle.setTextColor(normalTextColor);
            ivIcon.setImageResource(tabItems.get(i).getNormalIcon());
        }
    }

    public void setRedPointVisible(int id, boolean isVisible) {
        // Finds the tab whose id, that is its index, equals the argument; a missing tab is
        // ignored.
        View target = findViewById(id);
        if (target != null) {
            View redPoint = target.findViewById(R.id.red_point);
            if (isVisible) {
                redPoint.setVisibility(View.VISIBLE);
            } else {
                redPoint.setVisibility(View.GONE);
            }
        }
    }

    public interface OnTabItemClickListener {
        void onItemClick(int tabId);
    }
}
