/*
 * Sends one request with command 200150 for a given app id and records success when a response for
 * that command arrives, ignoring its content. requestApp returns this so calls can be chained, and
 * the inner AppUrl supplies the shared base URL from ApiConfig.
 */
package com.zenvoza.platform.data.request;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.data.api.ApiConfig;

import java.util.ArrayList;
import java.util.Hashtable;

public class AppRequest extends BaseRequest {
    public AppRequest requestApp(String appID) {
        ArrayList<Hashtable<String, Object>> params = new ArrayList<>();
        // Hashtable rejects null values, so a null appID throws NullPointerException before
        // anything is sent.
        Hashtable<String, Object> param = new Hashtable<>();
        param.put("cmd", 200150);
        param.put("appid", appID);
        params.add(param);

        send(new AppUrl(), params);

        return this;
    }

    @Override
    protected boolean handleResponse(int cmd, String content) {
        // Returns false for 200150 after marking success, and true for every other command.
        if (cmd == 200150) {
            setSuccess(true);
            return false;
        }
        return true;
    }

    class AppUrl extends ApiRequest {
        @Override
        public String getBaseUrl() {
            return ApiConfig.getApiUrl();
        }
    }
}
