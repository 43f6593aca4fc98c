/*
 * Wires each view field of an AppViewHolder to the child view with the matching id inside the
 * inflated app row, and clears those fields again on unbind. The constructor looks up all thirteen
 * views through ButterKnife's Utils, which throws if an id is missing or, for typed lookups, the
 * view is of another class; the quoted field name is what appears in that error. unbind may be
 * called only once per binding.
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

public class HomeGameListAdapter$AppViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterward marks the binding as spent.
   */
  private HomeGameListAdapter.AppViewHolder target;

  public HomeGameListAdapter$AppViewHolder_ViewBinding(HomeGameListAdapter.AppViewHolder target,
      View source) {
    this.target = target;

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
    // The two dividers are fetched as plain Views, so no class check is made on them;
    // mViewDivider2 is bound to the iv_divider2 id.
    target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    target.mViewDivider2 = Utils.findRequiredView(source, R.id.iv_divider2, "field 'mViewDivider2'");
  }

  @Override
  public void unbind() {
    HomeGameListAdapter.AppViewHolder target = this.target;
    // A second unbind fails here instead of doing nothing, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views so the holder does not
    // keep them reachable.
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
