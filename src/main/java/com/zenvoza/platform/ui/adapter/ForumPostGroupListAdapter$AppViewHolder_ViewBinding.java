/*
 * Links a group row's holder to its name and post-count text views. The constructor looks each
 * view up by id in the row and fails if either is missing or has the wrong type. unbind nulls both
 * fields and may run only once.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;

public class ForumPostGroupListAdapter$AppViewHolder_ViewBinding implements Unbinder {
    private ForumPostGroupListAdapter.AppViewHolder target;

    public ForumPostGroupListAdapter$AppViewHolder_ViewBinding(ForumPostGroupListAdapter.AppViewHolder target, View source) {
        this.target = target;

        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvPostNum = Utils.findRequiredViewAsType(source, R.id.tv_post_num, "field 'mTvPostNum'", TextView.class);
    }

    @Override
    public void unbind() {
        ForumPostGroupListAdapter.AppViewHolder target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvName = null;
        target.mTvPostNum = null;
    }
}
