/*
 * Ties the top-topic row holder's title text view to its layout and releases it on `unbind`, which
 * may run only once per binding.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;

/**
 * Class TopTopicListAdapter.ViewHolder_ViewBinding.
 * Call by butterKnife
 */
public class TopTopicListAdapter$ViewHolder_ViewBinding implements Unbinder {

    private TopTopicListAdapter.ViewHolder viewHolder;

    public TopTopicListAdapter$ViewHolder_ViewBinding(TopTopicListAdapter.ViewHolder target, View source) {
        this.viewHolder = target;

        // The row layout must contain a `TextView` with id `tv_title`.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        TopTopicListAdapter.ViewHolder target = this.viewHolder;
        // After the first `unbind` the holder reference is null, so repeating the call ends here
        // with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.viewHolder = null;
        target.mTvTitle = null;
    }
}
