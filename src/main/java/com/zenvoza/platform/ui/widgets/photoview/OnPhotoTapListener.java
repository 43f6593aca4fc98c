package com.zenvoza.platform.ui.widgets.photoview;

import android.widget.ImageView;

/**
 * A tap on the photo itself; x and y are fractions (0 to 1) of the displayed photo.
 */
public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
