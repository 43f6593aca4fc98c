package com.zenvoza.platform.ui.widgets.zoomimageview.listener;

import android.view.View;

/**
 * A tap anywhere on a PhotoView; x and y are view coordinates in pixels.
 */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
