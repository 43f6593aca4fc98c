/*
 * Pages AppInfo entries for the given packagenames string, set as a parameter before paged command
 * 102200 is issued.
 */
package com.zenvoza.platform.data.request;

import com.zenvoza.platform.common.model.AppInfo;

/**
 * 按照packagenames列表获取应用列表
 */
public class AppsByPackageRequest extends PagedRequest<AppInfo> {

    public AppsByPackageRequest fetch(String packageNames, int page, String seed, int version) {
        putParam("packagenames", packageNames);
        requestPage(102200, page, seed, version, AppInfo.class);

        return this;
    }
}
