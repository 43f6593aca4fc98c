/*
 * Sends one pay-order status query through BaseRequest.send and keeps the server's answer in paid.
 * query blocks the caller's thread, handleResponse parses the entry for cmd 990110, and isPaid is
 * read afterwards.
 */
package com.zenvoza.platform.common.compat.request;

import com.zenvoza.platform.common.base.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Asks whether a pay order is paid (cmd 990110, reply {paid: 0|1}).
 */
public class OrderQuery extends BaseRequest {

    private boolean paid;

    /**
     * Blocks until the server answers.
     */
    public OrderQuery query(String outOrderId) {
        Hashtable<String, Object> table = new Hashtable<String, Object>();
        table.put("cmd", 990110);
        table.put("outorderid", outOrderId);
        ArrayList<Hashtable<String, Object>> params = new ArrayList<Hashtable<String, Object>>();
        params.add(table);
        // Reuses PayParams' address class, so status queries go to the same ApiConfig URL as order
        // creation.
        send(new PayParams.Path(), params);
        return this;
    }

    @Override
    protected boolean handleResponse(int cmd, String data) {
        // Entries for other commands are passed over; returning false after this one stops the
        // dispatch.
        if (cmd != 990110) {
            return true;
        }
        try {
            // optInt gives 0 for a missing key, so a reply without paid reads as unpaid.
            paid = new JSONObject(data).optInt("paid") == 1;
            setSuccess(true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isPaid() {
        return paid;
    }
}
