/*
 * Builds the same request as KeywordSearchRequest: puts the keyword param and asks PagedRequest
 * for page pageNo of command 200040, parsed as AppInfo.
 */
package com.zenvoza.platform.data.request;

import com.zenvoza.platform.common.model.AppInfo;

/**
 * 关键词搜索
 *
 */
public class SecondKeywordSearchRequest extends PagedRequest<AppInfo> {

    public SecondKeywordSearchRequest requestSecondKeywordSearch(int pageNo, String listKey, int pageSize, String keyword) {

        putParam("keyword", keyword);

        requestPage(200040, pageNo, listKey, pageSize, AppInfo.class);
        return this;
    }

}
