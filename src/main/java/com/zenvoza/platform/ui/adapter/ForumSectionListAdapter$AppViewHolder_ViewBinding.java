/*
 * Binds and unbinds the four view fields of a ForumSectionListAdapter.AppViewHolder, reached from
 * ButterKnife.bind in the holder's constructor. unbind is allowed only once.
 */
package com.zenvoza.platform.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;

public class ForumSectionListAdapter$AppViewHolder_ViewBinding implements Unbinder {
    private ForumSectionListAdapter.AppViewHolder target;

    public ForumSectionListAdapter$AppViewHolder_ViewBinding(ForumSectionListAdapter.AppViewHolder target, View source) {
        this.target = target;

        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mTvMore'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // mViewBottom is looked up as a plain View with no type check. Like the typed lookups, it
        // still fails if the id is absent from the row.
        target.mViewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'mViewBottom'");
    }

    @Override
    public void unbind() {
        ForumSectionListAdapter.AppViewHolder target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvName = null;
        target.mTvMore = null;
        target.mRecyclerView = null;
        target.mViewBottom = null;
    }
}
