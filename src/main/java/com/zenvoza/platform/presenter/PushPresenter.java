/*
 * Manages push registration and client id upload for the whole app. The constructor captures the
 * current token and user id and hooks activity callbacks, so every resume of MainActivity calls
 * registerPush. registerPush starts the push SDK, retries through message 5 every 10 seconds while
 * no client id is known, and registers the intent service once. Login, logout and
 * registration-success broadcasts drive uploadClientId (worker code 17, retried on failure) and
 * bindClientId (worker code 18, which verifies the captured token once and then clears it).
 * Separately, claimDailyReward asks for task points, keeping a per-user, per-day record so that a
 * task already recorded today is skipped.
 */
package com.zenvoza.platform.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.zenvoza.platform.CYouApplication;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.third.getui.GeTuiIntentService;
import com.zenvoza.platform.common.util.CyouSettings;
import com.zenvoza.platform.common.util.NotificationHelper;
import com.zenvoza.platform.common.util.RxUtils;
import com.zenvoza.platform.data.request.ClientRegisterRequest;
import com.zenvoza.platform.data.request.PointTipsRequest;
import com.zenvoza.platform.data.request.VerifyTokenRequest;
import com.zenvoza.platform.framework.base.BackgroundPresenter;
import com.zenvoza.platform.framework.util.LocalBroadcast;
import com.zenvoza.platform.ui.activity.MainActivity;
import com.igexin.sdk.PushManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 推送相关的逻辑
 */
public class PushPresenter extends BackgroundPresenter {

    /**
     * Delay in milliseconds, used both for the client id retry in registerPush and for the upload
     * retry after a failure.
     */
    private final int defaultDelay = 10000;
    /**
     * Captured at construction and on each login. Case 18 sends these credentials once and then
     * empties them, so a second bind sends nothing until the next login.
     */
    private String sessionToken;
    private String userId;
    /**
     * Set by the first registerPush call, so the intent service registration and turnOnPush run
     * once per presenter while initialize runs on every call.
     */
    private boolean registered;
    /**
     * True while an upload is in progress. Case 17 skips when it is set, and codes 1 and 2 clear
     * it.
     */
    private boolean busy;
    /**
     * Holds the last client id received by broadcast and is used only to ignore a repeat of the
     * same id.
     */
    private String clientId;

    public PushPresenter(CYouApplication application) {
        sessionToken = UserSession.getToken();
        userId = UserSession.getUserId();

        registerActivityCallbacks(application);
    }

    public void claimDailyReward(final int taskId) {
        // Skips when the user is logged out, or when today's record for this task already matches.
        if (!UserSession.isLoggedIn()) return;
        if (!isDailyRecordStale(taskId)) return;

        RxUtils.subscribeAsync(new RxUtils.LazySingle() {

            @Override
            protected Object produce() {
                return buildRequest();
            }

            protected PointTipsRequest buildRequest() {
                return new PointTipsRequest().requestPointTips(taskId);
            }
        }).subscribe(new RxUtils.ValueConsumer() {

            @Override
            protected void onValue(Object result) {
                handleResult((PointTipsRequest) result);
            }

            protected void handleResult(PointTipsRequest r) {
                // A failed request returns before the record is saved, so the next call for the
                // same task tries again the same day.
                if (!r.isSuccess()) return;
                int reward = r.getPoint();
                // Only a positive point count shows the tips and broadcasts task completion. A
                // zero result is still recorded, so that task is not asked again the same day.
                if (reward > 0) {
                    PushPresenter.this.showToast(r.getTips());
                    Intent intent = new Intent("com.zenvoza.platform.COMPLETE_TASK");
                    LocalBroadcast.send(intent);
                }
                saveDailyRecord(taskId);
            }
        });
    }

    private boolean isDailyRecordStale(int taskId) {
        String uid = UserSession.getUserId();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String date = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        String dailyRecord = CyouSettings.getPrefs().getPointTaskRecord(taskId);
        // The record is the user id, a bar and the date as yyyyMMdd; for user 42 that is 42|
        // followed by eight date digits. A new day or a different user makes the stored value
        // differ, so the task counts as stale.
        return !TextUtils.equals(dailyRecord, uid + "|" + date);
    }

    /**
     * Writes the same uid|date value that isDailyRecordStale compares against, so the two formats
     * must stay identical.
     */
    private void saveDailyRecord(int taskId) {
        String uid = UserSession.getUserId();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String date = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        CyouSettings.getPrefs().setPointTaskRecord(taskId, uid + "|" + date);
    }

    public void registerPush() {
        // context comes from BackgroundPresenter. initialize runs on every call, before the client
        // id check.
        PushManager.getInstance().initialize(context, null);

        // 尚未获取到clientId时稍后重试
        if (TextUtils.isEmpty(GeTuiIntentService.clientId)) {
            // While no client id is known, this reposts code 5 after 10 seconds, and case 5 calls
            // registerPush again, so the check repeats every 10 seconds until an id appears. Each
            // resume of MainActivity during that time starts another such chain.
            sendEmptyMessageDelayed(5, defaultDelay);
        }
        if (!registered) {
            registered = true;
            // 注册自定义的IntentService
            PushManager.getInstance().registerPushIntentService(context, GeTuiIntentService.class);
            // 开启推送服务
            PushManager.getInstance().turnOnPush(context);
        }
    }

    private void registerActivityCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // 主页面恢复时注册推送
                if (activity != null && activity instanceof MainActivity) {
                    registerPush();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public void uploadClientId() {
        // An upload needs both a client id and a logged-in user; if either is missing, nothing is
        // sent.
        if (TextUtils.isEmpty(GeTuiIntentService.clientId)) return;
        if (!UserSession.isLoggedIn()) return;

        // 上传clientId
        sendEmptyWorkerMessage(17);
    }

    public void bindClientId() {
        // Posts code 18 only when a client id exists. The worker also needs the captured user id
        // and token before it sends anything.
        if (!TextUtils.isEmpty(GeTuiIntentService.clientId)) {
            sendEmptyWorkerMessage(18);
        }
    }

    @Override
    public void onMessage(Message message) {
        switch (message.what) {
            case 1:
                // 上传成功
                busy = false;
                break;
            // After a failure the upload is posted again after 10 seconds, as long as the id and
            // login still hold. This repeats until the server accepts it.
            case 2:
                // 上传失败
                busy = false;
                if (!TextUtils.isEmpty(GeTuiIntentService.clientId) && UserSession.isLoggedIn()) {
                    sendEmptyWorkerMessageDelayed(17, defaultDelay);
                }
                break;
            case 5:
                registerPush();
                break;
        }
    }

    @Override
    public void handleWorkerMessage(Message message) {
        switch (message.what) {
            case 17: {
                // busy is set before the request and cleared only by codes 1 or 2, so overlapping
                // code 17 messages do not send two uploads at once.
                if (!busy) {
                    busy = true;
                    ClientRegisterRequest request = new ClientRegisterRequest()
                            .registerClient(GeTuiIntentService.clientId);

                    if (request.isSuccess()) {

                        sendEmptyMessage(1);
                    } else {

                        sendEmptyMessage(2);
                    }
                }
                break;
            }
            case 18: {
                // The captured credentials are cleared right after the request, whatever its
                // outcome, so each login allows one verification.
                if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(sessionToken)) {
                    VerifyTokenRequest request = new VerifyTokenRequest().verifyToken(GeTuiIntentService.clientId, userId, sessionToken);

                    userId = "";
                    sessionToken = "";

                    if (request.isSuccess()) {

                        sendEmptyMessage(3);
                    } else {

                        sendEmptyMessage(4);
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void addBroadcastActions(ArrayList actions) {
        super.addBroadcastActions(actions);

        // These actions are the ones onBroadcastReceived handles.
        actions.add("com.zenvoza.platform.LOGIN_SUCCESS");
        actions.add("com.zenvoza.platform.LOGOUT_SUCCESS");
        actions.add("com.zenvoza.platform.GETUI_REGISTER_SUCCESS");
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);

        // On login, the fresh token and user id replace the captured ones, ready for a later bind,
        // and then the client id is uploaded.
        if (TextUtils.equals("com.zenvoza.platform.LOGIN_SUCCESS", intent.getAction())) {
            // 成功登录
            sessionToken = UserSession.getToken();
            userId = UserSession.getUserId();

            uploadClientId();

        } else if (TextUtils.equals("com.zenvoza.platform.LOGOUT_SUCCESS", intent.getAction())) {
            // 退出登录
            bindClientId();

            NotificationHelper.cancelAll2(context.getApplicationContext());

        } else if (TextUtils.equals("com.zenvoza.platform.GETUI_REGISTER_SUCCESS", intent.getAction())) {
            // 注册成功，获取到clientId
            String vid = intent.getStringExtra(GeTuiIntentService.clientIdKey);

            // An empty id, or the same id as the last broadcast, is ignored, so a repeated
            // registration does not upload again.
            if (!TextUtils.isEmpty(vid) && !TextUtils.equals(vid, clientId)) {
                clientId = vid;
                uploadClientId();
            }
        }

    }
}
