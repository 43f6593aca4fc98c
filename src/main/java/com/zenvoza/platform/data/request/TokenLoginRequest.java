/*
 * Logs in with a uid and token in one request carrying two commands. The first is 100050 with uid
 * and token; the second is 103010 with the uid as username and an appid from
 * AppConstants.getIntervalMillis. parseResponse fills user from a non-empty 100050 reply and
 * payChannels from a non-empty 103010 JSON array, one PayPlan per element. It returns true for
 * every code.
 */
package com.zenvoza.platform.data.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.common.compat.storage.AppConstants;
import com.zenvoza.platform.common.compat.storage.PayConfigParser;
import com.zenvoza.platform.common.compat.pay.model.PayPlan;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.data.api.ApiConfig;

public class TokenLoginRequest extends BaseRequest {

    private UserInfo user;
    private ArrayList<PayPlan> payChannels;

    public TokenLoginRequest requestTokenLogin(String uid, String token) {
        ArrayList<Hashtable<String, Object>> params = new ArrayList<Hashtable<String, Object>>();
        Hashtable<String, Object> param = new Hashtable<String, Object>();
        param.put("uid", uid);
        param.put("token", token);
        param.put("cmd", 100050);
        params.add(param);

        Hashtable<String, Object> payParam = new Hashtable<String, Object>();
        payParam.put("cmd", 103010);
        // Unlike the register requests, the uid rather than a name is sent as username here.
        payParam.put("username", uid);
        payParam.put("appid", AppConstants.getIntervalMillis());
        params.add(payParam);

        sendRequest(new TokenLoginTask(), params);
        return this;
    }

    @Override
    protected boolean parseResponse(int responseCode, String data) {
        switch (responseCode) {
            case 100050:
                if (!TextUtils.isEmpty(data)) {
                    setUser(UserInfo.fromJson(data));
                    // Both cases write the same success flag, so whichever reply is handled last
                    // decides it. A failing 103010 handled after a good 100050 leaves success
                    // false with user set.
                    setSuccess(true);
                }
                // An empty 100050 reply leaves user and success unchanged.
                break;
            case 103010:
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONArray list = new JSONArray(data);
                        ArrayList<PayPlan> payPlans = new ArrayList<PayPlan>();
                        for (int i = 0; i < list.length(); i++) {
                            // An element that is not a JSON object throws, which discards the
                            // plans built so far.
                            payPlans.add(PayConfigParser.parseConfig(list.getJSONObject(i)));
                        }

                        setPayChannels(payPlans);
                        setSuccess(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        setSuccess(false);
                    }
                }
        }

        return true;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public ArrayList<PayPlan> getPayChannels() {
        return payChannels;
    }

    public void setPayChannels(ArrayList<PayPlan> payChannels) {
        this.payChannels = payChannels;
    }

    class TokenLoginTask extends ApiRequest {
        @Override
        public String getUrl() {
            return ApiConfig.getApiUrl();
        }

    }
}
