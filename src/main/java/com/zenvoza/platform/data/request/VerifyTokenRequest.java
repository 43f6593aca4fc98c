/*
 * Sends a client id, a uid and a token with cmd 92010 and counts any reply to that cmd as success,
 * without reading the body. Other cmds return true and leave success unset.
 */
package com.zenvoza.platform.data.request;

import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.common.base.RequestConfig;
import com.zenvoza.platform.data.api.ApiConfig;

import java.util.ArrayList;
import java.util.Hashtable;

public class VerifyTokenRequest extends BaseRequest {

    /**
     * All three arguments go into a Hashtable, which throws NullPointerException on a null value.
     */
    public VerifyTokenRequest verifyToken(String clientId, String uid, String token) {
        ArrayList<Hashtable<String, Object>> bodyList = new ArrayList<>();
        Hashtable<String, Object> body = new Hashtable<>();
        body.put("cmd", 92010);
        body.put("clientid", clientId);
        body.put("uid", uid);
        body.put("token", token);
        bodyList.add(body);
        sendRequest(new Path(), bodyList);
        return this;
    }


    @Override
    protected boolean handleResponse(int cmd, String body) {
        if (cmd == 92010) {
            //标记请求成功
            setSuccess(true);
            return false;
        }
        return true;
    }

    class Path extends RequestConfig {
        /**
         * Uses the URL ApiConfig gives on each getUrl call.
         */
        @Override
        public String getUrl() {
            return ApiConfig.getApiUrl();
        }
    }
}
