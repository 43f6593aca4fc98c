/*
 * Puts the fuid param and requests page pageNo of command 102140 through PagedRequest, with items
 * parsed as Topic.
 */
package com.zenvoza.platform.data.request;

import com.zenvoza.platform.common.model.Topic;

public class UserFuidRequest extends PagedRequest<Topic> {

    public UserFuidRequest requestUserByFuid(int pageNo, String listKey, int pageSize, String fuid) {
        putParam("fuid", fuid);

        requestPage(102140, pageNo, listKey, pageSize, Topic.class);
        return this;
    }

}
