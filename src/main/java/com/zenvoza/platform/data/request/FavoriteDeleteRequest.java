/*
 * Sends a favorite-deletion command carrying the favorite id and its type. The request is marked
 * successful when the reply to that command arrives, and the body is not read.
 */
package com.zenvoza.platform.data.request;

import java.util.ArrayList;
import java.util.Hashtable;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.data.api.ApiConfig;

/**
 * 删除收藏信息请求
 */
public class FavoriteDeleteRequest extends BaseRequest
{
	class UrlProvider extends ApiRequest
	{
		@Override
		public String getUrl()
		{
			return ApiConfig.getApiUrl();
		}
	}

	public FavoriteDeleteRequest deleteFavorite(String favId, int type)
	{
		ArrayList<Hashtable<String, Object>> params = new ArrayList<Hashtable<String, Object>>();
		Hashtable<String, Object> param = new Hashtable<String, Object>();

		param.put("cmd", 102320);
		// favId must be non-null because Hashtable rejects null values, and type is boxed to an
		// Integer.
		param.put("favid", favId);
		param.put("type", type);

		params.add(param);
		UrlProvider urlProvider = new UrlProvider();
		send(urlProvider, params);

		return this;
	}

	@Override
	protected boolean onSuccess(int command, String response)
	{
		if (command == 102320)
		{
			setSuccess(true);
		}
		else
		{
			// Other commands return true, and the handled one returns false.
			return true;
		}

		return false;
	}

}
