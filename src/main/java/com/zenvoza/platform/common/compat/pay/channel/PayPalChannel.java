/*
 * Runs a PayPal payment for the order JSON held by orderResult and reports the outcome to the
 * PayView in data. The constructor starts PayPalService, start() opens PaymentActivity with
 * request code 1, and onActivityResult passes a confirmation to the worker thread as
 * MSG_PAYMENT_CONFIRMED. The worker Base64-encodes it into token, builds a PayOrderRequest and
 * sends it to this handler as MSG_QUERY_ORDER. onMessage then either reports success or schedules
 * another confirmation message, giving up after maxRetries. onDestroy stops the service.
 */
package com.zenvoza.platform.common.compat.pay.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.zenvoza.platform.common.compat.api.PayOrderRequest;
import com.zenvoza.platform.common.compat.request.PayParams;
import com.zenvoza.platform.common.compat.storage.Base64Encoder;
import com.zenvoza.platform.common.compat.storage.CacheManager;
import com.zenvoza.platform.common.core.UserSession;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.math.BigDecimal;

import org.json.JSONObject;

public class PayPalChannel extends PayHandler<PayHandler.PayView> {
    /**
     * This configuration is static, so every instance shares it, and it is passed both to
     * PayPalService and to each PaymentActivity intent.
     */
    private static PayPalConfiguration payPalConfig = new PayPalConfiguration()
            .environment("live")
            .clientId("YOUR_PAYPAL_CLIENT_ID");

    /**
     * Counts handled MSG_QUERY_ORDER messages and goes back to 0 only when the retry limit is
     * reached, not on success.
     */
    private int retryCount;
    /**
     * Holds the Base64 form of the last confirmation JSON. A delayed retry message carries no obj,
     * so the retry reuses this value.
     */
    private String token;
    /**
     * With 3, the first and second unsuccessful queries (counts 1 and 2) each schedule a retry,
     * and the third (count 3, not below 3) gives up.
     */
    private final int maxRetries = 3;
    private final int MSG_PAYMENT_CONFIRMED = 17;
    private final int MSG_QUERY_ORDER = 34;

    public PayPalChannel(PayView view, Activity activity, PayParams extras) {
        super(view, activity, extras);

        Intent intent = new Intent(activity, PayPalService.class);
        intent.putExtra("com.paypal.android.sdk.paypalConfiguration", payPalConfig);
        activity.startService(intent);
    }

    @Override
    public void onDestroy() {
        activity.stopService(new Intent(activity, PayPalService.class));
        super.onDestroy();
    }

    @Override
    public void start() {
        String json = orderResult.getOrderJson();
        try {
            JSONObject object = new JSONObject(json);

            // A missing money key becomes 0. A non-numeric value throws NumberFormatException, and
            // the catch shows the failure message.
            BigDecimal thingToBuy = new BigDecimal(object.optString("money", "0"));
            String currencyCode = object.optString("currency", "");
            String description = object.optString("description", "");
            String custom = object.optString("custom", "");

            PayPalPayment payment = new PayPalPayment(
                    thingToBuy, currencyCode, description, "sale");
            payment.custom(custom);

            Intent intent = new Intent(activity, PaymentActivity.class);
            intent.putExtra("com.paypal.android.sdk.paypalConfiguration", payPalConfig);
            intent.putExtra("com.paypal.android.sdk.payment", payment);
            // Request code 1 is the only code onActivityResult acts on.
            activity.startActivityForResult(intent, 1);

        } catch (Exception e) {
            data.showError("支付失败");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // Only a non-null confirmation goes on, with its JSON text carried as msg.obj for
                // the worker to encode.
                PaymentConfirmation confirm =
                        intent.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
                if (confirm != null) {
                    Message msg = new Message();
                    msg.what = MSG_PAYMENT_CONFIRMED;
                    msg.obj = confirm.toJSONObject().toString();
                    sendWorkerMessage(msg);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                data.onPayCancel();
            } else if (resultCode == 2) {
                data.showError("支付失败");
            }
        }
    }

    @Override
    protected void handleWorkerMessage(Message msg) {
        super.handleWorkerMessage(msg);

        switch (msg.what) {
            case MSG_PAYMENT_CONFIRMED: {
                post(new Runnable() {
                    @Override
                    public void run() {
                        data.showLoading();
                    }
                });

                // When obj is null, as on a retry, the token from the previous confirmation is
                // kept.
                if (msg.obj != null && msg.obj instanceof String) {
                    token = Base64Encoder.encodeString((String) msg.obj);
                }

                String userId = UserSession.getUsername();
                String orderId = orderResult.getOutOrderId();
                // The request carries the username (empty when logged out), the external order id
                // and the current token.
                PayOrderRequest request = new PayOrderRequest().setOrder(userId, 6, orderId, token);

                post(new Runnable() {
                    @Override
                    public void run() {
                        data.hideLoading();
                    }
                });
                // The request is queued on this handler, where onMessage reads it back as
                // MSG_QUERY_ORDER.
                Message m = obtainMessage();
                m.what = MSG_QUERY_ORDER;
                m.obj = request;
                m.sendToTarget();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);

        switch (msg.what) {
            case MSG_QUERY_ORDER:
                retryCount++;
                if (msg.obj != null && msg.obj instanceof PayOrderRequest) {
                    PayOrderRequest request = (PayOrderRequest) msg.obj;
                    if (request != null && request.isSuccess()) {
                        data.onPaySuccess();
                        break;
                    }
                }

                if (retryCount < maxRetries) {
                    // After 2000 ms the retry goes back into handleWorkerMessage, so each attempt
                    // builds a fresh request with the kept token.
                    sendEmptyWorkerMessageDelayed(MSG_PAYMENT_CONFIRMED, 2000);
                } else {
                    retryCount = 0;
                    // Before the error is shown, this saves the user id, username, order id and
                    // token, with 0 as the last argument.
                    CacheManager.saveRecord(UserSession.getUserId(), UserSession.getUsername(), 6,
                            orderResult.getOutOrderId(), token, 0);
                    data.showError("支付失败");
                }
                break;
            default:
                break;
        }
    }
}
