/*
 * Binds the user-row holder's avatar, name and follow button to their layout children by id,
 * checking each one against its expected class, and clears those references on unbind.
 */
package com.zenvoza.platform.ui.widgets.container;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.button.FollowButton;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

public class UserCollectionView$ViewHolder_ViewBinding implements Unbinder {
  private UserCollectionView.ViewHolder target;

  public UserCollectionView$ViewHolder_ViewBinding(UserCollectionView.ViewHolder target,
      View source) {
    this.target = target;

    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", RoundedImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // A widget of the wrong type under btn_fav fails here with an exception at bind time, not
    // later when the button is used.
    target.mBtnFav = Utils.findRequiredViewAsType(source, R.id.btn_fav, "field 'mBtnFav'", FollowButton.class);
  }

  @Override
  public void unbind() {
    UserCollectionView.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHead = null;
    target.mTvName = null;
    target.mBtnFav = null;
  }
}
