/*
 * Puts the fuid param and requests page pageNo of command 102150 through PagedRequest, with items
 * parsed as Comment.
 */
package com.zenvoza.platform.data.request;

import com.zenvoza.platform.common.model.Comment;

public class UserFuidListRequest extends PagedRequest<Comment> {

    public UserFuidListRequest requestUserListByFuid(int pageNo, String key, int pageSize, String fuid) {

        putParam("fuid", fuid);

        requestPage(102150, pageNo, key, pageSize, Comment.class);
        return this;
    }

}
