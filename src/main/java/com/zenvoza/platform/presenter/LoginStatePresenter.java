/*
 * Loads message counts for the logged-in user and forwards login and logout broadcasts to the
 * view. refresh shows loading and queues a worker message. handleWorkerMessage runs the count
 * request and wraps either the whole request or its error text in a message, which onMessage
 * unpacks for the view. WHAT_COUNTS and WHAT_ERROR link the two handlers, so both sides must use
 * the same codes.
 */
package com.zenvoza.platform.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.zenvoza.platform.data.request.MessageCountRequest;
import com.zenvoza.platform.framework.base.BackgroundPresenter;

import java.util.ArrayList;

/***
 * 查询登录状态下的消息数量
 */
public class LoginStatePresenter extends BackgroundPresenter<LoginStatePresenter.LoginStateView>
{

    public interface LoginStateView {
        void showLoading();
        void showCounts(int infoCount, int replyCount, int subscribeCount, int collectCount, int followCount);
        void showError(String error);

        void onLoginSuccess();
        void onLogout();
    }

    private static final int WHAT_COUNTS = 1;
    private static final int WHAT_ERROR = 2;

    /**
     * Worker-side what code that only handleWorkerMessage checks. WHAT_COUNTS and WHAT_ERROR are
     * used only for messages to onMessage.
     */
    private static final int MSG_LOAD_COUNTS = 17;

    public LoginStatePresenter(LoginStateView data) {
        super(data);
    }

    public void refresh() {
        data.showLoading();

        sendEmptyWorkerMessage(MSG_LOAD_COUNTS);
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case WHAT_COUNTS:
                MessageCountRequest countRequest = (MessageCountRequest) msg.obj;
                // The argument order maps the total, reply, notice, like and follow counts onto
                // the view's info, reply, subscribe, collect and follow parameters. Reordering
                // either side mixes up the numbers shown.
                data.showCounts(countRequest.getTotal(), countRequest.getReply(), countRequest.getNotice(), countRequest.getLike(), countRequest.getFollow());
                break;

            case WHAT_ERROR:
                data.showError((String) msg.obj);
                break;
        }
    }

    @Override
    public void handleWorkerMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD_COUNTS:
                MessageCountRequest countRequest = new MessageCountRequest();
                // The returned request replaces the fresh instance, and success and counts are
                // read from that returned object.
                countRequest = countRequest.loadMessageCounts();
                if (countRequest.isSuccess()) {
                    Message toUI = Message.obtain();
                    toUI.obj = countRequest;
                    toUI.what = WHAT_COUNTS;
                    sendMessage(toUI);
                } else {
                    Message toUI = Message.obtain();
                    toUI.obj = countRequest.getErrorMessage();
                    toUI.what = WHAT_ERROR;
                    sendMessage(toUI);
                }
                break;
        }
    }

    @Override
    public void addBroadcastActions(ArrayList<String> actions) {
        super.addBroadcastActions(actions);

        actions.add("com.zenvoza.platform.LOGIN_SUCCESS");
        actions.add("com.zenvoza.platform.LOGOUT_SUCCESS");
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);

        if(TextUtils.equals("com.zenvoza.platform.LOGIN_SUCCESS", intent.getAction())) {
            data.onLoginSuccess();
        }else if(TextUtils.equals("com.zenvoza.platform.LOGOUT_SUCCESS", intent.getAction())) {
            data.onLogout();
        }
    }
}
