/*
 * Runs one payment on a transparent, titleless full-screen activity. onCreate starts OrderHandler,
 * which reports through showLoading and hideLoading and then onOrderCreated or onOrderFailed.
 * onOrderCreated picks a channel handler by PayManager's pay type and starts it, and that handler
 * reports back through the PayView callbacks. The success, cancel and error callbacks, the
 * double-back cancel and an unknown pay type all end in finishWithResult. The static paying flag
 * is what PayManager.startPay checks before launching another payment.
 */
package com.zenvoza.platform.common.compat.pay.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.zenvoza.platform.common.compat.request.PayParams;
import com.zenvoza.platform.common.compat.pay.PayManager;
import com.zenvoza.platform.common.compat.pay.channel.AlipayHandler;
import com.zenvoza.platform.common.compat.pay.channel.DialogHandler;
import com.zenvoza.platform.common.compat.pay.channel.IpaynowHandler;
import com.zenvoza.platform.common.compat.pay.channel.OrderHandler;
import com.zenvoza.platform.common.compat.pay.channel.PayHandler;
import com.zenvoza.platform.common.compat.pay.channel.PayPalChannel;
import com.zenvoza.platform.common.compat.pay.channel.PayecoChannel;
import com.zenvoza.platform.common.compat.pay.channel.SwiftPayChannel;
import com.zenvoza.platform.framework.log.Logger;

/**
 * 支付界面
 * <p/>
 * 用于处理各平台支付流程
 */
public class PayOrderActivity extends Activity implements PayHandler.PayView, OrderHandler.OrderListener {

    public static boolean paying;
    /**
     * Stays null until an order is created; onDestroy and onActivityResult check for null because
     * the activity can end before then.
     */
    private PayHandler payHandler;
    private OrderHandler orderHandler;

    // 上次按返回键的时间，1秒内连按两次返回键则取消支付
    private long lastBackPressTime = 0;
    private ProgressDialog progressDialog;

    /**
     * Result codes used here are 1 for success, 2 for failure or the double-back cancel, and 3 for
     * a cancel reported by a channel. A null or empty message becomes "unknown msg". The out order
     * id, pay type and amount come from PayManager's static fields. The amount is the order's own
     * value, not the ×100 figure OrderHandler sends. getOrder() must be non-null; startPay rejects
     * a null order before launching this activity.
     */
    protected void finishWithResult(int result, String message) {

        if (TextUtils.isEmpty(message)) {
            message = "unknown msg";
        }
        Logger.log("111", "code=" + result + ",msg=" + message);

        Intent data = new Intent();
        data.putExtra("pay_result", result);
        data.putExtra("pay_msg", message);

        data.putExtra("pay_outorderid", PayManager.getOutOrderId());
        data.putExtra("pay_type", PayManager.getPayType());
        data.putExtra("pay_money", PayManager.getOrder().getAmount());

        // finishWithResult sets RESULT_OK for every outcome, so the caller must read pay_result in
        // the data to learn what happened.
        setResult(RESULT_OK, data);
        finish();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set while this screen is up; PayManager.startPay refuses a second payment until onDestroy.
        paying = true;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setFinishOnTouchOutside(false);
        }

        initProgressDialog();

        orderHandler = new OrderHandler(this);
        orderHandler.start();
    }

    /**
     * The dialog can't be dismissed by touch or by back. Its key listener instead treats two back
     * presses within one second as a user cancel. For example, presses at t=0 ms and t=700 ms
     * finish with code 2, while presses at t=0 and t=1500 ms only record the second time.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍候...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (System.currentTimeMillis() - lastBackPressTime > 1000) {
                        lastBackPressTime = System.currentTimeMillis();
                    } else {
                        finishWithResult(2, "支付已取消（如果已调出支付界面，请不要支付以免出现掉单的情况~）");
                    }

                    // Back key-downs are consumed here; every other event, including the back
                    // key-up, returns false so default handling applies.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        paying = false;

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (payHandler != null) {
            payHandler.onDestroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards results of screens started from this activity to the channel handler; results
        // that arrive before an order exists are dropped.
        if (payHandler != null) {
            payHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showLoading() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onPaySuccess() {
        finishWithResult(1, "支付成功");
    }

    @Override
    public void showError(String message) {
        finishWithResult(2, message);
    }

    @Override
    public void onPayCancel() {
        finishWithResult(3, "支付取消");
    }

    @Override
    public void onOrderCreated(PayParams result) {
        // 按支付渠道类型选择对应的支付处理
        int payType = PayManager.getPayType();
        // Pay type maps to handler as follows: 2 AlipayHandler, 3 or 7 SwiftPayChannel, 12 or 13
        // IpaynowHandler, 1 PayecoChannel, 6 PayPalChannel, 104 DialogHandler. Each handler gets
        // this activity as both its PayView and its Activity.
        if (payType == 2) {
            payHandler = new AlipayHandler(this, this, result);
        } else if (payType == 3 || payType == 7) {
            payHandler = new SwiftPayChannel(this, this, result);
        } else if (payType == 13 || payType == 12) {
            payHandler = new IpaynowHandler(this, this, result);
        } else if (payType == 1) {
            payHandler = new PayecoChannel(this, this, result);
        } else if (payType == 6) {
            payHandler = new PayPalChannel(this, this, result);
        } else if (payType == 104) {
            payHandler = new DialogHandler(this, this, result);
        }

        if (payHandler != null) {
            payHandler.start();
        } else {
            // Any other type leaves payHandler null and ends as a failure with code 2.
            finishWithResult(2, "支付失败(unknow paytype)");
        }
    }

    @Override
    public void onOrderFailed(String message) {
        finishWithResult(2, message);
    }
}
