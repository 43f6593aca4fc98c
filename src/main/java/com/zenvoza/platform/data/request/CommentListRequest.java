/*
 * Loads one page of replies under a comment with command 300140 and, when asked, fetches the
 * parent comment in the same call with command 300150. Topic, comment and sort go in as shared
 * paged parameters. The parent lookup is a separate parameter block, and its response arrives
 * through onUnhandled and is stored in commentList.
 */
package com.zenvoza.platform.data.request;

import android.text.TextUtils;

import com.zenvoza.platform.common.model.Comment;
import com.zenvoza.platform.common.model.Reply;

import java.util.Hashtable;

public class CommentListRequest extends PagedRequest<Reply> {
    private Comment commentList;

    public CommentListRequest loadComments(int page, String lastId, int pageSize, String topicId, String commentId, int orderby, boolean includeParent) {
        putParam("topicid", topicId);
        putParam("commentid", commentId);
        putParam("sort", orderby);

        // Without includeParent no 300150 block is sent, so commentList keeps what it held before,
        // which is null on a new request; with it, a null topicId or commentId throws in
        // Hashtable.put.
        if (includeParent) {
            Hashtable<String, Object> gParam = new Hashtable<>();
            gParam.put("cmd", 300150);
            gParam.put("topicid", topicId);
            gParam.put("commentid", commentId);
            addParams(gParam);
        }
        requestPage(300140, page, lastId, pageSize, Reply.class);

        return this;
    }

    @Override
    protected void onUnhandled(int cmd, String content) {
        // Empty content leaves commentList unchanged.
        if (cmd == 300150 && !TextUtils.isEmpty(content)) {
            setCommentList(Comment.parse(content));
        }
    }

    public Comment getCommentList() {
        return commentList;
    }

    public void setCommentList(Comment commentList) {
        this.commentList = commentList;
    }
}
