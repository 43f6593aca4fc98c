/*
 * Hands an order to the Payeco plugin and turns the result the plugin broadcasts back into a call
 * on the PayView. The constructor registers payEndReceiver for the pay_end action through
 * LocalBroadcast. start() launches PayecoPluginLoadingActivity with the order JSON and names that
 * same action as the one to broadcast, and the receiver passes the upPay.Rsp extra to
 * handleResult. onDestroy unregisters the receiver and clears it.
 */
package com.zenvoza.platform.common.compat.pay.channel;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zenvoza.platform.common.compat.request.PayParams;
import com.zenvoza.platform.framework.util.LocalBroadcast;
import com.payeco.android.plugin.PayecoPluginLoadingActivity;

import org.json.JSONObject;

public class PayecoChannel extends PayHandler<PayHandler.PayView> {

    /**
     * The receiver repeats the filter's action check, so only pay_end intents reach handleResult.
     */
    private BroadcastReceiver payEndReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.zenlanor.pay.pay_end".equals(intent.getAction())) {
                String strResult = intent.getStringExtra("upPay.Rsp");
                handleResult(strResult);
            }
        }
    };

    public PayecoChannel(PayView view, Activity activity, PayParams extras) {
        super(view, activity, extras);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zenlanor.pay.pay_end");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        LocalBroadcast.register(payEndReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check plus clearing the field make a second onDestroy do nothing.
        if (payEndReceiver != null) {
            LocalBroadcast.unregister(payEndReceiver);
            payEndReceiver = null;
        }
    }

    @Override
    public void start() {
        String json = orderResult.getOrderJson();
        Intent intent = new Intent(activity, PayecoPluginLoadingActivity.class);
        intent.putExtra("upPay.Req", json);
        // This Broadcast extra must equal the action registered in the constructor, otherwise the
        // result never reaches payEndReceiver.
        intent.putExtra("Broadcast", "com.zenlanor.pay.pay_end");
        intent.putExtra("Environment", "01");
        activity.startActivity(intent);
    }

    /**
     * Reads respCode, respDesc and Status, and each stays empty when absent. Code W101 calls
     * onPayCancel, and any code other than 0000 shows respDesc. Only 0000 with Status 02 counts as
     * paid: for example, code 0000 with Status 03 shows the failure message.
     */
    private void handleResult(String result) {
        try {
            // A null or malformed result throws here, and the catch prints the trace and shows the
            // failure message.
            JSONObject response = new JSONObject(result);
            String code = "";
            String respDesc = "";
            String orderStatus = "";
            if (response.has("respCode"))
                code = response.getString("respCode");
            if (response.has("respDesc"))
                respDesc = response.getString("respDesc");
            if (response.has("OrderId"))
                response.getString("OrderId");
            if (response.has("Amount"))
                response.getString("Amount");
            if (response.has("PayTime"))
                response.getString("PayTime");
            if (response.has("Status"))
                orderStatus = response.getString("Status");

            if ("W101".equals(code)) {
                data.onPayCancel();
            } else if (!"0000".equals(code)) {
                data.showError(respDesc);
            } else {
                if ("01".equals(orderStatus)) {
                }
                if ("02".equals(orderStatus)) {
                }
                if ("03".equals(orderStatus)) {
                }
                if ("04".equals(orderStatus)) {
                }
                if ("05".equals(orderStatus)) {
                }
                if ("06".equals(orderStatus)) {
                }
                if ("07".equals(orderStatus)) {
                }
                if ("08".equals(orderStatus)) {
                }
                if ("09".equals(orderStatus)) {
                }
                if ("10".equals(orderStatus)) {
                }
                if ("11".equals(orderStatus)) {
                }
                if ("12".equals(orderStatus)) {
                }
                // Only status 02 is a paid order.
                if ("02".equals(orderStatus)) {
                    data.onPaySuccess();
                } else {
                    data.showError("支付失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            data.showError("支付失败");
        }
    }
}
