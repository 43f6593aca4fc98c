/*
 * Pages through favorites of the 3000 kind for a list view, and can add or delete single
 * favorites. Each page comes from requestPage, which passes the current filter and the fixed
 * infoType to FavoriteListRequest. deletePost stores the id in a field and hands the work to the
 * worker by message, so the field must be set before the message is sent. Broadcasts keep the list
 * current: a post deletion goes straight to the view, and a collect-state change for infoType 3000
 * triggers refresh.
 */
package com.zenvoza.platform.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.Favorite;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.common.util.RxUtils;
import com.zenvoza.platform.data.request.FavoriteDeleteRequest;
import com.zenvoza.platform.data.request.FavoriteRequest;
import com.zenvoza.platform.data.request.FavoriteListRequest;
import com.zenvoza.platform.data.request.PagedRequest;

import java.util.ArrayList;

public class CollectPresenter extends ListPresenter<CollectPresenter.CollectView, Favorite> {

    private final int MSG_COLLECT = 258;
    private final int MSG_DELETE = 257;
    /**
     * Read by every requestPage call, so a new filter takes effect only on the next page load or
     * refresh.
     */
    private String filter;
    private String infoType = "3000";
    private String postId;

    public interface CollectView extends ListView<Favorite> {
        void onPostDeleted(String str);
    }

    public CollectPresenter(CollectView data) {
        super(data);
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    /**
     * The worker reads postId when it handles MSG_DELETE, so it sees the field's value at that
     * moment, not necessarily the value passed in this call.
     */
    public void deletePost(String postId) {
        this.postId = postId;
        sendEmptyWorkerMessage(MSG_DELETE);
    }

    /**
     * The request is built only inside produce, which RxUtils invokes when subscribing, with kind
     * 3000, the given id and "1".
     */
    public void setCollected(final String conId) {
        RxUtils.subscribeAsync(new RxUtils.LazySingle<FavoriteRequest>() {
            @Override
            protected FavoriteRequest produce() {
                return new FavoriteRequest().requestFavorite(3000, conId, "1");
            }
        }).subscribe(new RxUtils.ValueConsumer<FavoriteRequest>() {
            @Override
            protected void onValue(FavoriteRequest favoriteRequest) {
            }
        });
    }

    @Override
    protected PageResult<Favorite> requestPage(int page, String lastId) {
        PagedRequest requestFavoriteList = new FavoriteListRequest().requestFavoriteList(page, lastId, getPageSize(), this.infoType, this.filter);
        if (requestFavoriteList.isSuccess()) {
            return requestFavoriteList.getResult();
        }
        return null;
    }

    @Override
    public void handleWorkerMessage(Message message) {
        // super runs first so the base worker messages are still handled; only MSG_DELETE is
        // looked at here.
        super.handleWorkerMessage(message);
        switch (message.what) {
            case MSG_DELETE:
                if (new FavoriteDeleteRequest().deleteFavorite(this.postId, 3000).isSuccess()) {
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void addBroadcastActions(ArrayList<String> actions) {
        // Keeps the base class's actions and adds the two that onBroadcastReceived checks.
        super.addBroadcastActions(actions);
        actions.add("com.zenvoza.platform.DELETE_POST_SUCCESS");
        actions.add("com.zenvoza.platform.COLLECT_STATE_CHANGED");
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        String action = intent.getAction();
        // A missing or empty postId extra is ignored, so the view is never told about a blank id.
        if ("com.zenvoza.platform.DELETE_POST_SUCCESS".equals(action)) {
            String stringExtra = intent.getStringExtra("postId");
            if (!TextUtils.isEmpty(stringExtra)) {
                this.data.onPostDeleted(stringExtra);
            }
        }
        // key_infoType defaults to 0 when absent, so a change broadcast without it never refreshes
        // this list.
        if ("com.zenvoza.platform.COLLECT_STATE_CHANGED".equals(action) && 3000 == intent.getIntExtra("key_infoType", 0)) {
            refresh();
        }
    }
}
