/*
 * Presents a paged list of FollowItem entries for the id given at construction and relays follow
 * results and login state to the view. The ListPresenter base gets each page from requestPage,
 * which runs UserRequest with that id. Worker message 17 runs FollowUserRequest with tag and the
 * message's arg1. It posts message 5 with the follow state or message 6 with error text, and
 * onMessage shows these through showCount or showText. Login and logout broadcasts call onLogin or
 * onLogout.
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
import com.zenvoza.platform.data.request.PagedRequest;
import com.zenvoza.platform.data.request.UserRequest;

import java.util.ArrayList;

public class FansListPresenter extends ListPresenter<FansListPresenter.UserInfoView, FollowItem> {

    /**
     * Holds the constructor's id and is sent with every page request.
     */
    private String query;
    /**
     * Goes into the follow request, and both follow results are shown under it.
     */
    private String tag;

    public interface UserInfoView extends ListPresenter.ListView<FollowItem> {

        /**
         * 显示内容文字
         */
        void showText(String tag, String content);

        /**
         * 显示数字
         */
        void showCount(String tag, int number);

        void onLogin();

        void onLogout();
    }

    public FansListPresenter(UserInfoView view, String thirdid) {
        super(view);
        query = thirdid;
    }

    @Override
    protected PageResult<FollowItem> requestPage(int page, String lastId) {
        // 获取记录
        final PagedRequest request = new UserRequest().requestUser(page, lastId, getPageSize(), query);
        // A failed request returns null rather than a page.
        return request.isSuccess() ? request.getResult() : null;
    }

    @Override
    public void addBroadcastActions(ArrayList<String> actions) {
        super.addBroadcastActions(actions);
        actions.add("com.zenvoza.platform.LOGIN_SUCCESS");
        // Both actions must be registered for onBroadcastReceived to see them.
        actions.add("com.zenvoza.platform.LOGOUT_SUCCESS");
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        // Login is tested first, and logout only when the action is not login.
        if (TextUtils.equals("com.zenvoza.platform.LOGIN_SUCCESS", intent.getAction())) {
            data.onLogin();
        } else if (TextUtils.equals("com.zenvoza.platform.LOGOUT_SUCCESS", intent.getAction())) {
            data.onLogout();
        }
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);

        if (msg.what == 5) {

            // Casting obj to int unboxes an Integer, so a null follow state would throw
            // NullPointerException.
            data.showCount(tag, (int) msg.obj);
        } else if (msg.what == 6) {

            // Message 6 carries the follow request's error string, which may be null.
            data.showText(tag, (String) msg.obj);
        }
    }

    @Override
    public void handleWorkerMessage(Message msg) {
        super.handleWorkerMessage(msg);
        switch (msg.what) {
            case 17: {

                // The second argument to follow is taken from arg1 of the incoming worker message
                // 17.
                FollowUserRequest req = new FollowUserRequest().follow(tag, msg.arg1);
                if (req.isSuccess()) {

                    Message msg1 = Message.obtain();
                    msg1.what = 5;
                    // The follow state must be an Integer for the int cast in onMessage.
                    msg1.obj = req.getFollowState();
                    sendMessage(msg1);
                } else {

                    Message msg1 = Message.obtain();
                    msg1.what = 6;
                    msg1.obj = req.getErrorMessage();
                    sendMessage(msg1);
                }

                break;
            }
        }
    }


}
