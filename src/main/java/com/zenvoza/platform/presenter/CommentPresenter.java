/*
 * Pages one game's GameComment list through SortedAppListRequest, using gameId and replyId, and
 * remembers the last page that loaded. submitComment and voteComment save their inputs in fields
 * and queue worker codes 17 and 19; the worker builds its request from those fields and reports
 * back with main-thread codes, 1 and 2 for code 17, 5 and 6 for code 19. Broadcasts for a new,
 * deleted or attitude-changed comment go straight to the matching view method.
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
import com.zenvoza.platform.data.request.LikeRequest;
import com.zenvoza.platform.data.request.PagedRequest;
import com.zenvoza.platform.data.request.SortedAppListRequest;

import java.util.ArrayList;

public class CommentPresenter extends ListPresenter<CommentPresenter.CommentView, GameComment> {
    private String gameId;
    /**
     * Sent as the reply filter with every page request; stays "0" unless setReplyId changes it.
     */
    private String replyId = "0";
    private int page;
    private String content;
    private String commentId;
    private int attitudeType;
    private int attitudeValue;

    public CommentPresenter(CommentView data, String gameId) {
        super(data);
        this.gameId = gameId;
    }

    public int getPage() {
        return page;
    }

    /**
     * The inputs sit in fields that the worker reads only when it handles code 19, so a second
     * call before then overwrites them and both queued messages send the latest values.
     */
    public void voteComment(int vote, String commentId, int value) {
        this.attitudeType = vote;
        this.commentId = commentId;
        this.attitudeValue = value;
        sendEmptyWorkerMessage(19);
    }

    public void submitComment(String content) {
        this.content = content;
        data.showSubmitLoading();
        sendEmptyWorkerMessage(17);
    }

    @Override
    protected PageResult<GameComment> requestPage(int page, String nextPageId) {
        // With no gameId the page result is null and no request is made.
        if (TextUtils.isEmpty(gameId)) {
            return null;
        }
        PagedRequest request = new SortedAppListRequest()
                .loadSortedApps(page, nextPageId, getPageSize(), replyId, gameId);
        if (request.isSuccess()) {
            // page records only the last page that loaded successfully; a failed request leaves it
            // unchanged.
            this.page = page;
            return request.getResult();
        }
        return null;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    @Override
    public void addBroadcastActions(ArrayList<String> actions) {
        super.addBroadcastActions(actions);
        actions.add("com.zenvoza.platform.GAME_COMMENT_SUCCESS");
        actions.add("com.zenvoza.platform.GAME_DELETE_COMMENT_SUCCESS");
        actions.add("com.zenvoza.platform.GAME_ATTITUDE_GAME_COMMENT");
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        if (TextUtils.equals("com.zenvoza.platform.GAME_COMMENT_SUCCESS", intent.getAction())) {
            data.refreshComments();
        } else if (TextUtils.equals("com.zenvoza.platform.GAME_DELETE_COMMENT_SUCCESS", intent.getAction())) {
            // Removal needs the deleted comment's id; a broadcast without that extra is ignored.
            if (intent.getStringExtra("key_commentId") != null) {
                data.removeComment(intent.getStringExtra("key_commentId"));
            }
        } else if (TextUtils.equals("com.zenvoza.platform.GAME_ATTITUDE_GAME_COMMENT", intent.getAction())) {
            data.onAttitudeChanged();
        }
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            case 1:
                showToast("删除评论成功");
                break;
            case 2:
                data.hideLoading();
                break;
        }
    }

    @Override
    public void handleWorkerMessage(Message msg) {
        super.handleWorkerMessage(msg);
        switch (msg.what) {
            case 17:
                // The submitted content is sent with gameId through
                // CommentDeleteRequest.requestDeleteComment; success posts code 1 for a toast,
                // while failure toasts the server message and posts 2, the only path here that
                // calls hideLoading.
                CommentDeleteRequest request = new CommentDeleteRequest().requestDeleteComment(gameId, content);
                if (request.isSuccess()) {
                    sendEmptyMessage(1);
                } else {
                    showToast(request.getMessage());
                    sendEmptyMessage(2);
                }
                break;

            case 19:
                LikeRequest likeRequest = new LikeRequest()
                        .requestLike(attitudeType, attitudeValue, gameId, commentId);
                if (likeRequest.isSuccess()) {
                    sendEmptyMessage(5);
                } else {
                    sendEmptyMessage(6);
                }
                break;
        }
    }

    public interface CommentView extends ListPresenter.ListView<GameComment> {
        void removeComment(String Id);

        void refreshComments();

        void hideLoading();

        void showSubmitLoading();

        void onAttitudeChanged();
    }
}
