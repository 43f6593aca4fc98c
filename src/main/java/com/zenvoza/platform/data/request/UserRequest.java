/*
 * Loads one page of follow entries for a user with command 102030, passing the user id as fuid.
 */
package com.zenvoza.platform.data.request;

import com.zenvoza.platform.common.model.FollowItem;

public class UserRequest extends PagedRequest<FollowItem> {
    public UserRequest requestUser(int page, String lastId, int pageSize, String userId) {
        putParam("fuid", userId);
        requestPage(102030, page, lastId, pageSize, FollowItem.class);

        return this;
    }
}
