package com.zenvoza.platform.data.request;

import com.zenvoza.platform.common.model.Favorite;

/**
 * 好友列表请求
 */
public class FriendListRequest2 extends PagedRequest<Favorite>
{
	public FriendListRequest2 requestFriendList(int page, String lastId, int pageSize, String type, String fuid)
	{
        // type and fuid must be put before requestPage, which sends the shared parameter table.
        putParam("type",type);
        putParam("fuid",fuid);
        requestPage(102120,page,lastId,pageSize,Favorite.class);
        return this;
	}
}
