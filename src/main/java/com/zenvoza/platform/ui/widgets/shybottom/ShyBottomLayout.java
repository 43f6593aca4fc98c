/*
 * On attach it searches its window's view tree depth-first for the first RecyclerView and adds a
 * scroll listener to it. The listener moves this bar down by its own height on downward scrolls
 * and back to 0 on upward ones. On detach the listener is removed again.
 */
package com.zenvoza.platform.ui.widgets.shybottom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A bottom bar that slides down out of sight while the page's list scrolls towards its end and
 * slides back when the list scrolls back. It follows the first RecyclerView of its window.
 */
public class ShyBottomLayout extends LinearLayout {

    private RecyclerView recyclerView;
    private boolean hidden;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            // hidden makes each change of direction start one animation rather than one per scroll
            // event. A dy of 0 changes nothing.
            if (dy > 0 && !hidden) {
                hidden = true;
                animate().translationY(getHeight());
            } else if (dy < 0 && hidden) {
                hidden = false;
                animate().translationY(0);
            }
        }
    };

    public ShyBottomLayout(Context context) {
        super(context);
    }

    public ShyBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        recyclerView = findRecyclerView(getRootView());
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the listener stops the list from moving a detached bar, and keeps a later
        // attach from adding the listener a second time.
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView = null;
        }
        super.onDetachedFromWindow();
    }

    private static RecyclerView findRecyclerView(View view) {
        // A RecyclerView is returned without looking inside it. Children are searched in order, so
        // the first match in pre-order wins; null leaves the bar in place.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
