/*
 * Binds the five views of a follow-notice row, from the sender's avatar to the follow button and
 * row root, to the holder's fields, and removes them on unbind.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.button.FollowButton;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

public class MsgCenterCareListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MsgCenterCareListAdapter.ViewHolder target;

    /**
     * Lookups are required and typed: a missing id or a view of the wrong widget class makes
     * construction fail with an exception naming the field.
     */
    public MsgCenterCareListAdapter$ViewHolder_ViewBinding(MsgCenterCareListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mIvHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'mIvHeadIcon'", RoundedImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mFollowButton = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'mFollowButton'", FollowButton.class);
        target.mLlItemRootview = Utils.findRequiredViewAsType(source, R.id.ll_item_rootview, "field 'mLlItemRootview'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Nulling the target first makes a second unbind throw instead of clearing the fields
        // again.
        MsgCenterCareListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvHeadIcon = null;
        target.mTvTitle = null;
        target.mTvTime = null;
        target.mFollowButton = null;
        target.mLlItemRootview = null;
    }
}
