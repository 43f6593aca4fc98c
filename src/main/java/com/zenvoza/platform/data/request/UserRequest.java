package com.zenvoza.platform.data.request;

import com.zenvoza.platform.common.model.FansEntry;

public class UserRequest extends PagedRequest<FansEntry> {
    public UserRequest requestUser(int page, String lastId, int pageSize, String userId) {
        putParam("fuid", userId);
        requestPage(102030, page, lastId, pageSize, FansEntry.class);

        return this;
    }
}
