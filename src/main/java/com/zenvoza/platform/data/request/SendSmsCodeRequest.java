package com.zenvoza.platform.data.request;

import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.common.base.RequestConfig;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.data.api.ApiConfig;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 发送短信验证码
 */
public class SendSmsCodeRequest extends BaseRequest {

    /**
     * Asks for an SMS code for mobile, with vcode sent as code and the logged-in username as
     * username. Responses go through the inherited handling.
     */
    public SendSmsCodeRequest requestSmsCode(String mobile, String vcode) {
        ArrayList<Hashtable<String, Object>> bodyList = new ArrayList<>();
        Hashtable<String, Object> body = new Hashtable<>();
        body.put("cmd", 100120);
        body.put("mobile", mobile);
        body.put("code", vcode);
        body.put("username", UserSession.getUsername());
        bodyList.add(body);
        sendRequest(new Path(), bodyList);
        return this;
    }

    class Path extends RequestConfig {

        @Override
        public String getUrl() {
            return ApiConfig.getApiUrl();
        }

    }

}
