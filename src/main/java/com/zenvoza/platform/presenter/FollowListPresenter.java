/*
 * Shows a paged list of followed users for the userId given at construction and reacts to login,
 * logout and follow-state broadcasts. Following takes two hops. Worker message 19 calls
 * FollowUserRequest with targetId and arg1, then posts main-thread message 5 with the new follow
 * state or 6 with the error text. onMessage forwards either one to the view, keyed by targetId.
 * Both hops read the targetId field, so it must hold the intended user when message 19 is handled
 * and stay unchanged until the reply is processed.
 */
package com.zenvoza.platform.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.FollowItem;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.data.request.FollowUserRequest;
import com.zenvoza.platform.data.request.FriendInfoRequest;
import com.zenvoza.platform.data.request.PagedRequest;

import java.util.ArrayList;

/**
 * 关注列表
 */

public class FollowListPresenter extends ListPresenter<FollowListPresenter.FollowListView, FollowItem>{

    /**
     * User the follow request applies to; it is shared by the worker handler and the main-thread
     * handler.
     */
    private String targetId;
    private String userId;

    public FollowListPresenter(FollowListView followListView, String userId) {
        super(followListView);
        this.userId = userId;
    }

    @Override
    protected PageResult<FollowItem> requestPage(int page, String lastId) {
        // The userId fixed at construction selects whose follow list is paged; a failed request
        // returns null instead of a page.
        PagedRequest<FollowItem> request = new FriendInfoRequest().fetch(page, lastId, getPageSize(), userId);

        return request.isSuccess()? request.getResult() : null;
    }

    @Override
    public void addBroadcastActions(ArrayList<String> actions) {
        super.addBroadcastActions(actions);
        actions.add("com.zenvoza.platform.LOGIN_SUCCESS");
        actions.add("com.zenvoza.platform.LOGOUT_SUCCESS");
        actions.add("com.zenvoza.platform.FOLLOW_STATE_CHANGED");
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);

        // Login and logout are passed to the view unchanged; a follow-state change reloads the
        // list.
        if (TextUtils.equals("com.zenvoza.platform.LOGIN_SUCCESS", intent.getAction())){
            data.onLogin();
        } else if(TextUtils.equals("com.zenvoza.platform.LOGOUT_SUCCESS", intent.getAction())){
            data.onLogout();
        } else if (TextUtils.equals("com.zenvoza.platform.FOLLOW_STATE_CHANGED", intent.getAction())){
            refresh();
        }
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            case 5:
                // msg.obj is the Integer set from getFollowState. The cast unboxes it for the int
                // parameter, so a null obj would throw NullPointerException.
                data.updateFollowState(targetId, (Integer) msg.obj);
                break;
            case 6:
                // On failure obj carries the error message, and it is passed as the second
                // argument of updateUserInfo.
                data.updateUserInfo(targetId, (String) msg.obj);
                break;
        }
    }

    @Override
    public void handleWorkerMessage(Message msg) {
        super.handleWorkerMessage(msg);
        switch (msg.what){
            case 19:
                // arg1 of the incoming worker message is forwarded unchanged as the second
                // argument of follow.
                FollowUserRequest request = new FollowUserRequest().follow(targetId, msg.arg1);

                if (request.isSuccess()) {
                    // Results cross back to the main thread as a new message: what 5 with the
                    // follow state on success, what 6 with the error text otherwise.
                    Message msg2 = Message.obtain();
                    msg2.what = 5;
                    msg2.obj = request.getFollowState();
                    sendMessage(msg2);
                } else {
                    Message msg3 = Message.obtain();
                    msg3.what = 6;
                    msg3.obj = request.getErrorMsg();
                    sendMessage(msg3);
                }
                break;
        }
    }

    public interface FollowListView extends ListPresenter.ListView<FollowItem>{
        void onLogin();
        void onLogout();

        void updateFollowState(String userId, int followState);

        void updateUserInfo(String userId, String userName);
    }
}
