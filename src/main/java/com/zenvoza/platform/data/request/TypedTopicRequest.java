/*
 * Loads a page of groups for a category type id, choosing the command and parsed class by that id.
 */
package com.zenvoza.platform.data.request;

import com.zenvoza.platform.common.model.Favorite;
import com.zenvoza.platform.common.model.Group;

public class TypedTopicRequest extends PagedRequest<Group> {
    public TypedTopicRequest requestTopicsByType(int page, String lastId, int pageSize, int typeId) {
        // 1000001 is the id HomeFeedRequest gives its followed category, so it loads type 3010
        // favorites with command 102120; any other id loads groups with command 300060.
        if (typeId == 1000001) {
            putParam("type", 3010);
            requestPage(102120, page, lastId, pageSize, Favorite.class);
        } else {
            putParam("typeid", typeId);
            requestPage(300060, page, lastId, pageSize, Group.class);
        }

        return this;
    }
}
