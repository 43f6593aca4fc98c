/*
 * Submits a real-name check as one command-100170 call carrying name and idcard through
 * RealNameTask, which targets ApiConfig.getApiUrl. The class adds no reply parsing of its own and
 * exposes no result fields.
 */
package com.zenvoza.platform.data.request;

import java.util.ArrayList;
import java.util.Hashtable;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.data.api.ApiConfig;

/**
 * 实名认证
 * 100170
 */
public class RealNameSubmitRequest extends BaseRequest {

    public RealNameSubmitRequest requestRealName(String name, String idcard) {
        ArrayList<Hashtable<String, Object>> params = new ArrayList<Hashtable<String, Object>>();
        Hashtable<String, Object> param = new Hashtable<String, Object>();
        param.put("cmd", 100170);
        param.put("name", name);
        param.put("idcard", idcard);
        params.add(param);

        sendRequest(new RealNameTask(), params);
        return this;
    }

    class RealNameTask extends ApiRequest {
        @Override
        public String getUrl() {
            return ApiConfig.getApiUrl();
        }
    }
}
