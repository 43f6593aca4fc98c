/*
 * Fills a sort-option row holder's name text and selection mark from its layout, then nulls both
 * on `unbind`. A binding is made once and cleared once.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;

/**
 * Class TagGameSortSelectAdapter.ViewHolder_ViewBinding.
 * Call by butterKnife
 */
public class TagGameSortSelectAdapter$ViewHolder_ViewBinding implements Unbinder {

    private TagGameSortSelectAdapter.ViewHolder viewHolder;

    public TagGameSortSelectAdapter$ViewHolder_ViewBinding(TagGameSortSelectAdapter.ViewHolder target, View source) {
        this.viewHolder = target;
        // Both views must exist in the row layout with these ids and types.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mIvSelected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'mIvSelected'", ImageView.class);
    }

    @Override
    public void unbind() {
        TagGameSortSelectAdapter.ViewHolder target = this.viewHolder;
        // The holder reference is the only state; once it is null, any further `unbind` throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.viewHolder = null;
        target.mTvName = null;
        target.mIvSelected = null;
    }
}
