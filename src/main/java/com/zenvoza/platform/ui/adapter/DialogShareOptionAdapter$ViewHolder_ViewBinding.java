/*
 * Attaches the icon, name and root layout of a DialogShareOptionAdapter.ViewHolder to a row's
 * views, and clears them on unbind.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;

public class DialogShareOptionAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DialogShareOptionAdapter.ViewHolder target;

    public DialogShareOptionAdapter$ViewHolder_ViewBinding(DialogShareOptionAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the stated class. The
        // quoted name only labels that error.
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        // The root LinearLayout is kept so the adapter can resize the whole cell.
        target.mLlRootview = Utils.findRequiredViewAsType(source, R.id.ll_rootview, "field 'mLlRootview'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DialogShareOptionAdapter.ViewHolder target = this.target;
        // A repeated unbind throws, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvIcon = null;
        target.mTvName = null;
        target.mLlRootview = null;
    }
}
