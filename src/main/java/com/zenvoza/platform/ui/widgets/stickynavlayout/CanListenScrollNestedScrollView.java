package com.zenvoza.platform.ui.widgets.stickynavlayout;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * The scrolling page inside a StickyNavLayout: a NestedScrollView, so its scrolls reach the sticky
 * header first; listeners attach with setOnScrollChangeListener.
 */
public class CanListenScrollNestedScrollView extends NestedScrollView {

    public CanListenScrollNestedScrollView(Context context) {
        super(context);
    }

    public CanListenScrollNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
