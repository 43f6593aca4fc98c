/*
 * Extends the common app-row binding with the ordered row's extra more icon. The parent
 * constructor binds the shared fields first, and unbind clears mTvMore before passing on to the
 * parent's unbind.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.zenvoza.platform.R;

public class MyGameOrderedAdapter$ViewHolder_ViewBinding extends CommonHomeAppAdapter$AppViewHolder_ViewBinding {
  private MyGameOrderedAdapter.ViewHolder target;

  public MyGameOrderedAdapter$ViewHolder_ViewBinding(MyGameOrderedAdapter.ViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // Only mTvMore is looked up here. The shared fields come from super.
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mTvMore'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyGameOrderedAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMore = null;

    super.unbind();
  }
}
