package com.zenvoza.platform.data.request;

import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.common.base.RequestConfig;
import com.zenvoza.platform.data.api.ApiConfig;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 关注论坛
 */
public class CoterieFollowRequest extends BaseRequest {

    public CoterieFollowRequest followCoterie(long coterieId, int cancel) {
        ArrayList<Hashtable<String, Object>> bodyList = new ArrayList<>();
        Hashtable<String, Object> body = new Hashtable<>();
        body.put("cmd", 400100);
        body.put("coterieid", coterieId);
        body.put("cancel", cancel);
        bodyList.add(body);
        sendRequest(new Path(), bodyList);
        return this;
    }

    /**
     * false is returned only for 400100, with no success flag set and the body unread. Every other
     * cmd gives true.
     */
    @Override
    protected boolean handleResponse(int cmd, String body) {
        return cmd != 400100;
    }

    class Path extends RequestConfig {

        @Override
        public String getUrl() {
            return ApiConfig.getApiUrl();
        }

    }

}
