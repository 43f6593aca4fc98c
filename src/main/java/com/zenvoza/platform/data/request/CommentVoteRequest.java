/*
 * Sends a vote on a comment with command 300170, carrying the topic id, comment id and vote type.
 * Success is marked when that command's response is handled, and the response content is not
 * parsed.
 */
package com.zenvoza.platform.data.request;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.data.api.ApiConfig;

import java.util.ArrayList;
import java.util.Hashtable;

public class CommentVoteRequest extends BaseRequest {
    public CommentVoteRequest requestCommentVote(String topicId, String commentId, int type) {
        ArrayList<Hashtable<String, Object>> params = new ArrayList<>();
        // A null topicId or commentId makes Hashtable.put throw NullPointerException.
        Hashtable<String, Object> param = new Hashtable<>();
        param.put("cmd", 300170);
        param.put("topicid", topicId);
        param.put("commentid", commentId);
        // type is boxed to Integer and sent as given; nothing here checks its range.
        param.put("type", type);
        params.add(param);

        send(new CommentVoteUrl(), params);

        return this;
    }

    @Override
    protected boolean handleResponse(int cmd, String content) {
        // Only 300170 sets success; that branch returns false and every other command returns
        // true.
        if (cmd == 300170) {
            setSuccess(true);
            return false;
        }
        return true;
    }

    class CommentVoteUrl extends ApiRequest {
        @Override
        public String getBaseUrl() {
            return ApiConfig.getApiUrl();
        }
    }
}
