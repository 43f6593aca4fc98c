/*
 * Binds the forum topic row holder's view fields to views in the inflated row, and clears those
 * fields again on unbind. The constructor looks up each child of `source` by resource id, casts it
 * to the field's type and stores it on the holder. ButterKnife's `Utils` lookups fail with an
 * exception when a required id is absent, so a layout that lacks any of these ids breaks binding
 * at creation time. `unbind` may run only once, because the cleared `target` doubles as the
 * "already unbound" marker.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.ForumTitleTextView;
import com.zenvoza.platform.ui.widgets.comment.CommentButton;
import com.zenvoza.platform.ui.widgets.comment.ViewButton;
import com.zenvoza.platform.ui.widgets.gridpic.NineGridlayout;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

public class ForumTopicListAdapter$AppViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled here; it stays non-null until `unbind`, which uses null to
     * detect a second call.
     */
    private ForumTopicListAdapter.AppViewHolder target;

    /**
     * Runs once per holder after the row layout is inflated; `source` must be the row root that
     * contains every id below.
     */
    public ForumTopicListAdapter$AppViewHolder_ViewBinding(ForumTopicListAdapter.AppViewHolder target, View source) {
        this.target = target;

        target.mLlUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'mLlUserInfo'", LinearLayout.class);
        target.mIvHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'mIvHeadIcon'", RoundedImageView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
        target.mIvOfficialId = Utils.findRequiredViewAsType(source, R.id.iv_official_id, "field 'mIvOfficialId'", ImageView.class);
        target.mTvOfficialName = Utils.findRequiredViewAsType(source, R.id.tv_official_name, "field 'mTvOfficialName'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", ForumTitleTextView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
        target.mNineGrid = Utils.findRequiredViewAsType(source, R.id.nine_grid, "field 'mNineGrid'", NineGridlayout.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        // This divider is declared as a plain `View`, so it uses the untyped lookup and no cast is
        // needed.
        target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
        target.mTvSection = Utils.findRequiredViewAsType(source, R.id.tv_section, "field 'mTvSection'", TextView.class);
        target.mBtnView = Utils.findRequiredViewAsType(source, R.id.btn_view, "field 'mBtnView'", ViewButton.class);
        target.mBtnComment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'mBtnComment'", CommentButton.class);
        target.mLlGainPoints = Utils.findRequiredViewAsType(source, R.id.ll_gain_points, "field 'mLlGainPoints'", LinearLayout.class);
        target.mTvGainPoints = Utils.findRequiredViewAsType(source, R.id.tv_gain_points, "field 'mTvGainPoints'", TextView.class);
    }

    @Override
    public void unbind() {
        // The holder is copied to a local and `this.target` is nulled before the fields are
        // cleared, so any later call throws at the null check.
        ForumTopicListAdapter.AppViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference lets the row's views be collected even if the holder
        // object outlives them.
        target.mLlUserInfo = null;
        target.mIvHeadIcon = null;
        target.mTvUserName = null;
        target.mIvOfficialId = null;
        target.mTvOfficialName = null;
        target.mTvTitle = null;
        target.mTvDesc = null;
        target.mNineGrid = null;
        target.mTvTime = null;
        target.mViewDivider = null;
        target.mTvSection = null;
        target.mBtnView = null;
        target.mBtnComment = null;
        target.mLlGainPoints = null;
        target.mTvGainPoints = null;
    }
}
