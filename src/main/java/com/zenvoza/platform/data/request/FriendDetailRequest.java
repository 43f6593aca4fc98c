package com.zenvoza.platform.data.request;

import com.zenvoza.platform.common.model.GameComment;

/**
 * 好友动态
 */
public class FriendDetailRequest extends PagedRequest<GameComment> {

    /**
     * Pages GameComment entries for the user fuid with cmd 102130.
     */
    public FriendDetailRequest fetch(int page, String seed, int version, String fuid) {
        putParam("fuid", fuid);
        requestPage(102130, page, seed, version, GameComment.class);
        return this;
    }
}
