/*
 * Pages through the user's reserved games through a settings request and lets the view cancel a
 * reservation. cancelOrder stores the app id and queues a worker message, and handleWorkerMessage
 * then sends a subscription update for that id.
 */
package com.zenvoza.platform.presenter;

import android.os.Message;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.data.request.PagedRequest;
import com.zenvoza.platform.data.request.SubscribeRequest;
import com.zenvoza.platform.data.request.UserSettingsRequest;

/***
 * 我的游戏==预约：预约的游戏列表，可取消预约
 */
public class OrderedGameListPresenter extends ListPresenter<OrderedGameListPresenter.OrderedGameListView, AppInfo>
{

    public interface OrderedGameListView extends ListPresenter.ListView<AppInfo> {

    }

    /**
     * Written by cancelOrder and read later by the worker; a second cancel before the worker
     * runs overwrites the first app id.
     */
    private String appId;
    /**
     * What code for the worker queue, checked only in handleWorkerMessage.
     */
    private final int msgCancel = 257;

    public OrderedGameListPresenter(OrderedGameListView data) {
        super(data);
    }

    @Override
    protected PageResult<AppInfo> requestPage(int page, String key) {
        PagedRequest request = new UserSettingsRequest().loadUserSettings(page, key, getPageSize());
        if(request.isSuccess()) {
            return request.getResult();
        }
        return null;
    }

    /**
     * Returns at once; the cancel request runs later, when the worker handles msgCancel.
     */
    public void cancelOrder(String appId) {
        this.appId = appId;

        sendEmptyWorkerMessage(msgCancel);
    }

    @Override
    public void handleWorkerMessage(Message msg) {
        super.handleWorkerMessage(msg);

        switch (msg.what) {
            case msgCancel:
                SubscribeRequest request = new SubscribeRequest().updateSubscription(appId, 1);
                if(request.isSuccess()) {
                }
                break;
        }
    }

    @Override
    public void onMessage(Message msg) {
        // Only forwards to the base handler; this class handles none of its own message codes
        // here.
        super.onMessage(msg);
    }
}
