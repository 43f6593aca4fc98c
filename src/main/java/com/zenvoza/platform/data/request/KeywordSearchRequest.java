/*
 * Searches by keyword: puts the keyword param and asks PagedRequest for page pageNo of command
 * 200040, with items parsed as AppInfo.
 */
package com.zenvoza.platform.data.request;

import com.zenvoza.platform.common.model.AppInfo;

/**
 * 关键词搜索
 *
 */
public class KeywordSearchRequest extends PagedRequest<AppInfo> {

    public KeywordSearchRequest requestKeywordSearch(int pageNo, String listKey, int pageSize, String keyword) {

        putParam("keyword", keyword);

        requestPage(200040, pageNo, listKey, pageSize, AppInfo.class);
        return this;
    }

}
