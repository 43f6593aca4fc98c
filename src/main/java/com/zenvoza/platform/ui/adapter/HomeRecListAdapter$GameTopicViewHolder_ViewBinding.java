/*
 * Fills the topic holder's root view, title, image and nested list from the row layout, and clears
 * all four on unbind. A second unbind throws because the target is already null.
 */
package com.zenvoza.platform.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

public class HomeRecListAdapter$GameTopicViewHolder_ViewBinding implements Unbinder {
    private HomeRecListAdapter.GameTopicViewHolder target;

    /**
     * Each id must be present in the inflated topic layout, otherwise construction fails with an
     * exception naming the missing field. The root view is stored untyped, the others as their
     * declared widget types.
     */
    public HomeRecListAdapter$GameTopicViewHolder_ViewBinding(HomeRecListAdapter.GameTopicViewHolder target, View source) {
        this.target = target;

        target.mItemRootView = Utils.findRequiredView(source, R.id.ll_item_rootview, "field 'mItemRootView'");
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRoundedImageview = Utils.findRequiredViewAsType(source, R.id.rounded_imageview, "field 'mRoundedImageview'", RoundedImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HomeRecListAdapter.GameTopicViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemRootView = null;
        target.mTvTitle = null;
        target.mRoundedImageview = null;
        target.mRecyclerView = null;
    }
}
