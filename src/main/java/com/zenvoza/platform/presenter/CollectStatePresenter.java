/*
 * Loads the user's favorites as a paged list and reloads it when a collect-state change broadcast
 * arrives for the matching info type. requestPage fetches each page through a favorites request.
 * The broadcast hooks register the action and call refresh only when the intent's infoType equals
 * the value used in requestPage.
 */
package com.zenvoza.platform.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.Favorite;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.data.request.FavoriteListRequest;
import com.zenvoza.platform.data.request.PagedRequest;

import java.util.ArrayList;

/***
 * 收藏/关注状态查询, 监听
 */
public class CollectStatePresenter extends ListPresenter<CollectStatePresenter.CollectStateView, Favorite> {

    public interface CollectStateView extends ListPresenter.ListView<Favorite> {

    }

    /**
     * Passed as the last argument of every favorites page request. It is set in the constructor
     * and not reassigned in this class.
     */
    private String extraParam;

    public CollectStatePresenter(CollectStateView data) {
        super(data);

        extraParam = "";
    }

    /**
     * 2000 must match the infoType that onBroadcastReceived checks, or collect-state changes will
     * not refresh this list.
     */
    @Override
    protected PageResult<Favorite> requestPage(int page, String lastId) {
        PagedRequest request = new FavoriteListRequest().
                loadFavorites(page, lastId, getPageSize(), 2000, extraParam);

        // A failed request hands null to the base class instead of a page.
        if (request.isSuccess()) {
            return request.getResult();
        }
        return null;
    }

    @Override
    public void addBroadcastActions(ArrayList<String> actions) {
        super.addBroadcastActions(actions);
        actions.add("com.zenvoza.platform.COLLECT_STATE_CHANGED");
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);

        if(TextUtils.equals("com.zenvoza.platform.COLLECT_STATE_CHANGED", intent.getAction())) {
            // A missing extra defaults to 0, which is not 2000, so such broadcasts are ignored.
            int infoType = intent.getIntExtra("key_infoType", 0);
            if(2000 == infoType) {
                refresh();
            }
        }
    }

}
