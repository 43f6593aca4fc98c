package com.zenvoza.platform.data.request;

import com.zenvoza.platform.common.model.Favorite;

public class FriendListRequest extends PagedRequest<Favorite> {
    /**
     * type and fuid are added as extra parameters before the paged command 102120 is requested.
     */
    public FriendListRequest loadFriends(int page, String key, int size, int type, String fuid) {
        putParam("type", type);
        putParam("fuid", fuid);
        requestPage(102120, page, key, size, Favorite.class);
        return this;
    }

}
