/*
 * Order details passed to PayManager.startPay. OrderHandler sends amount multiplied by 100 and
 * sends extra in the cardNo position. finishWithResult reports amount unchanged.
 */
package com.zenvoza.platform.common.compat.pay.model;

/**
 * 支付订单信息
 */
public class PayOrder {

    private int amount;
    private String subject;
    private String body;
    private String extra;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getSubject() {
        return subject;
    }


    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
