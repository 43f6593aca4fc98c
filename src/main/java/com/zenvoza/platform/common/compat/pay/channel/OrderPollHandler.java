/*
 * Polls an order's paid status while running a countdown. startPolling schedules a tick (16) and a
 * worker query (32), both 300 ms later. The worker asks OrderQuery; if the order is paid it stops
 * polling and posts onPaid, otherwise it re-queries every 10 s while polling stays set. Each tick
 * decrements remaining and reports onCountdown, or times out. Changes to polling and remaining are
 * made under this object's lock.
 */
package com.zenvoza.platform.common.compat.pay.channel;

import android.annotation.SuppressLint;
import android.os.Message;

import com.zenvoza.platform.common.compat.request.OrderQuery;
import com.zenvoza.platform.framework.base.BackgroundPresenter;

public class OrderPollHandler extends BackgroundPresenter<OrderPollHandler.PollListener> {

    private String orderId;
    /**
     * Countdown start value; it is reset to 180 whenever polling ends, so a later startPolling
     * counts from the top.
     */
    private int remaining = 180;
    /**
     * True from startPolling until the order is paid or the countdown times out.
     */
    private volatile boolean polling;

    public OrderPollHandler(PollListener data, String orderId) {
        super(data);
        this.orderId = orderId;
    }

    public void startPolling() {
        polling = true;
        sendEmptyMessageDelayed(16, 300);
        sendEmptyWorkerMessageDelayed(32, 300);
    }

    @SuppressLint("NewApi")
    @Override
    public void handleWorkerMessage(Message msg) {
        super.handleWorkerMessage(msg);

        switch (msg.what) {
            case 32:
                OrderQuery query = new OrderQuery();
                if (query.query(orderId).isPaid()) {
                    // Clearing polling stops the worker from re-polling and ends the countdown.
                    synchronized (this) {
                        polling = false;
                        remaining = 180;
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            data.onPaid();
                        }
                    });
                } else {
                    // An unpaid order is queried again every 10 s, but only while polling is
                    // active.
                    if (polling) {
                        sendEmptyWorkerMessageDelayed(32, 10 * 1000);
                    }
                }
                break;
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);

        switch (msg.what) {
            case 16:
                synchronized (this) {
                    // A payment found by the worker clears polling, so the next tick stops without
                    // calling onTimeout.
                    if (!polling) {
                        break;
                    }
                    remaining--;
                    // Starting from 180, the first tick reports 179. The 180th tick, about 179.3 s
                    // after startPolling, reaches 0 and times out.
                    if (remaining > 0 && remaining < 180) {
                        data.onCountdown(remaining);
                        sendEmptyMessageDelayed(16, 1000);
                    } else {
                        polling = false;
                        remaining = 180;
                        data.onTimeout();
                    }
                }
                break;
        }
    }

    public interface PollListener {
        void onTimeout();

        void onCountdown(int remaining);

        void onPaid();
    }
}
