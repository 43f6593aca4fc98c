// Stand-in for the Ipaynow payment plugin (com.ipaynow.plugin.api.IpaynowPlugin), which no
// registry serves. Every payment answers cancelled (respCode 02) to the receiver; only a test's
// own setPaidForTest(true) makes it answer paid (00).
package com.ipaynow.plugin.api;

import android.content.Context;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

public class IpaynowPlugin {

    private static final IpaynowPlugin instance = new IpaynowPlugin();
    private static boolean paidForTest;

    private ReceivePayResult receiver;

    /** Test-only. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public static IpaynowPlugin getInstance() {
        return instance;
    }

    public void init(Context context) {
    }

    public IpaynowPlugin setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
        return this;
    }

    public void pay(String payData) {
        ResponseParams params = new ResponseParams();
        params.respCode = paidForTest ? "00" : "02";
        params.respMsg = paidForTest ? "" : "用户取消支付";
        receiver.onIpaynowTransResult(params);
    }
}
