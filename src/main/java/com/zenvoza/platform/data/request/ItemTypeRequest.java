/*
 * Puts the integer type param and requests page pageNo of command 201060 through PagedRequest,
 * with items parsed as AppInfo.
 */
package com.zenvoza.platform.data.request;

import com.zenvoza.platform.common.model.AppInfo;

public class ItemTypeRequest extends PagedRequest<AppInfo> {

    public ItemTypeRequest requestItemType(int pageNo, String listKey, int pageSize, int type) {

        putParam("type", type);

        requestPage(201060, pageNo, listKey, pageSize, AppInfo.class);
        return this;
    }

}
