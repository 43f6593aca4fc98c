/*
 * Searches groups by keyword: puts keyword and asks PagedRequest for page pageNo of command
 * 300050, with items parsed as Group.
 */
package com.zenvoza.platform.data.request;

import com.zenvoza.platform.common.model.Group;

public class TopicSearchRequest extends PagedRequest<Group> {

    public TopicSearchRequest requestTopicSearch(int pageNo, String listKey, int pageSize, String keyword) {

        putParam("keyword", keyword);

        requestPage(300050, pageNo, listKey, pageSize, Group.class);
        return this;
    }

}
