/*
 * Drives a paged list of GameComment items for one user and lets the screen submit a like with a
 * score or delete a comment. The public entry methods store their arguments in fields and then
 * post a worker message with no payload: 19 for the like submission and 17 for deletion.
 * handleWorkerMessage reads those fields on the worker side, so each field must be set before its
 * message is sent. requestPage supplies list pages using the userId from setUserId. Local
 * broadcasts feed back into the view: a deletion broadcast removes one comment, and a comment
 * broadcast reloads the list.
 */
package com.zenvoza.platform.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.GameComment;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.data.request.CommentDeleteRequest;
import com.zenvoza.platform.data.request.FriendDetailRequest;
import com.zenvoza.platform.data.request.LikeRequest;
import com.zenvoza.platform.data.request.PagedRequest;

import java.util.ArrayList;

/**
 * 会员动态列表
 */

public class CommentDeletePresenter extends ListPresenter<CommentDeletePresenter.CommentDeleteView, GameComment> {
    /**
     * appId and commentId hold the pending deletion's arguments. deleteComment writes them just
     * before posting message 17, and the worker reads them later, so a second call before the
     * worker runs replaces both.
     */
    private String appId;
    private String commentId;
    /**
     * User whose comments requestPage fetches; it stays null until setUserId is called, because
     * the constructor does not set it.
     */
    private String userId;

    /**
     * target, likeType, content and score hold the pending like submission; submitComment stores
     * them and LikeRequest receives them when worker message 19 is handled.
     */
    private String target;
    private int likeType;
    private String content;
    private int score;


    public CommentDeletePresenter(CommentDeleteView commentDeleteView) {
        super(commentDeleteView);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 提交点赞
     * */
    public void submitComment(String target, int likeType, String content, int score){
        this.target = target;
        this.likeType = likeType;
        this.content = content;
        this.score = score;

        // The message carries no data, so the worker relies on the four fields assigned just
        // above.
        sendEmptyWorkerMessage(19);
    }

    public void deleteComment(String appId, String commentId){
        this.appId = appId;
        this.commentId = commentId;

        // The deleting state is shown before the request is queued. Only the failure branch
        // reverts it, through onDeleteFailed. On success the presenter only shows a toast; the
        // comment leaves the list when onBroadcastReceived gets a deletion broadcast carrying
        // key_commentId.
        data.showDeleting();
        sendEmptyWorkerMessage(17);
    }

    @Override
    protected PageResult<GameComment> requestPage(int page, String lastId) {
        // A failed request yields null rather than a page.
        PagedRequest<GameComment> pagedRequest = new FriendDetailRequest().fetch(page, lastId, getPageSize(), userId);
        return pagedRequest.isSuccess() ? pagedRequest.getResult() : null;
    }

    @Override
    public void handleWorkerMessage(Message msg) {
        // The base handler runs first so its own worker messages are still processed; the switch
        // below covers only this presenter's codes.
        super.handleWorkerMessage(msg);

        switch (msg.what){
            case 19:
                LikeRequest request = new LikeRequest().requestLike(likeType, score, target, content);

                // The outcome goes out as an empty message 5 on success or 6 on failure, and
                // neither carries the error text.
                if (request.isSuccess()) {
                    sendEmptyMessage(5);
                } else {
                    sendEmptyMessage(6);
                }
                break;
            case 17:
                CommentDeleteRequest deleteRequest = new CommentDeleteRequest().requestDeleteComment(appId, commentId);

                // The result is posted back as a Runnable, so the toast and view call run outside
                // the worker. deleteRequest is never reassigned, which lets the anonymous class
                // capture it.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (deleteRequest.isSuccess()) {
                            showToast("删除评论成功");
                        } else {
                            showToast(deleteRequest.getErrorMsg());
                            data.onDeleteFailed();
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void addBroadcastActions(ArrayList<String> actions) {
        super.addBroadcastActions(actions);
        actions.add("com.zenvoza.platform.GAME_DELETE_COMMENT_SUCCESS");
        actions.add("com.zenvoza.platform.GAME_COMMENT_SUCCESS");
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        if (TextUtils.equals("com.zenvoza.platform.GAME_DELETE_COMMENT_SUCCESS", intent.getAction())){
            // A deletion broadcast without a key_commentId extra is ignored.
            if (intent.getStringExtra("key_commentId") != null) {
                data.onCommentDeleted(intent.getStringExtra("key_commentId"));
            }
        } else if (TextUtils.equals("com.zenvoza.platform.GAME_COMMENT_SUCCESS", intent.getAction())){
            //评论后刷新列表
            refresh();
        }
    }

    /**
     * View contract: the list callbacks from ListView plus the three deletion states driven above.
     */
    public interface CommentDeleteView extends ListPresenter.ListView<GameComment>{
        void showDeleting();

        void onDeleteFailed();

        void onCommentDeleted(String commentId);
    }
}
