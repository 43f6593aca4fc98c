/*
 * Looks up the phone stored for a username with command 100080. It reads the phone key from a JSON
 * reply into a field exposed by getPhone.
 */
package com.zenvoza.platform.data.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.data.api.ApiConfig;

public class PhoneQueryRequest extends BaseRequest {
    public PhoneQueryRequest loadPhone(String username) {
        ArrayList<Hashtable<String, Object>> params = new ArrayList<>();
        Hashtable<String, Object> hashtable = new Hashtable<>();
        hashtable.put("cmd", 100080);
        // A null username throws NullPointerException, because Hashtable does not take null
        // values.
        hashtable.put("username", username);
        params.add(hashtable);

        sendRequest(new PhoneQueryTask(), params);
        return this;
    }

    @Override
    protected boolean onResponse(int cmd, String result) {
        boolean stop = true;
        switch (cmd) {
            case 100080:
                // For a non-empty result, success is set only when it parses.
                if (!TextUtils.isEmpty(result)) {
                    //{"phone":""}
                    JSONObject res = null;
                    try {
                        res = new JSONObject(result);
                        // optString returns an empty string when phone is absent. A reply of {}
                        // therefore still counts as success, with phone set to an empty string.
                        setPhone(res.optString("phone"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        setSuccess(false);
                        // Leaves the switch with stop still true and success false, so a malformed
                        // body never reaches the success lines below.
                        break;
                    }
                    setSuccess(true);
                    stop = false;
                }
                break;
        }
        return stop;
    }

    class PhoneQueryTask extends ApiRequest {
        @Override
        public String getBaseUrl() {
            return ApiConfig.getApiUrl();
        }
    }

    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
