/*
 * Binds the screenshot row holder's image and trailing padding view by id, and nulls both on
 * unbind. A missing id fails at bind time. A second unbind throws because the stored target has
 * already been cleared.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;

public class GameDetailShortcupListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GameDetailShortcupListAdapter.ViewHolder target;

  public GameDetailShortcupListAdapter$ViewHolder_ViewBinding(GameDetailShortcupListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mIvShortcup = Utils.findRequiredViewAsType(source, R.id.iv_shortcup, "field 'mIvShortcup'", ImageView.class);
    target.mViewPadding = Utils.findRequiredView(source, R.id.view_padding, "field 'mViewPadding'");
  }

  @Override
  public void unbind() {
    GameDetailShortcupListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvShortcup = null;
    target.mViewPadding = null;
  }
}
