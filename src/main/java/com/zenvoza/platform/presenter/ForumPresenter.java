/*
 * Loads the forum home feed in one request and pushes the resulting category list to the view.
 * reload shows the loading state and queues WHAT_LOAD_ALL. handleWorkerMessage runs
 * HomeFeedRequest and sends either MSG_FORUM_LIST_LOADED with the feeds or MSG_LOAD_ERROR, which
 * onMessage turns into showForums or onError. Login, logout and favorite changes of type 3010 call
 * reload.
 */
package com.zenvoza.platform.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.zenvoza.platform.common.model.Category;
import com.zenvoza.platform.data.request.HomeFeedRequest;
import com.zenvoza.platform.framework.base.BackgroundPresenter;

import java.util.ArrayList;

public class ForumPresenter extends BackgroundPresenter<ForumPresenter.ForumView> {
    public interface ForumView {
        void showForums(ArrayList<Category> forumList);

        void onError();

        void showLoading();
    }

    private static final int MSG_FORUM_LIST_LOADED = 1;
    private static final int MSG_LOAD_ERROR = 2;
    private static final int WHAT_LOAD_ALL = 17;

    public ForumPresenter(ForumView view) {
        super(view);
    }

    public void reload() {
        data.showLoading();
        sendEmptyWorkerMessage(WHAT_LOAD_ALL);
    }

    @Override
    public void onMessage(Message message) {
        switch (message.what) {
            case MSG_FORUM_LIST_LOADED:
                // The cast relies on getFeeds returning a list of Category.
                data.showForums((ArrayList<Category>) message.obj);
                break;
            case MSG_LOAD_ERROR:
                data.onError();
                break;
        }
    }

    @Override
    public void handleWorkerMessage(Message message) {
        switch (message.what) {
            case WHAT_LOAD_ALL:
                HomeFeedRequest request = new HomeFeedRequest().loadHomeData();
                if (request.isSuccess()) {
                    Message msg = Message.obtain();
                    msg.what = MSG_FORUM_LIST_LOADED;
                    msg.obj = request.getFeeds();
                    // Only the worker side makes the request; the view is updated afterwards in
                    // onMessage through this message.
                    sendMessage(msg);
                } else {
                    // On failure the request's message is shown as a toast, and MSG_LOAD_ERROR
                    // tells the view through onError.
                    showToast(request.getMessage());
                    sendEmptyMessage(MSG_LOAD_ERROR);
                }
                break;
        }
    }

    @Override
    public void addBroadcastActions(ArrayList<String> actions) {
        super.addBroadcastActions(actions);
        actions.add("com.zenvoza.platform.LOGIN_SUCCESS");
        actions.add("com.zenvoza.platform.LOGOUT_SUCCESS");
        actions.add("com.zenvoza.platform.COLLECT_STATE_CHANGED");
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        if (TextUtils.equals("com.zenvoza.platform.LOGIN_SUCCESS", intent.getAction())) {
            reload();
        } else if (TextUtils.equals("com.zenvoza.platform.LOGOUT_SUCCESS", intent.getAction())) {
            reload();
        }
        // This is checked separately from the chain above. A missing key_infoType reads as 0, so
        // only type 3010 reloads.
        if (TextUtils.equals("com.zenvoza.platform.COLLECT_STATE_CHANGED", intent.getAction())) {
            if (3010 == intent.getIntExtra("key_infoType", 0)) {
                reload();
            }
        }
    }
}
