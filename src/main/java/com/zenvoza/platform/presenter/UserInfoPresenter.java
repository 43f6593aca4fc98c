/*
 * Keeps the account screen up to date. On each resume a logged-out user triggers a token login
 * from the stored user (worker code 18), and the settings items are reloaded into RedDotManager.
 * Logged-in users get message counts through worker 17 and message 1, which ends in showUserStats.
 * Code 18 broadcasts ACTION_USERINFO_CHANGED after its attempt, and this presenter receives that
 * broadcast itself, hides loading and asks for counts. Download broadcasts update the animation
 * image and the downloading count.
 */
package com.zenvoza.platform.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.zenvoza.platform.common.compat.storage.PayConfig;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.download.DownloadHelper;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.common.util.RedDotManager;
import com.zenvoza.platform.common.util.RxUtils;
import com.zenvoza.platform.data.request.ItemListRequest;
import com.zenvoza.platform.data.request.MessageCountRequest;
import com.zenvoza.platform.data.request.TokenLoginRequest;
import com.zenvoza.platform.framework.base.BackgroundPresenter;
import com.zenvoza.platform.framework.download.task.DownloadTask;
import com.zenvoza.platform.framework.util.LocalBroadcast;

import java.util.ArrayList;

public class UserInfoPresenter extends BackgroundPresenter<UserInfoPresenter.UserInfoView> {
    public interface UserInfoView {
        void showUserStats(int total, int login, int notice, int like, int follow6);

        void showLoginState();

        void hideLoading();

        void showAnimImage(String key);

        void showDownloadCount(int count);
    }

    public UserInfoPresenter(UserInfoView view) {
        super(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Token login runs only when logged out, but loadSettings runs on every resume.
        if (!UserSession.isLoggedIn()) {
            sendEmptyWorkerMessage(18);
        }
        loadSettings();
    }

    /**
     * Does nothing when logged out, so counts are requested only with an active session.
     */
    public void reloadUserInfo() {
        if (UserSession.isLoggedIn()) {
            sendEmptyWorkerMessage(17);
        }
    }

    /**
     * Fetches ItemListRequest through RxUtils in the background. Failures are dropped silently.
     */
    public void loadSettings() {
        RxUtils.subscribeAsync(new RxUtils.LazySingle() {
            @Override
            protected Object produce() {
                return fetchItems();
            }

            protected ItemListRequest fetchItems() {
                return new ItemListRequest().fetch();
            }
        }).subscribe(new RxUtils.ValueConsumer() {
            @Override
            protected void onValue(Object o) {
                handleItems((ItemListRequest) o);
            }

            protected void handleItems(ItemListRequest request) {
                if (request.isSuccess()) {
                    // Items are added before notifying, so listeners see the new items.
                    RedDotManager.getInstance().addItems(request.getItems());
                    RedDotManager.getInstance().notifyListeners();
                }
            }
        });
    }

    @Override
    public void addBroadcastActions(ArrayList<String> actions) {
        super.addBroadcastActions(actions);

        actions.add("com.zenvoza.platform.LOGIN_SUCCESS");
        actions.add("com.zenvoza.platform.LOGOUT_SUCCESS");
        actions.add("com.zenvoza.platform.ACTION_USERINFO_CHANGED");
        actions.add("com.zenvoza.platform.START_DOWNLOAD_APP");
        actions.add("com.zenvoza.platform.ACTION_DOWNLOAD_STATE_CHANGED");
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);

        if (TextUtils.equals("com.zenvoza.platform.LOGIN_SUCCESS", intent.getAction())) {
            // Loading is hidden and the login state shown first; then reloadUserInfo asks for
            // counts.
            data.hideLoading();
            data.showLoginState();
            reloadUserInfo();
        } else if (TextUtils.equals("com.zenvoza.platform.LOGOUT_SUCCESS", intent.getAction())) {
            // Logout only hides loading; the stats on screen are not cleared here.
            data.hideLoading();
        } else if (TextUtils.equals("com.zenvoza.platform.ACTION_USERINFO_CHANGED", intent.getAction())) {
            data.hideLoading();
            reloadUserInfo();
        } else if (TextUtils.equals("com.zenvoza.platform.START_DOWNLOAD_APP", intent.getAction())) {
            // The key comes from the "animImgKey" extra and may be null.
            String key = intent.getStringExtra("animImgKey");
            data.showAnimImage(key);
        } else if (TextUtils.equals("com.zenvoza.platform.ACTION_DOWNLOAD_STATE_CHANGED", intent.getAction())) {
            // Counts the downloading tasks when the broadcast arrives. A null list or a null view
            // skips the update.
            ArrayList<DownloadTask> tasklist = DownloadHelper.getDownloadingTasks();
            if (tasklist != null && data != null) {
                data.showDownloadCount(tasklist.size());
            }
        }
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // The cast holds because worker case 17 is the only sender of code 1, and it
                // always sets obj to a MessageCountRequest.
                MessageCountRequest request = (MessageCountRequest) msg.obj;
                // The reply count goes into the view's second parameter.
                data.showUserStats(request.getTotal(), request.getReply(),
                        request.getNotice(), request.getLike(), request.getFollow());
                break;
            }
        }
    }

    @Override
    public void handleWorkerMessage(Message msg) {
        switch (msg.what) {
            case 17:
                MessageCountRequest request = new MessageCountRequest().loadMessageCounts();
                // A failed request sends nothing, so the view keeps its previous stats.
                if (request.isSuccess()) {
                    Message sendMsg = Message.obtain();
                    sendMsg.obj = request;
                    sendMsg.what = 1;
                    sendMessage(sendMsg);
                }
                break;
            case 18:
                UserInfo user = UserSession.loadStoredUser();
                // A missing user, uid or token returns before the broadcast below, so no
                // hideLoading follows from this path.
                if (user == null ||
                        TextUtils.isEmpty(user.getUid()) ||
                        TextUtils.isEmpty(user.getToken())) {
                    return;
                }
                TokenLoginRequest request2 = new TokenLoginRequest().requestTokenLogin(user.getUid(), user.getToken());
                // A failed token login still falls through to the broadcast.
                if (request2.isSuccess()) {
                    UserInfo userInfo = request2.getUser();
                    if (userInfo != null) {
                        // The stored password and createBy are carried over to the returned user
                        // before it replaces the current one.
                        userInfo.setPassword(user.getPassword());
                        userInfo.setCreateBy(user.getCreateBy());
                        // Unlike LoginPresenter, pay configs are set here only when a user came
                        // back.
                        PayConfig.setPayConfigs(request2.getPayChannels());
                        UserSession.setCurrentUser(userInfo);
                    }
                }
                // Sent after every attempt that had stored credentials. This presenter receives
                // it, hides loading and calls reloadUserInfo, which fetches counts only if the
                // token login succeeded.
                LocalBroadcast.send(new Intent("com.zenvoza.platform.ACTION_USERINFO_CHANGED"));
                break;
        }
    }
}
