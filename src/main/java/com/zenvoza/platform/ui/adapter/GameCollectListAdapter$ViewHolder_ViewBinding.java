/*
 * Binds the collected-game row holder's view fields to views in the inflated row, and clears them
 * on unbind. The constructor looks up each child of `source` by id and casts it to the field's
 * type. A missing required id makes the lookup throw, so the layout must contain all of them.
 * `unbind` nulls `target` before clearing the fields, so a second call throws.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.button.MagicButton;

public class GameCollectListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Remains non-null until `unbind`; null marks the bindings as cleared.
     */
    private GameCollectListAdapter.ViewHolder target;

    public GameCollectListAdapter$ViewHolder_ViewBinding(GameCollectListAdapter.ViewHolder target, View source) {
        this.target = target;

        // `source` must be the row root inflated from the collected-game layout.
        target.mIvAppIcon = Utils.findRequiredViewAsType(source, R.id.iv_app_icon, "field 'mIvAppIcon'", ImageView.class);
        target.mBtnMagic = Utils.findRequiredViewAsType(source, R.id.btn_magic, "field 'mBtnMagic'", MagicButton.class);
        target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'mTvAppName'", TextView.class);
        target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
        target.mLayoutAppName = Utils.findRequiredViewAsType(source, R.id.layout_app_name, "field 'mLayoutAppName'", RelativeLayout.class);
        target.mTvAppType = Utils.findRequiredViewAsType(source, R.id.tv_app_type, "field 'mTvAppType'", TextView.class);
        target.mTvAppFilesize = Utils.findRequiredViewAsType(source, R.id.tv_app_filesize, "field 'mTvAppFilesize'", TextView.class);
        target.mTvAppDownloadNum = Utils.findRequiredViewAsType(source, R.id.tv_app_download_num, "field 'mTvAppDownloadNum'", TextView.class);
        target.mLayoutInfo = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'mLayoutInfo'", RelativeLayout.class);
        target.mTvAppIntro = Utils.findRequiredViewAsType(source, R.id.tv_app_intro, "field 'mTvAppIntro'", TextView.class);
        target.mLayoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'mLayoutItem'", RelativeLayout.class);
        target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
        // This field is bound to the id `iv_divider2`, whose name differs from the field's. Both
        // dividers are untyped `View` lookups.
        target.mViewDivider2 = Utils.findRequiredView(source, R.id.iv_divider2, "field 'mViewDivider2'");
    }

    @Override
    public void unbind() {
        // The holder is taken into a local and the field is nulled first, so any later `unbind`
        // fails at the null check.
        GameCollectListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases every view reference held by the holder.
        target.mIvAppIcon = null;
        target.mBtnMagic = null;
        target.mTvAppName = null;
        target.mTvTag = null;
        target.mLayoutAppName = null;
        target.mTvAppType = null;
        target.mTvAppFilesize = null;
        target.mTvAppDownloadNum = null;
        target.mLayoutInfo = null;
        target.mTvAppIntro = null;
        target.mLayoutItem = null;
        target.mViewDivider = null;
        target.mViewDivider2 = null;
    }
}
