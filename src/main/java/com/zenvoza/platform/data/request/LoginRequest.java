/*
 * Logs a user in and loads that user's payment plans in one call of two chained commands: 100030
 * carries the username and the encoded password, and 103010 carries the username and an appid
 * value. handleResponse turns the first reply into a UserInfo and the second into a list of
 * PayPlan entries. handleError records the server text as the message.
 */
package com.zenvoza.platform.data.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.common.compat.pay.model.PayPlan;
import com.zenvoza.platform.common.compat.storage.AppConstants;
import com.zenvoza.platform.common.compat.storage.PayConfigParser;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.data.api.ApiConfig;
import com.zenvoza.platform.framework.util.PasswordEncoder;

/**
 * 登陆请求
 */

public class LoginRequest extends BaseRequest {

    private UserInfo user; // 登陆用户
    private ArrayList<PayPlan> payChannels; // 支付通道列表

    public LoginRequest fetch(String username, String password) {
        ArrayList<Hashtable<String, Object>> chain = new ArrayList<>();

        Hashtable<String, Object> table1 = new Hashtable<>();
        table1.put("cmd", 100030);
        table1.put("username", username);
        table1.put("pwd", PasswordEncoder.encode(password));
        chain.add(table1);

        Hashtable<String, Object> table2 = new Hashtable<>();
        table2.put("cmd", 103010);
        table2.put("username", username);
        table2.put("appid", AppConstants.getIntervalMillis());
        chain.add(table2);

        execute(new LoginUrl(), chain);

        return this;
    }

    @Override
    protected boolean handleResponse(int cmd, String response) {
        if (cmd == 100030 && !TextUtils.isEmpty(response)) {
            setUser(UserInfo.fromJson(response));
            setSuccess(true);
        } else if (cmd == 103010 && !TextUtils.isEmpty(response)) {
            try {
                JSONArray jsArr = new JSONArray(response);
                ArrayList<PayPlan> configs = new ArrayList<>();
                for (int i = 0; i < jsArr.length(); i++) {
                    PayPlan config = PayConfigParser.parseConfig(jsArr.getJSONObject(i));
                    configs.add(config);
                }
                // The list is stored only after every element has parsed; one bad element discards
                // the whole list and leaves the previous payChannels in place.
                setPayChannels(configs);
                setSuccess(true);
            } catch (Exception e) {
                e.printStackTrace();
                setSuccess(false);
            }
        }

        return true;
    }

    @Override
    protected boolean handleError(int cmd, String response) {
        // The error text replaces the message and success is cleared; this handler returns false,
        // where handleResponse returns true.
        setMessage(response);
        setSuccess(false);
        return false;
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

    class LoginUrl extends ApiRequest {
        @Override
        public String getBaseUrl() {
            return ApiConfig.getApiUrl();
        }
    }
}
