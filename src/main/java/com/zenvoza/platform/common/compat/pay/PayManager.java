/*
 * Holds the current payment in static fields and launches it. startPay checks its arguments and
 * refuses to start while PayOrderActivity.paying is set. It then stores the channel type, state
 * and order, and starts PayOrderActivity for a result with request code 16. OrderHandler reads
 * these fields to build the order request and stores outOrderId back here. PayOrderActivity reads
 * them when it returns its result.
 */
package com.zenvoza.platform.common.compat.pay;

import android.app.Activity;
import android.content.Intent;

import com.zenvoza.platform.common.compat.pay.model.PayOrder;
import com.zenvoza.platform.common.compat.pay.activity.PayOrderActivity;
import com.zenvoza.platform.framework.util.ToastUtils;

/**
 * 支付管理类
 */
public class PayManager {

    /**
     * 支付状态
     */
    private static int state;

    public static int getState() {
        return state;
    }

    /**
     * 支付渠道类型
     */
    private static int payType;

    public static int getPayType() {
        return payType;
    }

    public static PayOrder getOrder() {
        return order;
    }

    public static void setOutOrderId(String outOrderId) {
        PayManager.outOrderId = outOrderId;
    }

    public static String getOutOrderId() {
        return outOrderId;
    }

    private static String outOrderId;
    /**
     * 支付详细信息
     */
    private static PayOrder order;

    /**
     * 开始支付
     *
     * @param payType 支付渠道类型
     * @param order   支付详细信息
     */
    public static boolean startPay(Activity activity, int payType, PayOrder order) {
        if (payType == -1 || order == null) {
            ToastUtils.showToast("支付参数错误");
            return false;
        }

        if (PayOrderActivity.paying) {
            return false;
        }
        PayManager.payType = payType;
        // State is fixed at 2 here; OrderHandler sends it as the request's category.
        PayManager.state = 2;
        PayManager.order = order;

        activity.startActivityForResult(new Intent(activity, PayOrderActivity.class), 16);
        return true;
    }
}
