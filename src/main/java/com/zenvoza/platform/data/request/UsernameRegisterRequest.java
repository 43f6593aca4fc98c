/*
 * Registers an account by username in one request carrying two commands. The first is 100010 with
 * the username, encoded password, name and idcard; the second is 103010 with the same username and
 * an appid from AppConstants.getIntervalMillis. parseResponse fills user from a non-empty 100010
 * reply and payChannels from a non-empty 103010 array. handleFailure records the error text and
 * clears success. The flow matches MobileRegisterRequest apart from the inputs and the 103010
 * success flag.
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
import com.zenvoza.platform.framework.util.PasswordEncoder;

/**
 * 用户名注册
 *
 */
public class UsernameRegisterRequest extends BaseRequest {

    private UserInfo user;
    private ArrayList<PayPlan> payChannels;


    public UsernameRegisterRequest requestUsernameRegister(String username, String pwd, String realName, String citizenId) {
        // 构建请求参数
        ArrayList<Hashtable<String, Object>> params = new ArrayList<Hashtable<String, Object>>();
        Hashtable<String, Object> signUp = new Hashtable<String, Object>();
        signUp.put("cmd", 100010);
        signUp.put("username", username);
        signUp.put("pwd", PasswordEncoder.encode(pwd));
        // 提交认证信息
        signUp.put("name", realName);
        signUp.put("idcard", citizenId);

        params.add(signUp);

        Hashtable<String, Object> signUpPay = new Hashtable<String, Object>();
        signUpPay.put("cmd", 103010);
        signUpPay.put("username", username);
        signUpPay.put("appid", AppConstants.getIntervalMillis());
        params.add(signUpPay);

        sendRequest(new UsernameRegisterTask(), params);
        return this;
    }

    @Override
    protected boolean parseResponse(int responseCode, String data) {

        switch (responseCode) {
            case 100010:
                if (!TextUtils.isEmpty(data)) {
                    setUser(UserInfo.fromJson(data));
                    setSuccess(true);
                    // This is the only path that returns false; an empty 100010 reply breaks out
                    // and returns true.
                    return false;
                }
                break;
            case 103010:
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONArray list = new JSONArray(data);
                        ArrayList<PayPlan> payPlans = new ArrayList<PayPlan>();
                        for (int i = 0; i < list.length(); i++) {
                            payPlans.add(PayConfigParser.parseConfig(list.getJSONObject(i)));
                        }
                        setPayChannels(payPlans);
                        // Unlike MobileRegisterRequest, a parsed 103010 reply also sets success
                        // here.
                        setSuccess(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An element that is not an object throws, which leaves payChannels at its
                        // old value.
                        setSuccess(false);
                    }
                }
            // With no break above, a handled 103010 reply falls into default and returns true.
            default:
                return true;
        }

        return true;
    }

    /**
     * Stores errorMessage through setErrorMessage, marks the request failed and returns false,
     * whatever the responseCode.
     */
    @Override
    protected boolean handleFailure(int responseCode, String errorMessage) {
        setErrorMessage(errorMessage);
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

    class UsernameRegisterTask extends ApiRequest {
        @Override
        public String getUrl() {
            return ApiConfig.getApiUrl();
        }
    }
}
