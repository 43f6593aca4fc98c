/*
 * Shows a text message inside the common dialog frame. createContentView supplies the message
 * layout, and onCreate fills it once the base class has inserted that layout. The HTML message is
 * preferred over the plain one, and the chosen gravity is applied.
 */
package com.zenvoza.platform.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zenvoza.platform.R;

/**
 * 显示文字提示对话框
 */
public class MessageDialog extends CommonDialog {
    private TextView messageView;
    /**
     * Separate from the base class's private title gravity, so setGravity aligns only the message
     * text; it defaults to left.
     */
    private int gravity = Gravity.LEFT;
    private String htmlMessage;
    private String message;

    public MessageDialog(Context context) {
        this(context,"");
    }
    public MessageDialog(Context context,String message) {
        super(context);
        this.message = message;
        setTitle("");
    }

    @Override
    protected View createContentView() {
        return View.inflate(context, R.layout.app_dialog_message, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lookup must follow super.onCreate, which adds the inflated layout to the dialog.
        messageView = (TextView) findViewById(R.id.tv_dialog_message);
        if (!TextUtils.isEmpty(htmlMessage)) {
            messageView.setText(Html.fromHtml(htmlMessage));
        }else if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        messageView.setGravity(gravity);
    }

    /**
     * Must be called before the first show; a non-empty HTML message replaces the plain message.
     */
    public void setHtmlMessage(String message) {
        this.htmlMessage = message;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }
}
