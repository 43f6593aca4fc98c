/*
 * Builds the create-order command, sends it synchronously through BaseRequest.send, and keeps
 * payinfo and orderjson from the reply for the caller to read afterwards. withParams has to run
 * before the getters, which return null until then. isSuccess and getErrorMessage from BaseRequest
 * tell whether the order was created.
 */
package com.zenvoza.platform.common.compat.request;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.data.api.ApiConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Creates a pay order (cmd 990100). The reply's payinfo is the order string handed to the Alipay
 * or Ipaynow SDK; orderjson is the channel's order object (PayPal, SwiftPass token_id, Payeco).
 */
public class PayParams extends BaseRequest {

    private String outOrderId;
    private String payInfo;
    private String orderJson;

    /**
     * Blocks until the server answers. amount is in fen.
     */
    public PayParams withParams(int payType, String userName, long channelId, int category, int amount,
                                String outOrderId, String goodsId, String gameCode, String attached,
                                String buyerId, String subject, String body, String cardNo) {
        // Stored before the request is sent, so getOutOrderId returns the caller's id even when
        // the request fails; a null id stays null here while the server receives "".
        this.outOrderId = outOrderId;
        Hashtable<String, Object> table = new Hashtable<String, Object>();
        table.put("cmd", 990100);
        table.put("paytype", payType);
        table.put("username", text(userName));
        table.put("channelid", channelId);
        table.put("category", category);
        table.put("amount", amount);
        table.put("outorderid", text(outOrderId));
        table.put("goodsid", text(goodsId));
        table.put("gamecode", text(gameCode));
        table.put("attached", text(attached));
        table.put("buyerid", text(buyerId));
        table.put("subject", text(subject));
        table.put("body", text(body));
        table.put("cardno", text(cardNo));
        ArrayList<Hashtable<String, Object>> params = new ArrayList<Hashtable<String, Object>>();
        params.add(table);
        // send calls handleResponse on this thread before it returns, so payInfo and orderJson are
        // filled by the time withParams returns.
        send(new Path(), params);
        return this;
    }

    /**
     * Hashtable takes no null, and an unset order field is sent empty.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    @Override
    protected boolean handleResponse(int cmd, String data) {
        // Entries for other commands are skipped; returning false after 990100 stops the remaining
        // entries.
        if (cmd != 990100) {
            return true;
        }
        try {
            JSONObject result = new JSONObject(data);
            // optString gives "" for an absent key, so a reply holding only payinfo leaves
            // orderJson as "" rather than null.
            payInfo = result.optString("payinfo");
            orderJson = result.optString("orderjson");
            setSuccess(true);
        } catch (JSONException e) {
            e.printStackTrace();
            // On unparsable data success is not touched, so it stays false unless an earlier call
            // on this instance set it.
            setErrorMessage("下单失败");
        }
        return false;
    }

    public String getOutOrderId() {
        return outOrderId;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public String getOrderJson() {
        return orderJson;
    }

    /**
     * Overrides only getUrl; everything else is inherited from ApiRequest.
     */
    static class Path extends ApiRequest {

        @Override
        public String getUrl() {
            return ApiConfig.getApiUrl();
        }
    }
}
