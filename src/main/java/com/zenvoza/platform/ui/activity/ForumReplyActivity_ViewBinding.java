/*
 * Binds the reply screen's input row to the activity's fields and sends send-button clicks to its
 * onClick, where the btn_send case submits the text. The constructor lets the base binding fill
 * the inherited fields first. unbind runs once: it clears the four fields and the send listener,
 * then lets the base binding clear its own.
 */
package com.zenvoza.platform.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListActivity_ViewBinding;

public class ForumReplyActivity_ViewBinding extends BaseListActivity_ViewBinding {
    private ForumReplyActivity target;

    private View replyView;

    public ForumReplyActivity_ViewBinding(final ForumReplyActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup fails with its quoted description when the view is missing or has another
        // type.
        target.mLayoutComment = Utils.findRequiredViewAsType(source, R.id.layout_reply_to, "field 'mLayoutComment'", LinearLayout.class);
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);

        View view;
        view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onClick'");
        target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", Button.class);
        replyView = view;
        // The debouncing listener drops a quick second tap, so one tap sends one submit request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View views) {
                target.onClick(views);
            }
        });
        target.mTvCommentUser = Utils.findRequiredViewAsType(source, R.id.tv_comment_user, "field 'mTvCommentUser'", TextView.class);
    }

    @Override
    public void unbind() {
        ForumReplyActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutComment = null;
        target.mEtContent = null;
        target.mBtnSend = null;
        target.mTvCommentUser = null;

        replyView.setOnClickListener(null);
        replyView = null;

        super.unbind();
    }
}
