/*
 * Connects the name text and selection icon of a ComplainGameSelectListAdapter.ViewHolder to views
 * in an inflated row, and clears them once on unbind.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;

public class ComplainGameSelectListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ComplainGameSelectListAdapter.ViewHolder target;

    public ComplainGameSelectListAdapter$ViewHolder_ViewBinding(ComplainGameSelectListAdapter.ViewHolder target, View source) {
        this.target = target;

        // A missing id or wrong view class throws here; the quoted name only labels the error.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mIvSelected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'mIvSelected'", ImageView.class);
    }

    @Override
    public void unbind() {
        ComplainGameSelectListAdapter.ViewHolder target = this.target;
        // A repeated unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvName = null;
        target.mIvSelected = null;
    }
}
