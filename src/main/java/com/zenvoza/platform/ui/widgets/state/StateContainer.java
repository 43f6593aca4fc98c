package com.zenvoza.platform.ui.widgets.state;

import android.view.View;

/**
 * Shows a state view (loading, error, empty) in place of a page's content.
 */
public interface StateContainer {

    View createStateView(int layoutId);

    /**
     * Replaces the content, or the state view shown before, with stateView.
     */
    void showStateView(View stateView);

    /**
     * Removes the state view and shows the content again.
     */
    void hideStateView();
}
