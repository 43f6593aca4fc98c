/*
 * Compound view that inflates a game-info layout into itself and fills it from an AppInfo with an
 * icon, a title, a star rating and a score. Tapping the layout opens the game's detail screen.
 * Each constructor calls initView, which inflates the layout and then binds the child fields, so
 * setAppInfo can only work after construction. setAppInfo ignores null.
 */
package com.zenvoza.platform.ui.widgets.richtext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.ui.widgets.StarBar;

public class AppView extends LinearLayout {

  public AppView(Context context) {
    super(context);
    initView();
  }

  public AppView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public AppView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  @BindView(R.id.iv_icon)
  ImageView mIvIcon;

  @BindView(R.id.tv_game_name)
  TextView mTvGameName;

  @BindView(R.id.tv_score)
  TextView mTvScore;

  @BindView(R.id.layout_app)
  RelativeLayout mLayoutApp;

  @BindView(R.id.starbar)
  StarBar mStarbar;

  private void initView() {
    // Inflation must come before bind, because the ids that bind looks up exist only in the
    // inflated layout.
    inflate(getContext(), R.layout.app_view_game_info, this);
    ButterKnife.bind(this);
  }

  public void setAppInfo(final AppInfo appInfo){
    if(appInfo != null){
      Glide.with(getContext())
              .load(appInfo.getIcon())
              .placeholder(R.drawable.app_img_default_icon)
              .centerCrop()
              .crossFade()
              .into(mIvIcon);

      mTvGameName.setText(appInfo.getTitle());
      // Stars are hidden for a score of zero or less, and the bar gets half the score, so a score
      // of 8 marks 4 stars.
      mStarbar.setVisibility(appInfo.getScore() > 0 ? View.VISIBLE : View.GONE);
      mStarbar.setStarMark(appInfo.getScore() / 2);
      // A score of zero or less shows a fixed placeholder text in place of the number.
      mTvScore.setText(appInfo.getScore() > 0 ? appInfo.getScore() + "" : "暂无评分");
      // The listener captures this appInfo, so each call replaces it with one for the newest app.
      mLayoutApp.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          Navigator.openGameDetailDefault(appInfo.getAppId(), appInfo.getTitle());
        }
      });
    }
  }
}
