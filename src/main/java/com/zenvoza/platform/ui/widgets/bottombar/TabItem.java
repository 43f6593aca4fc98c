/*
 * Holds one tab's title together with the drawable resource ids for its normal and selected
 * states, filled by HomeBottomBar.init and read each time a tab is drawn or reset.
 */
package com.zenvoza.platform.ui.widgets.bottombar;

/**
 * 底部bar的 model
 */

public class TabItem {

    private String title;
    private int normalIcon;
    private int selectedIcon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNormalIcon() {
        return normalIcon;
    }

    public void setNormalIcon(int normalIcon) {
        this.normalIcon = normalIcon;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }

    public void setSelectedIcon(int selectedIcon) {
        this.selectedIcon = selectedIcon;
    }
}
