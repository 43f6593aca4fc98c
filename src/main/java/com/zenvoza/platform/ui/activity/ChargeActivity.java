/*
 * Runs the wallet screen: shows the account name and coin balance, offers one radio tab per
 * payment method, and swaps between five payment fragments that share the pay_page container.
 * setupTabs builds the fragments, picks the starting tab from the intent or the last stored pay
 * type, hides tabs whose pay types are disabled, and asks UnreadCountPresenter for the balance,
 * which comes back through showCount or showError. After a payment screen returns success,
 * startPay marks a payment as pending and refreshes again, so the next showCount reports the
 * top-up, stores the tab's pay type and finishes the activity.
 */
package com.zenvoza.platform.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseTitleActivity;
import com.zenvoza.platform.common.compat.storage.ConfigStore;
import com.zenvoza.platform.common.compat.storage.PayConfig;
import com.zenvoza.platform.common.core.SiteConfig;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.stat.EventTracker;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.framework.manager.ActivityStack;
import com.zenvoza.platform.framework.util.LocalBroadcast;
import com.zenvoza.platform.framework.util.ToastUtils;
import com.zenvoza.platform.presenter.UnreadCountPresenter;
import com.zenvoza.platform.ui.dialog.MessageDialog;
import com.zenvoza.platform.ui.fragment.ChargeByCardFragment;
import com.zenvoza.platform.ui.fragment.ChargeNormalFragment;

public class ChargeActivity extends BaseTitleActivity implements UnreadCountPresenter.UnreadCountView {

    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.tv_coin)
    TextView mTvCoin;
    @BindView(R.id.rb_charge_tab_weixin)
    RadioButton mRbChargeTabWeixin;
    @BindView(R.id.rb_charge_tab_alipay)
    RadioButton mRbChargeTabAlipay;
    @BindView(R.id.rb_charge_tab_bankcard)
    RadioButton mRbChargeTabBankcard;
    @BindView(R.id.rb_charge_tab_phonecard)
    RadioButton mRbChargeTabPhonecard;
    @BindView(R.id.rb_charge_tab_paypal)
    RadioButton mRbChargeTabPaypal;
    @BindView(R.id.rg_rechargetab)
    RadioGroup mRgChargetab;
    @BindView(R.id.layout_chargetab)
    ScrollView mLayoutChargetab;
    @BindView(R.id.pay_page)
    FrameLayout mPayPage;
    private int selectedTabId;
    /**
     * Pay type of the visible tab as set by showPayTab (weixin 5, alipay 1, bankcard 2, phonecard
     * 4, paypal 6); it is stored after a successful payment so tabIdForPayType can reopen the same
     * tab.
     */
    private int currentPayType;
    private ChargeNormalFragment weixinFragment;
    private ChargeNormalFragment alipayFragment;
    private ChargeNormalFragment bankcardFragment;
    private ChargeByCardFragment phonecardFragment;
    private ChargeNormalFragment paypalFragment;
    /**
     * Set by startPay and not reset here; while true, the next showCount treats the balance as a
     * payment result and closes the screen instead of only displaying it.
     */
    private boolean payPending;
    private int payOrderId;
    private int payMoney;

    /**
     * The casts to UnreadCountPresenter in setupTabs and startPay depend on this returning
     * newPresenter's type.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的钱包");
        // The customer-service button is set up only when CommonUtils.isOwnAppInstalled() is true;
        // its dialog shows SiteConfig.qqTip and its confirm action copies SiteConfig.qq to the
        // clipboard.
        if(CommonUtils.isOwnAppInstalled()){
            setActionView(R.id.iv_title_service, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageDialog messageDialog = new MessageDialog(ActivityStack.getInstance().getCurrentActivity(), SiteConfig.qqTip);
                    messageDialog.setTitle("联系客服");
                    messageDialog.setCancelText("关闭");
                    messageDialog.setConfirmAction("复制", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonUtils.copyToClipboard(SiteConfig.qq);
                            showToast("已复制");
                        }
                    });
                    messageDialog.show();
                }
            });
        }

        setupTabs();
    }

    /**
     * Tab设置
     */
    private void setupTabs() {
        mTvAccount.setText(UserSession.getUsername());
        // createPayFragments runs before the first check below, which matters because showPayTab
        // hides all five fragment fields and would fail on any that is still null.
        mRgChargetab.setOnCheckedChangeListener((group, checkedId) -> {
            selectedTabId = checkedId;
            showPayTab(selectedTabId);
        });

        //创建tab对应的Fragment
        createPayFragments();
        // Alipay is checked first as the default; the group check that follows replaces it with
        // the intent's tabResId or the tab for the stored pay type.
        mRbChargeTabAlipay.setChecked(true);
        if (getIntent() != null && getIntent().hasExtra("tabResId")) {
            int tabResId = getIntent().getIntExtra("tabResId", R.id.rb_charge_tab_alipay);
            mRgChargetab.check(tabResId);
        } else {
            // Example: a stored pay type of 4 maps to the phonecard tab, while any value with no
            // mapping opens the weixin tab.
            int lastTabId = tabIdForPayType(ConfigStore.getInstance().getLastPayTabIndex());
            mRgChargetab.check(lastTabId);
        }
        // Runs after the initial check so selectedTabId already holds the chosen tab; if that tab
        // gets hidden, selection moves to alipay.
        hideUnavailableTabs();
        ((UnreadCountPresenter) presenter).refresh();
    }

    private void hideUnavailableTabs() {
        // Alipay is not in this list, so it is never hidden and is where every hidden selection
        // falls back to.
        int[] tabBtnIds = new int[]{
                R.id.rb_charge_tab_weixin,
                R.id.rb_charge_tab_bankcard,
                R.id.rb_charge_tab_phonecard,
                R.id.rb_charge_tab_paypal,
        };
        for (int i = 0; i < tabBtnIds.length; i++) {
            int tabBtnId = tabBtnIds[i];
            updateTabVisibility(tabBtnId);
        }
    }

    private void updateTabVisibility(int tabBtnId) {
        // Weixin is shown if any one of three pay types is enabled, while each other listed tab
        // depends on a single type. Tabs are only hidden here, never made visible again.
        boolean available = true;
        if (tabBtnId == R.id.rb_charge_tab_bankcard) {
            available = PayConfig.isTypeEnabled(1);
        } else if (tabBtnId == R.id.rb_charge_tab_phonecard) {
            available = PayConfig.isTypeEnabled(104);
        } else if (tabBtnId == R.id.rb_charge_tab_weixin) {
            available = PayConfig.isTypeEnabled(3);
            available = available || PayConfig.isTypeEnabled(13);
            available = available || PayConfig.isTypeEnabled(8);
        } else if (tabBtnId == R.id.rb_charge_tab_paypal) {
            available = PayConfig.isTypeEnabled(6);
        }
        if (!available) {
            View tabBtn = mRgChargetab.findViewById(tabBtnId);
            if (tabBtn != null) tabBtn.setVisibility(View.GONE);
            if (selectedTabId == tabBtnId) {
                mRgChargetab.check(R.id.rb_charge_tab_alipay);
            }
        }
    }

    /**
     * Inverts the pay-type assignment in showPayTab so that the value showCount stores reopens the
     * tab it came from.
     */
    private int tabIdForPayType(int payType) {
        int lastTabId = R.id.rb_charge_tab_weixin;
        if (payType == 1) {
            lastTabId = R.id.rb_charge_tab_alipay;
        } else if (payType == 2) {
            lastTabId = R.id.rb_charge_tab_bankcard;
        } else if (payType == 4) {
            lastTabId = R.id.rb_charge_tab_phonecard;
        } else if (payType == 5) {
            // 5 仍对应微信tab
        } else if (payType == 6) {
            lastTabId = R.id.rb_charge_tab_paypal;
        }
        return lastTabId;
    }

    /**
     * 创建各个支付方式的Fragment
     */
    private void createPayFragments() {
        /*微信支付*/
        Bundle bundle = new Bundle();
        // Tab index 5 matches the pay type showPayTab records for the weixin tab; its pay type
        // comes from chooseDefaultPayType, while alipay's comes from chooseFallbackPayType.
        bundle.putInt("key_pay_tab_index", 5);
        bundle.putInt("key_pay_type", PayConfig.chooseDefaultPayType());
        weixinFragment = new ChargeNormalFragment();
        weixinFragment.setArguments(bundle);

        /*支付宝支付*/
        bundle = new Bundle();
        bundle.putInt("key_pay_tab_index", 1);
        bundle.putInt("key_pay_type", PayConfig.chooseFallbackPayType());
        alipayFragment = new ChargeNormalFragment();
        alipayFragment.setArguments(bundle);

        /*银行卡支付*/
        bundle = new Bundle();
        bundle.putInt("key_pay_tab_index", 2);
        bundle.putInt("key_pay_type", 1);
        bankcardFragment = new ChargeNormalFragment();
        bankcardFragment.setArguments(bundle);

        /*手机充值卡*/
        phonecardFragment = ChargeByCardFragment.newInstance();

        //paypal支付
        bundle = new Bundle();
        bundle.putInt("key_pay_tab_index", 6);
        bundle.putInt("key_pay_type", 6);
        paypalFragment = new ChargeNormalFragment();
        paypalFragment.setArguments(bundle);

        //统一创建
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.pay_page, alipayFragment);
        ft.add(R.id.pay_page, bankcardFragment);
        ft.add(R.id.pay_page, phonecardFragment);
        ft.add(R.id.pay_page, weixinFragment);
        ft.add(R.id.pay_page, paypalFragment);
        ft.commit();
    }

    /**
     * 切换支付tab
     */
    private void showPayTab(int checkedId) {
        // Hiding every fragment first leaves one shown; an id matching no tab leaves all hidden
        // and currentPayType unchanged.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        ft.hide(weixinFragment);
        ft.hide(alipayFragment);
        ft.hide(bankcardFragment);
        ft.hide(phonecardFragment);
        ft.hide(paypalFragment);

        if (checkedId == R.id.rb_charge_tab_weixin) {
            ft.show(weixinFragment);
            currentPayType = 5;
        } else if (checkedId == R.id.rb_charge_tab_alipay) {
            ft.show(alipayFragment);
            currentPayType = 1;
        } else if (checkedId == R.id.rb_charge_tab_bankcard) {
            ft.show(bankcardFragment);
            currentPayType = 2;
        } else if (checkedId == R.id.rb_charge_tab_phonecard) {
            ft.show(phonecardFragment);
            currentPayType = 4;
        } else if (checkedId == R.id.rb_charge_tab_paypal) {
            ft.show(paypalFragment);
            currentPayType = 6;
        }
        ft.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_charge;
    }

    public UnreadCountPresenter newPresenter() {
        return new UnreadCountPresenter(this);
    }

    @Override
    public void showCount(int count) {
        if (payPending) {
            // Example: count 150 with getCoins 100 gives arriveCount 50. A count of 0 or less
            // leaves arriveCount at 0 and the stored coin count untouched.
            int arriveCount = 0;
            if (count > 0) {
                arriveCount = count - UserSession.getCoins();
                UserSession.getCurrentUser().setGroupId(count);
            }
            // A positive calcPayAmount result selects the message that reports it together with
            // arriveCount; zero or less gives the plain success toast.
            int payRet = PayConfig.calcPayAmount(payOrderId, payMoney);
            if (payRet > 0) {
                ToastUtils.showToast(String.format("充值成功,返利%sc币，共到账%sc币", payRet, arriveCount));
            } else {
                ToastUtils.showToast("充值成功");
            }
            // Remembers the paid tab for the next visit, tells other screens via
            // ACTION_USERINFO_CHANGED that user info changed, then closes.
            ConfigStore.getInstance().setLastPayTabIndex(currentPayType);
            LocalBroadcast.send(new Intent("com.zenvoza.platform.ACTION_USERINFO_CHANGED"));
            finish();
        } else {
            // With no payment pending, the count is only stored on the current user through
            // setGroupId and shown as the balance.
            UserSession.getCurrentUser().setGroupId(count);
            mTvCoin.setText(String.valueOf(count));
        }
    }

    @Override
    public void showError() {
        // On error the last stored coin count is shown unless it is negative, in which case the
        // text stays as it was.
        if (UserSession.getCoins() >= 0)
            mTvCoin.setText(String.valueOf(UserSession.getCoins()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 16 with RESULT_OK is handled; other results, and payResult values
        // other than 1, 2 and 3, do nothing here.
        if (resultCode == RESULT_OK && requestCode == 16) {
            int payResult = data.getIntExtra("pay_result", -1);
            String msg = data.getStringExtra("pay_msg");
            data.getStringExtra("pay_outorderid");
            // A missing pay type falls back to 2 and a missing amount to 0.
            int orderId = data.getIntExtra("pay_type", 2);
            int money = data.getIntExtra("pay_money", 0);
            // 1 goes on to startPay, 2 shows the returned pay_msg and 3 is a cancellation; the
            // failure and cancel branches each report their own event to EventTracker.
            if (payResult == 1) {
                startPay(orderId, money);
            } else if (payResult == 2) {
                ToastUtils.showToast(msg);
                EventTracker.report(1013);
            } else if (payResult == 3) {
                ToastUtils.showToast("已取消支付");
                EventTracker.report(1012);
            }
        }
    }

    /**
     * The fields are set before refresh because showCount, the view callback, checks payPending
     * and uses payOrderId and payMoney.
     */
    public void startPay(int orderId, int money) {
        payPending = true;
        payOrderId = orderId;
        payMoney = money;
        ((UnreadCountPresenter) presenter).refresh();
    }

}
