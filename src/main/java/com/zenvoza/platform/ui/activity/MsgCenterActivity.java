/*
 * Hosts the message center: a four-page ViewPager (reply, notice, reactions, follows) under a tab
 * indicator that shows a badge count per tab. Only the notice page at index 1 is open without
 * login; swipes and tab taps by a logged-out user open the login screen and fall back to page 1. A
 * LoginStatePresenter supplies badge totals through showCounts. The activity registers with
 * PushDispatcher in onCreate and unregisters in onDestroy, so incoming push codes raise a badge
 * and refresh the matching page's list in between. The title-bar icon opens the notification
 * settings screen.
 */
package com.zenvoza.platform.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseTitleActivity;
import com.zenvoza.platform.common.model.PushMessage;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.third.getui.handler.PushDispatcher;
import com.zenvoza.platform.common.third.getui.handler.PushHandler;
import com.zenvoza.platform.common.util.DownloadSettings;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.presenter.LoginStatePresenter;
import com.zenvoza.platform.ui.adapter.FragmentListPagerAdapter;
import com.zenvoza.platform.ui.fragment.MsgCenterCareFragment;
import com.zenvoza.platform.ui.fragment.MsgCenterReplyFragment;
import com.zenvoza.platform.ui.widgets.stickynavlayout.SimpleViewPagerIndicator;

import java.util.ArrayList;

/**
 * 消息中心
 */
public class MsgCenterActivity extends BaseTitleActivity implements View.OnClickListener, LoginStatePresenter.LoginStateView, PushHandler {

    @BindView(R.id.id_stickynavlayout_indicator)
    SimpleViewPagerIndicator mIdStickynavlayoutIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.iv_title_setting)
    ImageView mIvTitleSetting;
    /**
     * Page to show: it is read from the intent, forced to 1 when logged out, and updated as pages
     * are selected.
     */
    private int tabIndex;
    private LoginStatePresenter presenter;
    /**
     * Three pages share MsgCenterReplyFragment and differ only by their newInstance arguments;
     * their order in fragments fixes the page indexes that the badges and push handling use.
     */
    private MsgCenterReplyFragment replyFragment;
    private MsgCenterReplyFragment noticeFragment;
    private MsgCenterReplyFragment rateFragment;
    private MsgCenterCareFragment attentionFragment;
    /**
     * Must stay in the same order as fragments and as the badge arrays built in setupViewPager and
     * showCounts.
     */
    private String[] tabTitles = {"回复", "通知", "表态", "关注"};
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        setupViewPager();
        // Counts are requested only for a logged-in user; otherwise the indicator keeps the zero
        // badges set in setupViewPager.
        if (UserSession.isLoggedIn()) {
            presenter.refresh();
        }
        // Pairs with removeListener in onDestroy; between the two calls handlePush can be invoked
        // on this instance.
        PushDispatcher.getInstance().addListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_msg_center;
    }

    @Override
    protected void readIntentExtras() {
        tabIndex = getIntent().getIntExtra("tabIndex", 0);
        // Logged out, only page 1 is reachable, so any requested tab is replaced; for example, a
        // tabIndex of 3 from the intent becomes 1.
        if (!UserSession.isLoggedIn()) {
            tabIndex = 1;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Same rule as readIntentExtras: a reused activity must not open a login-only tab.
        tabIndex = intent.getIntExtra("tabIndex", 0);
        if (!UserSession.isLoggedIn()) {
            tabIndex = 1;
        }
        if (mViewPager != null) {
            mViewPager.setCurrentItem(tabIndex);
        }
    }

    private void initTitleBar() {
        setTitle("通知");
        mIvTitleSetting.setVisibility(View.VISIBLE);
        mIvTitleSetting.setImageResource(R.drawable.app_ic_msg_setting);
        // 2dp is converted to pixels so the icon gets the same padding on every side at any screen
        // density.
        int padding = CommonUtils.dpToPx(2.0F);
        mIvTitleSetting.setPadding(padding, padding, padding, padding);
    }

    private void setupViewPager() {
        mIdStickynavlayoutIndicator.setRedPoint(true);
        // Every tab starts at zero, and the array length matches tabTitles.
        mIdStickynavlayoutIndicator.setTitles(tabTitles, new int[]{0, 0, 0, 0});
        //init message list
        replyFragment = MsgCenterReplyFragment.newInstance(1, 0);
        noticeFragment = MsgCenterReplyFragment.newInstance(2, 1);
        rateFragment = MsgCenterReplyFragment.newInstance(3, 2);
        attentionFragment = MsgCenterCareFragment.newInstance();
        fragments.add(replyFragment);
        fragments.add(noticeFragment);
        fragments.add(rateFragment);
        fragments.add(attentionFragment);
        // An adapter that is already attached is kept and only notified of the changed list
        // instead of being replaced.
        if (mViewPager.getAdapter() == null) {
            FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
            mViewPager.setAdapter(adapter);
        } else {
            mViewPager.getAdapter().notifyDataSetChanged();
        }
        // With four pages, a limit of 3 keeps every page's view alive while another page is shown,
        // so handlePush can refresh pages that are off screen.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCurrentItem(tabIndex);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the indicator with the swipe offset so the tab highlight follows the drag.
                mIdStickynavlayoutIndicator.scroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // only the notice tab is available without login
                if (!UserSession.isLoggedIn() && position != 1) {
                    // Opening login and jumping back undo the swipe; position is reset so that
                    // tabIndex and the cleared badge refer to page 1, not the rejected page.
                    Navigator.openLogin();
                    mViewPager.setCurrentItem(1);
                    position = 1;
                }
                setTabIndex(position);
                // Selecting a page clears its badge.
                mIdStickynavlayoutIndicator.setBadge(position, 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mIdStickynavlayoutIndicator.setOnIndicatorItemClickListener(new SimpleViewPagerIndicator.OnIndicatorItemClickListener() {
            @Override
            public void onItemClick(int touchIndex) {
                // Applies the same rule as swiping: while logged out, a tap on any tab except 1
                // opens login and stays on page 1.
                if (!UserSession.isLoggedIn() && touchIndex != 1) {
                    Navigator.openLogin();
                    mViewPager.setCurrentItem(1);
                } else {
                    mViewPager.setCurrentItem(touchIndex);
                }
            }
        });
    }


    @Override
    public BasePresenter createPresenter() {
        // This typed reference is what onCreate and onLoginSuccess use to call refresh.
        presenter = new LoginStatePresenter(this);
        return presenter;
    }


    @Override
    protected void onResume() {
        super.onResume();
        setTabIndex(tabIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PushDispatcher.getInstance().removeListener(this);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void onLoginSuccess() {
        // After login, the counts are reloaded and the notice list is refreshed; the null check
        // skips this if setupViewPager has not yet built the pages.
        if (noticeFragment != null) {
            presenter.refresh();
            noticeFragment.refreshList();
        }
    }

    @Override
    public void onLogout() {
        // On logout the pager goes back to page 1, the only page available without login.
        if (noticeFragment != null && mViewPager != null) {
            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    public void showCounts(int total, int reply, int system, int like, int attention) {
        // The order reply, system, like, attention matches the tab order; total is not displayed.
        mIdStickynavlayoutIndicator.setBadges(new int[]{reply, system, like, attention});
    }

    @Override
    public void showError(String msg) {

    }

    @OnClick({R.id.iv_title_setting})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_setting:
                Navigator.openMsgCenterSetting();
                break;
        }
    }

    private void setTabIndex(int index) {
        this.tabIndex = index;
    }

    @Override
    public void handlePush(Context context, PushMessage pushMessage) {
        // Each listed code selects one tab, sets its badge to 1 and refreshes that page's list
        // only when it is not the current page; unlisted codes are ignored. The work is posted
        // with runOnUiThread so view updates run on the main thread whatever thread delivers the
        // push.
        switch (pushMessage.getCode()) {
            // These codes mark the notice tab (index 1) without checking any preference, unlike
            // the other three groups.
            case 0:
            case 2007:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mIdStickynavlayoutIndicator.setBadge(1, 1);
                        if (mViewPager.getCurrentItem() != 1) {
                            noticeFragment.refreshList();
                        }
                    }
                });
                break;

            case 2000:
            case 2001:
            case 2003:
            case 3001:
            case 3003:
            case 3005:
            case 4000:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reply pushes show only while the reply switch stored by
                        // MsgCenterSettingActivity is on; otherwise the push is dropped with no
                        // badge.
                        if (DownloadSettings.getPrefs().isReceiveReply()) {
                            mIdStickynavlayoutIndicator.setBadge(0, 1);
                            if (mViewPager.getCurrentItem() != 0) {
                                replyFragment.refreshList();
                            }
                        }

                    }
                });
                break;

            case 2002:
            case 2004:
            case 3002:
            case 3004:
            case 3006:
            case 4001:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Gated by the praise preference; marks tab 2.
                        if (DownloadSettings.getPrefs().isReceivePraise()) {
                            mIdStickynavlayoutIndicator.setBadge(2, 1);
                            if (mViewPager.getCurrentItem() != 2) {
                                rateFragment.refreshList();
                            }
                        }
                    }
                });
                break;

            case 1000:
            case 2005:
            case 3007:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Gated by the care preference; marks tab 3.
                        if (DownloadSettings.getPrefs().isReceiveCare()) {
                            mIdStickynavlayoutIndicator.setBadge(3, 1);
                            if (mViewPager.getCurrentItem() != 3) {
                                attentionFragment.refreshList();
                            }
                        }
                    }
                });
                break;
        }
    }

    /**
     * Lets other code set any tab's badge directly, using the tab order 0 to 3.
     */
    public void setTabBadge(int index, int badge) {
        mIdStickynavlayoutIndicator.setBadge(index, badge);
    }
}
