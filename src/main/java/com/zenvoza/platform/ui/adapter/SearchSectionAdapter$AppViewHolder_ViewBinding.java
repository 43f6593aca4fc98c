/*
 * Connects the search-section row holder's single title text view to its layout and clears it
 * again. The constructor fills the holder's field and `unbind` releases it, so each binding object
 * is made and then cleared once.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;

/**
 * Class SearchSectionAdapter.AppViewHolder_ViewBinding.
 * Call by butterKnife
 */
public class SearchSectionAdapter$AppViewHolder_ViewBinding implements Unbinder {

    private SearchSectionAdapter.AppViewHolder viewHolder;

    public SearchSectionAdapter$AppViewHolder_ViewBinding(SearchSectionAdapter.AppViewHolder target, View source) {
        this.viewHolder = target;

        target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'mTvAppName'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchSectionAdapter.AppViewHolder target = this.viewHolder;
        // Unbinding nulls the stored holder first, so a second call lands here and throws rather
        // than clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.viewHolder = null;

        target.mTvAppName = null;
    }
}
