/*
 * Pages GameReply items for one gameId and sessionKey and, when a page carries a comment summary
 * and app, sends both to the view. The score, comment, delete and report actions first store their
 * inputs in fields, then queue worker codes 17–20. handleWorkerMessage runs the matching request
 * and reports back through messageBase-offset codes handled in onMessage. Calling an action again
 * before its worker message runs overwrites the stored fields, so the worker reads the latest
 * values. A login or logout broadcast reloads the list.
 */
package com.zenvoza.platform.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.GameComment;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.common.model.GameReply;
import com.zenvoza.platform.data.request.CommentDeleteRequest;
import com.zenvoza.platform.data.request.GameReplyListRequest;
import com.zenvoza.platform.data.request.GameReplySubmitRequest;
import com.zenvoza.platform.data.request.LikeRequest;
import com.zenvoza.platform.data.request.ReplyRequest;

import java.util.ArrayList;

public class GameReplyListPresenter extends ListPresenter<GameReplyListPresenter.GameReplyListView, GameReply> {
    /**
     * The offset keeps the UI message codes (for example MSG_GAME_COMMENT = 9437184 + 1 = 9437185)
     * apart from the small worker codes 17–20 used in this class.
     */
    private final int messageBase = 9437184;
    private final int MSG_GAME_COMMENT = messageBase + 1;
    private final int MSG_GAME_COMMENT_SUCCESS = messageBase + 2;
    private final int MSG_GAME_COMMENT_FAILED = messageBase + 3;
    private final int MSG_LOGOUT_SUCCESS = messageBase + 4;
    private final int MSG_REPLY = messageBase + 5;

    private String gameId;
    private String sessionKey;
    /**
     * Sent with every GameReplyListRequest; setPage changes it for later requests only.
     */
    private int page = 0;

    /**
     * Written by saveScore and read only by worker case 19.
     */
    private int type;
    private String title;
    private int score;
    private String description;

    /**
     * Written by submitComment and read only by worker case 17; subject holds the nickname.
     */
    private String subject;
    private String comment;
    private String contact;

    /**
     * Written by sendReport. Only content goes to the server; rating and content are both read
     * back later for showReport.
     */
    private int rating;
    private String content;

    public GameReplyListPresenter(GameReplyListView view, String gameId, String sessionKey) {
        super(view);
        this.gameId = gameId;
        this.sessionKey = sessionKey;
    }

    /**
     * Does not reload anything; the new value only takes effect on the next page request.
     */
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    protected PageResult<GameReply> requestPage(int pageIndex, String lastId) {
        PageResult<GameReply> result = null;

        GameReplyListRequest request = new GameReplyListRequest()
                .loadComments(pageIndex, lastId, getPageSize(), sessionKey, gameId, page);
        if (request.isSuccess()) {
            result = request.getResult();
            GameComment summary = request.getCommentSummary();
            AppInfo app = request.getApp();
            // Both values must be non-null before MSG_GAME_COMMENT is sent, so showComment gets
            // only checked values from this path.
            if (summary != null && app != null) {
                Message msg = Message.obtain();
                msg.what = MSG_GAME_COMMENT;
                // onMessage casts obj back to GameReplyListRequest, so this code must only ever
                // carry that type.
                msg.obj = request;
                sendMessage(msg);
            }
        }

        return result;
    }

    /**
     * Queues worker case 19, which runs LikeRequest. Success has no visible effect; failure shows
     * the error toast.
     */
    public void saveScore(int type, String title, int score, String description) {
        this.type = type;
        this.title = title;
        this.score = score;
        this.description = description;
        sendEmptyWorkerMessage(19);
    }

    /**
     * Empty or null content only shows a toast, and no worker message is queued. Otherwise
     * showSubmitting runs first, and showSubmitSuccess or showSubmitFailed follows from onMessage.
     */
    public void submitComment(String content, String nickName, String contact) {
        if (TextUtils.isEmpty(content)) {
            showToast("请输入内容");
        } else {
            this.subject = nickName;
            this.comment = content;
            this.contact = contact;
            data.showSubmitting();
            sendEmptyWorkerMessage(17);
        }
    }

    /**
     * Queues worker code 18, which runs CommentDeleteRequest for this gameId and sessionKey. On
     * success the view gets showLogoutSuccess.
     */
    public void loadUserInfo() {
        sendEmptyWorkerMessage(18);
    }

    /**
     * Queues worker case 20. On success MSG_REPLY echoes the stored rating and content to the
     * view.
     */
    public void sendReport(int rating, String report) {
        this.rating = rating;
        this.content = report;

        sendEmptyWorkerMessage(20);
    }

    @Override
    public void handleWorkerMessage(Message msg) {
        // super runs first, so base-class worker codes are still handled before this switch.
        super.handleWorkerMessage(msg);

        switch (msg.what) {
            case 17:
                // Submits the stored nickname, comment and contact for this game.
                GameReplySubmitRequest request2 = new GameReplySubmitRequest().submitComment(gameId, sessionKey, subject, comment, contact);
                if (request2.isSuccess()) {
                    sendEmptyMessage(MSG_GAME_COMMENT_SUCCESS);
                } else {
                    showToast(request2.getErrorMessage());
                    // A failure both shows the toast and sends MSG_GAME_COMMENT_FAILED, so the
                    // view can leave its submitting state.
                    sendEmptyMessage(MSG_GAME_COMMENT_FAILED);
                }
                break;
            case 18:
                // A failure only shows a toast; the view gets no callback.
                CommentDeleteRequest request1 = new CommentDeleteRequest().requestDeleteComment(this.gameId, this.sessionKey);
                if (request1.isSuccess()){
                    Message sendMsg = obtainMessage();
                    sendMsg.what = MSG_LOGOUT_SUCCESS;
                    sendMessage(sendMsg);
                } else {
                    showToast(request1.getErrorMessage());
                }
                break;
            case 19:
                // The arguments go in the order type, score, description, title, which differs
                // from the saveScore parameter order.
                LikeRequest request = new LikeRequest().requestLike(type, score, description, title);
                if (request.isSuccess()) {

                } else {
                    showToast(request.getErrorMessage());
                }
                break;
            case 20:
                // Only gameId and content are sent; rating stays local.
                ReplyRequest request3 = new ReplyRequest().requestReply(gameId, this.content);
                if (request3.isSuccess()){
                    Message sendMsg = obtainMessage();
                    sendMsg.what = MSG_REPLY;
                    sendMessage(sendMsg);
                }else {
                    showToast(request3.getErrorMessage());
                }
                break;
        }
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);

        switch (msg.what) {
            case MSG_GAME_COMMENT:
                GameReplyListRequest request = (GameReplyListRequest) msg.obj;
                data.showComment(request.getCommentSummary(), request.getApp());
                break;
            case MSG_GAME_COMMENT_SUCCESS:
                data.showSubmitSuccess();
                break;
            case MSG_GAME_COMMENT_FAILED:
                data.showSubmitFailed();
                break;
            case MSG_LOGOUT_SUCCESS:
                data.showLogoutSuccess();
                break;
            case MSG_REPLY:
                // Reads the fields when the message is handled, so a newer sendReport call made in
                // between would be what is shown.
                data.showReport(rating, content);
                break;
        }
    }

    @Override
    public void addBroadcastActions(ArrayList<String> actions) {
        // onBroadcastReceived handles exactly these three actions.
        super.addBroadcastActions(actions);

        actions.add("com.zenvoza.platform.LOGIN_SUCCESS");
        actions.add("com.zenvoza.platform.LOGOUT_SUCCESS");
        actions.add("com.zenvoza.platform.GAME_COMMENT_SUCCESS");
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        // Both login and logout reload the list through refresh().
        if (TextUtils.equals("com.zenvoza.platform.LOGIN_SUCCESS", intent.getAction())
                || TextUtils.equals("com.zenvoza.platform.LOGOUT_SUCCESS", intent.getAction())) {
            refresh();
        } else if (TextUtils.equals("com.zenvoza.platform.GAME_COMMENT_SUCCESS", intent.getAction())) {
            // If the Intent has no extra under that key, null is passed to showCommentInfo.
            GameComment comment = intent.getParcelableExtra("key_GameCommentInfo");
            data.showCommentInfo(comment);
        }
    }

    public interface GameReplyListView extends ListPresenter.ListView<GameReply> {
        void showSubmitting();

        void showReport(int rating, String content);

        void showCommentInfo(GameComment commentInfo);

        void showComment(GameComment summary, AppInfo app);

        void showSubmitSuccess();

        void showSubmitFailed();

        void showLogoutSuccess();
    }

}
