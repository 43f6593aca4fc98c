/*
 * Sends a like command for one item with its type, like type, extra id and content id. The class
 * does not override onSuccess, so any reply handling is whatever BaseRequest provides.
 */
package com.zenvoza.platform.data.request;

import java.util.ArrayList;
import java.util.Hashtable;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.data.api.ApiConfig;

/**
 * 点赞请求
 */
public class LikeRequest extends BaseRequest
{
	class UrlProvider extends ApiRequest
	{
		@Override
		public String getUrl()
		{
			return ApiConfig.getApiUrl();
		}
	}

	public LikeRequest requestLike(int type, int likeType, String extId, String conId)
	{

		ArrayList<Hashtable<String, Object>> params = new ArrayList<Hashtable<String, Object>>();
		Hashtable<String, Object> param = new Hashtable<String, Object>();
		param.put("cmd", 102100);
		param.put("type", type);
		// extId and conId must be non-null for the Hashtable puts to succeed.
		param.put("extid", extId);
		param.put("conid", conId);
		param.put("liketype", likeType);
		params.add(param);

		UrlProvider urlProvider = new UrlProvider();

		send(urlProvider, params);

		return this;
	}
}
