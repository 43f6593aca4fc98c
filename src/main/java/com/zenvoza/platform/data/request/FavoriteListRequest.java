/*
 * Pages through Favorite items under command 102120, setting type and fuid with putParam before
 * calling requestPage. The two public methods differ only in whether type arrives as an int or as
 * a String.
 */
package com.zenvoza.platform.data.request;

import com.zenvoza.platform.common.model.Favorite;

/**
 * 收藏列表请求
 */
public class FavoriteListRequest extends PagedRequest<Favorite> {
    public FavoriteListRequest loadFavorites(int page, String key, int size, int type, String fuid) {
        putParam("type", type);
        putParam("fuid", fuid);
        requestPage(102120, page, key, size, Favorite.class);
        return this;
    }

    public FavoriteListRequest requestFavoriteList(int page, String lastId, int pageSize, String type, String fuid) {
        putParam("type", type);
        putParam("fuid", fuid);
        requestPage(102120, page, lastId, pageSize, Favorite.class);
        return this;
    }

}
