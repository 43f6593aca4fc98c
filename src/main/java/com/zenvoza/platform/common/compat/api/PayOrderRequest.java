package com.zenvoza.platform.common.compat.api;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.data.api.ApiConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Hands a pay channel's payment certificate for an order to the server to check (cmd 990120);
 * isSuccess tells whether the server found it valid (reply {valid: 0|1}).
 */
public class PayOrderRequest extends BaseRequest {

    /**
     * Blocks until the server answers.
     */
    public PayOrderRequest setOrder(String userName, int payType, String outOrderId, String certificate) {
        Hashtable<String, Object> table = new Hashtable<String, Object>();
        table.put("cmd", 990120);
        table.put("username", text(userName));
        table.put("paytype", payType);
        table.put("outorderid", text(outOrderId));
        table.put("certificate", text(certificate));
        ArrayList<Hashtable<String, Object>> params = new ArrayList<Hashtable<String, Object>>();
        params.add(table);
        send(new Path(), params);
        return this;
    }

    @Override
    protected boolean handleResponse(int cmd, String data) {
        if (cmd != 990120) {
            return true;
        }
        try {
            setSuccess(new JSONObject(data).optInt("valid") == 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Hashtable takes no null, and a missing value is sent empty.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    static class Path extends ApiRequest {

        @Override
        public String getUrl() {
            return ApiConfig.getApiUrl();
        }
    }
}
