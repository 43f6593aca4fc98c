/*
 * Applies an action to a topic with command 300190, sending group, user and topic ids with two
 * integers. Success is marked when that command's response is handled, and the content is not
 * read.
 */
package com.zenvoza.platform.data.request;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.data.api.ApiConfig;

import java.util.ArrayList;
import java.util.Hashtable;

public class TopicActionRequest extends BaseRequest {

    public TopicActionRequest requestTopicAction(String gid, String uid, String topicId, int action, int value) {
        ArrayList<Hashtable<String, Object>> params = new ArrayList<>();
        Hashtable<String, Object> param = new Hashtable<>();
        // Any null string id throws NullPointerException from Hashtable.put.
        param.put("cmd", 300190);

        param.put("gid", gid);
        param.put("uid", uid);
        param.put("topicid", topicId);
        // The action argument is sent under the key flag and value under the key action, so the
        // key names differ from the parameter names.
        param.put("flag", action);
        param.put("action", value);

        params.add(param);

        send(new TopicActionUrl(), params);

        return this;
    }

    @Override
    protected boolean handleResponse(int cmd, String content) {
        // Sets success for 300190 but returns true for every command, including this one.
        if (cmd == 300190) {
            setSuccess(true);
        }

        return true;
    }

    class TopicActionUrl extends ApiRequest {
        @Override
        public String getBaseUrl() {
            return ApiConfig.getApiUrl();
        }
    }
}
