/*
 * Base for the pay channel handlers. It keeps the created order (PayParams) and the Activity for
 * subclasses, which begin their work in start. PayView is the callback set they report to, and
 * PayOrderActivity implements it.
 */
package com.zenvoza.platform.common.compat.pay.channel;

import android.app.Activity;

import com.zenvoza.platform.common.compat.request.PayParams;
import com.zenvoza.platform.framework.base.BackgroundPresenter;

/**
 * 支付处理类
 */
public abstract class PayHandler<V> extends BackgroundPresenter<V> {

    protected PayParams orderResult;
    protected Activity activity;

    public PayHandler(V data, Activity activity, PayParams result) {
        super(data);

        this.activity = activity;
        orderResult = result;
    }

    public abstract void start();

    public interface PayView {
        void showLoading();

        void showError(String message);

        void hideLoading();

        void onPaySuccess();

        void onPayCancel();
    }
}
