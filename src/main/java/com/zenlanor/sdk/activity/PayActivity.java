/*
 * Payment screen that holds one fragment per payment method behind a RadioGroup of tabs; every
 * fragment is built with the same amount, and only one is shown at a time. onCreate wires the tab
 * listener, adds all seven fragments to one container, then checks a default tab. Checking a tab
 * fires the listener, which records checkedTabId and hides every fragment except the chosen one.
 * Tabs whose pay types PayPermissions does not enable are hidden, and the coin tab, which this
 * code never hides, is the fallback. A delayed background message refreshes the user info and
 * broadcasts the change, and leaving by back key or close button dispatches event 5.
 */
package com.zenlanor.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;

import com.zenlanor.account.AccountManager;
import android.support.v4.app.FragmentTransaction;
import com.zenlanor.pay.PayPermissions;
import com.zenlanor.sdk.base.BasePayOrRechargeActivity;
import com.zenlanor.sdk.core.SdkEvents;
import com.zenlanor.sdk.core.SdkGlobals;
import com.zenlanor.sdk.fragment.AlipayFragment;
import com.zenlanor.sdk.fragment.CardPayFragment;
import com.zenlanor.sdk.fragment.CoinFragment;
import com.zenlanor.sdk.fragment.PaypalFragment;
import com.zenlanor.sdk.fragment.PhoneCardFragment;
import com.zenlanor.sdk.fragment.WeixinFragment;
import com.zenlanor.sdk.store.LastPayTabStore;
import com.zenlanor.sdk.task.UserInfoTask;
import com.zenlanor.sdk.util.ResourceIds;

import java.util.ArrayList;

/**
 * SDK 支付入口Activity.
 */
public class PayActivity extends BasePayOrRechargeActivity {

    /**
     * Amount taken from the intent; it is -1 when the extra is missing, zero or negative, and it
     * is passed unchanged to every fragment.
     */
    private int amount;// 充值金额
    private RadioGroup payTypeGroup;
    private CoinFragment coinFragment; // 游币
    private CardPayFragment bankCardFragment; // 银行卡
    private CardPayFragment creditCardFragment; // 信用卡
    private PhoneCardFragment phoneCardFragment; // 手机SIM卡点卡
    private AlipayFragment alipayFragment; // 支付宝
    private WeixinFragment weixinFragment; // 微信支付
    private PaypalFragment paypalFragment;// Paypal

    /**
     * Tab id last reported by the RadioGroup listener; updateTabAvailability compares it with a
     * hidden tab to move the selection away from that tab.
     */
    private int checkedTabId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = ResourceIds.layout.pay;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(layoutId);
        amount = getIntent().getIntExtra("key_input_money", -1);
        // For example, an extra of 0 becomes -1 and an extra of 50 stays 50.
        amount = amount <= 0 ? -1 : amount;
        // The listener must exist before selectDefaultTab checks a tab, and the fragments must
        // exist before any tab is shown, since showFragmentForTab hides all seven.
        initPayTypeGroup();
        initFragments();
        selectDefaultTab();
    }

    private void initPayTypeGroup() {
        payTypeGroup = (RadioGroup) findViewById(ResourceIds.id.pay_type_group);
        payTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                checkedTabId = checkedId;
                showFragmentForTab(checkedTabId);
            }
        });
    }

    private void initFragments() {
        // 创建所有的Fragment，依次将每个Fragment加入Acitvity。
        coinFragment = CoinFragment.newInstance(amount, 1);
        alipayFragment = AlipayFragment.newInstance(amount, 1);
        // One class serves both the bank card and the credit card tabs; the two instances differ
        // only in the third argument, 1 or 2.
        bankCardFragment = CardPayFragment.newInstance(amount, 1, 1);
        creditCardFragment = CardPayFragment.newInstance(amount, 1, 2);
        phoneCardFragment = PhoneCardFragment.newInstance(amount, 1);
        weixinFragment = WeixinFragment.newInstance(amount, 1);
        paypalFragment = PaypalFragment.newInstance(amount, 1);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(ResourceIds.id.fragment_container, coinFragment);
        transaction.add(ResourceIds.id.fragment_container, alipayFragment);
        transaction.add(ResourceIds.id.fragment_container, bankCardFragment);
        transaction.add(ResourceIds.id.fragment_container, creditCardFragment);
        transaction.add(ResourceIds.id.fragment_container, phoneCardFragment);
        transaction.add(ResourceIds.id.fragment_container, weixinFragment);
        transaction.add(ResourceIds.id.fragment_container, paypalFragment);
        // The add transaction is committed before the show transaction that follows, so they run
        // in that order and the coin fragment is visible until a tab is checked.
        transaction.commit();
        showFragmentForTab(ResourceIds.id.tab_coin);
    }

    /**
     * 选择上次选择的充值方式标签
     */
    private void selectDefaultTab() {
        setTitleText(getString(ResourceIds.string.pay_title));
        int checkId;
        // Region type 3 with pay type 6 enabled forces the paypal tab; otherwise the stored tab
        // index decides.
        if (SdkGlobals.regionType == 3 && PayPermissions.isPayTypeEnabled(6)) {
            // 强制显示paypal
            checkId = ResourceIds.id.tab_paypal;
        } else {
            int tabIndex = LastPayTabStore.getInstance().getLastPayTabIndex();
            checkId = mapIndexToTabId(tabIndex);
        }

        // Checking fires the listener, which sets checkedTabId and shows the matching fragment;
        // this must happen before hideUnavailableTabs so that a disabled default falls back to
        // coin.
        payTypeGroup.check(checkId);
        hideUnavailableTabs();
        // User info is refreshed on the background handler 200 ms later.
        sendEmptyBackgroundMessageDelayed(1, 200L);
    }

    private void hideUnavailableTabs() {
        // The coin tab is left out of this list, so it stays visible and can serve as the
        // fallback.
        int[] tabs = new int[] { ResourceIds.id.tab_alipay, ResourceIds.id.tab_bank_card, ResourceIds.id.tab_credit_card,
                ResourceIds.id.tab_phone_card, ResourceIds.id.tab_weixin, ResourceIds.id.tab_paypal };

        for (int i = 0; i < tabs.length; ++i) {
            updateTabAvailability(tabs[i]);
        }
    }

    private void updateTabAvailability(int tabId) {
        // Ids not matched below keep available as true and are never hidden.
        boolean available = true;
        if (tabId == ResourceIds.id.tab_alipay) {
            // The alipay tab shows if pay type 2 or 7 is enabled; the weixin tab likewise uses 3
            // or 5, and the bank card and credit card tabs share type 1.
            available = PayPermissions.isPayTypeEnabled(2) || PayPermissions.isPayTypeEnabled(7);
        } else if (tabId == ResourceIds.id.tab_bank_card || tabId == ResourceIds.id.tab_credit_card) {
            // 网银充值
            available = PayPermissions.isPayTypeEnabled(1);
        } else if (tabId == ResourceIds.id.tab_phone_card) {
            available = PayPermissions.isPayTypeEnabled(104);
        } else if (tabId == ResourceIds.id.tab_weixin) {
            available = PayPermissions.isPayTypeEnabled(3)
                    || PayPermissions.isPayTypeEnabled(5);
        } else if (tabId == ResourceIds.id.tab_paypal) {
            available = PayPermissions.isPayTypeEnabled(6);
        }

        if (!available) {
            View payItemView = payTypeGroup.findViewById(tabId);
            if (payItemView != null) {
                payItemView.setVisibility(View.GONE);
            }
            // If the hidden tab is the current one, checking coin fires the listener and swaps the
            // fragment.
            if (checkedTabId == tabId) {
                payTypeGroup.check(ResourceIds.id.tab_coin);
            }
        }
    }

    private int mapIndexToTabId(int tabIndex) {
        int checkId;
        // Indexes 0 to 6 follow the tab order coin, alipay, bank card, credit card, phone card,
        // weixin, paypal; any other stored value, e.g. 9 or -1, falls back to coin.
        switch (tabIndex) {
            case 0:
                checkId = ResourceIds.id.tab_coin;
                break;
            case 1:
                checkId = ResourceIds.id.tab_alipay;
                break;
            case 2:
                checkId = ResourceIds.id.tab_bank_card;
                break;
            case 3:
                checkId = ResourceIds.id.tab_credit_card;
                break;
            case 4:
                checkId = ResourceIds.id.tab_phone_card;
                break;
            case 5:
                checkId = ResourceIds.id.tab_weixin;
                break;

            case 6:
                checkId = ResourceIds.id.tab_paypal;
                break;
            default:
                checkId = ResourceIds.id.tab_coin;
                break;
        }
        return checkId;
    }

    /**
     * 根据选择的标签显示Fragment
     */
    private void showFragmentForTab(int tabId) {
        int coinId = ResourceIds.id.tab_coin;
        int alipayTabId = ResourceIds.id.tab_alipay;
        int bankCardTabId = ResourceIds.id.tab_bank_card;
        int creditCardTabId = ResourceIds.id.tab_credit_card;
        int phoneCardTabId = ResourceIds.id.tab_phone_card;
        int wechatTabId = ResourceIds.id.tab_weixin;
        int paypalTabId = ResourceIds.id.tab_paypal;

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every fragment is hidden first, so at most one is visible after the commit; an id that
        // matches no tab leaves all of them hidden.
        transaction.hide(coinFragment).hide(alipayFragment).hide(bankCardFragment).hide(creditCardFragment)
                .hide(phoneCardFragment).hide(weixinFragment).hide(paypalFragment);

        if (tabId == coinId) {
            transaction.show(coinFragment);
        } else if (tabId == alipayTabId) {
            transaction.show(alipayFragment);
        } else if (tabId == bankCardTabId) {
            transaction.show(bankCardFragment);
        } else if (tabId == creditCardTabId) {
            transaction.show(creditCardFragment);
        } else if (tabId == phoneCardTabId) {
            transaction.show(phoneCardFragment);
        } else if (tabId == wechatTabId) {
            transaction.show(weixinFragment);
        } else if (tabId == paypalTabId) {
            transaction.show(paypalFragment);
        }

        transaction.commit();
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        switch (msg.what) {
            // 刷新用户信息
            case 1:
                // The stored account name and password are sent to fetch fresh user info.
                String username = AccountManager.getUserName();
                String pwdMd5 = AccountManager.getPassword();
                UserInfoTask task = new UserInfoTask();
                UserInfoTask.UserInfoResult result = task.request(username, pwdMd5);
                // A null or failed result is dropped silently; only a success updates
                // AccountManager and sends the change broadcast.
                if (null != result && result.isSuccess()) {
                    AccountManager.getInstance().setUserInfo(result.getUserInfo());
                    sendBroadcast(new Intent("com.zenlanor.sdk.action_user_info_change"));
                }
                break;
        }
    }

    @Override
    public void addActions(ArrayList<String> actionFilters) {
        super.addActions(actionFilters);
        // Adds the switch action to the filter list, alongside the actions the base class adds;
        // handleBroadcast below reacts to it.
        actionFilters.add("com.zenlanor.sdk.action_switch_to_c_pay");
    }

    @Override
    public void handleBroadcast(Context context, Intent intent) {
        super.handleBroadcast(context, intent);
        String action = intent.getAction();

        if ("com.zenlanor.sdk.action_switch_to_c_pay".equals(action)) {
            // Checking coin goes through the listener, which shows the coin fragment.
            payTypeGroup.check(ResourceIds.id.tab_coin);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 用户取消充值
            SdkEvents.dispatchEvent(5, null);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCloseClicked(View view) {
        // The close button dispatches the same event 5 before the base class handles the close.
        SdkEvents.dispatchEvent(5, null);
        super.onCloseClicked(view);
    }
}
