/*
 * Looks up each view of a recommended-app row by id and stores it in the matching holder field. On
 * unbind it drops those references so the holder no longer keeps the row's views.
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

public class HomeRecListAdapter$AppViewHolder_ViewBinding implements Unbinder {
    private HomeRecListAdapter.AppViewHolder target;

    /**
     * Every lookup is required: if the row layout lacks any of the ids, the constructor fails with
     * an exception whose message names the field. The divider is kept as a plain View, while the
     * others are cast to the widget type the field declares.
     */
    public HomeRecListAdapter$AppViewHolder_ViewBinding(HomeRecListAdapter.AppViewHolder target, View source) {
        this.target = target;

        target.mIvAppIcon = Utils.findRequiredViewAsType(source, R.id.iv_app_icon, "field 'mIvAppIcon'", ImageView.class);
        target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'mTvAppName'", TextView.class);
        target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
        target.mLayoutAppName = Utils.findRequiredViewAsType(source, R.id.layout_app_name, "field 'mLayoutAppName'", RelativeLayout.class);
        target.mTvAuthorIntro = Utils.findRequiredViewAsType(source, R.id.tv_author_intro, "field 'mTvAuthorIntro'", TextView.class);
        target.mTvRecName = Utils.findRequiredViewAsType(source, R.id.tv_rec_name, "field 'mTvRecName'", TextView.class);
        target.mLayoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'mLayoutItem'", LinearLayout.class);
        target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
        target.mIvBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'mIvBanner'", ImageView.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws, because target is set to null the first time. Clearing it before
        // the fields also stops this binding from reaching the holder later.
        HomeRecListAdapter.AppViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvAppIcon = null;
        target.mTvAppName = null;
        target.mTvTag = null;
        target.mLayoutAppName = null;
        target.mTvAuthorIntro = null;
        target.mTvRecName = null;
        target.mLayoutItem = null;
        target.mViewDivider = null;
        target.mIvBanner = null;
    }
}
