/*
 * Builds the whole dialog in the constructor: a vertical box with a rounded dark background
 * holding a spinner and a hidden label, set into a title-less Dialog whose window background is
 * transparent so only the box shows. create is the only way to get a builder; setLabel and
 * setCancellable change that dialog and return the builder for chaining. show and dismiss first
 * check isShowing, so repeating either call does nothing.
 */
package com.zenvoza.platform.ui.widgets.progressdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dark box with a spinner and an optional label, built by chained calls and shown over the
 * given activity.
 */
public class ProgressDialogBuilder {

    /**
     * Has one value; setStyle takes it but does not use it.
     */
    public enum ProgressStyle {
        SPIN_INDETERMINATE
    }

    private final Dialog dialog;
    private final TextView labelView;

    private ProgressDialogBuilder(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // 20dp padding around the box; the label gets half of it above, between it and the
        // spinner.
        int padding = (int) (20 * density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(10 * density);
        box.setBackgroundDrawable(background);
        box.addView(new ProgressBar(context));
        labelView = new TextView(context);
        labelView.setTextColor(Color.WHITE);
        labelView.setPadding(0, padding / 2, 0, 0);
        // Stays hidden until setLabel gets a non-empty label.
        labelView.setVisibility(TextView.GONE);
        box.addView(labelView);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        // Clears the window's own background so only the rounded box is seen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static ProgressDialogBuilder create(Context context) {
        return new ProgressDialogBuilder(context);
    }

    /**
     * The spinner is the only style.
     */
    public ProgressDialogBuilder setStyle(ProgressStyle style) {
        return this;
    }

    public ProgressDialogBuilder setLabel(String label) {
        labelView.setText(label);
        // A null or empty label hides the view again.
        labelView.setVisibility(TextUtils.isEmpty(label) ? TextView.GONE : TextView.VISIBLE);
        return this;
    }

    public ProgressDialogBuilder setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    public ProgressDialogBuilder show() {
        // Checking first keeps a second show from acting on a dialog already on screen.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
