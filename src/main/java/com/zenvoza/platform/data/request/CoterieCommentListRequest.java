/*
 * Pages through replies in a coterie with cmd 400050, and on the first page it also sends cmd
 * 400040 for the coterie's comment info and reply list. The page response fills infoList and items
 * before the parent's handling runs. The 400040 response reaches onUnhandled and fills
 * commentInfos and replies. The two pairs of fields hold separate responses, and neither
 * overwrites the other.
 */
package com.zenvoza.platform.data.request;

import com.zenvoza.platform.common.model.CommentInfo;
import com.zenvoza.platform.common.model.TopicReply;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/*
获取论坛的评论列表
 */

public class CoterieCommentListRequest extends ApiRequest<TopicReply> {


    private ArrayList<CommentInfo> infoList;
    private ArrayList<TopicReply> items;

    private ArrayList<CommentInfo> commentInfos;
    private ArrayList<TopicReply> replies;

    public CoterieCommentListRequest requestCoterieList(int pageType, String pageKey, int pageSize, long reqCid) {
        // Only pageType 1 adds the extra command. For other values only the page request is sent,
        // so commentInfos and replies keep their earlier values.
        if (pageType == 1) {
            Hashtable<String, Object> table = new Hashtable<>();
            table.put("cmd", 400040);
            table.put("coterieid", reqCid);
            addParams(table);
        }
        // coterieid is put both in the extra table and, through putParam, in the page request.
        putParam("coterieid", reqCid);
        requestPage(400050, pageType, pageKey, pageSize, TopicReply.class);
        return this;
    }

    @Override
    protected boolean handleResponse(int cmd, String body) {
        if (400050 == cmd) {
            try {
                JSONObject root = new JSONObject(body);
                setInfoList(CommentInfo.listFromJson(root.getString("listinfo")));
                setItems(TopicReply.listFromJson(root.getString("list")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The parent handleResponse still runs for every cmd, including 400050 after a parse
        // failure.
        return super.handleResponse(cmd, body);
    }

    @Override
    protected void onUnhandled(int cmd, String body) {
        // A missing commentinfo or replylist key throws JSONException. The field after it is then
        // left unset.
        if (400040==cmd){
            try {
                JSONObject root = new JSONObject(body);
                setCommentInfos( CommentInfo.listFromJson(root.getString("commentinfo")));
                setReplies(TopicReply.listFromJson(root.getString("replylist")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public ArrayList<CommentInfo> getInfoList() {
        return infoList;
    }

    public void setInfoList(ArrayList<CommentInfo> infoList) {
        this.infoList = infoList;
    }

    public ArrayList<TopicReply> getItems() {
        return items;
    }

    public void setItems(ArrayList<TopicReply> items) {
        this.items = items;
    }

    public ArrayList<CommentInfo> getCommentInfos() {
        return commentInfos;
    }

    public void setCommentInfos(ArrayList<CommentInfo> commentInfos) {
        this.commentInfos = commentInfos;
    }

    public ArrayList<TopicReply> getReplies() {
        return replies;
    }

    public void setReplies(ArrayList<TopicReply> replies) {
        this.replies = replies;
    }
}
