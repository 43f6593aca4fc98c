/*
 * Drives one game's detail screen. loadGameDetail stores gameId and queues worker code 17, which
 * runs AppDetailRequest and returns the app to the main thread as code 1, or code 2 on failure;
 * submitAction instead runs a FavoriteRequest through RxUtils. Login, logout and comment
 * broadcasts go to the view, and post broadcasts only when their gid matches the groupId given to
 * setGroupId.
 */
package com.zenvoza.platform.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.GameComment;
import com.zenvoza.platform.common.util.RxUtils;
import com.zenvoza.platform.data.request.AppDetailRequest;
import com.zenvoza.platform.data.request.FavoriteRequest;
import com.zenvoza.platform.framework.base.BackgroundPresenter;

import java.util.ArrayList;

public class GameDetailPresenter extends BackgroundPresenter<GameDetailPresenter.GameDetailView> {
    private String gameId;
    /**
     * Null until setGroupId is called; while it is empty, the post broadcasts below change
     * nothing.
     */
    private String groupId;

    public GameDetailPresenter(GameDetailView data) {
        super(data);
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void loadGameDetail(String gameId) {
        // An empty id only shows a toast: the view gets no loading state and no request is queued.
        if (TextUtils.isEmpty(gameId)) {
            showToast("数据异常");
        } else {
            // Stored before queuing code 17 because the worker reads gameId from this field when
            // it runs.
            this.gameId = gameId;
            data.showLoading();
            sendEmptyWorkerMessage(17);
        }
    }

    public void submitAction(final String infoType, final String conId) {
        data.showSubmitLoading();
        // produce builds the FavoriteRequest from the fixed 2000 and the caller's infoType and
        // conId; the consumer casts the value back and chooses onActionSuccess or onActionFailed
        // from isSuccess.
        RxUtils.subscribeAsync(new RxUtils.LazySingle() {
            @Override
            protected Object produce() {
                return fetchFavorite();
            }

            protected FavoriteRequest fetchFavorite() {
                return new FavoriteRequest().requestFavorite(2000, infoType, conId);
            }
        }).subscribe(new RxUtils.ValueConsumer() {
            @Override
            protected void onValue(Object request) {
                handleResult((FavoriteRequest) request);
            }

            protected void handleResult(FavoriteRequest result) {
                if (result.isSuccess()) {
                    data.onActionSuccess();
                } else {
                    data.onActionFailed();
                }
            }
        });
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        // Messages are dropped when the view is an Activity that is already finishing, so no view
        // call reaches a closing screen.
        if (data != null && data instanceof Activity && ((Activity) data).isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 1:
                // Code 1 needs an AppInfo in obj; anything else, null included, shows a generic
                // server-error toast instead.
                if (msg.obj != null && msg.obj instanceof AppInfo) {
                    data.showGameDetail((AppInfo) msg.obj);
                } else {
                    showToast("服务器异常，请稍后重试");
                }
                break;
            case 2:
                data.onLoadFailed();
                break;
        }
    }

    @Override
    public void handleWorkerMessage(Message msg) {
        switch (msg.what) {
            case 17:
                AppDetailRequest request = new AppDetailRequest().loadAppDetail(gameId);
                if (request.isSuccess()) {
                    Message message = Message.obtain();
                    message.obj = request.getApp();
                    message.what = 1;
                    sendMessage(message);
                } else {
                    // Failure both shows the server message and posts code 2, so the view also
                    // gets onLoadFailed.
                    showToast(request.getMessage());
                    sendEmptyMessage(2);
                }
                break;
        }
    }

    @Override
    public void addBroadcastActions(ArrayList<String> actions) {
        super.addBroadcastActions(actions);
        actions.add("com.zenvoza.platform.LOGIN_SUCCESS");
        actions.add("com.zenvoza.platform.LOGOUT_SUCCESS");
        actions.add("com.zenvoza.platform.GAME_COMMENT_SUCCESS");
        actions.add("com.zenvoza.platform.GAME_DELETE_COMMENT_SUCCESS");
        actions.add("com.zenvoza.platform.DELETE_POST_SUCCESS");
        actions.add("com.zenvoza.platform.SEND_POST_SUCCESS");
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        String action = intent.getAction();
        if (TextUtils.equals("com.zenvoza.platform.LOGIN_SUCCESS", intent.getAction())) {
            data.onLoggedIn();
        } else if (TextUtils.equals("com.zenvoza.platform.LOGOUT_SUCCESS", intent.getAction())) {
            data.onLoggedOut();
        } else if (TextUtils.equals("com.zenvoza.platform.GAME_COMMENT_SUCCESS", intent.getAction())) {
            GameComment detailInfo = intent.getParcelableExtra("key_GameCommentInfo");
            // The view receives the posted comment's app id through showError.
            data.showError(detailInfo.getAppId());
        } else if (TextUtils.equals("com.zenvoza.platform.GAME_DELETE_COMMENT_SUCCESS", intent.getAction())) {
            if (intent.getStringExtra("key_commentId") != null) {
                data.showMessage(intent.getStringExtra("key_commentId"));
            }
        } else if ("com.zenvoza.platform.DELETE_POST_SUCCESS".equals(action)) {
            String postId = intent.getStringExtra("postId");
            String gid = intent.getStringExtra("gid");
            // A deleted post counts only with a non-empty postId and a gid equal to this screen's
            // non-empty groupId.
            if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(postId) && groupId.equals(gid))
                data.onPostDeleted();
        } else if ("com.zenvoza.platform.SEND_POST_SUCCESS".equals(action)) {
            String gid = intent.getStringExtra("gid");
            // A sent post counts when the broadcast gid equals a non-empty groupId; no post id is
            // checked here.
            if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(groupId) && groupId.equals(gid))
                data.onPostSent();
        }
    }

    public interface GameDetailView {
        void onLoadFailed();

        void showGameDetail(AppInfo data);

        void showError(String message);

        void showLoading();

        void showMessage(String message);

        void onLoggedIn();

        void onLoggedOut();

        void showSubmitLoading();

        void onActionFailed();

        void onActionSuccess();

        void onPostSent();

        void onPostDeleted();
    }
}
