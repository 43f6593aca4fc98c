/*
 * Asks the API for the status of one app with command 200200 and marks itself successful once a
 * reply for that command is handled; the reply body is not read. The base URL comes from ApiConfig
 * through the inner AppStatusUrl, and requestAppStatus returns this for chaining.
 */
package com.zenvoza.platform.data.request;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.data.api.ApiConfig;

import java.util.ArrayList;
import java.util.Hashtable;

public class AppStatusRequest extends BaseRequest {
    public AppStatusRequest requestAppStatus(String appid) {
        ArrayList<Hashtable<String, Object>> params = new ArrayList<>();
        // A null appid makes Hashtable.put throw NullPointerException, so the request is never
        // sent.
        Hashtable<String, Object> param = new Hashtable<>();
        param.put("cmd", 200200);
        param.put("appid", appid);
        params.add(param);

        send(new AppStatusUrl(), params);

        return this;
    }

    @Override
    protected boolean handleResponse(int cmd, String content) {
        // Only command 200200 sets success and returns false; anything else returns true.
        if (cmd == 200200) {
            setSuccess(true);
            return false;
        }
        return true;
    }

    class AppStatusUrl extends ApiRequest {
        @Override
        public String getBaseUrl() {
            return ApiConfig.getApiUrl();
        }
    }
}
