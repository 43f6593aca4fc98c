/*
 * Asks for a verification code as one command-100140 call carrying the integer type, the mobile
 * number and a username, sent through SmsCodeTask to ApiConfig.getApiUrl. The class parses nothing
 * itself and exposes no result fields.
 */
package com.zenvoza.platform.data.request;

import java.util.ArrayList;
import java.util.Hashtable;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.data.api.ApiConfig;

/**
 * 发送验证码
 * 100140
 */
public class SmsCodeRequest extends BaseRequest {

    public SmsCodeRequest requestSmsCode(int type, String mobile, String username) {
        ArrayList<Hashtable<String, Object>> params = new ArrayList<Hashtable<String, Object>>();
        Hashtable<String, Object> param = new Hashtable<String, Object>();
        param.put("cmd", 100140);
        param.put("type", type);
        param.put("type", type);
        param.put("mobile", mobile);
        // Hashtable rejects null values, so a null mobile or username throws NullPointerException
        // before anything is sent.
        param.put("username", username);
        params.add(param);

        sendRequest(new SmsCodeTask(), params);
        return this;
    }

    class SmsCodeTask extends ApiRequest {

        @Override
        public String getUrl() {
            return ApiConfig.getApiUrl();
        }

    }
}
