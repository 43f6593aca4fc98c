/*
 * Connects a GameDetailActivity to the views of its inflated layout. The constructor looks up each
 * view by resource id under a source view, casts it to the field's declared type and stores it on
 * the activity. For two of those views it also attaches click handlers that forward to the
 * activity's onClick. unbind reverses this by nulling every bound field and detaching both
 * listeners. The constructor runs first, and unbind may succeed only once per instance; a second
 * call throws.
 */
package com.zenvoza.platform.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.widgets.CustomFloatView;
import com.zenvoza.platform.ui.widgets.StarBar;
import com.zenvoza.platform.ui.widgets.button.MagicButton;
import com.zenvoza.platform.ui.widgets.player.GameVideoPlayer;
import com.zenvoza.platform.ui.widgets.stickynavlayout.SimpleViewPagerIndicator;
import com.zenvoza.platform.ui.widgets.stickynavlayout.StickyNavLayout;

public class GameDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity; it is set to null there, which marks the bindings as
   * cleared.
   */
  private GameDetailActivity target;

  /**
   * The two clickable views are held here so unbind can remove their listeners after the
   * activity's own fields have been nulled.
   */
  private View collectView;
  private View customFloatView;

  /**
   * Every lookup searches only beneath source. A missing id or a view of the wrong class fails the
   * whole binding, with the description string naming the field.
   */
  public GameDetailActivity_ViewBinding(GameDetailActivity target, View source) {
    this.target = target;

    // Reused for the two views that need both a field assignment and a click listener.
    View view;
    target.stickyNavLayout = Utils.findRequiredViewAsType(source, R.id.stickynavlayout, "field 'stickyNavLayout'", StickyNavLayout.class);
    target.rlRootContainer = Utils.findRequiredViewAsType(source, R.id.rl_root_container, "field 'rlRootContainer'", RelativeLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.layout_titlebar, "field 'rlTitle'", ViewGroup.class);
    target.mIvBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'mIvBanner'", ImageView.class);
    target.rlGameInfo = Utils.findRequiredViewAsType(source, R.id.rl_game_info, "field 'rlGameInfo'", RelativeLayout.class);
    target.idStickynavlayoutTopview = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_topview, "field 'idStickynavlayoutTopview'", LinearLayout.class);
    target.idStickynavlayoutIndicator = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_indicator, "field 'idStickynavlayoutIndicator'", SimpleViewPagerIndicator.class);
    target.llOther = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'llOther'", LinearLayout.class);
    target.idStickynavlayoutViewpager = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_viewgroup, "field 'idStickynavlayoutViewpager'", ViewPager.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", LinearLayout.class);
    // Bound as a plain View, so no cast is checked.
    target.viewStatusHeight = Utils.findRequiredView(source, R.id.view_status_height, "field 'viewStatusHeight'");
    target.mBtnMagic = Utils.findRequiredViewAsType(source, R.id.btn_magic, "field 'mBtnMagic'", MagicButton.class);
    target.mBtnMagicTab = Utils.findRequiredViewAsType(source, R.id.btn_magic_tab, "field 'mBtnMagicTab'", MagicButton.class);
    target.mIvAppIcon = Utils.findRequiredViewAsType(source, R.id.rounded_imageview, "field 'mIvAppIcon'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
    target.mTvInstallCount = Utils.findRequiredViewAsType(source, R.id.tv_install_count, "field 'mTvInstallCount'", TextView.class);
    target.mStarBar = Utils.findRequiredViewAsType(source, R.id.starBar, "field 'mStarBar'", StarBar.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    // Lookup and cast are split here because the same view object is kept for the listener. The
    // description names both the field and the method, so a failure points at either use.
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'mIvCollect' and method 'onClick'");
    target.mIvCollect = Utils.castView(view, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
    collectView = view;
    // The debouncing listener suppresses rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both listeners call the same target.onClick, so the activity must tell the views apart,
        // for example by the id of v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_floatview, "field 'mCustomFloatView' and method 'onClick'");
    target.mCustomFloatView = Utils.castView(view, R.id.custom_floatview, "field 'mCustomFloatView'", CustomFloatView.class);
    customFloatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivTitleShare = Utils.findRequiredViewAsType(source, R.id.iv_title_share, "field 'ivTitleShare'", ImageView.class);
    target.ivTitleComplain = Utils.findRequiredViewAsType(source, R.id.iv_title_complain, "field 'ivTitleComplain'", ImageView.class);
    target.mGameVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mGameVideoPlayer'", GameVideoPlayer.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the views are released.
    GameDetailActivity target = this.target;
    // Guards against a second unbind on the same instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so any later call hits the guard above.
    this.target = null;

    // Dropping these references keeps the activity from holding the view hierarchy after
    // unbinding.
    target.stickyNavLayout = null;
    target.rlRootContainer = null;
    target.rlTop = null;
    target.rlTitle = null;
    target.mIvBanner = null;
    target.rlGameInfo = null;
    target.idStickynavlayoutTopview = null;
    target.idStickynavlayoutIndicator = null;
    target.llOther = null;
    target.idStickynavlayoutViewpager = null;
    target.appBarLayout = null;
    target.viewStatusHeight = null;
    target.mBtnMagic = null;
    target.mBtnMagicTab = null;
    target.mIvAppIcon = null;
    target.mTvName = null;
    target.mTvTag = null;
    target.mTvInstallCount = null;
    target.mStarBar = null;
    target.mTvScore = null;
    target.mIvCollect = null;
    target.mCustomFloatView = null;
    target.ivTitleShare = null;
    target.ivTitleComplain = null;
    target.mGameVideoPlayer = null;

    // The anonymous listeners capture target. Removing them through the saved views breaks the
    // link from the views back to the activity, which the nulled fields alone would not.
    collectView.setOnClickListener(null);
    collectView = null;
    customFloatView.setOnClickListener(null);
    customFloatView = null;
  }
}
