/*
 * Keeps one non-cancellable spinning progress dialog on whichever Activity ActivityStack reports
 * as current. show dismisses the dialog it built before and then builds the next one, and dismiss
 * closes the last one built.
 */
package com.zenvoza.platform.common.util;

import com.zenvoza.platform.framework.manager.ActivityStack;
import com.zenvoza.platform.ui.widgets.progressdialog.ProgressDialogBuilder;

/**
 * 封装显示一个对话框的操作.
 */
public class LoadingDialogHelper {

    private static LoadingDialogHelper instance;

    private ProgressDialogBuilder dialog;

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized LoadingDialogHelper getInstance() {
        if (instance == null)
            instance = new LoadingDialogHelper();
        return instance;
    }

    public void show(String text) {
        dismiss();
        dialog = ProgressDialogBuilder.create(ActivityStack.getInstance().getCurrentActivity()).setStyle(ProgressDialogBuilder.ProgressStyle.SPIN_INDETERMINATE).setLabel(text).setCancellable(false);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }
}
