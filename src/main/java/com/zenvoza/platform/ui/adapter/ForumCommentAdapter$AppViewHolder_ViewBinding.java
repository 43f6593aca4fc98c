/*
 * Connects a comment row's holder to its views. The constructor looks up each view by resource id
 * in the inflated row, casts it to the declared type and assigns it to the matching holder field.
 * unbind later sets all those fields back to null. The constructor must run once per holder before
 * the adapter reads any field, and unbind may run only once per binding. The same fifteen fields
 * appear in both methods, so a view added to one must also be added to the other.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.comment.CommentButton;
import com.zenvoza.platform.ui.widgets.comment.LikeButton;
import com.zenvoza.platform.ui.widgets.comment.UnLikeButton;
import com.zenvoza.platform.ui.widgets.richtext.RichText;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

public class ForumCommentAdapter$AppViewHolder_ViewBinding implements Unbinder {
    /**
     * Kept only until unbind, which reads it and then clears it; null marks a binding that is
     * already cleared.
     */
    private ForumCommentAdapter.AppViewHolder target;

    public ForumCommentAdapter$AppViewHolder_ViewBinding(ForumCommentAdapter.AppViewHolder target, View source) {
        this.target = target;

        // Each lookup is required. If the layout lacks the id, or the view there has another type,
        // ButterKnife throws and the quoted field name appears in the message, so the layout and
        // the holder must stay in step.
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", RoundedImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvTagMyself = Utils.findRequiredViewAsType(source, R.id.tv_tag_myself, "field 'mTvTagMyself'", TextView.class);
        target.mIvOfficialId = Utils.findRequiredViewAsType(source, R.id.iv_official_id, "field 'mIvOfficialId'", ImageView.class);
        target.mTvOfficialName = Utils.findRequiredViewAsType(source, R.id.tv_official_name, "field 'mTvOfficialName'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
        target.mTvFloorNum = Utils.findRequiredViewAsType(source, R.id.tv_floor_num, "field 'mTvFloorNum'", TextView.class);
        target.mTvComplain = Utils.findRequiredViewAsType(source, R.id.tv_complain, "field 'mTvComplain'", TextView.class);
        target.mTvComment = Utils.findRequiredViewAsType(source, R.id.rich_text, "field 'mTvComment'", RichText.class);
        target.mBtnLike = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'mBtnLike'", LikeButton.class);
        target.mBtnUnlike = Utils.findRequiredViewAsType(source, R.id.btn_unlike, "field 'mBtnUnlike'", UnLikeButton.class);
        target.mBtnComment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'mBtnComment'", CommentButton.class);
        target.mLlGainPoints = Utils.findRequiredViewAsType(source, R.id.ll_gain_points, "field 'mLlGainPoints'", LinearLayout.class);
        target.mTvGainPoints = Utils.findRequiredViewAsType(source, R.id.tv_gain_points, "field 'mTvGainPoints'", TextView.class);
    }

    @Override
    public void unbind() {
        ForumCommentAdapter.AppViewHolder target = this.target;
        // A second call finds target already null and throws rather than clearing nothing, so each
        // construction pairs with exactly one unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the row's views be collected even if the holder object
        // itself lives on.
        target.mIvIcon = null;
        target.mTvName = null;
        target.mTvTagMyself = null;
        target.mIvOfficialId = null;
        target.mTvOfficialName = null;
        target.mTvTime = null;
        target.mTvDelete = null;
        target.mTvFloorNum = null;
        target.mTvComplain = null;
        target.mTvComment = null;
        target.mBtnLike = null;
        target.mBtnUnlike = null;
        target.mBtnComment = null;
        target.mLlGainPoints = null;
        target.mTvGainPoints = null;
    }
}
