/*
 * Registers an account by mobile number in one request that carries two commands. The first is
 * 100020 with the mobile, code, encoded password, name and idcard; the second is 103010 with the
 * mobile as username and an appid from AppConstants.getIntervalMillis. parseResponse turns a
 * non-empty 100020 reply into user through UserInfo.fromJson. A non-empty 103010 JSON array
 * becomes payChannels, one PayPlan per element through PayConfigParser. Callers read getUser and
 * getPayChannels after the replies are handled.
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
 * 手机注册
 *
 */
public class MobileRegisterRequest extends BaseRequest {

    private UserInfo user;
    private ArrayList<PayPlan> payChannels;

    public MobileRegisterRequest requestMobileRegister(String mobile, String code, String password, String realName, String citizenId) {
        ArrayList<Hashtable<String, Object>> params = new ArrayList<Hashtable<String, Object>>();
        Hashtable<String, Object> signUp = new Hashtable<String, Object>();
        signUp.put("cmd", 100020);
        signUp.put("mobile", mobile);
        signUp.put("code", code);
        signUp.put("pwd", PasswordEncoder.encode(password));
        signUp.put("name", realName);
        signUp.put("idcard", citizenId);
        params.add(signUp);

        Hashtable<String, Object> signUpPay = new Hashtable<String, Object>();
        signUpPay.put("cmd", 103010);
        signUpPay.put("username", mobile);
        // The appid value is whatever AppConstants.getIntervalMillis returns, sent under that key
        // unchanged.
        signUpPay.put("appid", AppConstants.getIntervalMillis());
        params.add(signUpPay);

        sendRequest(new MobileRegisterTask(), params);
        return this;
    }

    @Override
    protected boolean parseResponse(int responseCode, String data) {

        switch (responseCode) {
            case 100020:
                if (!TextUtils.isEmpty(data)) {
                    // This is the only path that returns false; an empty 100020 reply breaks out
                    // and returns true.
                    setUser(UserInfo.fromJson(data));

                    setSuccess(true);
                    return false;
                }
                break;
            case 103010:
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONArray list = new JSONArray(data);
                        ArrayList<PayPlan> payPlans = new ArrayList<PayPlan>();
                        for (int i = 0; i < list.length(); i++) {
                            // getJSONObject throws if an element is not an object. The catch then
                            // drops every plan parsed so far, leaves payChannels unchanged and
                            // sets success to false.
                            payPlans.add(PayConfigParser.parseConfig(list.getJSONObject(i)));
                        }
                        setPayChannels(payPlans);
                    } catch (Exception e) {
                        e.printStackTrace();
                        setSuccess(false);
                    }
                }

            // The 103010 case has no break, so after parsing it falls into default and returns
            // true, whether parsing worked or not.
            default:
                return true;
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

    class MobileRegisterTask extends ApiRequest {
        @Override
        public String getUrl() {
            return ApiConfig.getApiUrl();
        }

    }
}
