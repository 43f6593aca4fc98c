/*
 * Shows the user's C-coin balance and gold (金币) amount, turns a typed number of C coins into a
 * gold cost and submits the exchange through PersonalBalancePresenter. initViews wires the input
 * and requests balance data, and the presenter answers through showBalanceInfo or onLoadFailed.
 * The submit button runs validateExchange, asks for confirmation and calls exchangeScore; the
 * result comes back through onExchangeSuccess or showExchangeResult. coinBalance, pointCount,
 * exchangeRatio and needCoins are shared by all these steps. After a successful exchange,
 * pendingRefresh makes the next load also update the session user and send a local broadcast.
 */
package com.zenvoza.platform.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvoza.platform.R;
import com.zenvoza.platform.presenter.PersonalBalancePresenter;
import com.zenvoza.platform.common.model.JumpData;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.common.util.LoadStateHelper;
import com.zenvoza.platform.common.util.LoadingDialogHelper;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.stat.EventTracker;
import com.zenvoza.platform.common.base.BaseTitleActivity;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.framework.manager.ActivityStack;
import com.zenvoza.platform.framework.util.LocalBroadcast;
import com.zenvoza.platform.framework.util.ToastUtils;
import com.zenvoza.platform.ui.dialog.MessageDialog;

public class PointExchangeActivity extends BaseTitleActivity implements View.OnClickListener, PersonalBalancePresenter.PersonalBalanceView {

    @BindView(R.id.iv_title_service)
    ImageButton mIvTitleService;
    @BindView(R.id.ll_content)
    View mLlContent;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.tv_point_count)
    TextView mTvPointCount;
    @BindView(R.id.tv_exchange_tips)
    TextView mTvExchangeTips;
    @BindView(R.id.tv_coin_balance)
    TextView mTvCoinBalance;
    @BindView(R.id.tv_ratio)
    TextView mTvRatio;
    @BindView(R.id.et_coin)
    EditText mEtCoin;
    @BindView(R.id.tv_txt_need)
    TextView mTvTxtNeed;
    @BindView(R.id.tv_need_point)
    TextView mTvNeedPoint;
    @BindView(R.id.btn_submit)
    TextView mBtnSubmit;
    /**
     * Overlays loading and error states on mLlContent, the content area.
     */
    private LoadStateHelper statusHelper;

    /**
     * 玩家现有C币数量
     */
    private int coinBalance;

    /**
     * 玩家现有金币数量
     */
    private int pointCount;

    /**
     * 兑换C币时需要的金币比例
     */
    private int exchangeRatio;
    /**
     * spreads and awards hold the values from the last balance load; they are forwarded to the
     * session user and the broadcast after an exchange.
     */
    private int spreads;
    private int awards;
    /**
     * Gold cost of the typed C-coin amount, recomputed on every text change as amount ×
     * exchangeRatio; it is reset to 0 after a parse failure or a successful exchange.
     */
    private long needCoins;
    private JumpData jumpInfo;
    /**
     * Set only by onExchangeSuccess, so the next load result is pushed to the session and
     * broadcast instead of only being displayed; a failed reload clears it without showing an
     * error.
     */
    private boolean pendingRefresh = false;

    @Override
    public BasePresenter createPresenter() {
        // The base class stores this as presenter, which the rest of the class casts to
        // PersonalBalancePresenter.
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setTitle("兑换金币");
        mIvTitleService.setImageResource(R.drawable.app_ic_point_record);
        setActionView(R.id.iv_title_service, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openPointRecord();
            }
        });
        // Must exist before loadExchangeInfo below, which shows the loading state straight away.
        statusHelper = new LoadStateHelper(mLlContent);

        // The cost line stays hidden until a positive cost has been computed.
        mTvNeedPoint.setVisibility(View.GONE);
        mTvTxtNeed.setVisibility(View.GONE);

        mEtCoin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the cost line but leaves needCoins unchanged.
                if (TextUtils.isEmpty(s.toString())) {
                    mTvNeedPoint.setVisibility(View.GONE);
                    mTvTxtNeed.setVisibility(View.GONE);
                } else {
                    try {
                        // Text that is not a number or does not fit in a long throws here. The
                        // exception is logged, needCoins is zeroed and the cost line is hidden.
                        long num = Long.valueOf(s.toString());
                        // With ratio 100, typing 5 gives needCoins 500 and shows "500金币". Typing
                        // 0, or typing before any ratio has loaded (ratio still 0), gives 0 and
                        // hides the line.
                        needCoins = num * exchangeRatio;
                        if (needCoins > 0) {
                            mTvNeedPoint.setVisibility(View.VISIBLE);
                            mTvTxtNeed.setVisibility(View.VISIBLE);
                            mTvNeedPoint.setText(needCoins + "金币");
                        } else {
                            mTvNeedPoint.setVisibility(View.GONE);
                            mTvTxtNeed.setVisibility(View.GONE);
                        }
                    } catch (Exception exc) {
                        exc.printStackTrace();
                        needCoins = 0;
                        mTvNeedPoint.setVisibility(View.GONE);
                        mTvTxtNeed.setVisibility(View.GONE);
                    }
                }
            }
        });

        mEtCoin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done action runs the same path as tapping submit; returning false
                // lets the editor's default handling go on.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mBtnSubmit.performClick();
                }
                return false;
            }
        });


        // The account line is filled only when a user is logged in; otherwise the layout's text
        // stays.
        if (UserSession.isLoggedIn()) {
            mTvAccount.setText("账号：" + UserSession.getUsername());
        }

        loadExchangeInfo();
    }

    /**
     * The request is sent before the loading state is shown; the result arrives later through
     * showBalanceInfo or onLoadFailed.
     */
    private void loadExchangeInfo() {
        ((PersonalBalancePresenter) presenter).loadBalanceInfo();
        statusHelper.showLoading("正在加载中...");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_point_exchange;
    }

    public PersonalBalancePresenter newPresenter() {
        return new PersonalBalancePresenter(this);
    }

    @Override
    public void showBalanceInfo(String tips, int ratio, int point, int coin, int awards, int spreads, JumpData jumpInfo) {
        // Results that arrive while the screen is closing are ignored.
        if (isFinishing()) return;
        this.coinBalance = coin;
        this.pointCount = point;
        this.exchangeRatio = ratio;
        this.spreads = spreads;
        this.awards = awards;
        this.jumpInfo = jumpInfo;
        // 更新界面上的金额
        mTvPointCount.setText("金币数量：" + point);
        // The tips arrive as HTML and are rendered with Html.fromHtml.
        mTvExchangeTips.setText(Html.fromHtml(tips));
        mTvCoinBalance.setText(coin + "");
        mTvRatio.setText(ratio + "金币=1C币");
        statusHelper.hideState();

        // This branch runs only on the reload that follows an exchange. It stores coinBalance,
        // spreads and point through setGroupId, setLevelId and setRankId on the session user. Then
        // it sends the new balances on the PERSONAL_BALANCE_EXCHANGE action.
        if (pendingRefresh) {
            pendingRefresh = false;
            UserInfo user = UserSession.getCurrentUser();
            if (user != null && UserSession.isLoggedIn()) {
                user.setGroupId(coinBalance);
                user.setLevelId(spreads);
                user.setRankId(point);
            }
            Intent intent = new Intent("com.zenvoza.platform.PERSONAL_BALANCE_EXCHANGE");
            intent.putExtra("coins", coinBalance);
            intent.putExtra("awards", awards);
            intent.putExtra("spreads", spreads);
            intent.putExtra("points", point);
            intent.putExtra("jumpInfo", jumpInfo);
            LocalBroadcast.send(intent);
        }
    }

    @Override
    public void onLoadFailed() {
        if (isFinishing()) return;
        // When a post-exchange reload fails, the locally adjusted figures stay on screen and no
        // error overlay appears.
        if (pendingRefresh) {
            pendingRefresh = false;
            return;
        }
        if (isFinishing()) return;
        // Zeroing the balance makes validateExchange reject any submit (0 < 10) until a reload
        // succeeds.
        coinBalance = 0;
        pointCount = 0;
        exchangeRatio = 0;
        // Tapping the error overlay repeats the whole load.
        statusHelper.showErrorTips("加载失败，请点击屏幕重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadExchangeInfo();
            }
        });
    }

    @Override
    public void onExchangeSuccess() {
        LoadingDialogHelper.getInstance().dismiss();
        showToast("兑换成功，请留意C币余额变动");
        // 兑换成功，更新当前显示的金币数
        pointCount -= (int) needCoins;
        coinBalance += (int) needCoins / exchangeRatio;
        mTvCoinBalance.setText("" + coinBalance);
        mTvPointCount.setText("" + pointCount);
        UserInfo user = UserSession.getCurrentUser();
        if (user != null && UserSession.isLoggedIn()) {
            user.setGroupId(coinBalance);
            user.setLevelId(spreads);
            user.setRankId(pointCount);
        }
        // Clearing the text hides the cost line. needCoins is zeroed by hand because the
        // empty-text branch does not reset it.
        mEtCoin.setText("");
        needCoins = 0;

        // The reload fetches the figures from the presenter; because of the flag, showBalanceInfo
        // passes them on to the session and the broadcast.
        pendingRefresh = true;
        ((PersonalBalancePresenter) presenter).loadBalanceInfo();
    }

    @Override
    public void showExchangeResult(boolean success, String msg) {
        LoadingDialogHelper.getInstance().dismiss();
        // Only when success is true does this show msg in a dialog that offers to open phone
        // binding; otherwise it just dismisses the loading dialog.
        if (success) {
            MessageDialog dialog = new MessageDialog(
                    ActivityStack.getInstance().getCurrentActivity(),
                    "" + msg);
            dialog.setTitle("提示");
            dialog.setCancelText("取消");
            dialog.setConfirmAction("绑定手机号", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openBindPhone();
                }
            });
            dialog.show();
        }
    }

    @Override
    @OnClick(R.id.btn_submit)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                if (validateExchange()) {
                    // Example: needCoins 500 and ratio 100 give "是否确定使用500金币兑换5C币". The amount
                    // sent on confirm is needCoins / exchangeRatio, the same number shown here.
                    String tips = "是否确定使用" + needCoins + "金币兑换" + needCoins / exchangeRatio + "C币";
                    MessageDialog dialog = new MessageDialog(
                            ActivityStack.getInstance().getCurrentActivity(),
                            tips);
                    dialog.setTitle("提示");
                    dialog.setCancelText("取消");
                    dialog.setConfirmAction("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This loading dialog is dismissed by onExchangeSuccess or
                            // showExchangeResult.
                            LoadingDialogHelper.getInstance().show(" 更新中... ");
                            ((PersonalBalancePresenter) presenter)
                                    .exchangeScore(needCoins / exchangeRatio);
                        }
                    });
                    dialog.show();

                }

                // The tap is tracked whether or not validation passed.
                EventTracker.trackAction("ACTION_CLICK_EXCHANGE_POINTS");
                break;
        }
    }

    /**
     * Checks run in this order: at least 10 C coins, a positive cost, and a cost no larger than
     * the gold held. The first failure shows a toast and blocks the exchange.
     */
    private boolean validateExchange() {
        if (coinBalance < 10) {
            ToastUtils.showToast("当前C币数量少于10，请充值C币后兑换");
            return false;
        }

        if (needCoins <= 0) {
            ToastUtils.showToast("请输入要兑换的C币数量");
            return false;
        }

        if (needCoins > pointCount) {
            ToastUtils.showToast("金币不足，请重新输入");
            return false;
        }

        return true;
    }

    /**
     * Any login or logout closes the screen, so balances loaded for the earlier session are not
     * kept.
     */
    @Override
    public void onLogin() {
        finish();
    }

    @Override
    public void onLogout() {
        finish();
    }
}
