/*
 * Pages through a list of UserInfo entries for one userId, fetched with GameDetailRequest, and
 * reloads it when the user logs in or out. requestPage returns the server page on success and null
 * otherwise. The broadcast handler calls refresh for either of the two actions.
 */
package com.zenvoza.platform.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.data.request.GameDetailRequest;
import com.zenvoza.platform.data.request.PagedRequest;

import java.util.ArrayList;

public class SectionManagerPresenter extends ListPresenter<SectionManagerPresenter.UserInfoView, UserInfo> {

    /**
     * Set once in the constructor and sent with every page request.
     */
    private String userId;

    public interface UserInfoView extends ListView<UserInfo> {
    }

    public SectionManagerPresenter(UserInfoView data, String userId) {
        super(data);
        this.userId = userId;
    }

    @Override
    protected PageResult<UserInfo> requestPage(int page, String lastId) {
        PagedRequest requestGameDetail = new GameDetailRequest().requestGameDetail(page, lastId, getPageSize(), this.userId);
        if (requestGameDetail.isSuccess()) {
            return requestGameDetail.getResult();
        }
        return null;
    }

    /**
     * super runs first to keep the base class's actions, then this adds the two actions that
     * onBroadcastReceived handles.
     */
    @Override
    public void addBroadcastActions(ArrayList<String> actions) {
        super.addBroadcastActions(actions);
        actions.add("com.zenvoza.platform.LOGIN_SUCCESS");
        actions.add("com.zenvoza.platform.LOGOUT_SUCCESS");
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        // Either action causes a full refresh rather than an update of single entries.
        if (TextUtils.equals("com.zenvoza.platform.LOGIN_SUCCESS", intent.getAction()) || TextUtils.equals("com.zenvoza.platform.LOGOUT_SUCCESS", intent.getAction())) {
            refresh();
        }
    }
}
