/*
 * Posts a comment with command 300120 and marks success once that command's response is handled;
 * the returned content is ignored.
 */
package com.zenvoza.platform.data.request;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.data.api.ApiConfig;

import java.util.ArrayList;
import java.util.Hashtable;

public class CommentPostRequest extends BaseRequest {

    /**
     * All four arguments go into a Hashtable, so any null argument throws NullPointerException
     * before sending.
     */
    public CommentPostRequest requestCommentPost(String topicId, String parentId, String refId, String content) {
        ArrayList<Hashtable<String, Object>> params = new ArrayList<>();
        Hashtable<String, Object> param = new Hashtable<>();
        param.put("cmd", 300120);
        // parentId is sent under the key commentid and refId under parentid; callers must pass
        // them in that order.
        param.put("topicid", topicId);
        param.put("commentid", parentId);
        param.put("parentid", refId);
        param.put("content", content);
        params.add(param);

        send(new CommentPostUrl(), params);

        return this;
    }

    @Override
    protected boolean handleResponse(int cmd, String content) {
        // Returns false for 300120 after setting success, and true otherwise.
        if (cmd == 300120) {
            setSuccess(true);
            return false;
        }
        return true;
    }

    class CommentPostUrl extends ApiRequest {
        @Override
        public String getBaseUrl() {
            return ApiConfig.getApiUrl();
        }
    }
}
