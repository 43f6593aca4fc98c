/*
 * Binds the name text, check icon and divider of a DialogSelectListAdapter.ViewHolder to a row's
 * views by id, and clears them on unbind.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;

public class DialogSelectListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DialogSelectListAdapter.ViewHolder target;

    public DialogSelectListAdapter$ViewHolder_ViewBinding(DialogSelectListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Typed lookups throw on a missing id or wrong view class. The divider lookup below checks
        // only the id.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mIvSelected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'mIvSelected'", ImageView.class);
        target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    }

    @Override
    public void unbind() {
        DialogSelectListAdapter.ViewHolder target = this.target;
        // A repeated unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvName = null;
        target.mIvSelected = null;
        target.viewDivider = null;
    }
}
