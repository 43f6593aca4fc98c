/*
 * Connects AppView's child-view fields to the views with matching ids in an inflated layout, and
 * later clears them. The constructor fills every field at once and fails if an id is missing or
 * has the wrong type. unbind nulls the same fields and may run only once.
 */
package com.zenvoza.platform.ui.widgets.richtext;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.StarBar;

public class AppView_ViewBinding implements Unbinder {
  private AppView target;

  public AppView_ViewBinding(AppView target, View source) {
    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'mTvGameName'", TextView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mLayoutApp = Utils.findRequiredViewAsType(source, R.id.layout_app, "field 'mLayoutApp'", RelativeLayout.class);
    target.mStarbar = Utils.findRequiredViewAsType(source, R.id.starbar, "field 'mStarbar'", StarBar.class);
  }

  @Override
  public void unbind() {
    AppView target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvGameName = null;
    target.mTvScore = null;
    target.mLayoutApp = null;
    target.mStarbar = null;
  }
}
