/*
 * Submits a reply to a game comment. submitComment packs the app, comment, parent and reply ids
 * together with the content into one command-200110 entry. onResponse marks success for that
 * command without reading the body.
 */
package com.zenvoza.platform.data.request;

import java.util.ArrayList;
import java.util.Hashtable;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.data.api.ApiConfig;

public class GameReplySubmitRequest extends BaseRequest {

    public GameReplySubmitRequest submitComment(String appId, String commentId, String parentId, String content, String replyId) {
        ArrayList<Hashtable<String, Object>> params = new ArrayList<>();
        Hashtable<String, Object> hashtable = new Hashtable<>();
        hashtable.put("cmd", 200110);
        // Each of these five values is a String put into a Hashtable, so a null for any of them
        // throws NullPointerException before the request is sent.
        hashtable.put("appid", appId);
        hashtable.put("commentid", commentId);
        hashtable.put("content", content);
        hashtable.put("parentid", parentId);
        hashtable.put("replyid", replyId);
        params.add(hashtable);

        sendRequest(new CommentSubmitTask(), params);
        return this;
    }

    @Override
    protected boolean onResponse(int cmd, String result) {
        boolean stop = true;
        switch (cmd) {
            case 200110:
                setSuccess(true);
                stop = false;
                break;
        }
        return stop;
    }

    class CommentSubmitTask extends ApiRequest {
        @Override
        public String getBaseUrl() {
            return ApiConfig.getApiUrl();
        }
    }
}
