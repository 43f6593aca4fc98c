/*
 * Binds the forum post detail screen's views to the activity's fields, and sends clicks on the
 * reply, share and favorite layouts to the activity's onClick. The constructor lets the base
 * binding fill the inherited fields first, then looks up each required view in source. unbind
 * undoes this once: it clears the fields and the click listeners, then lets the base binding clear
 * its own.
 */
package com.zenvoza.platform.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListActivity_ViewBinding;
import com.zenvoza.platform.ui.widgets.shybottom.ShyBottomLayout;

public class ForumPostDetailActivity_ViewBinding extends BaseListActivity_ViewBinding {
    /**
     * Set in the constructor and nulled by unbind; a null value is what marks the bindings as
     * already cleared.
     */
    private ForumPostDetailActivity target;

    /**
     * Kept so unbind can detach the listener from the reply layout after the activity's field has
     * been cleared.
     */
    private View replyView;
    private View shareView;
    private View favoriteView;

    public ForumPostDetailActivity_ViewBinding(final ForumPostDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails with the quoted description when the id is missing or the
        // view has another type, so a layout without this view stops binding here.
        target.mTvReplyHint = Utils.findRequiredViewAsType(source, R.id.tv_reply_hint, "field 'mTvReplyHint'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.layout_reply, "field 'mLayoutReply' and method 'onClick'");
        target.mLayoutReply = Utils.castView(view, R.id.layout_reply, "field 'mLayoutReply'", LinearLayout.class);
        replyView = view;
        // The debouncing listener drops a repeat click that comes while an earlier one is still
        // being handled, so a double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View views) {
                target.onClick(views);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_share, "field 'mLayoutShare' and method 'onClick'");
        target.mLayoutShare = Utils.castView(view, R.id.layout_share, "field 'mLayoutShare'", LinearLayout.class);
        this.shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View views) {
                target.onClick(views);
            }
        });
        // The favorite layout id fills the field named mLayoutCollect; both names refer to the
        // same view.
        view = Utils.findRequiredView(source, R.id.layout_favorite, "field 'mLayoutCollect' and method 'onClick'");
        target.mLayoutCollect = Utils.castView(view, R.id.layout_favorite, "field 'mLayoutCollect'", LinearLayout.class);
        favoriteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View views) {
                target.onClick(views);
            }
        });
        target.mIvFavoriteIcon = Utils.findRequiredViewAsType(source, R.id.iv_favorite_icon, "field 'mIvFavoriteIcon'", ImageView.class);
        target.mLayoutBotttom = Utils.findRequiredViewAsType(source, R.id.layout_botttom, "field 'mLayoutBotttom'", ShyBottomLayout.class);
    }

    @Override
    public void unbind() {
        ForumPostDetailActivity target = this.target;
        // A second unbind call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvReplyHint = null;
        target.mLayoutReply = null;
        target.mLayoutShare = null;
        target.mLayoutCollect = null;
        target.mIvFavoriteIcon = null;
        target.mLayoutBotttom = null;

        // Detaching the listeners drops the anonymous listeners, which hold the activity through
        // target.
        replyView.setOnClickListener(null);
        replyView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        favoriteView.setOnClickListener(null);
        favoriteView = null;

        super.unbind();
    }
}
