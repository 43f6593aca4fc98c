/*
 * Connects each view field of a CircleListAdapter.ViewHolder to the matching child of one inflated
 * row, and later clears those fields again. The constructor looks up every id inside the source
 * view and stores the result straight into the holder's package-visible fields. unbind releases
 * the holder and nulls each of those fields. A binding can be undone only once.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.AutoFitLayout;
import com.zenvoza.platform.ui.widgets.StarBar;
import com.zenvoza.platform.ui.widgets.button.MagicButton;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

public class CircleListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder from construction until unbind; null afterwards, which is how a
     * repeated unbind is detected.
     */
    private CircleListAdapter.ViewHolder target;

    /**
     * Each lookup searches the source view tree by id and casts to the field's type; ButterKnife
     * fails here if an id is absent, and the quoted string names the field in that error, so a
     * layout missing any of these ids breaks at holder creation rather than at bind time.
     */
    public CircleListAdapter$ViewHolder_ViewBinding(CircleListAdapter.ViewHolder target, View source) {
        this.target = target;
        target.mIvAuthorHead = (RoundedImageView) Utils.findRequiredViewAsType(source, R.id.iv_author_head, "field 'mIvAuthorHead'", RoundedImageView.class);
        target.mTvAuthorName = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'mTvAuthorName'", TextView.class);
        target.mIvAuthorSex = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_author_sex, "field 'mIvAuthorSex'", ImageView.class);
        target.mIvOfficialId = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_official_id, "field 'mIvOfficialId'", ImageView.class);
        target.mTvOfficialName = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_official_name, "field 'mTvOfficialName'", TextView.class);
        target.mTvPublishTime = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'mTvPublishTime'", TextView.class);
        target.mLlAuthorInfo = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_author_info, "field 'mLlAuthorInfo'", LinearLayout.class);
        target.mTvTitle = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvContent = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mIvBanner = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'mIvBanner'", ImageView.class);
        target.mLayoutBanner = (AutoFitLayout) Utils.findRequiredViewAsType(source, R.id.layout_banner, "field 'mLayoutBanner'", AutoFitLayout.class);
        target.mLayoutCirle = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.layout_cirle, "field 'mLayoutCirle'", LinearLayout.class);
        target.mIvZanIcon = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_zan_icon, "field 'mIvZanIcon'", ImageView.class);
        target.mTvZanNum = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_zan_num, "field 'mTvZanNum'", TextView.class);
        target.mLlZanNum = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_zan_num, "field 'mLlZanNum'", LinearLayout.class);
        target.mIvCommentIcon = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_comment_icon, "field 'mIvCommentIcon'", ImageView.class);
        target.mTvCommentNum = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'mTvCommentNum'", TextView.class);
        target.mLlCommentNum = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_comment_num, "field 'mLlCommentNum'", LinearLayout.class);
        // These two fields are plain Views, so only the presence of the id is checked, with no
        // cast or type check.
        target.mViewBottomPadding = Utils.findRequiredView(source, R.id.view_bottom_padding, "field 'mViewBottomPadding'");
        target.mViewBottomLine = Utils.findRequiredView(source, R.id.view_bottom_line, "field 'mViewBottomLine'");
        target.mRlAppInfo = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.rl_appinfo, "field 'mRlAppInfo'", RelativeLayout.class);
        target.mIvAppIcon = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_app_icon, "field 'mIvAppIcon'", ImageView.class);
        target.mTvAppScore = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_app_score, "field 'mTvAppScore'", TextView.class);
        target.mStarBar = (StarBar) Utils.findRequiredViewAsType(source, R.id.starbar, "field 'mStarBar'", StarBar.class);
        target.mMagicButton = (MagicButton) Utils.findRequiredViewAsType(source, R.id.btn_magic, "field 'mMagicButton'", MagicButton.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so this.target can be cleared before the fields are nulled through the
        // local reference.
        CircleListAdapter.ViewHolder target = this.target;
        // A second unbind call arrives here with target already null and throws instead of
        // silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that the binding counts as spent even if anything below were to fail.
        this.target = null;
        // Every field set by the constructor is nulled so the holder stops referencing the row's
        // views; a field added to the constructor needs a matching line here.
        target.mIvAuthorHead = null;
        target.mTvAuthorName = null;
        target.mIvAuthorSex = null;
        target.mIvOfficialId = null;
        target.mTvOfficialName = null;
        target.mTvPublishTime = null;
        target.mLlAuthorInfo = null;
        target.mTvTitle = null;
        target.mTvContent = null;
        target.mIvBanner = null;
        target.mLayoutBanner = null;
        target.mLayoutCirle = null;
        target.mIvZanIcon = null;
        target.mTvZanNum = null;
        target.mLlZanNum = null;
        target.mIvCommentIcon = null;
        target.mTvCommentNum = null;
        target.mLlCommentNum = null;
        target.mViewBottomPadding = null;
        target.mViewBottomLine = null;
        target.mRlAppInfo = null;
        target.mIvAppIcon = null;
        target.mTvAppScore = null;
        target.mStarBar = null;
        target.mMagicButton = null;
    }
}
