/*
 * Wires a ForumGameCollectionView.ViewHolder to its item layout by finding the game image by id in
 * the constructor and nulling it in unbind. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.zenvoza.platform.ui.widgets.container;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;

public class ForumGameCollectionView$ViewHolder_ViewBinding implements Unbinder {
  private ForumGameCollectionView.ViewHolder target;

  @UiThread
  public ForumGameCollectionView$ViewHolder_ViewBinding(ForumGameCollectionView.ViewHolder target,
      View source) {
    this.target = target;

    target.mIvGame = Utils.findRequiredViewAsType(source, R.id.iv_game, "field 'mIvGame'", ImageView.class);
  }

  @Override
  public void unbind() {
    ForumGameCollectionView.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvGame = null;
  }
}
