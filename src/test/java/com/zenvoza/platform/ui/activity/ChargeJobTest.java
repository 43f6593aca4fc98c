/*
 * Drives the wallet screen through each pay channel against the test server, then checks the order
 * rows the server keeps, the toast the wallet shows and alice's coins. pick() shows a tab's pay
 * fragment, whose submit makes the wallet start PayOrderActivity. payScreen() builds that screen
 * from the started intent and runs it until it finishes, starts a channel's own screen, or shows
 * the phone-card dialog. finish() runs it until it closes, delivers its result to the wallet and
 * destroys it. payRequest and payController carry one pay screen from payScreen() to finish(), so
 * each payment must be finished before the next payScreen() call. alice starts every test with 100
 * coins.
 */
package com.zenvoza.platform.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.payeco.android.plugin.PayecoPluginLoadingActivity;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.paypal.android.sdk.payments.ProofOfPayment;
import com.swiftfintech.pay.activity.PayPlugin;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.compat.pay.PayManager;
import com.zenvoza.platform.common.compat.pay.activity.PayOrderActivity;
import com.zenvoza.platform.common.compat.pay.model.PayOrder;
import com.zenvoza.platform.common.compat.pay.model.PaymentRecord;
import com.zenvoza.platform.common.compat.storage.CacheManager;
import com.zenvoza.platform.common.compat.storage.SecretCodec;
import com.zenvoza.platform.common.core.AppDirs;
import com.zenvoza.platform.framework.util.FileUtils;
import com.zenvoza.platform.framework.util.LocalBroadcast;
import com.zenvoza.platform.ui.dialog.CheckPhoneCardDialog;

import java.io.File;
import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ChargeJobTest extends SignedInJobTest {

    /** Logs alice in, then opens her wallet from her home page. */
    ChargeActivity openCharge() {
        // home() logs alice in and opens her home page, where the coin entry leads to the wallet.
        MyHomePageActivity home = home("alice", "alice123");
        click(home, R.id.ll_coin);
        ChargeActivity charge = open(ChargeActivity.class, home);
        // 100 is alice's starting balance. Waiting for it means the wallet has loaded before any
        // tab is used.
        waitFor(() -> "100".equals(coins(charge)));
        return charge;
    }

    static String coins(ChargeActivity charge) {
        return ((TextView) charge.findViewById(R.id.tv_coin)).getText().toString();
    }

    /** Picks a pay tab; returns the view of the pay fragment it shows. */
    static View pick(ChargeActivity charge, int tab) {
        charge.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Every tab's fragment may be attached, so the one shown is the first that is not hidden.
        // null means no fragment is visible.
        for (Fragment f : charge.getSupportFragmentManager().getFragments()) if (!f.isHidden()) return f.getView();
        return null;
    }

    /**
     * The intent the wallet started; finish() needs it to match the result to the wallet's
     * request.
     */
    private Intent payRequest;
    /**
     * Kept so finish() can destroy the pay screen once its result has been handed over.
     */
    private ActivityController<PayOrderActivity> payController;

    /** Builds the pay screen the wallet started and runs it until it hands over to its channel. */
    PayOrderActivity payScreen(ChargeActivity charge) {
        // getNextStartedActivity consumes the intent, so the next call sees the next payment's
        // screen.
        Intent request = payRequest = shadowOf(charge).getNextStartedActivity();
        // Started activities are only recorded, not launched, so the pay screen is built and set
        // up from the recorded intent here.
        PayOrderActivity pay = (payController = Robolectric.buildActivity(PayOrderActivity.class, request).setup()).get();
        // peekNextStartedActivity leaves the channel's intent in place, so the test can still take
        // it with getNextStartedActivity.
        tick(() -> pay.isFinishing() || shadowOf(pay).peekNextStartedActivity() != null
                || ShadowDialog.getLatestDialog() instanceof CheckPhoneCardDialog);
        return pay;
    }

    /** Runs the pay screen until it closes and hands its result to the wallet. */
    void finish(ChargeActivity charge, PayOrderActivity pay) {
        tick(() -> pay.isFinishing());
        // This hands the pay screen's result code and data to the wallet, as the answer to the
        // recorded request.
        shadowOf(charge).receiveResult(payRequest, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        payController.destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    JsonObject lastOrder() {
        JsonArray orders = server().rows("orders");
        // Orders are appended, so the last row is the one just made.
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    /** Alice's coins on the server. */
    int serverCoins() {
        // alice is the first row of users.
        return server().rows("users").get(0).getAsJsonObject().get("coins").getAsInt();
    }

    @Test
    public void alipayOrderIsCreatedOnTheServerAndStaysUnpaid() {
        ChargeActivity charge = openCharge();
        View page = pick(charge, R.id.rb_charge_tab_alipay);
        page.findViewById(R.id.tv_pay_other_num_text).performClick();   // "other amount" opens its field
        ((EditText) page.findViewById(R.id.et_custom_num)).setText("20");
        page.findViewById(R.id.btn_summit).performClick();
        PayOrderActivity pay = payScreen(charge);
        assertFalse(PayManager.startPay(charge, 3, new PayOrder()));   // a second payment waits for this screen
        // No channel answered, so the pay screen closes with the cancel toast and the order stays
        // unpaid.
        finish(charge, pay);

        JsonObject order = lastOrder();
        // Alipay orders carry paytype 2.
        assertEquals(2, order.get("paytype").getAsInt());
        assertEquals(2000, order.get("amount").getAsInt());
        assertEquals("1", order.get("uid").getAsString());
        assertEquals(0, order.get("paid").getAsInt());
        assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());
        assertEquals(100, serverCoins());
    }

    @Test
    public void overlongCustomAmountShowsTheAmountTipAndCreatesNoOrder() {
        ChargeActivity charge = openCharge();
        View page = pick(charge, R.id.rb_charge_tab_alipay);
        page.findViewById(R.id.tv_pay_other_num_text).performClick();
        ((EditText) page.findViewById(R.id.et_custom_num)).setText("99999999999");
        page.findViewById(R.id.btn_summit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(charge.getString(R.string.pay_money_tips), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(charge).getNextStartedActivity());
        assertEquals(0, server().rows("orders").size());
    }

    @Test
    public void everySdkChannelAnswersUnpaid() {
        ChargeActivity charge = openCharge();

        // WeChat through SwiftPass: its pay screen closes without a result
        pick(charge, R.id.rb_charge_tab_weixin).findViewById(R.id.btn_summit).performClick();
        PayOrderActivity pay = payScreen(charge);
        // The channel's screen the pay screen started is built and run, and its result is fed back
        // to the pay screen as the SDK would.
        Intent sdk = shadowOf(pay).getNextStartedActivity();
        PayPlugin plugin = Robolectric.buildActivity(PayPlugin.class, sdk).setup().get();
        shadowOf(pay).receiveResult(sdk, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
        finish(charge, pay);
        assertEquals(3, lastOrder().get("paytype").getAsInt());
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());

        // bank card through the Payeco plugin: it broadcasts a cancel
        pick(charge, R.id.rb_charge_tab_bankcard).findViewById(R.id.btn_summit).performClick();
        pay = payScreen(charge);
        // Setting up the Payeco plugin's loading screen is enough to make it broadcast its cancel.
        Robolectric.buildActivity(PayecoPluginLoadingActivity.class, shadowOf(pay).getNextStartedActivity()).setup();
        finish(charge, pay);
        assertEquals(1, lastOrder().get("paytype").getAsInt());
        assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());
        // ... and a 0000 answer whose order status is not 02 (paid) is no payment
        pick(charge, R.id.rb_charge_tab_bankcard).findViewById(R.id.btn_summit).performClick();
        pay = payScreen(charge);
        shadowOf(pay).getNextStartedActivity();   // the plugin; its answer is sent here instead
        // The answer is broadcast on the action the pay screen listens to. respCode is 0000 but
        // Status is 01, so the payment fails.
        LocalBroadcast.send(new Intent("com.zenlanor.pay.pay_end").putExtra("upPay.Rsp", "{\"respCode\":\"0000\",\"Status\":\"01\"}"));
        finish(charge, pay);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // PayPal: the SDK's screen is closed without paying
        pick(charge, R.id.rb_charge_tab_paypal).findViewById(R.id.btn_summit).performClick();
        pay = payScreen(charge);
        // The PayPal SDK's screen returns RESULT_CANCELED with no data.
        shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        finish(charge, pay);
        assertEquals(6, lastOrder().get("paytype").getAsInt());
        assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());

        // Ipaynow (the WeChat tab's channel when SwiftPass is off): the call the tab makes
        PayOrder order = new PayOrder();
        order.setAmount(6);
        // Channel 13 with amount 6 is started directly, and its pay screen runs like the tabs'.
        PayManager.startPay(charge, 13, order);
        finish(charge, payScreen(charge));
        assertEquals(13, lastOrder().get("paytype").getAsInt());
        assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());

        // The five orders are WeChat, bank card twice, PayPal and channel 13.
        assertEquals(5, server().rows("orders").size());
        for (JsonElement o : server().rows("orders")) assertEquals(0, o.getAsJsonObject().get("paid").getAsInt());
        assertEquals(100, serverCoins());
        assertFalse(charge.isFinishing());
    }

    @Test
    public void phoneCardIsCreditedOnceTheServerHasTheOrderPaid() {
        ChargeActivity charge = openCharge();
        View page = pick(charge, R.id.rb_charge_tab_phonecard);
        // no amount picked yet
        page.findViewById(R.id.btn_summit).performClick();
        // Idling lets the toast for the missing amount show.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(charge.getString(R.string.pay_money_tips), ShadowToast.getTextOfLatestToast());

        ((GridView) page.findViewById(R.id.gridview_moneys)).performItemClick(null, 3, 3);
        ((EditText) page.findViewById(R.id.et_card_number)).setText("1234567890123");
        ((EditText) page.findViewById(R.id.et_card_password)).setText("1234567");
        // Grid item 3 gives the amount, but a 7-digit card password is refused locally.
        page.findViewById(R.id.btn_summit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("充值卡密码须8位以上", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.et_card_password)).setText("12345678");
        // With 8 digits the check passes. A tips dialog shows first, and its confirm starts the
        // pay screen.
        page.findViewById(R.id.btn_summit).performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        tips.findViewById(R.id.btn_confirm).performClick();
        // payScreen stops when the CheckPhoneCardDialog shows, with the pay screen still open.
        PayOrderActivity pay = payScreen(charge);
        // the card goes to the server with the order, which the dialog keeps asking about
        JsonObject order = lastOrder();
        // The order stores the card password under cardno and the card number under body, with
        // paytype 104 and amount 5000.
        assertEquals(104, order.get("paytype").getAsInt());
        assertEquals(5000, order.get("amount").getAsInt());
        assertEquals("12345678", order.get("cardno").getAsString());
        assertEquals("1234567890123", order.get("body").getAsString());
        // For 20 seconds of main-thread time the order stays unpaid, so the dialog keeps the
        // screen open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertFalse(pay.isFinishing());

        // Once the server marks the order paid, the dialog's next check lets the pay screen
        // finish.
        assertTrue(server().payOrder(order.get("orderid").getAsString()));
        finish(charge, pay);
        // The wallet closes after the success toast. The server's coins rise from 100 to 600, the
        // 500 the toast reports.
        waitFor(() -> charge.isFinishing());
        assertEquals("充值成功,返利5c币，共到账500c币", ShadowToast.getTextOfLatestToast());
        assertEquals(600, serverCoins());
    }

    @Test
    public void confirmedPayPalPaymentIsKeptUntilTheServerFindsItValid() throws Exception {
        ChargeActivity charge = openCharge();
        pick(charge, R.id.rb_charge_tab_paypal).findViewById(R.id.btn_summit).performClick();
        PayOrderActivity pay = payScreen(charge);
        // The PayPal SDK's confirmation types have non-public constructors, so reflection builds a
        // confirmation like the one the SDK returns.
        Constructor<ProofOfPayment> proof = ProofOfPayment.class.getDeclaredConstructor(String.class, String.class, String.class, String.class, String.class);
        Constructor<PaymentConfirmation> confirm = PaymentConfirmation.class.getDeclaredConstructor(String.class, PayPalPayment.class, ProofOfPayment.class);
        proof.setAccessible(true);
        confirm.setAccessible(true);
        PaymentConfirmation paid = confirm.newInstance("live", new PayPalPayment(new BigDecimal("6.00"), "CNY", "coins", "sale"),
                proof.newInstance("approved", "PAY-1", "2020-01-01T00:00:00Z", "sale", "TX-1"));
        // RESULT_OK, with the confirmation under the SDK's extra key, is the answer the pay screen
        // reads as a confirmed payment.
        shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("com.paypal.android.sdk.paymentConfirmation", paid));
        // the server cannot confirm it: after three tries the certificate is saved for later
        finish(charge, pay);
        // After the failure toast, the order's id and certificate are kept for the replays below.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        String orderId = lastOrder().get("orderid").getAsString();
        String certificate = lastOrder().get("certificate").getAsString();
        // Exactly one certificate record is written to the PayPal directory.
        File[] saved = new File(AppDirs.paypalCertDir).listFiles();
        assertEquals(1, saved.length);

        // start-up replays it: still not valid, so it stays with one more try counted
        CacheManager.cleanStaleCache();
        // Start-up cleaning uploads the saved record again. The server still refuses it, so its
        // upload count becomes 1 and the file stays.
        waitFor(() -> saved(saved[0]).getUploadNums() == 1);
        // The saved record keeps the user it belongs to.
        assertEquals("alice", saved(saved[0]).getUserName());
        // The replay leaves the certificate on the order unchanged.
        assertEquals(certificate, lastOrder().get("certificate").getAsString());

        // once the order is paid the next replay is accepted and the record goes
        server().payOrder(orderId);
        // With the order now paid, the next replay is accepted and the saved file is deleted.
        CacheManager.cleanStaleCache();
        waitFor(() -> !saved[0].exists());
    }

    /** The saved pay record, read without touching the file. */
    static PaymentRecord saved(File file) {
        // The file is decoded and parsed into a fresh PaymentRecord, and the file itself is left
        // as it is.
        PaymentRecord record = new PaymentRecord();
        record.parseJson(SecretCodec.decode(FileUtils.readText(file.getPath()).toString()));
        return record;
    }
}
