/*
 * Extends VideoView so that, while the full-screen flag is set, it fills whatever size its parent
 * offers instead of the video's aspect-fitted size.
 */
package com.zenvoza.platform.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 能全屏显示的自定义VideoView
 */
public class FullScreenVideoView extends VideoView{

    private boolean fullScreen = false;

    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        // Only stores the flag; the new size applies on the next measure pass.
        this.fullScreen = fullScreen;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(isFullScreen()){
            // getDefaultSize with 0 takes the spec size for exact or at-most specs and 0 for
            // unspecified ones, ignoring the video's proportions.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        }else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
