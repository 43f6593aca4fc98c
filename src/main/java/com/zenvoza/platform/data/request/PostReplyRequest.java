/*
 * Posts a reply to a comment in a coterie with cmd 400030 and reads back the updated reply list
 * and the new comment. After parsing, the comment's user is replaced by the current session user
 * when one exists. Success is set only when both JSON keys parse.
 */
package com.zenvoza.platform.data.request;

import android.text.TextUtils;

import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.common.base.RequestConfig;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.model.CommentInfo;
import com.zenvoza.platform.common.model.TopicReply;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.data.api.ApiConfig;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/*
发送一个评论
 */

public class PostReplyRequest extends BaseRequest {
    private TopicReply replies;
    private CommentInfo comment;

    /**
     * @param reqCid     帖子id
     * @param reqComment 给某个回复写评论
     * @param content    评论内容
     */
    public PostReplyRequest postReply(long reqCid, long reqComment, String content) {
        ArrayList<Hashtable<String, Object>> bodyList = new ArrayList<>();
        Hashtable<String, Object> body = new Hashtable<>();
        body.put("cmd", 400030);
        body.put("coterieid", reqCid);
        body.put("commentid", reqComment);
        // A null content makes Hashtable.put throw NullPointerException. An empty string is sent
        // as is.
        body.put("content",content);
        bodyList.add(body);
        sendRequest(new Path(), bodyList);
        return this;
    }

    @Override
    protected boolean handleResponse(int cmd, String body) {
        if (cmd == 400030 && !TextUtils.isEmpty(body)) {
            try {
                JSONObject root=new JSONObject(body);
                // replylist is read first. If it is missing, comment is not set and the user step
                // is skipped.
                setReplies(TopicReply.fromJson(root.getString("replylist")));
                setComment(CommentInfo.fromJson(root.getString("commentinfo")));
                UserInfo user= UserSession.getCurrentUser();
                // With no current user, the comment keeps whatever user came from the JSON.
                if (user!=null){
                    getComment().setUser(user);
                }
                setSuccess(true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // False is returned for a non-empty 400030 reply even when parsing failed.
            return false;
        }
        return true;
    }

    public TopicReply getReplies() {
        return replies;
    }

    public void setReplies(TopicReply replies) {
        this.replies = replies;
    }

    public CommentInfo getComment() {
        return comment;
    }

    public void setComment(CommentInfo comment) {
        this.comment = comment;
    }

    class Path extends RequestConfig {

        @Override
        public String getUrl() {
            return ApiConfig.getApiUrl();
        }

    }
}
