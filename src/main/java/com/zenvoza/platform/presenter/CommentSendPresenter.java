/*
 * Loads a paged Comment list for a user and sends new comment text through a worker message.
 * sendComment stores the text in a field and posts sendCode. handleWorkerMessage then builds the
 * ItemRequest from that field on the worker. The list reloads whenever a send-success broadcast
 * arrives.
 */
package com.zenvoza.platform.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.Comment;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.data.request.ItemRequest;
import com.zenvoza.platform.data.request.PagedRequest;
import com.zenvoza.platform.data.request.UserFuidListRequest;

import java.util.ArrayList;

/**
 * 会员动态列表
 */

public class CommentSendPresenter extends ListPresenter<CommentSendPresenter.CommentSendView, Comment> {
    /**
     * This is the worker message code for sending. It can serve as a case label because a final
     * int field set to a constant is a compile-time constant in Java.
     */
    private final int sendCode = 0x101;

    /**
     * userId selects whose list requestPage loads; content holds the text for the next send until
     * the worker reads it.
     */
    private String userId;
    private String content;


    public CommentSendPresenter(CommentSendView commentSendView) {
        super(commentSendView);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void sendComment(String content){
        // A later call before the worker runs overwrites the text, so only the newest content is
        // sent for that message.
        this.content = content;
        sendEmptyWorkerMessage(sendCode);
    }

    @Override
    protected PageResult<Comment> requestPage(int page, String lastId) {
        PagedRequest<Comment> pagedRequest = new UserFuidListRequest().requestUserListByFuid(page, lastId, getPageSize(), userId);
        // Null on failure, otherwise the parsed page.
        return pagedRequest.isSuccess() ? pagedRequest.getResult() : null;
    }

    @Override
    public void handleWorkerMessage(Message msg) {
        // Base worker handling runs before this presenter's own code.
        super.handleWorkerMessage(msg);

        switch (msg.what){
            case sendCode:
                ItemRequest request = new ItemRequest().requestItem(content);

                if (request.isSuccess()) {
                    // 结果未处理
                }
                break;
        }
    }

    @Override
    public void addBroadcastActions(ArrayList<String> actions) {
        super.addBroadcastActions(actions);
        actions.add("com.zenvoza.platform.SEND_COMMENT_SUCCESS");
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        // Only the send-success action is matched here; any other action gets just the base
        // handling.
        if (TextUtils.equals("com.zenvoza.platform.SEND_COMMENT_SUCCESS", intent.getAction())){
            refresh();
        }
    }

    public interface CommentSendView extends ListView<Comment> {
    }
}
