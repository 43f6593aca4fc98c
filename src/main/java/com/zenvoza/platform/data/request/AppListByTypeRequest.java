/*
 * Pages AppInfo entries for one category, putting typeid into the request before issuing paged
 * command 201020.
 */
package com.zenvoza.platform.data.request;

import com.zenvoza.platform.common.model.AppInfo;

/**
 * 按照分类显示的应用列表
 */

public class AppListByTypeRequest extends PagedRequest<AppInfo> {

    public AppListByTypeRequest fetch(int page, String seed, int version, int type) {

        putParam("typeid", type);

        requestPage(201020, page, seed, version, AppInfo.class);

        return this;
    }

}
