/*
 * Loads a user's favorites page by page and deletes one favorite on request. requestPage builds a
 * FavoriteListRequest from the stored userId. toggleFavorite stores the target id and passes the
 * delete to handleWorkerMessage as worker message 257.
 */
package com.zenvoza.platform.presenter;

import android.os.Message;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.Favorite;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.data.request.FavoriteDeleteRequest;
import com.zenvoza.platform.data.request.FavoriteListRequest;
import com.zenvoza.platform.data.request.PagedRequest;

public class FavoritePresenter extends ListPresenter<FavoritePresenter.FavoriteView, Favorite> {
    public interface FavoriteView extends ListPresenter.ListView<Favorite> {
    }

    private String userId;
    private final int messageCode = 257;
    private String targetId;

    public FavoritePresenter(FavoriteView favoriteView) {
        super(favoriteView);
    }

    /**
     * Call this before the first page loads, because requestPage sends this id with every list
     * request.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void toggleFavorite(String favoriteId) {
        // handleWorkerMessage reads targetId when the message arrives, so it is set before the
        // message is sent.
        targetId = favoriteId;
        sendEmptyWorkerMessage(messageCode);
    }

    @Override
    protected PageResult<Favorite> requestPage(int index, String lastId) {
        PagedRequest request = new FavoriteListRequest().loadFavorites(index, lastId,
                getPageSize(), 2000, userId);
        // A failed request yields null instead of a page.
        if (request.isSuccess()) {
            return request.getResult();
        }
        return null;
    }

    @Override
    public void handleWorkerMessage(Message message) {
        super.handleWorkerMessage(message);
        switch (message.what) {
            case messageCode:
                FavoriteDeleteRequest request = new FavoriteDeleteRequest().deleteFavorite(targetId, 2000);
                if (request.isSuccess()) {
                }
                break;
        }
    }
}
