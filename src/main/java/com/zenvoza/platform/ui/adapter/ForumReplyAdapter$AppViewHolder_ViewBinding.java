/*
 * Fills the view fields of a ForumReplyAdapter.AppViewHolder from its row view and clears them
 * again on request. The holder's constructor reaches this class through ButterKnife.bind, so the
 * constructor runs once per holder. unbind is the only way to undo it and may run only once.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

public class ForumReplyAdapter$AppViewHolder_ViewBinding implements Unbinder {
    /**
     * This is the holder whose fields get filled. unbind sets it to null, which is how a second
     * unbind is detected.
     */
    private ForumReplyAdapter.AppViewHolder target;

    public ForumReplyAdapter$AppViewHolder_ViewBinding(ForumReplyAdapter.AppViewHolder target, View source) {
        this.target = target;

        // Each lookup searches the source view tree by id. It fails with an exception if the id is
        // missing or the view has another class, and the quoted field name only labels that error.
        // All fourteen fields are set before the adapter's bind code can read them.
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", RoundedImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mIvOfficialId = Utils.findRequiredViewAsType(source, R.id.iv_official_id, "field 'mIvOfficialId'", ImageView.class);
        target.mTvOfficialName = Utils.findRequiredViewAsType(source, R.id.tv_official_name, "field 'mTvOfficialName'", TextView.class);
        target.mLayoutToUser = Utils.findRequiredViewAsType(source, R.id.layout_to_user, "field 'mLayoutToUser'", LinearLayout.class);
        target.mTvToName = Utils.findRequiredViewAsType(source, R.id.tv_to_name, "field 'mTvToName'", TextView.class);
        target.mTvTagMyself = Utils.findRequiredViewAsType(source, R.id.tv_tag_myself, "field 'mTvTagMyself'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
        target.mTvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'mTvReply'", TextView.class);
        target.mTvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'mTvLike'", TextView.class);
        target.mTvUnLike = Utils.findRequiredViewAsType(source, R.id.tv_unlike, "field 'mTvUnLike'", TextView.class);
        target.mTvComplain = Utils.findRequiredViewAsType(source, R.id.tv_complain, "field 'mTvComplain'", TextView.class);
    }

    @Override
    public void unbind() {
        ForumReplyAdapter.AppViewHolder target = this.target;
        // A second call finds target already null and throws, so unbind must run at most once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The local copy keeps the holder reachable for the nulling below after the field itself
        // is cleared.
        this.target = null;

        // Dropping the view references lets the row views be released while the holder object
        // lives on. Any later use of these fields by the adapter would find null.
        target.mIvIcon = null;
        target.mTvName = null;
        target.mIvOfficialId = null;
        target.mTvOfficialName = null;
        target.mLayoutToUser = null;
        target.mTvToName = null;
        target.mTvTagMyself = null;
        target.mTvTime = null;
        target.mTvContent = null;
        target.mTvDelete = null;
        target.mTvReply = null;
        target.mTvLike = null;
        target.mTvUnLike = null;
        target.mTvComplain = null;
    }
}
