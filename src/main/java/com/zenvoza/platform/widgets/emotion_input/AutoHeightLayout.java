/*
 * Keeps a bottom panel the same height as the soft keyboard, so switching between the keyboard and
 * the panel does not move the content above it. ResizeLayout reports keyboard show, hide and
 * height changes to the callbacks here. These store the latest height in the field and in
 * ConfigManager, then size or hide the panel. Subclasses supply the panel through setContentView,
 * and use isPanelChecked and setPanelChecked to say whether it should stay open while the keyboard
 * is closed.
 */
package com.zenvoza.platform.widgets.emotion_input;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvoza.platform.config.ConfigManager;

public abstract class AutoHeightLayout extends ResizeLayout implements ResizeLayout.OnResizeListener {
    protected int keyboardHeight;
    protected View contentView;// panel whose height follows the soft keyboard
    protected Activity activity;
    protected int childId;

    public AutoHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout must be inflated with an Activity context, or this cast throws.
        activity = (Activity) context;

        keyboardHeight = ConfigManager.getInstance().getKeyboardHeight();

        setOnResizeListener(this);
    }

    /**
     * Allows at most two direct children: the first one is aligned
     * to the bottom of its parent, the second one is placed above it
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        int childSum = getChildCount();
        // Checked before adding, so with two children already present a third is refused.
        if (this.getChildCount() > 1) {
            throw new IllegalStateException("can host only one direct child");
        }

        super.addView(child, index, params);

        if (childSum == 0) {
            childId = child.getId();

            // A view without an id returns a negative id, so the first child gets id 1 for the
            // second child's ABOVE rule to refer to.
            if (childId < 0) {
                childId = 1;
                child.setId(childId);
            }

            RelativeLayout.LayoutParams paramsChild = (RelativeLayout.LayoutParams) child.getLayoutParams();
            paramsChild.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            child.setLayoutParams(paramsChild);
        } else if (childSum == 1) {
            RelativeLayout.LayoutParams paramsChild = (RelativeLayout.LayoutParams) child.getLayoutParams();
            paramsChild.addRule(RelativeLayout.ABOVE, childId);
            child.setLayoutParams(paramsChild);
        }
    }

    /**
     * Set contentView which height will changed according to the soft keyboard
     *
     * @param view contentView
     */
    protected void setContentView(View view) {
        contentView = view;
    }

    /**
     * Save keyboard's height
     *
     * @param height keyboard's height
     */
    private void saveKeyboardHeight(int height) {
        if (height > 0 && height != keyboardHeight) {
            keyboardHeight = height;
            ConfigManager.getInstance().setKeyboardHeight(keyboardHeight);
        }
    }

    /**
     * Make sure contentView's height equal to softkeyboard's height
     *
     * @param height Optional height
     */
    protected void setPanelHeight(int height) {
        if (null != contentView && height > 0) {
            contentView.setVisibility(View.VISIBLE);
            // The panel's parent must be a LinearLayout for this cast to hold.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            params.height = height;
            contentView.setLayoutParams(params);
        }
    }

    protected void hidePanel() {
        post(new Runnable() {
            @Override
            public void run() {
                if (null != contentView) {
                    contentView.setVisibility(View.GONE);
                }
            }
        });
    }

    protected void showPanel() {
        post(new Runnable() {
            @Override
            public void run() {
                if (null != contentView) {
                    contentView.setVisibility(View.VISIBLE);
                    setPanelHeight(keyboardHeight);
                    requestLayout();
                }
            }
        });
    }

    @Override
    public void onKeyboardShown(int height) {
        // Opening the keyboard clears the panel's checked state. The panel is then shown at the
        // new keyboard height.
        setPanelChecked(false);

        saveKeyboardHeight(height);

        showPanel();
    }

    @Override
    public void onKeyboardHidden() {
        if (!isPanelChecked()) {
            // An unchosen panel becomes invisible at once, still keeping its space, and is set to
            // GONE on the next posted run. contentView must already be set, since it is not
            // null-checked here.
            contentView.setVisibility(View.INVISIBLE);

            hidePanel();
        }
    }

    @Override
    public void onKeyboardHeightChanged(int height) {
        setPanelHeight(height);
    }

    protected abstract boolean isPanelChecked();

    protected abstract void setPanelChecked(boolean isCheck);
}
