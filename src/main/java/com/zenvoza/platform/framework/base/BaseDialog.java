/*
 * Dialog base that binds ButterKnife views when a layout id is set as content and unbinds them
 * once the dialog leaves the window.
 */
package com.zenvoza.platform.framework.base;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 基础对话框
 * <p>
 */
public class BaseDialog extends AppCompatDialog {

    private Unbinder unbinder;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent means the root's layout_ attributes are not applied.
        View view = LayoutInflater.from(getContext()).inflate(layoutResID, null);
        super.setContentView(view);
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // unbinder stays null when content was set through another setContentView overload.
        if (unbinder != null) unbinder.unbind();
    }
}
