/*
 * Starts a WAP payment through PayPlugin.unifiedH5Pay, using the token_id from the order JSON and
 * the external order id. The plugin's answer is read in onActivityResult. A resultCode extra equal
 * to success, in any letter case, calls onPaySuccess. A null intent or any other value shows the
 * not-paid message.
 */
package com.zenvoza.platform.common.compat.pay.channel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.zenvoza.platform.common.compat.request.PayParams;
import com.zenvoza.platform.common.compat.pay.PayManager;
import com.swiftfintech.pay.MainApplication;
import com.swiftfintech.pay.activity.PayPlugin;
import com.swiftfintech.pay.bean.RequestMsg;

import org.json.JSONObject;

public class SwiftPayChannel extends PayHandler<PayHandler.PayView> {
    public SwiftPayChannel(PayView view, Activity activity, PayParams extras) {
        super(view, activity, extras);
    }

    @Override
    public void start() {
        data.showLoading();

        String json = orderResult.getOrderJson();
        String orderId = orderResult.getOutOrderId();
        try {
            JSONObject result = new JSONObject(json);
            // A missing token_id becomes an empty string and is still sent to the plugin.
            String tokenId = result.optString("token_id", "");
            RequestMsg msg = new RequestMsg();
            msg.setTokenId(tokenId);
            msg.setOutTradeNo(orderId);
            // Pay type 3 selects MainApplication.PAY_WX_WAP, and every other type selects
            // PAY_NEW_ZFB_WAP.
            if (PayManager.getPayType() == 3) {
                msg.setTradeType(MainApplication.PAY_WX_WAP);
            } else {
                msg.setTradeType(MainApplication.PAY_NEW_ZFB_WAP);
            }
            PayPlugin.unifiedH5Pay(activity, msg);
        } catch (Exception e) {
            data.showError("支付失败(error:001)");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // No request code is checked, so any activity result delivered here is treated as the
        // payment answer.
        super.onActivityResult(requestCode, resultCode, intent);

        if (intent == null) {
            data.showError("未支付");
        } else {
            // 支付结果标识 resultCode
            String payResultCode = intent.getExtras().getString("resultCode");
            // An empty or missing resultCode counts as not paid, the same as any value other than
            // success.
            if (!TextUtils.isEmpty(payResultCode)
                    && payResultCode.equalsIgnoreCase("success")) {
                data.onPaySuccess();
            } else {
                data.showError("未支付");
            }
        }
    }
}
