/*
 * Follows or unfollows a coterie. Cmd 400100 carries the coterie id and the cancel flag as given,
 * and the response handling only records success.
 */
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
        // cancel is sent as the int passed in, with no check of its range.
        body.put("cancel", cancel);
        bodyList.add(body);
        sendRequest(new Path(), bodyList);
        return this;
    }

    /**
     * A reply to 400100 sets success and returns false, with the body unread. Every other cmd
     * gives true.
     */
    @Override
    protected boolean handleResponse(int cmd, String body) {
        if (cmd == 400100) {
            // No state other than success is kept, so callers learn only that the server answered
            // this cmd.
            setSuccess(true);
        }
        return cmd != 400100;
    }

    class Path extends RequestConfig {

        @Override
        public String getUrl() {
            return ApiConfig.getApiUrl();
        }

    }

}
