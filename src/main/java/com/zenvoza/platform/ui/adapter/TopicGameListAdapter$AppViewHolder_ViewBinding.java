/*
 * ButterKnife binding for TopicGameListAdapter.AppViewHolder. The constructor looks up eight child
 * views of the row by id and assigns them to the holder's fields, and unbind clears them. unbind
 * may run only once: the target reference is cleared on the first call, so a second call throws
 * IllegalStateException.
 */
package com.zenvoza.platform.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.StarBar;
import com.zenvoza.platform.ui.widgets.button.MagicButton;

public class TopicGameListAdapter$AppViewHolder_ViewBinding implements Unbinder {
  private TopicGameListAdapter.AppViewHolder target;

  public TopicGameListAdapter$AppViewHolder_ViewBinding(TopicGameListAdapter.AppViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the row layout or the view has the wrong
    // type, with the quoted field name in the message.
    target.mIvBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'mIvBanner'", ImageView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'mTvGameName'", TextView.class);
    target.mStarBar = Utils.findRequiredViewAsType(source, R.id.star_bar, "field 'mStarBar'", StarBar.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mTvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'mTvIntro'", TextView.class);
    // The divider is a plain View, so no type check is needed.
    target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    target.mBtnMagic = Utils.findRequiredViewAsType(source, R.id.btn_magic, "field 'mBtnMagic'", MagicButton.class);
  }

  @Override
  public void unbind() {
    TopicGameListAdapter.AppViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call fails the null check above.
    this.target = null;

    target.mIvBanner = null;
    target.mIvIcon = null;
    target.mTvGameName = null;
    target.mStarBar = null;
    target.mTvScore = null;
    target.mTvIntro = null;
    target.mViewDivider = null;
    target.mBtnMagic = null;
  }
}
