/*
 * Sends one command-500040 coin transfer carrying the coin count, a username and the encoded
 * password, and parses the reply into three fields. parseResponse needs the reply JSON to hold
 * message, alert and result. alert and result are read as flags that are true only when the value
 * is exactly 1. Callers read getMessage, getAlert and getResult once the response has been
 * handled.
 */
package com.zenvoza.platform.data.request;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.data.api.ApiConfig;
import com.zenvoza.platform.framework.util.PasswordEncoder;

public class CoinTransferRequest extends BaseRequest {

    private boolean alert;
    private String message;
    private boolean result;

    public CoinTransferRequest requestCoinTransfer(long coins, String username, String password) {
        // 构建请求参数
        ArrayList<Hashtable<String, Object>> params = new ArrayList<Hashtable<String, Object>>();
        Hashtable<String, Object> param = new Hashtable<String, Object>();
        param.put("cmd", 500040);
        param.put("coins", coins);
        param.put("username", username);
        param.put("password", PasswordEncoder.encode(password));
        params.add(param);

        sendRequest(new CoinTransferTask(), params);
        return this;
    }

    @Override
    protected boolean parseResponse(int responseCode, String data) {
        switch (responseCode) {
            case 500040:
                try {
                    JSONObject result = new JSONObject(data);

                    this.setMessage(result.getString("message"));
                    // getInt throws when the key is absent or not numeric, so a reply that has
                    // message but no alert lands in the catch with message already set; an alert
                    // of 2 gives false, since only 1 counts.
                    this.setAlert(result.getInt("alert") == 1);
                    this.setResult(result.getInt("result") == 1);

                    this.setSuccess(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // After a parse failure success is false, and the method still returns false
                    // through the break.
                    this.setSuccess(false);
                    break;
                }

                this.setSuccess(true);
                break;

            // Codes other than 500040 return true without touching any field.
            default:
                return true;
        }

        return false;
    }

    public boolean getAlert() {
        return alert;
    }

    public void setAlert(boolean alert) {
        this.alert = alert;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    class CoinTransferTask extends ApiRequest {

        @Override
        public String getUrl() {
            return ApiConfig.getApiUrl();
        }

    }
}
