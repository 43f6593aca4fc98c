package com.zenvoza.platform.data.request;

import com.zenvoza.platform.common.model.Comment2;

/**
 * 好友动态
 */
public class FriendDetailRequest extends PagedRequest<Comment2> {

    /**
     * Pages Comment2 entries for the user fuid with cmd 102130.
     */
    public FriendDetailRequest fetch(int page, String seed, int version, String fuid) {
        putParam("fuid", fuid);
        requestPage(102130, page, seed, version, Comment2.class);
        return this;
    }
}
