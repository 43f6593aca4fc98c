/*
 * Binds the related-game row holder's five view fields by id, and nulls them again on unbind. Each
 * lookup is required and typed, so a missing id or a view of the wrong class fails at bind time,
 * and the error names the field.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;

public class GameDetailRelativeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GameDetailRelativeListAdapter.ViewHolder target;

  public GameDetailRelativeListAdapter$ViewHolder_ViewBinding(GameDetailRelativeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mLlRootView = Utils.findRequiredViewAsType(source, R.id.ll_rootview, "field 'mLlRootView'", LinearLayout.class);
    // The icon field is bound to R.id.iv_icon and must be an ImageView.
    target.mRoundedImageviewGameIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mRoundedImageviewGameIcon'", ImageView.class);
    target.mTvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'mTvGameName'", TextView.class);
    target.mTvClassify = Utils.findRequiredViewAsType(source, R.id.tv_classify, "field 'mTvClassify'", TextView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
  }

  @Override
  public void unbind() {
    GameDetailRelativeListAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlRootView = null;
    target.mRoundedImageviewGameIcon = null;
    target.mTvGameName = null;
    target.mTvClassify = null;
    target.mTvScore = null;
  }
}
