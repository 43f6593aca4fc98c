/*
 * Binds the one avatar view of a section-topic manager row to its holder field and clears it on
 * `unbind`. The constructor fills the field, and the first `unbind` call empties it.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

/**
 * Class SectionTopicListManagerAdapter.ViewHolder_ViewBinding.
 * Call by butterKnife
 */
public class SectionTopicListManagerAdapter$ViewHolder_ViewBinding implements Unbinder {

    private SectionTopicListManagerAdapter.ViewHolder viewHolder;

    public SectionTopicListManagerAdapter$ViewHolder_ViewBinding(SectionTopicListManagerAdapter.ViewHolder target, View source) {
        this.viewHolder = target;

        // The lookup needs an `iv_head_icon` view of type `RoundedImageView` in the row layout.
        target.mIvHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'mIvHeadIcon'", RoundedImageView.class);
    }

    @Override
    public void unbind() {
        SectionTopicListManagerAdapter.ViewHolder target = this.viewHolder;
        // Calling `unbind` again after it has run throws here, because the stored holder was set
        // to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.viewHolder = null;

        target.mIvHeadIcon = null;
    }
}
