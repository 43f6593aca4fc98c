/*
 * Fetches one reply of an app with command 200220, identified by app id and reply id, and marks
 * success once that command's response is handled; the content itself is not parsed. requestReply
 * returns this so calls can be chained.
 */
package com.zenvoza.platform.data.request;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.data.api.ApiConfig;

import java.util.ArrayList;
import java.util.Hashtable;

public class ReplyRequest extends BaseRequest {
    public ReplyRequest requestReply(String appid, String replyid) {
        ArrayList<Hashtable<String, Object>> params = new ArrayList<>();
        // A null appid or replyid throws NullPointerException from Hashtable.put.
        Hashtable<String, Object> param = new Hashtable<>();
        param.put("cmd", 200220);
        param.put("appid", appid);
        param.put("replyid", replyid);
        params.add(param);

        send(new ReplyUrl(), params);

        return this;
    }

    @Override
    protected boolean handleResponse(int cmd, String content) {
        // For 200220 success is set and false is returned; other commands return true.
        if (cmd == 200220) {
            setSuccess(true);
            return false;
        }
        return true;
    }

    class ReplyUrl extends ApiRequest {
        @Override
        public String getBaseUrl() {
            return ApiConfig.getApiUrl();
        }
    }
}
