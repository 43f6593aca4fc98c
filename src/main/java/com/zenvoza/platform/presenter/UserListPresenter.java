/*
 * Presents a paged list of HomeSection entries from EventListRequest. Only the first page asks for
 * the banner. When page 1 succeeds with a non-empty item list, the items are stored and message 1
 * makes onMessage pass them to showItems. A login broadcast refreshes the whole list.
 */
package com.zenvoza.platform.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.ClassifyItem;
import com.zenvoza.platform.common.model.HomeSection;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.data.request.EventListRequest;

import java.util.ArrayList;
import java.util.List;

public class UserListPresenter extends ListPresenter<UserListPresenter.UserListView, HomeSection> {

    public interface UserListView extends ListPresenter.ListView<HomeSection> {
        void showItems(List<ClassifyItem> items);
    }

    /**
     * Written by requestPage from a page-1 response with at least one item, and read by onMessage
     * case 1. An empty page 1 leaves the earlier value in place.
     */
    private List<ClassifyItem> items;

    public UserListPresenter(UserListView view) {
        super(view);
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            case 1:
                UserListPresenter.UserListView view = (UserListView) data;
                // The items handed over are whatever the field holds when the message is handled.
                view.showItems(items);
                break;
        }
    }

    @Override
    protected PageResult<HomeSection> requestPage(int page, String lastId) {
        // Page 1 gives true and every later page gives false.
        final boolean withBanner = page == 1;
        final EventListRequest request = new EventListRequest().requestEventList(page, lastId, getPageSize(), withBanner);
        if (request.isSuccess()) {
            if (page == 1) {
                // On page 1 a successful response without items still returns its sections.
                if (request.getItems() != null && request.getItems().size() > 0) {
                    // The field is set before message 1 is sent, so onMessage reads the new list.
                    items = request.getItems();
                    sendEmptyMessage(1);
                    return request.getResult();
                } else {
                    return request.getResult();
                }
            } else {
                return request.getResult();
            }
        } else {
            // A failed request yields null for the page and leaves the stored items unchanged.
            return null;
        }
    }

    @Override
    public void addBroadcastActions(ArrayList<String> actions) {
        super.addBroadcastActions(actions);
        actions.add("com.zenvoza.platform.LOGIN_SUCCESS");
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        final String action = intent.getAction();
        if (TextUtils.equals("com.zenvoza.platform.LOGIN_SUCCESS", action)) {
            // 登陆成功后刷新列表
            refresh();
        }
    }
}
