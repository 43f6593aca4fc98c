/*
 * Loads one page of comments on a topic with command 300130 and, when includeParent is set, the
 * topic itself with command 300040 in the same call. Shared paged parameters carry group, topic,
 * sort and author. The topic reply comes back through onUnhandled and is kept in topicDetail.
 */
package com.zenvoza.platform.data.request;

import android.text.TextUtils;

import com.zenvoza.platform.common.model.Comment;
import com.zenvoza.platform.common.model.Topic;

import java.util.Hashtable;

public class TopicDetailRequest extends PagedRequest<Comment> {
    private Topic topicDetail;

    /**
     * orderby is sent as sort and authorId as authorid, while page, lastId and pageSize go to
     * requestPage.
     */
    public TopicDetailRequest loadTopicDetail(int page, String lastId, int pageSize, String gid, String topicId, int orderby, String authorId, boolean includeParent) {
        putParam("gid", gid);
        putParam("topicid", topicId);
        putParam("sort", orderby);
        putParam("authorid", authorId);

        if (includeParent) {
            Hashtable<String, Object> gParam = new Hashtable<>();
            gParam.put("cmd", 300040);
            gParam.put("gid", gid);
            gParam.put("topicid", topicId);
            addParams(gParam);
        }
        requestPage(300130, page, lastId, pageSize, Comment.class);

        return this;
    }

    @Override
    protected void onUnhandled(int cmd, String content) {
        // Only a non-empty 300040 reply is parsed; otherwise topicDetail keeps its previous value,
        // which is null on a new request.
        if (cmd == 300040 && !TextUtils.isEmpty(content)) {
            Topic head = Topic.parse(content);
            setTopicDetail(head);
        }
    }

    public Topic getTopicDetail() {
        return topicDetail;
    }

    public void setTopicDetail(Topic topicDetail) {
        this.topicDetail = topicDetail;
    }
}
