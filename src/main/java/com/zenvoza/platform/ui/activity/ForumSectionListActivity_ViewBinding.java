/*
 * Binds the section list's RecyclerView to the activity's field and clears it on unbind. A second
 * unbind throws, because the target is already null.
 */
package com.zenvoza.platform.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;

public class ForumSectionListActivity_ViewBinding implements Unbinder {
    private ForumSectionListActivity target;

    public ForumSectionListActivity_ViewBinding(ForumSectionListActivity target, View source) {
        this.target = target;

        // Binding fails with the quoted description if the layout has no RecyclerView with this
        // id.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ForumSectionListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
