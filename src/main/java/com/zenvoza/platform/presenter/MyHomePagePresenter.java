/*
 * Drives the user-center screen through the UserCenterView held in data. Status and sign-in info
 * each load through RxUtils: a LazySingle builds and fetches the request, and a ValueConsumer
 * casts the result back and calls either the view's show methods or its failure callbacks. The
 * installed-app count goes a different way. requestTaskCount queues a message code,
 * handleWorkerMessage runs the request, and the view update is handed to post. addBroadcastActions
 * lists the actions that onBroadcastReceived checks for. Each action either notifies the view,
 * triggers a recount, or pushes new balance values without any request.
 */
package com.zenvoza.platform.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.zenvoza.platform.common.model.JumpData;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.common.model.TaskTarget;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.common.util.RxUtils;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.data.request.AppsByPackageRequest;
import com.zenvoza.platform.data.request.SignInInfoRequest;
import com.zenvoza.platform.data.request.UserStatusRequest;
import com.zenvoza.platform.framework.base.BackgroundPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * User center: loads user status, sign-in info and a count of installed apps known to the server,
 * and reacts to many broadcasts.
 */
public class MyHomePagePresenter extends BackgroundPresenter<MyHomePagePresenter.UserCenterView> {
    /**
     * Each method is called only by this presenter. showStatus is reached both from the status
     * load and from the balance-exchange broadcast. onDataChanged is reached from most other
     * broadcasts.
     */
    public interface UserCenterView {
        void showTaskCount(int count);

        void showStatus(int coins, int points, int awards, int spreads, JumpData jumpData);

        void showUserInfo(UserInfo userInfo);

        void showSignIn(List<TaskTarget> rules, int hasSignIn, int keepSignIn, int daysToAward);

        void showSignInInfo(List<TaskTarget> rules, int hasSignIn, int keepSignIn, int daysToAward, int addPoints);

        void onLoggedIn();

        void onLoggedOut();

        void onUserInfoFailed();

        void onCountFailed();

        void onDataChanged();

        void onTaskLoadFailed();
    }

    /**
     * handleWorkerMessage here does not call super, so this is the only worker code this class
     * acts on.
     */
    private static final int MSG_REQUEST_TASK_COUNT = 19;

    public MyHomePagePresenter(UserCenterView data) {
        super(data);
    }

    /**
     * On failure both onUserInfoFailed and onTaskLoadFailed fire, and no toast is shown, unlike
     * loadCounts.
     */
    public void loadUserInfo() {
        // 获取用户信息, 金币及签到信息
        RxUtils
                .subscribeAsync(new RxUtils.LazySingle() {
                    // produce must return Object for LazySingle. build keeps the UserStatusRequest
                    // type, and its fetch() result is the value onValue later casts back.
                    @Override
                    protected Object produce() {
                        return build();
                    }

                    protected UserStatusRequest build() {
                        return new UserStatusRequest().fetch();
                    }

                })
                .subscribe(new RxUtils.ValueConsumer() {
                    @Override
                    protected void onValue(Object value) {
                        // This cast must match what build returns. Changing one without the other
                        // fails with a ClassCastException at runtime.
                        handleResult((UserStatusRequest) value);
                    }

                    protected void handleResult(UserStatusRequest statusRequest) {
                        if (statusRequest.isSuccess()) {
                            data.showUserInfo(statusRequest.getUser());
                            // restPoints is passed as points. The same coins, points, awards,
                            // spreads and jumpData order is used for the balance broadcast below.
                            data.showStatus(statusRequest.getCoin(), statusRequest.getRestPoints(), statusRequest.getAwards(),
                                    statusRequest.getSpreadNum(), statusRequest.getJumpData());
                            // hasSignIn comes before keepSignIn, as in showSignInInfo.
                            data.showSignIn(statusRequest.getSignInRules(), statusRequest.getHasSignIn(),
                                    statusRequest.getKeepSignIn(), statusRequest.getDaysToAward());
                        } else {
                            data.onUserInfoFailed();
                            data.onTaskLoadFailed();
                        }
                    }
                });
    }

    /**
     * Loads only sign-in info, with no counts. It differs from the sign-in part of loadUserInfo by
     * the extra addPoints value and by a toast on failure.
     */
    public void loadCounts() {
        // 获取签到信息
        RxUtils
                .subscribeAsync(new RxUtils.LazySingle() {
                    @Override
                    protected Object produce() {
                        return build();
                    }

                    protected SignInInfoRequest build() {
                        return new SignInInfoRequest().requestSignInInfo();
                    }

                })
                .subscribe(new RxUtils.ValueConsumer() {
                    @Override
                    protected void onValue(Object value) {
                        handleResult((SignInInfoRequest) value);
                    }

                    protected void handleResult(SignInInfoRequest signInRequest) {
                        if (signInRequest.isSuccess()) {
                            data.showSignInInfo(signInRequest.getRules(), signInRequest.getHasSignIn(), signInRequest.getKeepSignIn(),
                                    signInRequest.getDaysToAward(), signInRequest.getAddPoints());
                        } else {
                            // The toast carries the request's own error message and is shown
                            // before the view hears of the failure.
                            showToast(signInRequest.getErrorMessage());
                            data.onCountFailed();
                        }
                    }
                });
    }

    public void requestTaskCount() {
        // This is also called from onBroadcastReceived on APP_INSTALL and APP_REMOVE. Each call
        // queues one message, and each message runs one request.
        sendEmptyWorkerMessage(MSG_REQUEST_TASK_COUNT);
    }

    @Override
    public void handleWorkerMessage(Message msg) {
        // Unrecognised codes fall through with no action.
        switch (msg.what) {
            case MSG_REQUEST_TASK_COUNT:
                // 按已安装应用的包名查询数量
                String packages = CommonUtils.getInstalledPackageNames();
                // Page 1 of size 200, so the count is the length of that one page and cannot
                // exceed what a single page returns.
                final AppsByPackageRequest request = new AppsByPackageRequest().fetch(packages, 1, "0", 200);

                // The request runs in the worker and the view call is posted. On failure nothing
                // is shown, so the previous count stays.
                post(new Runnable() {
                    @Override
                    public void run() {
                        // request is final so the Runnable can read it after the worker case has
                        // ended.
                        if (request.isSuccess()) {
                            PageResult pageResult = request.getResult();
                            // A null result, a null list or an empty list all show 0.
                            if (pageResult != null && pageResult.getList() != null && pageResult.getList().size() > 0) {
                                // With 37 apps in the returned list, the view gets 37.
                                data.showTaskCount(pageResult.getList().size());
                            } else {
                                data.showTaskCount(0);
                            }
                        }
                    }
                });

                break;
        }
    }

    @Override
    public void addBroadcastActions(ArrayList<String> actions) {
        // super runs first so the base class's actions stay in the list.
        super.addBroadcastActions(actions);

        actions.add("com.zenvoza.platform.LOGIN_SUCCESS");
        actions.add("com.zenvoza.platform.LOGOUT_SUCCESS");
        actions.add("com.zenvoza.platform.ACTION_USERINFO_CHANGED");
        actions.add("com.zenvoza.platform.GAME_SUBSCRIBE_STATE_CHANGED");
        actions.add("com.zenvoza.platform.COLLECT_STATE_CHANGED");
        actions.add("com.zenvoza.platform.GAME_COMMENT_SUCCESS");
        actions.add("com.zenvoza.platform.GAME_DELETE_COMMENT_SUCCESS");
        actions.add("com.zenvoza.platform.SEND_POST_SUCCESS");
        actions.add("com.zenvoza.platform.SEND_COMMENT_SUCCESS");
        actions.add("com.zenvoza.platform.FOLLOW_STATE_CHANGED");
        // APP_REMOVE and APP_INSTALL lead to a recount of installed apps rather than
        // onDataChanged.
        actions.add("com.zenvoza.platform.APP_REMOVE");
        actions.add("com.zenvoza.platform.APP_INSTALL");
        // The balance values come in the intent extras, so handling this action makes no request.
        actions.add("com.zenvoza.platform.PERSONAL_BALANCE_EXCHANGE");
        actions.add("com.zenvoza.platform.COMPLETE_TASK");
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);

        // Branches are tested in order and the first matching action wins. TextUtils.equals gives
        // the same answer in either argument order, so the mixed order below does not matter.
        if (TextUtils.equals("com.zenvoza.platform.LOGIN_SUCCESS", intent.getAction())) {
            data.onLoggedIn();
        } else if (TextUtils.equals("com.zenvoza.platform.LOGOUT_SUCCESS", intent.getAction())) {
            data.onLoggedOut();
        } else if (TextUtils.equals("com.zenvoza.platform.ACTION_USERINFO_CHANGED", intent.getAction())) {
            data.onDataChanged();
        } else if (TextUtils.equals(intent.getAction(), "com.zenvoza.platform.GAME_SUBSCRIBE_STATE_CHANGED")) {
            data.onDataChanged();
        } else if (TextUtils.equals(intent.getAction(), "com.zenvoza.platform.COLLECT_STATE_CHANGED")) {
            // Types 2000 and 3000 both count here, while CollectStatePresenter refreshes only for
            // 2000.
            int infoType = intent.getIntExtra("key_infoType", 0);
            // Any other type is ignored, including 0 when the extra is absent.
            if (2000 == infoType ||
                    3000 == infoType) {
                data.onDataChanged();
            }
        } else if (TextUtils.equals(intent.getAction(), "com.zenvoza.platform.GAME_COMMENT_SUCCESS")) {
            data.onDataChanged();
        } else if (TextUtils.equals(intent.getAction(), "com.zenvoza.platform.GAME_DELETE_COMMENT_SUCCESS")) {
            data.onDataChanged();
        } else if (TextUtils.equals(intent.getAction(), "com.zenvoza.platform.SEND_POST_SUCCESS")) {
            data.onDataChanged();
        } else if (TextUtils.equals(intent.getAction(), "com.zenvoza.platform.SEND_COMMENT_SUCCESS")) {
            data.onDataChanged();
        } else if (TextUtils.equals(intent.getAction(), "com.zenvoza.platform.FOLLOW_STATE_CHANGED")) {
            data.onDataChanged();
        } else if (TextUtils.equals(intent.getAction(), "com.zenvoza.platform.APP_INSTALL") ||
                TextUtils.equals(intent.getAction(), "com.zenvoza.platform.APP_REMOVE")) {
            // The recount goes through the worker queue, the same way as a direct requestTaskCount
            // call.
            requestTaskCount();
        } else if (TextUtils.equals(intent.getAction(), "com.zenvoza.platform.PERSONAL_BALANCE_EXCHANGE")) {
            // Missing extras read as 0, and jumpData is null when jumpInfo is absent.
            int coins = intent.getIntExtra("coins", 0);
            int awards = intent.getIntExtra("awards", 0);
            int spreads = intent.getIntExtra("spreads", 0);
            int points = intent.getIntExtra("points", 0);
            JumpData jumpData = intent.getParcelableExtra("jumpInfo");
            // The extras are read as coins, awards, spreads, points, but passed as coins, points,
            // awards, spreads. This matches the parameter order of showStatus, so "points" lands
            // in the second parameter.
            data.showStatus(coins, points, awards, spreads, jumpData);
        } else if (TextUtils.equals(intent.getAction(), "com.zenvoza.platform.COMPLETE_TASK")) {
            // Completing a task is treated like the other content changes.
            data.onDataChanged();
        }
    }
}
