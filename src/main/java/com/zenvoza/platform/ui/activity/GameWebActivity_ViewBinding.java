/*
 * Binds GameWebActivity's progress bar and web view from the given source view, and clears both
 * fields again on unbind.
 */
package com.zenvoza.platform.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;

public class GameWebActivity_ViewBinding implements Unbinder {
    private GameWebActivity target;

    public GameWebActivity_ViewBinding(GameWebActivity target, View source) {
        this.target = target;

        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.view_webview, "field 'mWebView'", WebView.class);
    }

    @Override
    public void unbind() {
        GameWebActivity target = this.target;
        // A second unbind throws, because the first one cleared target; it must run exactly once
        // per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgress = null;
        target.mWebView = null;
    }
}
