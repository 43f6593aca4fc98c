/*
 * Pages through GameComment items under command 200120, with sort and appid parameters.
 */
package com.zenvoza.platform.data.request;

import com.zenvoza.platform.common.model.GameComment;

public class SortedAppListRequest extends PagedRequest<GameComment> {
    public SortedAppListRequest loadSortedApps(int page, String keyData, int size, String type, String appid) {
        // Concatenating with an empty string turns a null type or appid into the text null.
        putParam("sort", type + "");
        putParam("appid", appid + "");
        requestPage(200120, page, keyData, size, GameComment.class);
        return this;
    }

}
