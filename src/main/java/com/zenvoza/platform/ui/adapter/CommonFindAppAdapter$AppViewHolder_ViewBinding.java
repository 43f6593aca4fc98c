/*
 * Binds each view field of a CommonFindAppAdapter.AppViewHolder to a view found by id in an
 * inflated row, and clears those fields again. The constructor fills every field before the holder
 * is returned, so the adapter's bind code can read them at once. unbind drops the references and
 * works once per instance.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.StarBar;
import com.zenvoza.platform.ui.widgets.button.MagicButton;

public class CommonFindAppAdapter$AppViewHolder_ViewBinding implements Unbinder {
    private CommonFindAppAdapter.AppViewHolder target;

    /**
     * Each lookup searches under source by id. The quoted field name is used in ButterKnife's
     * error text, and a missing id or a view of the wrong class throws instead of leaving the
     * field null.
     */
    public CommonFindAppAdapter$AppViewHolder_ViewBinding(CommonFindAppAdapter.AppViewHolder target, View source) {
        this.target = target;

        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        target.mTvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'mTvGameName'", TextView.class);
        target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
        target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
        target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
        target.mMagicButton = Utils.findRequiredViewAsType(source, R.id.btn_magic, "field 'mMagicButton'", MagicButton.class);
        target.mStarBar = Utils.findRequiredViewAsType(source, R.id.star_bar, "field 'mStarBar'", StarBar.class);
        target.mTvAppIntro = Utils.findRequiredViewAsType(source, R.id.tv_app_intro, "field 'mTvAppIntro'", TextView.class);
        // The divider is kept as a plain View, so no class check is made for it.
        target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    }

    @Override
    public void unbind() {
        CommonFindAppAdapter.AppViewHolder target = this.target;
        // A second call reaches this line because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Setting target to null before clearing the fields is what makes the check above fire on
        // a repeated call.
        this.target = null;

        // Nulling each field lets the row's views be collected even while the holder object is
        // still referenced.
        target.mIvIcon = null;
        target.mTvGameName = null;
        target.mTvTag = null;
        target.mTvScore = null;
        target.mIvMore = null;
        target.mMagicButton = null;
        target.mStarBar = null;
        target.mTvAppIntro = null;
        target.mViewDivider = null;
    }
}
