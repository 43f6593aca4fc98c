/*
 * Adds the gid param and asks PagedRequest for page pageNo of command 300080, with items parsed as
 * UserInfo.
 */
package com.zenvoza.platform.data.request;

import com.zenvoza.platform.common.model.UserInfo;

public class GameDetailRequest extends PagedRequest<UserInfo> {

    public GameDetailRequest requestGameDetail(int pageNo, String listKey, int pageSize, String gid) {

        putParam("gid", gid);

        requestPage(300080, pageNo, listKey, pageSize, UserInfo.class);
        return this;
    }


}
