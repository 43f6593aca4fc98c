/*
 * Connects PopupSelectListAdapter.ViewHolder to its row layout. The constructor finds the name
 * text and the check icon in the inflated row and stores them in the holder's fields. unbind later
 * clears those fields and the held target, so a second call throws.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;

public class PopupSelectListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PopupSelectListAdapter.ViewHolder target;

  public PopupSelectListAdapter$ViewHolder_ViewBinding(PopupSelectListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvSelected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'mIvSelected'", ImageView.class);
  }

  @Override
  public void unbind() {
    PopupSelectListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mIvSelected = null;
  }
}
