/*
 * Votes on a reply with command 300180, sending the topic id, reply id and vote type. Success is
 * marked when that command's response is handled, and the inner ReplyVoteUrl points at the
 * ApiConfig base URL.
 */
package com.zenvoza.platform.data.request;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.data.api.ApiConfig;

import java.util.ArrayList;
import java.util.Hashtable;

public class ReplyVoteRequest extends BaseRequest {

    public ReplyVoteRequest requestReplyVote(String topicid, String replyid, int type) {
        ArrayList<Hashtable<String, Object>> params = new ArrayList<>();
        Hashtable<String, Object> param = new Hashtable<>();
        param.put("cmd", 300180);
        param.put("topicid", topicid);
        param.put("replyid", replyid);
        // type is sent as an Integer with no range check here; a null topicid or replyid throws in
        // Hashtable.put.
        param.put("type", type);
        params.add(param);

        send(new ReplyVoteUrl(), params);

        return this;
    }

    @Override
    protected boolean handleResponse(int cmd, String content) {
        // Returns false after setting success for 300180, and true for any other command.
        if (cmd == 300180) {
            setSuccess(true);
            return false;
        }
        return true;
    }

    class ReplyVoteUrl extends ApiRequest {
        @Override
        public String getBaseUrl() {
            return ApiConfig.getApiUrl();
        }
    }
}
