/*
 * Loads one comment with its replies. requestCommentDetail sends cmd 400090 with the coterie id,
 * the comment id and the last reply id as the paging point. handleResponse then parses the reply's
 * commentinfo and replylist fields into comments and replyList. The caller's index is stored as
 * given and handed back by getIndex, so a result can be matched to its list position.
 * handleResponse returns false for every cmd.
 */
package com.zenvoza.platform.data.request;

import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.common.base.RequestConfig;
import com.zenvoza.platform.common.model.CommentInfo;
import com.zenvoza.platform.common.model.TopicReply;
import com.zenvoza.platform.data.api.ApiConfig;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 获取评论详情信息
 *  评论
    评论的回复列表
 */

public class CommentDetailRequest extends BaseRequest {
    private ArrayList<CommentInfo> comments;
    private TopicReply replyList;
    private int index; //标识子啊adapter中的下标

    /**
     * 获取评论详情,
     * @param lastId 列表请求的上一个回帖id
     * @param reqCid 某个帖子id
     * @param reqCommentId  帖子的评论的id
     * @param index 列表的下标,用于adapter
     */
    public CommentDetailRequest requestCommentDetail(long lastId,long reqCid,long reqCommentId, int index) {
        // Stored before the request is sent, so the value is already in place when the response is
        // handled.
        this.index = index;
        ArrayList<Hashtable<String, Object>> bodyList = new ArrayList<>();
        Hashtable<String, Object> body = new Hashtable<>();
        body.put("cmd", 400090);
        body.put("coterieid", reqCid);
        body.put("commentid", reqCommentId);
        body.put("lastid", lastId);
        bodyList.add(body);
        sendRequest(new Path(), bodyList);
        return this;
    }


    @Override
    protected boolean handleResponse(int cmd, String body) {
        if (400090 == cmd) {
            try {
                JSONObject root = new JSONObject(body);
                // getString throws JSONException when commentinfo or replylist is missing, which
                // skips setSuccess. If only replylist is missing, comments is already replaced
                // while replyList keeps its old value.
                setComments(CommentInfo.listFromJson(root.getString("commentinfo")));
                setReplyList(TopicReply.fromJson(root.getString("replylist")));
                setSuccess(true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // False comes back for all cmds, including 400090 after a parse failure.
        return false;
    }

    public int getIndex() {
        return index;
    }

    public ArrayList<CommentInfo> getComments() {
        return comments;
    }

    public void setComments(ArrayList<CommentInfo> comments) {
        this.comments = comments;
    }

    public TopicReply getReplyList() {
        return replyList;
    }

    public void setReplyList(TopicReply replyList) {
        this.replyList = replyList;
    }

    class Path extends RequestConfig {

        @Override
        public String getUrl() {
            return ApiConfig.getApiUrl();
        }

    }
}
