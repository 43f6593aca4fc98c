/*
 * Pages FollowItem entries for user fuid, with fuid set as a parameter before paged command 102020
 * is issued.
 */
package com.zenvoza.platform.data.request;

import com.zenvoza.platform.common.model.FollowItem;

/**
 * 好友信息请求
 */
public class FriendInfoRequest extends PagedRequest<FollowItem> {

    public FriendInfoRequest fetch(int page, String seed, int version, String fuid) {
        putParam("fuid", fuid);
        requestPage(102020, page, seed, version, FollowItem.class);
        return this;
    }
}
