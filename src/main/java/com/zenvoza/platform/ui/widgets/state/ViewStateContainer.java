package com.zenvoza.platform.ui.widgets.state;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Puts the state view into the content view's parent, at the content's place and with its layout
 * params, and hides the content meanwhile. A SwipeRefreshLayout holds one child only, so content
 * inside one is replaced together with it. The content view must have a parent.
 */
public class ViewStateContainer implements StateContainer {

    private final View contentView;
    private View stateView;

    public ViewStateContainer(View contentView) {
        this.contentView = contentView;
    }

    private View target() {
        View target = contentView;
        while (target.getParent() instanceof SwipeRefreshLayout) {
            target = (View) target.getParent();
        }
        return target;
    }

    @Override
    public View createStateView(int layoutId) {
        return LayoutInflater.from(contentView.getContext()).inflate(layoutId, (ViewGroup) target().getParent(), false);
    }

    @Override
    public void showStateView(View view) {
        hideStateView();
        View target = target();
        ViewGroup parent = (ViewGroup) target.getParent();
        parent.addView(view, parent.indexOfChild(target), target.getLayoutParams());
        target.setVisibility(View.GONE);
        stateView = view;
    }

    @Override
    public void hideStateView() {
        if (stateView != null) {
            ((ViewGroup) stateView.getParent()).removeView(stateView);
            stateView = null;
        }
        target().setVisibility(View.VISIBLE);
    }
}
