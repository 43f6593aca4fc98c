/*
 * Ties the five views of a section-manager row (avatar, name, intro, follow button and root
 * layout) to the holder's fields. The constructor looks each one up by id in the row view.
 * `unbind` later nulls them all and drops the holder reference, so each binding can be released
 * once.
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

/**
 * Class SectionManagerListAdapter.ViewHolder_ViewBinding.
 * Call by butterKnife
 */
public class SectionManagerListAdapter$ViewHolder_ViewBinding implements Unbinder {

    /**
     * Holds the holder only until `unbind`; it being null is what marks the binding as already
     * cleared.
     */
    private SectionManagerListAdapter.ViewHolder viewHolder;

    public SectionManagerListAdapter$ViewHolder_ViewBinding(SectionManagerListAdapter.ViewHolder target, View source) {
        this.viewHolder = target;

        // Each lookup names the target field in its message, so a row layout missing one of these
        // ids fails at bind time and names the field.
        target.mIvHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'mIvHeadIcon'",
                RoundedImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'",
                TextView.class);
        target.mTvPersonalIntro = Utils.findRequiredViewAsType(source, R.id.tv_personal_intro, "field 'mTvPersonalIntro'",
                TextView.class);
        target.mBtnFollow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'mBtnFollow'",
                FollowButton.class);
        // The root layout is bound even though the adapter's bind step shown here does not use it.
        target.mLlItemRootview = Utils.findRequiredViewAsType(source, R.id.ll_item_rootview, "field " +
                        "'mLlItemRootview'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SectionManagerListAdapter.ViewHolder target = this.viewHolder;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The reference is cleared before the fields, so the guard above catches any later
        // `unbind` even if one of these assignments were to fail.
        this.viewHolder = null;

        target.mIvHeadIcon = null;
        target.mTvName = null;
        target.mTvPersonalIntro = null;
        target.mBtnFollow = null;
        target.mLlItemRootview = null;
    }
}
