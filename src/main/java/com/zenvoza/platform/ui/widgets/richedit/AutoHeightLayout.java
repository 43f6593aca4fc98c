/*
 * Keeps a content view sized to the soft keyboard's height, so a panel can take the keyboard's
 * place. ResizeLayout reports keyboard show, hide and height changes to this class, which
 * registers itself as the listener in the constructor. Heights from a shown keyboard are cached
 * through CyouSettings and read back on the next construction. Subclasses supply the view to
 * resize through setAutoHeightLayoutView, and a switcher whose checked state decides whether the
 * panel stays open when the keyboard hides. The first child is pinned to the bottom and a second
 * child is placed above it.
 */
package com.zenvoza.platform.ui.widgets.richedit;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvoza.platform.common.util.CyouSettings;

/**
 * 可随键盘高度自适应的布局
 */
public abstract class AutoHeightLayout extends ResizeLayout implements ResizeLayout.ResizeListener {
    /**
     * 高度随键盘高度调整的View
     */
    protected View autoHeightView;
    /**
     * Id of the first child, used as the anchor for the second child's ABOVE rule.
     */
    protected int childViewId;
    /**
     * Last known keyboard height in pixels; it starts from the cached preference and is replaced
     * only by positive, different heights.
     */
    protected int keyboardHeight ;
    protected Activity activity;

    public AutoHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast requires the layout to be inflated with an Activity context, otherwise it
        // throws ClassCastException.
        activity = (Activity) context;
        keyboardHeight = CyouSettings.getPrefs().getKeyboardHeight();
        setOnResizeListener(this);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        final int childCount = getChildCount();
        // The check counts children already present before adding, so a third add throws.
        if (childCount > 1) {
            throw new IllegalStateException("can host only one direct child");
        }

        super.addView(child, index, params);

        if (childCount == 0) {
            childViewId = child.getId();
            // A view without an id reports View.NO_ID (-1), so it is given id 1 to give the ABOVE
            // rule a target.
            if (childViewId < 0) {
                child.setId(0x00000001);
                childViewId = 0x00000001;
            }
            // The cast to RelativeLayout params holds because this class is a RelativeLayout
            // through ResizeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) child.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            child.setLayoutParams(layoutParams);
        } else if (childCount == 1) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) child.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ABOVE, childViewId);
            child.setLayoutParams(layoutParams);
        }
    }

    protected void setAutoHeightLayoutView(View autoHeightLayoutView) {
        this.autoHeightView = autoHeightLayoutView;
    }

    /**
     * Zero, negative or unchanged heights are ignored, so the cache is written only when a new
     * real height arrives.
     */
    private void resolveSpecSize(int newKeyboardHeight){
        if((newKeyboardHeight > 0 && newKeyboardHeight != keyboardHeight)){
            keyboardHeight = newKeyboardHeight;
            //缓存键盘高度
            CyouSettings.getPrefs().setKeyboardHeight(keyboardHeight);
        }
    }

    protected void setAutoViewHeight(int newKeyboardHeight){
        if(autoHeightView != null && newKeyboardHeight > 0){
            autoHeightView.setVisibility(VISIBLE);
            // The auto-height view must sit inside a LinearLayout, since its params are cast to
            // LinearLayout.LayoutParams.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) autoHeightView.getLayoutParams();
            params.height = newKeyboardHeight;
            autoHeightView.setLayoutParams(params);
        }
    }

    protected void hideAutoView() {
        // Posted so the visibility change runs after the current pass instead of inside onLayout,
        // where the listener callbacks arrive.
        post(new Runnable() {
            @Override
            public void run() {
                if (autoHeightView != null){
                    autoHeightView.setVisibility(GONE);
                }
            }
        });
    }

    protected void showAutoView() {
        post(new Runnable() {
            @Override
            public void run() {
                if (autoHeightView != null){
                    autoHeightView.setVisibility(VISIBLE);
                    // Uses the cached height, so the panel matches the last keyboard even when
                    // opened while no keyboard is showing.
                    setAutoViewHeight(keyboardHeight);
                    requestLayout();
                }
            }
        });
    }

    protected abstract void setSwitcherChecked(boolean isChecked);
    protected abstract boolean isSwitcherChecked();

    @Override
    public void onKeyboardShown(int newKeyboardHeight) {
        // Unchecking the switcher first means a later keyboard hide closes the panel instead of
        // keeping it.
        setSwitcherChecked(false);
        resolveSpecSize(newKeyboardHeight);
        showAutoView();
    }

    @Override
    public void onKeyboardHidden() {
        // With the switcher checked the panel stays visible in place of the keyboard; otherwise it
        // becomes INVISIBLE at once, still keeping its space, and GONE on the posted run.
        if (!isSwitcherChecked()){
            autoHeightView.setVisibility(INVISIBLE);
            hideAutoView();
        }
    }

    @Override
    public void onKeyboardHeightChanged(int newKeyboardHeight) {
        // Resizes directly without touching the cache, so the stored height changes only through
        // onKeyboardShown.
        setAutoViewHeight(newKeyboardHeight);
    }
}
