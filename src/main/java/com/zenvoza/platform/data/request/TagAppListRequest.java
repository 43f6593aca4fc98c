/*
 * Lists apps under one tag: puts tagid and the sort rule, then asks PagedRequest for page pageNo
 * of command 200060, parsed as AppInfo.
 */
package com.zenvoza.platform.data.request;

import com.zenvoza.platform.common.model.AppInfo;

/**
 * 游戏标签列表页
 *
 */
public class TagAppListRequest extends PagedRequest<AppInfo> {

    public TagAppListRequest requestTagAppList(int pageNo, String listKey, int pageSize, String tagId, String rule) {

        putParam("tagid", tagId);
        putParam("sort", rule);

        requestPage(200060, pageNo, listKey, pageSize, AppInfo.class);
        return this;
    }

}
