/*
 * Binds and unbinds the five view fields of a ForumSectionMoreListAdapter.ViewHolder, reached from
 * ButterKnife.bind in the holder's constructor. unbind may run only once.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.button.CollectButton;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

public class ForumSectionMoreListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ForumSectionMoreListAdapter.ViewHolder target;

    public ForumSectionMoreListAdapter$ViewHolder_ViewBinding(ForumSectionMoreListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing from the row or
        // the view has another class. The layout must therefore contain all five ids.
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", RoundedImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
        target.mCollectButton = Utils.findRequiredViewAsType(source, R.id.collect_button, "field 'mCollectButton'", CollectButton.class);
        target.mLlItemRootview = Utils.findRequiredViewAsType(source, R.id.ll_item_rootview, "field 'mLlItemRootview'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ForumSectionMoreListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a repeated unbind hits the check above instead of nulling
        // the fields again.
        this.target = null;

        target.mIvIcon = null;
        target.mTvName = null;
        target.mTvInfo = null;
        target.mCollectButton = null;
        target.mLlItemRootview = null;
    }
}
