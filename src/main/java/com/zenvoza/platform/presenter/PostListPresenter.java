/*
 * Pages through topics for one game and category, with sort order and page type as extra filters,
 * and shows the game's header and favorite total. Each page request sends the game detail and the
 * raw topic list as MSG_INFO and MSG_LIST messages, which onMessage hands to showHeader and
 * showList, and also returns the page to ListPresenter. Login, logout, new posts for this game and
 * collect changes of kind 3010 refresh the list, while post deletions go straight to the view.
 */
package com.zenvoza.platform.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.Group;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.common.model.Topic;
import com.zenvoza.platform.common.util.RxUtils;
import com.zenvoza.platform.data.request.FavoriteRequest;
import com.zenvoza.platform.data.request.GameListRequest;

import java.util.ArrayList;

public class PostListPresenter extends ListPresenter<PostListPresenter.PostListView, Topic> {

    private final int MSG_INFO = 9437185;
    private final int MSG_LIST = 9437186;
    /**
     * categoryId and gameId are fixed at construction. gameId must be non-null, because the
     * SEND_POST_SUCCESS branch calls equals on it.
     */
    private String categoryId;
    private String gameId;
    /**
     * pageType and sortBy are read at each requestPage call, so they must be set before a refresh
     * to affect the next load.
     */
    private int pageType = 0;
    private String sortBy = "";

    public interface PostListView extends ListView<Topic> {
        void onPostDeleted(String str);

        void showHeader(Group group);

        void showList(ArrayList<Topic> arrayList);

        void showTotal(int i);
    }

    public PostListPresenter(PostListView data, String categoryId2, String gameId2) {
        super(data);
        this.categoryId = categoryId2;
        this.gameId = gameId2;
    }

    public void setSortBy(String sortBy2) {
        this.sortBy = sortBy2;
    }

    public void setPageType(int pageType2) {
        this.pageType = pageType2;
    }

    /**
     * Requests the favorite count with 3010, the same infoType that COLLECT_STATE_CHANGED is
     * filtered on in onBroadcastReceived. It runs asynchronously, apart from page loading.
     */
    public void loadInfo(final String conId, final String uid) {
        RxUtils.subscribeAsync(new RxUtils.LazySingle<FavoriteRequest>() {
            @Override
            protected FavoriteRequest produce() {
                return new FavoriteRequest().requestFavorite(3010, conId, uid);
            }
        }).subscribe(new RxUtils.ValueConsumer<FavoriteRequest>() {
            @Override
            protected void onValue(FavoriteRequest favoriteRequest) {
                if (favoriteRequest.isSuccess()) {
                    PostListPresenter.this.data.showTotal(favoriteRequest.getFavorite());
                } else {
                    PostListPresenter.this.showToast(favoriteRequest.getErrorMessage());
                }
            }
        });
    }

    @Override
    protected PageResult<Topic> requestPage(int page, String lastId) {
        // Success alone decides the return value; the header and list messages are each sent only
        // when their part is non-null.
        GameListRequest requestGameList = new GameListRequest().requestGameList(page, lastId, getPageSize(), this.gameId, this.categoryId, this.sortBy, this.pageType);
        if (requestGameList.isSuccess()) {
            Group gameDetail = requestGameList.getGameDetail();
            if (gameDetail != null) {
                Message obtain = Message.obtain();
                obtain.what = MSG_INFO;
                obtain.obj = gameDetail;
                sendMessage(obtain);
            }
            ArrayList<Topic> games = requestGameList.getGames();
            if (games != null) {
                Message obtain2 = Message.obtain();
                obtain2.what = MSG_LIST;
                obtain2.obj = games;
                sendMessage(obtain2);
            }
            // Both messages go out before the page is returned, on every page, not just the first.
            return requestGameList.getResult();
        }
        return null;
    }

    @Override
    public void onMessage(Message message) {
        // super runs first so the base messages still reach ListPresenter.
        super.onMessage(message);
        switch (message.what) {
            case MSG_INFO:
                this.data.showHeader((Group) message.obj);
                return;
            case MSG_LIST:
                ((PostListView) this.data).showList((ArrayList) message.obj);
                return;
            default:
                return;
        }
    }

    /**
     * super runs first, then the five actions handled in onBroadcastReceived are added.
     */
    @Override
    public void addBroadcastActions(ArrayList<String> actions) {
        super.addBroadcastActions(actions);
        actions.add("com.zenvoza.platform.LOGIN_SUCCESS");
        actions.add("com.zenvoza.platform.LOGOUT_SUCCESS");
        actions.add("com.zenvoza.platform.DELETE_POST_SUCCESS");
        actions.add("com.zenvoza.platform.SEND_POST_SUCCESS");
        actions.add("com.zenvoza.platform.COLLECT_STATE_CHANGED");
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        String action = intent.getAction();
        // The branches form an else-if chain, so an intent matches at most one of them.
        if ("com.zenvoza.platform.LOGIN_SUCCESS".equals(action) || "com.zenvoza.platform.LOGOUT_SUCCESS".equals(action)) {
            refresh();
        } else if ("com.zenvoza.platform.DELETE_POST_SUCCESS".equals(action)) {
            String stringExtra = intent.getStringExtra("postId");
            if (!TextUtils.isEmpty(stringExtra)) {
                this.data.onPostDeleted(stringExtra);
            }
        } else if ("com.zenvoza.platform.SEND_POST_SUCCESS".equals(action)) {
            // A null or different gid leaves the list as it is; only posts to this game refresh
            // it.
            if (this.gameId.equals(intent.getStringExtra("gid"))) {
                refresh();
            }
        } else if (TextUtils.equals("com.zenvoza.platform.COLLECT_STATE_CHANGED", intent.getAction()) && 3010 == intent.getIntExtra("key_infoType", 0)) {
            refresh();
        }
    }
}
