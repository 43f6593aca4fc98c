/*
 * Copies the four view references of ForumPostAndCommentActivity out of an inflated layout by id
 * and clears them again on unbind, so the activity's annotated fields are filled before
 * setupEditor reads them.
 */
package com.zenvoza.platform.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.richedit.RichEditor;
import com.zenvoza.platform.ui.widgets.richedit.RichInputPan;

public class ForumPostAndCommentActivity_ViewBinding implements Unbinder {
    private ForumPostAndCommentActivity activity;

    public ForumPostAndCommentActivity_ViewBinding(ForumPostAndCommentActivity activity, View source) {
        this.activity = activity;
        // Each lookup requires the view to exist with the given type; the quoted name is the field
        // named in the error if it doesn't.
        activity.mLayoutInputPan = Utils.findRequiredViewAsType(source, R.id.layout_input_pan, "field 'mLayoutInputPan'", RichInputPan.class);
        activity.mRichEditor = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mRichEditor'", RichEditor.class);
        activity.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEtTitle'", EditText.class);
        activity.mLayoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mLayoutTitle'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ForumPostAndCommentActivity target = this.activity;
        // A second unbind throws because the first one set activity to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;
        target.mLayoutInputPan = null;
        target.mRichEditor = null;
        target.mEtTitle = null;
        target.mLayoutTitle = null;
    }
}
