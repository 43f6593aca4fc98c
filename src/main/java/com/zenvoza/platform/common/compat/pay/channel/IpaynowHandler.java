/*
 * Pays through the Ipaynow plugin. The constructor initialises the plugin singleton with the
 * activity. start registers this handler as the result receiver and passes the order's pay info.
 * onIpaynowTransResult maps the plugin's response code to a PayView callback.
 */
package com.zenvoza.platform.common.compat.pay.channel;

import android.app.Activity;

import com.zenvoza.platform.common.compat.request.PayParams;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

/**
 * 通过 Ipaynow 插件支付
 */
public class IpaynowHandler extends PayHandler<PayHandler.PayView> implements ReceivePayResult {
    public IpaynowHandler(PayHandler.PayView data, Activity activity, PayParams result) {
        super(data, activity, result);
        IpaynowPlugin.getInstance().init(activity);
    }

    @Override
    public void start() {
        String info = orderResult.getPayInfo();
        IpaynowPlugin.getInstance().setCallResultReceiver(this).pay(info);
    }

    @Override
    public void onIpaynowTransResult(ResponseParams responseParams) {
        if (responseParams == null) {
            data.showError("未支付");
        } else {
            String respCode = responseParams.respCode;
            String errorCode = responseParams.errorCode;
            String payMsg = responseParams.respMsg;

            // "00" succeeds and "02" cancels. "01" reports failure with the error code and
            // message, and "03" reports an unknown status with the message. A null response or any
            // other code gives a generic failure. In the "01" text the error code runs straight
            // into 原因 with no separator.
            if ("00".equals(respCode)) {
                data.onPaySuccess();
            } else if ("02".equals(respCode)) {
                data.onPayCancel();
            } else {
                StringBuilder sb = new StringBuilder();
                if ("01".equals(respCode)) {
                    sb.append("交易状态:失败").append("\n").append("错误码:").append(errorCode).append("原因:" + payMsg);
                } else if ("03".equals(respCode)) {
                    sb.append("交易状态:未知").append("\n").append("原因:" + payMsg);
                } else {
                    sb.append("支付失败");
                }
                data.showError(sb.toString());
            }
        }
    }
}
