/*
 * Builds and submits the order request before any pay channel runs. start queues MSG_START on the
 * worker after 300 ms. The worker shows loading, builds a PayParams from PayManager's static state
 * and the user session, hides loading and stores the result's out order id in PayManager. It then
 * posts MSG_RESULT or MSG_ERROR, which onMessage forwards to the OrderListener that
 * PayOrderActivity implements.
 */
package com.zenvoza.platform.common.compat.pay.channel;

import android.annotation.SuppressLint;
import android.os.Message;

import com.zenvoza.platform.common.compat.request.PayParams;
import com.zenvoza.platform.common.compat.storage.AppConstants;
import com.zenvoza.platform.common.compat.pay.PayManager;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.framework.base.BackgroundPresenter;

import java.util.UUID;

public class OrderHandler extends BackgroundPresenter<OrderHandler.OrderListener> {

    private final int MSG_START = 16;
    private final int MSG_SHOW_LOADING = 32;
    private final int MSG_HIDE_LOADING = 34;
    private final int MSG_RESULT = 35;
    private final int MSG_ERROR = 36;

    public OrderHandler(OrderListener data) {
        super(data);
    }

    public void start() {
        sendEmptyWorkerMessageDelayed(MSG_START, 300);
    }

    @SuppressLint("NewApi")
    @Override
    public void handleWorkerMessage(Message msg) {
        super.handleWorkerMessage(msg);

        switch (msg.what) {
            case MSG_START:
                sendEmptyMessage(MSG_SHOW_LOADING);

                PayParams order = buildOrderRequest();

                sendEmptyMessage(MSG_HIDE_LOADING);

                // Stored before the success check so finishWithResult can report the id on failure
                // too.
                PayManager.setOutOrderId(order.getOutOrderId());
                if (order.isSuccess()) {
                    Message message = obtainMessage();
                    message.what = MSG_RESULT;
                    message.obj = order;
                    message.sendToTarget();
                } else {
                    Message message = obtainMessage();
                    message.what = MSG_ERROR;
                    // This may be null; onMessage then substitutes the default order-failure text.
                    message.obj = order.getErrorMessage();
                    message.sendToTarget();
                }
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
                data.onOrderCreated((PayParams) msg.obj);
                break;
            case MSG_ERROR:
                String errorMessage = "下单失败";
                if (msg.obj != null && msg.obj instanceof String) {
                    errorMessage = (String) msg.obj;
                }
                data.onOrderFailed(errorMessage);
                break;
        }
    }

    /**
     * 创建订单请求
     */
    private PayParams buildOrderRequest() {
        // Requires PayManager.getOrder() to be non-null, as startPay ensures. category is
        // PayManager's state, which is 2 after startPay.
        int apiType = PayManager.getPayType();
        String sessionKey = UserSession.getUsername();
        long channel_id = AppConstants.getIntervalMillis();
        int category = PayManager.getState();
        // The order amount is multiplied by 100 before sending, so 6 becomes 600. Amounts above
        // 21,474,836 overflow int and wrap.
        int amount = PayManager.getOrder().getAmount() * 100;
        // A fresh random UUID is generated on every call, so each request carries a new id.
        String outOrderId = UUID.randomUUID().toString();
        // goodsId, gameCode, attachedString and buyerId are always sent as empty strings.
        String goodsId = "";
        String gameCode = "";
        String attachedString = "";
        String buyerId = "";
        String subject = PayManager.getOrder().getSubject();
        String body = PayManager.getOrder().getBody();
        String cardNo = PayManager.getOrder().getExtra();

        PayParams request = new PayParams().withParams(apiType, sessionKey, channel_id, category, amount,
                outOrderId, goodsId, gameCode, attachedString, buyerId, subject, body, cardNo);
        return request;
    }

    /**
     * Called only from onMessage, never directly from the worker.
     */
    public interface OrderListener {
        void showLoading();

        void onOrderCreated(PayParams result);

        void hideLoading();

        void onOrderFailed(String message);
    }
}
