/*
 * Shows one topic's games in a list whose header carries the topic banner, an expandable intro and
 * its show-all and retract labels. The eventId read from the intent feeds the presenter and a
 * tracking event. The presenter hands an EventInfo back to showDetail, which fills the header,
 * recolors the screen and the adapter, and stores the info that the share button needs. onCreate
 * sets up the share icon and a transparent title bar drawn under a translucent status bar. It also
 * adds a scroll listener that fades the title in as the banner scrolls away.
 */
package com.zenvoza.platform.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zenvoza.platform.R;
import com.zenvoza.platform.presenter.DetailPresenter;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.EventInfo;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.stat.EventTracker;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.common.base.BaseListActivity;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.ui.adapter.TopicGameListAdapter;
import com.zenvoza.platform.ui.dialog.ShareDialog;
import com.zenvoza.platform.ui.widgets.ExpandTextView;

/**
 * @summary 专题游戏列表
 */
public class TopicGameListActivity extends BaseListActivity<DetailPresenter, AppInfo> implements View.OnClickListener, DetailPresenter.DetailView {
  // 根布局
  @BindView(R.id.rl_root_view) RelativeLayout mRlRootView;
  // 游戏列表
  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
  // 标题布局
  @BindView(R.id.layout_titlebar) RelativeLayout rlTitle;
  // 分享按钮
  @BindView(R.id.iv_title_setting) ImageView mIvTitleSetting;
  /**
   * Background switches between transparent and the title bar drawable as the list scrolls.
   */
  @BindView(R.id.appbar) LinearLayout appBarLayout;
  /**
   * Spacer whose height is set to the status bar height, so the title bar sits below the
   * translucent status bar.
   */
  @BindView(R.id.view_status_height) View viewStatusHeight;
  private DetailPresenter topicPresenter;
  /**
   * Kept so showDetail can pass the topic's text and divider colors to the list.
   */
  private TopicGameListAdapter gameListAdapter;

  // 专题信息
  private EventInfo topicInfo;
  // 状态栏高度
  private int statusBarHeight;
  // 标题栏高度
  private int navBarHeight;
  // 横幅图片
  private ImageView bannerView;
  // 专题介绍文本
  private ExpandTextView introView;
  // 显示全部文本
  private TextView showAllView;
  // 收起文本
  private TextView retractView;

  //**************************** 请求参数，进入当前页的参数*****************************************/
  // 专题id
  private String eventId;

  @Override protected int getLayoutId() {
    return R.layout.app_activity_topic_game_list;
  }

  @Override protected boolean isStatusBarEnabled() {
    return false;
  }

  @Override protected View getHeaderView() {
    // 添加到recyclerView中的头部视图
    View view = LayoutInflater.from(this).inflate(R.layout.app_view_header_topic_game_list, null);
    // These header views stay null until this runs; showDetail writes into them and the scroll
    // listener reads the banner height.
    bannerView = (ImageView) view.findViewById(R.id.iv_topic_banner);
    introView = (ExpandTextView) view.findViewById(R.id.etv_topic_intro);
    showAllView = (TextView) view.findViewById(R.id.tv_show_all);
    retractView = (TextView) view.findViewById(R.id.tv_retract);
    return view;
  }

  @Override protected BaseRecyclerAdapter createAdapter() {
    gameListAdapter = new TopicGameListAdapter();
    return gameListAdapter;
  }

  /**
   * Opens the tapped game's detail page. shareObj must not be null.
   */
  @Override public void onItemClick(int shareTag, AppInfo shareObj) {
    Navigator.openGameDetailDefault(shareObj.getAppId(), shareObj.getTitle());
  }

  @Override protected void readIntentExtras() {
    eventId = getIntent().getStringExtra("eventId");
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mIvTitleSetting.setVisibility(View.VISIBLE);
    mIvTitleSetting.setImageResource(R.drawable.app_ic_share);
    // 设置内边距
    int margin = CommonUtils.dpToPx(2.0F);
    mIvTitleSetting.setPadding(margin, margin, margin, margin);
    mIvTitleSetting.setOnClickListener(this);
    // The title starts invisible over the banner, and the scroll listener raises its alpha.
    titleText.setAlpha(0);
    rlTitle.setBackgroundColor(getResources().getColor(android.R.color.transparent));

    // 手动设置沉浸状态栏
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    // With translucent bars the content draws under the status bar, which is why the spacer below
    // is sized and the bar backgrounds are cleared.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    appBarLayout.setBackgroundResource(android.R.color.transparent);
    statusBarHeight = CommonUtils.getStatusBarHeight(this);
    navBarHeight = CommonUtils.getActionBarHeight(this);
    // 添加状态栏高度
    if (statusBarHeight > 0) {
      // Skipped when the measured height is not positive, leaving the spacer at its layout height.
      LinearLayout.LayoutParams lp =
          (LinearLayout.LayoutParams) viewStatusHeight.getLayoutParams();
      lp.height = statusBarHeight;
      viewStatusHeight.setLayoutParams(lp);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 监听滑动
    ///////////////////////////////////////////////////////////////////////////
    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      int[] location = new int[2];

      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // 获取第一个item
        mRecyclerView.getChildAt(0).getLocationOnScreen(location);
        // 标题栏底部偏移
        int offSetBottom = statusBarHeight + navBarHeight - bannerView.getHeight();
        // 获取第一个可见view位置
        int index =
            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        // offSetBottom is the negative distance the banner must move before its bottom meets the
        // title bar's bottom. With a 60px status bar, a 150px bar and a 500px banner it is -290.
        // The bar stays transparent while the header is the first visible item and its top is
        // below -290 on screen. It also stays transparent at any header position when the banner
        // is no taller than both bars.
        if ((offSetBottom >= 0 || location[1] > offSetBottom) && index == 0) {
          appBarLayout.setBackgroundResource(android.R.color.transparent);
        } else {
          appBarLayout.setBackgroundResource(R.drawable.app_bg_title_bar);
        }
        // Once another item comes first, the title is fully shown. Otherwise the header's y
        // divided by offSetBottom gives the fade: with -290, a top at 0 gives 0 and a top at -145
        // gives 0.5.
        float alpha = index != 0 ? 1 : location[1] * 1.0f / offSetBottom;
        titleText.setAlpha(alpha);
      }
    });
    // 统计打开专题详情
    EventTracker.onEvent("OPEN_SPECIAL_DETAIL", eventId);
  }

  /**
   * Each call builds a new presenter and replaces topicPresenter.
   * Uses eventId, so intent extras must be read before this runs. A missing extra passes null here
   * and to the tracking event.
   */
  public DetailPresenter createPresenter() {
    topicPresenter = new DetailPresenter(this, eventId);
    return topicPresenter;
  }

  @Override public void showDetail(EventInfo eventInfo) {
    // Ignored while the activity is finishing, so a late result does not touch the views of a
    // closing screen.
    if (!isFinishing()) {
      topicInfo = eventInfo;
      setTitle("" + eventInfo.getTitle());
      Glide.with(this)
          .load(eventInfo.getBannerUrl())
          .placeholder(R.drawable.app_img_default_image)
          .crossFade()
          .into(bannerView);
      introView.setText(eventInfo.getIntro());
      introView.setupExpand(3, showAllView, retractView);
      // 获取数据，设置颜色
      int bgColor =
          parseColorOrDefault(eventInfo.getBgColor(), getResources().getColor(R.color.common_background_gray));
      int textColor = parseColorOrDefault(eventInfo.getTextColor(),
          getResources().getColor(R.color.common_gray_lighter_l1));
      int dividerColor = parseColorOrDefault(eventInfo.getTextColor(),
          getResources().getColor(R.color.common_hint_color));

      // Missing or unparseable colors from the topic fall back to the app's gray resources, so
      // every view here gets a usable color.
      mRlRootView.setBackgroundColor(bgColor);
      introView.setTextColor(textColor);
      showAllView.setTextColor(textColor);
      retractView.setTextColor(textColor);
      gameListAdapter.setTextColor(textColor);
      gameListAdapter.setDividerColor(dividerColor);
    }
  }

  /**
   * 解析颜色，若解析失败，返回默认颜色
   *
   * @param colorStr 16进制颜色值
   * @param defaultColor 默认颜色
   * @return 颜色值
   */
  private int parseColorOrDefault(String colorStr, int defaultColor) {
    // Any exception from Color.parseColor gives the default. "#FF0000" yields opaque red, while
    // "FF0000" without the hash, or "abc", falls back.
    try {
      return Color.parseColor(colorStr);
    } catch (Exception e) {
      return defaultColor;
    }
  }

  @OnClick({ R.id.iv_title_setting }) @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_title_setting:
        // Share does nothing until showDetail has stored the topic.
        if (null != topicInfo) {
          new ShareDialog(this, topicInfo.getShareInfo()).show();
        }
        break;
    }
  }
}
