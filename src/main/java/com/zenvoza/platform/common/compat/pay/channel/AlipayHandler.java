/*
 * Pays through the Alipay SDK. start schedules MSG_START on the worker after 300 ms. The worker
 * shows loading, calls PayTask.payV2 with the order's pay info, hides loading and posts the
 * returned map as MSG_RESULT. onMessage turns that map's resultStatus into a PayView callback.
 */
package com.zenvoza.platform.common.compat.pay.channel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.zenvoza.platform.common.compat.request.PayParams;
import com.zenvoza.platform.common.compat.pay.model.AlipayResult;

import java.util.Map;

/**
 * 支付宝支付
 */
public class AlipayHandler extends PayHandler<PayHandler.PayView> {

    /**
     * Message codes shared by the worker side and onMessage; they only need to be distinct within
     * this handler.
     */
    private final int MSG_START = 16;
    private final int MSG_SHOW_LOADING = 32;
    private final int MSG_HIDE_LOADING = 34;
    private final int MSG_RESULT = 35;
    private final int MSG_ERROR = 36;

    public AlipayHandler(PayView data, Activity activity, PayParams result) {
        super(data, activity, result);
    }

    @Override
    public void start() {
        sendEmptyWorkerMessageDelayed(MSG_START, 300);
    }

    @SuppressLint("NewApi")
    @Override
    public void handleWorkerMessage(Message msg) {
        super.handleWorkerMessage(msg);

        switch (msg.what) {
            case MSG_START:
                // payV2 returns its result map directly and so blocks until the payment flow ends,
                // which is why this runs on the worker rather than in onMessage.
                String payInfo = orderResult.getPayInfo();

                sendEmptyMessage(MSG_SHOW_LOADING);

                PayTask payTask = new PayTask(activity);
                // The second argument asks the SDK to show its own loading indicator during
                // payment.
                Map<String, String> result = payTask.payV2(payInfo, true);

                // Loading is hidden before the result message is queued, so the view has dismissed
                // its dialog before a result callback finishes it.
                sendEmptyMessage(MSG_HIDE_LOADING);

                Message message = obtainMessage();
                message.what = MSG_RESULT;
                message.obj = result;
                message.sendToTarget();
                break;
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);

        switch (msg.what) {
            case MSG_SHOW_LOADING:
                data.showLoading();
                break;
            case MSG_HIDE_LOADING:
                data.hideLoading();
                break;
            case MSG_RESULT:
                // Status 9000 means success and 6001 means cancel. 8000 reports "still processing"
                // as an error, and 6002 reports a network error. Any other status, or an obj that
                // is not a Map, gives the generic failure. With PayOrderActivity as the view, each
                // of these callbacks finishes the screen.
                if (msg.obj != null && msg.obj instanceof Map) {
                    Map<String, String> map = (Map<String, String>) msg.obj;
                    AlipayResult alipayResult = new AlipayResult(map);
                    alipayResult.parse();

                    String resultStatus = alipayResult.getResultStatus();

                    // resultStatus 为“9000”代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        data.onPaySuccess();
                    } else {
                        if (TextUtils.equals(resultStatus, "6001")) {
                            data.onPayCancel();
                        } else {
                            if (TextUtils.equals(resultStatus, "8000")) {
                                data.showError("正在处理交易，请稍候");
                            } else if (TextUtils.equals(resultStatus, "6002")) {
                                data.showError("网络连接错误");
                            } else {
                                data.showError("支付失败");
                            }
                        }
                    }
                } else {
                    data.showError("支付失败");
                }
                break;
            case MSG_ERROR:
                // Falls back to the generic failure text when obj is null or not a String.
                String errorMessage = "支付失败";
                if (msg.obj != null && msg.obj instanceof String) {
                    errorMessage = (String) msg.obj;
                }
                data.showError(errorMessage);
                break;
        }
    }
}
