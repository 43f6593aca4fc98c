/*
 * Shows the logged-in user's home page: a profile header, coin, point and award counters, a
 * sign-in button and a list of entry rows that open related screens. onCreate leaves at once when
 * no one is logged in; otherwise it sizes the status-bar spacer, links the app bar's opacity to
 * scrolling, then asks the presenter for the user info and task counts. The presenter answers
 * through the view callbacks, which store results in fields and refresh views, and each checks
 * isFinishing before touching views. The entry list is built once from userInfo and then patched
 * by fixed row index, so createEntries, updateEntryCounts and showTaskCount must agree on row
 * order.
 */
package com.zenvoza.platform.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseTitleActivity;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.model.JumpData;
import com.zenvoza.platform.common.model.StatusInfo;
import com.zenvoza.platform.common.model.TaskTarget;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.common.stat.EventTracker;
import com.zenvoza.platform.common.util.LoadStateHelper;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.framework.util.ImageBlurUtils;
import com.zenvoza.platform.presenter.MyHomePagePresenter;
import com.zenvoza.platform.ui.adapter.MyHomeEntryListAdapter;
import com.zenvoza.platform.ui.dialog.ShareDialog;
import com.zenvoza.platform.ui.dialog.SignInRuleDialog;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class MyHomePageActivity extends BaseTitleActivity implements View
        .OnClickListener
        , MyHomePagePresenter.UserCenterView {

    @BindView(R.id.iv_head_icon)
    RoundedImageView
            mIvHeadIcon; // 头像
    @BindView(R.id.iv_title_share)
    ImageView ivTitleShare;

    @BindView(R.id.view_status_height)
    View viewStatusHeight;

    /**
     * Blurred-avatar background for the header. It is created on the first delayed header load and
     * reused on every later reload, so only one is ever added to mRlContent.
     */
    private ImageView headerBgView;

    /**
     * Pixel height of the status bar, read once in initWindowAndScroll. It sizes the spacer view
     * and is part of the scroll distance over which the app bar fades in.
     */
    private int statusBarHeight;

    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;
    @BindView(R.id.iv_gender)
    ImageView mIvGender; // 性别
    @BindView(R.id.btn_modify)
    Button mBtnModify; // 修改资料
    @BindView(R.id.tv_constellation)
    TextView mTvConstellation; // 星座
    @BindView(R.id.tv_address)
    TextView mTvAddress; // 位置
    @BindView(R.id.tv_fans)
    TextView mTvFans; // 粉丝 点击跳布局
    @BindView(R.id.tv_care)
    TextView mTvCare; // 关注 点击跳布局
    @BindView(R.id.tv_coin)
    TextView mTvCoin;
    @BindView(R.id.tv_point)
    TextView mTvPoint;
    @BindView(R.id.tv_award)
    TextView mTvAward;
    @BindView(R.id.btn_invite)
    Button mBtnInvite;
    @BindView(R.id.ll_coin)
    LinearLayout mLlCoin;
    @BindView(R.id.ll_point)
    LinearLayout mLlPoint;
    @BindView(R.id.ll_award)
    LinearLayout mLlAward;
    @BindView(R.id.ll_header)
    LinearLayout mLlHeader;
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R.id.btn_sign)
    Button mBtnSign;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_personal_intro)
    TextView mTvPersonalIntro; // 个性签名

    @BindView(R.id.tv_like_num)
    TextView mTvLikeNum; // 赞的数量
    @BindView(R.id.tv_funny_num)
    TextView mtvFunnyNum; // 搞笑的数量
    @BindView(R.id.nested_scroll_view)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.layout_titlebar)
    RelativeLayout mLayoutTitlebar;
    @BindView(R.id.ll_appbar)
    View mLlAppbar;
    /**
     * Current app bar opacity from 0 to 1, kept so showUserInfo can restore it after showContent
     * forces the bar opaque.
     */
    private float scrollAlpha = 0;
    int transparentColor;

    /**
     * Null until the first showUserInfo; createEntries, updateEntryCounts and the delayed header
     * load read it without a null check.
     */
    private UserInfo userInfo;

    private LoadStateHelper placeholderView;

    private MyHomeEntryListAdapter entryAdapter;

    /**
     * Latest counters from showStatus; onTaskLoadFailed sets all four to -1. pointNum is also
     * raised by the sign-in reward in showSignInInfo.
     */
    private int coinNum, pointNum, awardNum, extraNum;
    /**
     * Jump target for both the award row and the invite button; while null those taps do nothing.
     */
    private JumpData awardData;

    // 1: 已签到, -1: 签到中, 0: 未签到
    private int signStatus;
    /**
     * Sign-in tasks for the rule dialog. The list object is never replaced, only cleared and
     * refilled in showSignIn, so the same list can be passed around.
     */
    private List<TaskTarget> signList = new ArrayList<>();

    private int signBonusCoin, signBonusPoint;

    /**
     * Read from the launching intent, defaulting to false when the extra is absent.
     */
    private boolean showRedDot;

    /**
     * Installed-games count from showTaskCount. It is stored even when the list does not exist
     * yet, so createEntries can use it when it builds row 3.
     */
    private int installedNum;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no session the page would have no user to load, so the activity closes before any
        // views are wired or requests are sent.
        if (!UserSession.isLoggedIn()) {
            finish();
            return;
        }
        initTitleBar();
        initWindowAndScroll();
        loadData();
        EventTracker.track("OPEN_MY_PERSONAL_PAGE");
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        showRedDot = getIntent().getBooleanExtra("key_is_show_red_dot", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_my_homepage;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return false;
    }

    public MyHomePagePresenter newPresenter() {
        return new MyHomePagePresenter(this);
    }

    private void initTitleBar() {
        // Stored in a field but not read anywhere in this class.
        transparentColor = Color.parseColor("#00fd4f3f");
        // Registers this activity as the share icon's click handler, so the tap goes to onClick's
        // iv_title_share case.
        setActionView(R.id.iv_title_share, this);
        mLayoutTitlebar.setBackgroundResource(R.color.common_transparent);
    }

    /**
     * Must run before loadData, because showContent reads placeholderView and the scroll listener
     * must exist before content arrives.
     */
    private void initWindowAndScroll() {
        statusBarHeight = CommonUtils.getStatusBarHeight(this);
        Window window = getWindow();
        // Translucent status and navigation bars let the layout draw under the status bar; the
        // spacer view below is resized to push content clear of it.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // If the height cannot be read (0), the spacer keeps its layout height.
        if (statusBarHeight > 0) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewStatusHeight.getLayoutParams();
            lp.height = statusBarHeight;
            viewStatusHeight.setLayoutParams(lp);
        }

        placeholderView = new LoadStateHelper(mRlContent);
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The fade distance is the status bar plus the title bar. For example, 60 px plus
                // a 120 px title gives 180 px, so scrollY 90 gives alpha 0.5, drawn as 127 of 255.
                int mPlaceHolderHeight = statusBarHeight + getResources().getDimensionPixelSize(R.dimen.common_title_height);
                scrollAlpha = (scrollY * 1f) / mPlaceHolderHeight;
                // Scrolling beyond the fade distance clamps to fully opaque. For example, scrollY
                // 400 over 180 px gives 2.2, clamped to 1, which is 255.
                if (scrollAlpha > 1) {
                    scrollAlpha = 1;
                }
                mLlAppbar.getBackground().setAlpha((int) (scrollAlpha * 255));
            }
        });
    }

    /**
     * User info and sign or task counts are requested separately. Their callbacks can arrive in
     * either order, which is why showTaskCount tolerates a missing list.
     */
    private void loadData() {
        loadUserInfo();
        loadSignInfo();
    }

    /**
     * Shows the loading state first, so the overlay is already up when the presenter responds.
     */
    private void loadUserInfo() {
        showContent();
        ((MyHomePagePresenter) presenter).loadUserInfo();
    }

    private void loadSignInfo() {
        ((MyHomePagePresenter) presenter).requestTaskCount();
    }

    /**
     * The first call builds the adapter and its rows from userInfo. Later calls only rewrite the
     * count texts in place, so the row objects and their order stay fixed.
     */
    private void setupEntryList() {
        if (entryAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            layoutManager.setSmoothScrollbarEnabled(true);
            layoutManager.setAutoMeasureEnabled(true);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setHasFixedSize(false);
            // Nested scrolling is off so the list scrolls as part of the NestedScrollView, whose
            // scroll drives the app bar fade.
            mRecyclerView.setNestedScrollingEnabled(false);
            entryAdapter = new MyHomeEntryListAdapter(entryClickListener);
            mRecyclerView.setAdapter(entryAdapter);

            // Rows are added only once. A reload therefore never duplicates entries and never
            // picks up new rows.
            entryAdapter.addItems(createEntries());

        } else {
            updateEntryCounts();
        }
        // Both branches change row data, so the whole list is redrawn.
        entryAdapter.notifyDataSetChanged();
    }

    /**
     * Requires userInfo to be set. It is only reached from showUserInfo, after the field is
     * assigned.
     */
    private ArrayList<StatusInfo> createEntries() {
        // Builds nine rows, each with an icon, a code that entryClickListener dispatches on, and a
        // detail text. A detail is the count as text when it is positive and an empty string
        // otherwise; for example, 5 appointments gives "5" and 0 gives "".
        ArrayList<StatusInfo> list = new ArrayList<>();

        StatusInfo statusInfo;

        // 我的礼包
        statusInfo = new StatusInfo();
        statusInfo.setLevel(R.drawable.app_ic_my_giftbag);
        statusInfo.setCode(2);
        // The enabled flag is only stored on the row here; how the adapter uses it is decided in
        // MyHomeEntryListAdapter.
        statusInfo.setEnabled(false);
        statusInfo.setLabel("我的礼包");
        list.add(statusInfo);

        // 预约的游戏
        statusInfo = new StatusInfo();
        statusInfo.setLevel(R.drawable.app_ic_game_order);
        statusInfo.setCode(3);
        statusInfo.setEnabled(true);
        statusInfo.setLabel("预约的游戏");
        statusInfo.setDetail(userInfo.getAppAppoints() > 0 ? (userInfo.getAppAppoints() + "") : "");
        list.add(statusInfo);

        // 我关注的游戏
        statusInfo = new StatusInfo();
        statusInfo.setLevel(R.drawable.app_ic_game_care);
        statusInfo.setCode(4);
        statusInfo.setEnabled(false);
        statusInfo.setLabel("关注的游戏");
        statusInfo.setDetail(userInfo.getAppFavs() > 0 ? (userInfo.getAppFavs() + "") : "");
        list.add(statusInfo);

        // 已装的游戏
        statusInfo = new StatusInfo();
        statusInfo.setLevel(R.drawable.app_ic_game_installed);
        statusInfo.setCode(5);
        statusInfo.setEnabled(false);
        statusInfo.setLabel("已装的游戏");
        // Uses the cached installedNum instead of userInfo, so a count from an earlier
        // showTaskCount appears on first build.
        statusInfo.setDetail(installedNum > 0 ? (installedNum + "") : "");
        list.add(statusInfo);

        // 已评价的游戏
        statusInfo = new StatusInfo();
        statusInfo.setLevel(R.drawable.app_ic_game_comment);
        statusInfo.setCode(6);
        statusInfo.setEnabled(false);
        statusInfo.setLabel("评价的游戏");
        statusInfo.setDetail(userInfo.getAppComments() > 0 ? (userInfo.getAppComments() + "") : "");
        list.add(statusInfo);

        // 我发布的帖子
        statusInfo = new StatusInfo();
        statusInfo.setLevel(R.drawable.app_ic_topic_publish);
        statusInfo.setCode(7);
        statusInfo.setEnabled(true);
        statusInfo.setLabel("发布的帖子");
        statusInfo.setDetail(userInfo.getTopicPubs() > 0 ? (userInfo.getTopicPubs() + "") : "");
        list.add(statusInfo);

        // 我回复的帖子
        statusInfo = new StatusInfo();
        statusInfo.setLevel(R.drawable.app_ic_topic_reply);
        statusInfo.setCode(8);
        statusInfo.setEnabled(false);
        statusInfo.setLabel("回复的帖子");
        statusInfo.setDetail(userInfo.getTopicReplys() > 0 ? (userInfo.getTopicReplys() + "") : "");
        list.add(statusInfo);

        // 收藏的帖子
        statusInfo = new StatusInfo();
        statusInfo.setLevel(R.drawable.app_ic_topic_collect);
        statusInfo.setCode(9);
        statusInfo.setEnabled(false);
        statusInfo.setLabel("收藏的帖子");
        statusInfo.setDetail(userInfo.getTopicFavs() > 0 ? (userInfo.getTopicFavs() + "") : "");
        list.add(statusInfo);

        // 设置
        statusInfo = new StatusInfo();
        statusInfo.setLevel(R.drawable.app_ic_my_home_setting);
        statusInfo.setCode(10);
        statusInfo.setEnabled(true);
        statusInfo.setLabel("设置");
        list.add(statusInfo);

        return list;
    }

    /**
     * Returns quietly before the list exists; setupEntryList only calls it after the adapter and
     * rows have been made.
     */
    private void updateEntryCounts() {
        if (entryAdapter == null || entryAdapter.getItems() == null
                || entryAdapter.getItems().size() == 0) {
            return;
        }

        StatusInfo statusInfo;

        // These indexes must match the order built in createEntries: 0 gift bag, 1 reserved games,
        // 2 followed games, 3 installed games, 4 rated games, 5 posts, 6 replies, 7 saved posts, 8
        // settings. Index 3 is skipped here because showTaskCount fills it. Reordering or
        // inserting an entry means updating every index here and there.
        statusInfo = (StatusInfo) entryAdapter.getItem(1);
        statusInfo.setDetail(userInfo.getAppAppoints() > 0 ? (userInfo.getAppAppoints() + "") : "");

        statusInfo = (StatusInfo) entryAdapter.getItem(2);
        statusInfo.setDetail(userInfo.getAppFavs() > 0 ? (userInfo.getAppFavs() + "") : "");

        statusInfo = (StatusInfo) entryAdapter.getItem(4);
        statusInfo.setDetail(userInfo.getAppComments() > 0 ? (userInfo.getAppComments() + "") : "");

        statusInfo = (StatusInfo) entryAdapter.getItem(5);
        statusInfo.setDetail(userInfo.getTopicPubs() > 0 ? (userInfo.getTopicPubs() + "") : "");

        statusInfo = (StatusInfo) entryAdapter.getItem(6);
        statusInfo.setDetail(userInfo.getTopicReplys() > 0 ? (userInfo.getTopicReplys() + "") : "");

        statusInfo = (StatusInfo) entryAdapter.getItem(7);
        statusInfo.setDetail(userInfo.getTopicFavs() > 0 ? (userInfo.getTopicFavs() + "") : "");
    }

    /**
     * Fills the header from userInfo. It must run after the field is assigned and before the
     * delayed background load reads the same object.
     */
    private void bindUserInfo() {
        setTitle(userInfo.getNickname());
        Glide.with(this).load(userInfo.getHeadUrl()).asBitmap().placeholder(R.drawable.app_ic_myhome_head).into(mIvHeadIcon);
        int gender = userInfo.getSex();
        // Codes 1 and 2 show the gender icon. Code 2 selects the male drawable, any other value
        // the female one, and the icon is hidden for anything other than 1 or 2.
        mIvGender.setVisibility((gender == 2 || gender == 1) ? View.VISIBLE : View.GONE);
        mIvGender.setImageResource((gender == 2) ? R.drawable.app_ic_gender_male :
                R.drawable.app_ic_gender_female);
        mTvConstellation.setText(userInfo.getAstro());
        // City is preferred and province is the fallback. If both are empty the address view is
        // hidden instead of showing blank text.
        String address = TextUtils.isEmpty(userInfo.getCity()) ? userInfo.getProvince()
                : userInfo.getCity();
        mTvAddress.setText(address);
        mTvAddress.setVisibility(TextUtils.isEmpty(address) ? View.GONE : View.VISIBLE);
        mTvFans.setText("粉丝 " + userInfo.getFans());
        mTvCare.setText("关注 " + userInfo.getFollows());
        // An empty signature is replaced by the default string resource, so the line is never
        // blank.
        mTvPersonalIntro.setText(TextUtils.isEmpty(userInfo.getSignature()) ? getString(R.string.default_personal_signature) : userInfo.getSignature());
        mTvLikeNum.setText(userInfo.getBeLikes() + "");
        mtvFunnyNum.setText(userInfo.getBeFuns() + "");

        loadHeaderBackground();
    }

    /**
     * The 200 ms delay lets layout run before mLlHeader.getHeight() sizes the background view. A
     * read before layout would give a zero-height image.
     */
    private void loadHeaderBackground() {
        mRlContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (headerBgView == null) {
                    headerBgView = new ImageView(MyHomePageActivity.this);
                    headerBgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            mLlHeader.getHeight());
                    headerBgView.setLayoutParams(lp2);
                    // Index 0 puts the image behind the other children of mRlContent, so the
                    // header content draws on top of it.
                    mRlContent.addView(headerBgView, 0);
                }
                // A fixed translucent color on the header dims the image behind it so the header
                // content stays readable.
                mLlHeader.setBackgroundColor(Color.parseColor("#40000000"));

                // With no avatar URL, or once the activity is closing, the bundled background is
                // shown and no image request starts.
                if (TextUtils.isEmpty(userInfo.getHeadUrl()) || isFinishing()) {
                    headerBgView.setImageResource(R.drawable.app_bg_myhome_headerview);
                } else {
                    // 头像模糊后作为头部背景
                    Glide.with(MyHomePageActivity.this).load(userInfo.getHeadUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> anim) {
                            // Glide delivers the decoded avatar here, and a blurred copy becomes
                            // the header background.
                            headerBgView.setImageBitmap(ImageBlurUtils.blur(bitmap, 4, false));
                        }
                    });
                }
            }
        }, 200);
    }

    private View.OnClickListener entryClickListener
            = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is expected to hold the row's Integer position as set by the adapter; the
            // cast unboxes it, and the position picks the row whose code decides the target.
            int position = (int) v.getTag();
            int code = ((StatusInfo) entryAdapter.getItems().get(position)).getCode();
            // The codes match those set in createEntries. A code without a case does nothing.
            switch (code) {
                case 2: // 礼包
                    Navigator.openGiftList(1);
                    break;
                case 3: //预约
                    Navigator.openMyHomeRelated(4);
                    break;
                case 4: // 关注
                    Navigator.openMyHomeClassify(1);
                    break;
                case 5: // 装过的游戏
                    Navigator.openMyHomeRelated(6);
                    break;
                case 6: // 评价过的游戏
                    Navigator.openMyHomeRelated(7);
                    break;
                case 7: // 我的发帖
                    Navigator.openMyHomeRelated(1);
                    break;
                case 8: // 我的回复
                    Navigator.openMyHomeRelated(2);
                    break;
                case 9: // 我的收藏
                    Navigator.openMyHomeRelated(3);
                    break;
                case 10: // 设置
                    Navigator.openSettings();
                    break;
            }
        }
    };

    @OnClick({R.id.tv_fans, R.id.tv_care, R.id.btn_modify, R.id.btn_sign,
            R.id.ll_coin, R.id.ll_point, R.id.ll_award, R.id.btn_invite, R.id.iv_title_share})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_fans: // 粉丝
                // The fans and follows lists are opened with an empty string argument.
                Navigator.openFansList("");
                break;

            case R.id.tv_care: // 关注
                Navigator.openPersonalCare("");
                break;

            case R.id.btn_modify: // 修改资料
                // The page already requires a session, but the check is repeated here since a
                // logout may not have closed the page yet.
                if (!UserSession.isLoggedIn()) {
                    Navigator.openLogin();
                } else {
                    startActivity(new Intent(this, ModifyProfileActivity.class));
                }
                break;

            case R.id.btn_sign:
                // Once signed in, a tap only reopens the rule dialog, and only when tasks were
                // loaded.
                if (signStatus == 1) {
                    // 弹出签到对话框
                    if (signStatus == 1 && signList.size() > 0) {
                        new SignInRuleDialog(this, signList, signBonusCoin, signBonusPoint).show();
                    }
                } else {
                    // 签到
                    signStatus = -1;
                    updateSignButton();

                    ((MyHomePagePresenter) presenter).loadCounts();
                }
                break;
            case R.id.ll_coin: // 金币详情
                Navigator.openCharge();
                EventTracker.report(1010);
                break;
            case R.id.ll_point: // 积分详情
                Navigator.openPointTask();
                break;
            case R.id.ll_award: // 抽奖记录
            // Both views share one jump target from showStatus.
            case R.id.btn_invite: // 邀请好友
                if (awardData != null) {
                    Navigator.dispatchJump(awardData);
                }
                break;

            case R.id.iv_title_share: // 分享
                // Before user info arrives, or without share data, the tap is ignored.
                if (userInfo != null && userInfo.getShareInfo() != null) {
                    new ShareDialog(this, userInfo.getShareInfo()).show();
                }
                break;
        }
    }

    /**
     * Despite its name, this shows the loading state. The null check covers calls made before
     * initWindowAndScroll creates the helper.
     */
    public void showContent() {
        if (placeholderView != null) {
            placeholderView.showLoading(null);
        }
        // The app bar is forced fully opaque while loading. showUserInfo restores the alpha
        // that matches the current scroll.
        mLlAppbar.getBackground().setAlpha(255);
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        if (isFinishing()) {
            return;
        }
        // The field must be set before bindUserInfo and setupEntryList, since both read it rather
        // than the parameter.
        this.userInfo = userInfo;
        bindUserInfo();
        setupEntryList();
        mLlAppbar.getBackground().setAlpha((int) (scrollAlpha * 255));
        if (placeholderView != null) {
            placeholderView.hideState();
        }
    }

    @Override
    public void onUserInfoFailed() {
        // The error overlay offers a retry that runs both requests again through loadData.
        if (isFinishing() || placeholderView == null) {
            return;
        }
        placeholderView.showErrorTips("加载失败，请点击屏幕重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    /**
     * A new login reloads both the profile and the sign or task counts.
     */
    @Override
    public void onLoggedIn() {
        if (isFinishing()) {
            return;
        }
        loadData();
    }

    /**
     * This page only makes sense for a logged-in user, so it closes on logout.
     */
    @Override
    public void onLoggedOut() {
        if (isFinishing()) {
            return;
        }
        finish();
    }

    /**
     * Only the profile is reloaded; sign-in state and task counts stay as they are.
     */
    @Override
    public void onDataChanged() {
        if (isFinishing()) {
            return;
        }
        loadUserInfo();
    }

    @Override
    public void showStatus(int coinNum, int pointNum, int awardNum, int promoteNum,
                              JumpData jdata) {
        if (isFinishing()) {
            return;
        }
        this.coinNum = coinNum;
        this.pointNum = pointNum;
        this.awardNum = awardNum;
        this.extraNum = promoteNum;
        this.awardData = jdata;
        // The coin count is written as the group id on the local userInfo. The session user is
        // only updated when the count is non-negative and a session exists.
        if (userInfo != null) {
            userInfo.setGroupId(coinNum);
            if (coinNum >= 0 && UserSession.isLoggedIn()) {
                UserSession.getCurrentUser()
                        .setGroupId(coinNum);
            }
        }
        mTvCoin.setText(coinNum + "");
        mTvPoint.setText(pointNum + "");
        mTvAward.setText(awardNum + "");
    }

    @Override
    public void onTaskLoadFailed() {
        if (isFinishing()) {
            return;
        }
        // -1 marks the counters as unknown. The texts already shown are left as they are, and
        // clearing awardData turns the award and invite taps into no-ops.
        coinNum = pointNum = awardNum = extraNum = -1;
        awardData = null;
    }

    @Override
    public void showSignIn(List<TaskTarget> tasks, int signStatus, int bonusCoin, int bonusPoint) {
        if (isFinishing()) {
            return;
        }
        // Cleared and refilled instead of reassigned, so the field keeps pointing to the same list
        // object.
        signList.clear();
        signList.addAll(tasks);
        this.signStatus = signStatus;
        this.signBonusCoin = bonusCoin;
        this.signBonusPoint = bonusPoint;
        updateSignButton();
    }

    /**
     * Maps signStatus to the button's look. 1 gives "已签到" with the unable background and a dimmer
     * text color; -1 gives "签到中..."; 0 gives "签到". Only 0 leaves the button enabled.
     */
    private void updateSignButton() {
        String signText = signStatus == 1 ? "已签到" : (signStatus == -1 ? "签到中..." : "签到");
        mBtnSign.setText(signText);
        mBtnSign.setBackgroundResource(signStatus == 1 ? R.drawable.app_bg_sign_unable :
                R.drawable.app_selector_titlebar_btn_publish);
        mBtnSign.setEnabled(signStatus == 0);
        mBtnSign.setTextColor(signStatus == 1 ? Color.parseColor("#ccffffff")
                : getResources().getColor(R.color.common_white));
    }

    @Override
    public void showTaskCount(int installedNum) {
        // A count that arrives before user info has built the list is kept for createEntries.
        this.installedNum = installedNum;
        // Leaves the stored count for createEntries when the list has not been built yet.
        if (isFinishing() || entryAdapter == null) {
            return;
        }

        StatusInfo statusInfo;

        // Index 3 is the installed-games entry from createEntries.
        statusInfo = (StatusInfo) entryAdapter.getItem(3);
        statusInfo.setDetail(installedNum > 0 ? (installedNum + "") : "");
        // Only row 3 changed, so only that row is redrawn.
        entryAdapter.notifyItemChanged(3);
    }

    // =====================================任务接口回调===================================================

    @Override
    public void showSignInInfo(List<TaskTarget> tasks, int signStatus, int bonusCoin, int bonusPoint, int totalCoin) {
        // Handles the reply to a sign-in: toast the reward, store the new state, show the rule
        // dialog when signed in, then add the reward to the shown points.
        if (isFinishing()) {
            return;
        }
        // A reward of 0 or less means no toast, but the state is still stored.
        if (totalCoin > 0) {
            showToast("已成功签到，+" + totalCoin + "金币");
        }
        // 保存签到信息
        showSignIn(tasks, signStatus, bonusCoin, bonusPoint);
        // 已完成签到
        if (signStatus == 1 && signList.size() > 0) {
            // 弹出签到对话框
            new SignInRuleDialog(this, signList, bonusCoin, bonusPoint).show();
        }

        // The reward is added to the cached pointNum, and the point text is updated without a new
        // request. For example, 120 points plus 10 shows 130.
        pointNum += totalCoin;
        mTvPoint.setText(pointNum + "");
    }

    /**
     * Clears the in-flight state set by the sign tap, so the button is enabled and the user can
     * try again.
     */
    @Override
    public void onCountFailed() {
        if (isFinishing()) {
            return;
        }
        signStatus = 0;
        updateSignButton();
    }
}
