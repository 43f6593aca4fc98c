/*
 * Binds the fl_child container and the fragment indicator of PersonalTopicFragment to their
 * fields, and clears them again on unbind. A second unbind throws instead of clearing twice.
 */
package com.zenvoza.platform.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.FragmentIndicator;

public class PersonalTopicFragment_ViewBinding implements Unbinder {

    private PersonalTopicFragment target;

    public PersonalTopicFragment_ViewBinding(PersonalTopicFragment target, View source) {
        this.target = target;

        // A missing view or a wrong type fails at once; the quoted field name is used in the error
        // message.
        target.mFlChild = Utils.findRequiredViewAsType(source, R.id.fl_child, "field 'mFlChild'", FrameLayout.class);
        target.mFragmentIndicator = Utils.findRequiredViewAsType(source, R.id.fragment_indicatior, "field 'mFragmentIndicator'", FragmentIndicator.class);
    }

    @Override
    public void unbind() {
        PersonalTopicFragment target = this.target;
        // target is set to null after the first unbind, so a repeated call lands here and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mFlChild = null;
        target.mFragmentIndicator = null;
    }
}
