/*
 * Drives the requests behind a game detail page and reports their outcomes to a CommentView. Each
 * public method stores what its request needs, either in fields or in a Message's arg1 and arg2,
 * then sends a worker code. handleWorkerMessage runs the request for that code. It reports either
 * by sending a result code to onMessage or by posting a Runnable that calls the view directly.
 * Broadcasts registered in addBroadcastActions also update the view, for example by removing a
 * deleted comment.
 */
package com.zenvoza.platform.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.Gift;
import com.zenvoza.platform.data.request.RelatedGameListRequest;
import com.zenvoza.platform.data.request.CommentDeleteRequest;
import com.zenvoza.platform.data.request.GiftExchangeRequest;
import com.zenvoza.platform.data.request.GiftReceiveRequest;
import com.zenvoza.platform.data.request.LikeRequest;
import com.zenvoza.platform.framework.base.BackgroundPresenter;

import java.util.ArrayList;

/**
 * Presenter for one game's detail tab (GameDetailDetailFragment): related games, deleting and
 * liking comments, and gift exchange and receive. Requests go out as worker codes 17 to 21.
 * Results come back as codes 1 to 4 in onMessage, or through posted Runnables for codes 20 and 21.
 */
public class GameDetailDetailPresenter extends BackgroundPresenter<GameDetailDetailPresenter.CommentView> {


    /**
     * Fixed for the life of the presenter and used by every request; loadRelatedGames sends
     * nothing when it is empty.
     */
    private String gameId;
    /**
     * commentId, reply, attitudeType and position are set by the public methods and read later by
     * handleWorkerMessage. A request therefore uses whatever values the last call stored before it
     * ran.
     */
    private String commentId;
    private String reply;
    private int attitudeType;
    private int position;

    public GameDetailDetailPresenter(CommentView data, String gameId) {
        super(data);
        this.gameId = gameId;
    }

    /**
     * Stores its arguments in fields for the code 19 request instead of putting them in the
     * Message. A failed request shows its error as a toast.
     */
    public void submitComment(int attitudeType, String reply, int position) {

        this.attitudeType = attitudeType;
        this.reply = reply;
        this.position = position;
        sendEmptyWorkerMessage(19);
    }

    /**
     * showDeleting runs before the request is queued. Success only shows a toast; the comment
     * leaves the view through the GAME_DELETE_COMMENT_SUCCESS broadcast handled in
     * onBroadcastReceived.
     */
    public void deleteComment(String commentId) {
        this.commentId = commentId;
        data.showDeleting();
        sendEmptyWorkerMessage(18);

    }

    /**
     * TextUtils.isEmpty covers both null and "". With no game id no request is sent, so the view
     * gets neither showAppList nor showLoadFailed.
     */
    public void loadRelatedGames() {
        if (!TextUtils.isEmpty(gameId))
            sendEmptyWorkerMessage(17);

    }

    /**
     * Carries the position in arg1 and the gift id in arg2, so both travel with the Message rather
     * than through fields. revokeAttitude does the same for code 21.
     */
    public void submitAttitude(int position, int giftId) {
        Message message = new Message();
        message.what = 20;
        message.arg1 = position;
        message.arg2 = giftId;
        sendWorkerMessage(message);
    }

    public void revokeAttitude(int position, int giftId) {
        Message message = new Message();
        message.what = 21;
        message.arg1 = position;
        message.arg2 = giftId;

        sendWorkerMessage(message);
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 1:
                data.showAppList((ArrayList<AppInfo>) msg.obj);
                break;
            case 2:
                data.showLoadFailed();
                break;
            case 3:
                showToast("删除评论成功");
                break;
            case 4:
                data.onDeleteFailed();
                break;
        }

    }

    @Override
    public void handleWorkerMessage(Message msg) {

        switch (msg.what) {
            case 17:
                RelatedGameListRequest appListRequest = new RelatedGameListRequest().requestAppList(gameId);
                // On failure the error text is shown as a toast before code 2 lets the view show
                // its failed state.
                if (appListRequest.isSuccess()) {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = appListRequest.getApps();
                    sendMessage(message);
                } else {
                    showToast(appListRequest.getErrorMessage());
                    sendEmptyMessage(2);
                }
                break;
            case 18:
                // Uses the commentId stored by the most recent deleteComment call.
                CommentDeleteRequest deleteRequest = new CommentDeleteRequest().requestDeleteComment(gameId, commentId);
                if (deleteRequest.isSuccess()) {
                    sendEmptyMessage(3);
                }
                else {
                    showToast(deleteRequest.getErrorMessage());
                    sendEmptyMessage(4);
                }
                break;
            case 19:
                LikeRequest likeRequest = new LikeRequest().requestLike(attitudeType, position, gameId, reply);
                if (likeRequest.isSuccess()) {

                } else {
                    showToast(likeRequest.getErrorMessage());
                }
                break;
            case 20:
                // The request finishes here, before the Runnable is posted. arg1 and arg2 are
                // copied into final locals so the anonymous Runnable can capture them.
                final GiftExchangeRequest exchangeRequest = new GiftExchangeRequest().exchangeGift(msg.arg2);
                final int index = msg.arg1;
                final int giftId = msg.arg2;
                post(new Runnable() {
                    @Override
                    public void run() {
                        // On success the view gets the Gift returned by the request. On failure it
                        // gets back the original position and gift id, so it knows which entry
                        // failed.
                        if (exchangeRequest.isSuccess()) {

                            data.onAttitudeSucceeded(index, exchangeRequest.getGift());
                        }
                        else {
                            showToast(exchangeRequest.getErrorMessage());
                            data.onAttitudeFailed(index, giftId);
                        }

                    }
                });
                break;
            case 21:
                // Follows the same pattern as code 20, using the receive request and the revoke
                // callbacks.
                final GiftReceiveRequest receiveRequest = new GiftReceiveRequest().receiveGift(msg.arg2);
                final int index1 = msg.arg1;
                final int giftId1 = msg.arg2;
                post(new Runnable() {
                    @Override
                    public void run() {
                       if (receiveRequest.isSuccess()) {

                            data.onRevokeSucceeded(index1, receiveRequest.getGift());
                        }
                        else {

                            showToast(receiveRequest.getErrorMessage());
                            data.onRevokeFailed(index1, giftId1);

                        }

                    }
                });
                break;
        }

    }

    @Override
    public void addBroadcastActions(ArrayList<String> actions) {
        super.addBroadcastActions(actions);
        // Each action added here has a matching branch in onBroadcastReceived. An action added
        // without a branch is received and ignored.
        actions.add("com.zenvoza.platform.GAME_DELETE_COMMENT_SUCCESS");
        actions.add("com.zenvoza.platform.GAME_ATTITUDE_GAME_COMMENT");
        actions.add("com.zenvoza.platform.NOTIFY_MY_GIFT_REFRESH");
    }

    /**
     * super.onBroadcastReceived runs first for every intent. Only the three actions added in
     * addBroadcastActions are then acted on; any other action does nothing here.
     */
    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        if (TextUtils.equals("com.zenvoza.platform.GAME_DELETE_COMMENT_SUCCESS", intent.getAction())) {
            if (intent.getStringExtra("key_commentId") != null)
                data.removeComment(intent.getStringExtra("key_commentId"));
        } else if (TextUtils.equals("com.zenvoza.platform.GAME_ATTITUDE_GAME_COMMENT", intent.getAction())) {
            data.refreshAfterAttitude();
        } else if (TextUtils.equals("com.zenvoza.platform.NOTIFY_MY_GIFT_REFRESH", intent.getAction())) {
            // getParcelableExtra returns null when the intent lacks "giftInfo", and that null is
            // passed to the view as it is.
            String tag = intent.getStringExtra("className");
            Gift gift = intent.getParcelableExtra("giftInfo");
            data.onGiftRefreshed(gift, tag);
        }
    }


    /**
     * Implemented by the view. onMessage and the posted Runnables call these methods to show
     * results, and onBroadcastReceived calls removeComment, refreshAfterAttitude and
     * onGiftRefreshed.
     */
    public interface CommentView {

        void removeComment(String commentId);

        void showDeleting();

        void onDeleteFailed();

        void onAttitudeSucceeded(int position, Gift gift);

        void onAttitudeFailed(int position, int giftId);

        void showLoadFailed();

        void refreshAfterAttitude();

        void showAppList(ArrayList<AppInfo> list);

        void onRevokeFailed(int position, int giftId);

        void onRevokeSucceeded(int position, Gift gift);

        void onGiftRefreshed(Gift gift, String tag);


    }

}
