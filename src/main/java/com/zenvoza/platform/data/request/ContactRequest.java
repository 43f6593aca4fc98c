/*
 * Builds one contact submission with command 91010 and sends it. The request is flagged successful
 * when that command's reply arrives, and the response body is never read.
 */
package com.zenvoza.platform.data.request;

import java.util.ArrayList;
import java.util.Hashtable;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.data.api.ApiConfig;

/**
 * 留言提交&回复提交
 */
public class ContactRequest extends BaseRequest
{
	class UrlProvider extends ApiRequest
	{
		@Override
		public String getUrl()
		{
			return ApiConfig.getApiUrl();
		}
	}

	public ContactRequest requestContact(int contactType, String targetUid, String conId, String extId, String introId, String ext, String contact)
	{
		ArrayList<Hashtable<String, Object>> params = new ArrayList<>();
		Hashtable<String, Object> param = new Hashtable<>();

		param.put("cmd", 91010);
		// Every argument is concatenated onto an empty string. For example, contactType 3 is sent
		// as "3", and a null String argument is sent as the text "null" instead of failing the
		// Hashtable put.
		param.put("contype", "" + contactType);
		param.put("target_uid", "" + targetUid);
		param.put("conid", "" + conId);
		param.put("extid", "" + extId);
		param.put("introid", "" + introId);
		param.put("ext", "" + ext);
		param.put("contact", "" + contact);
		params.add(param);
		UrlProvider urlProvider = new UrlProvider();
		send(urlProvider, params);

		return this;
	}

	@Override
	protected boolean onSuccess(int command, String response)
	{
		if (command == 91010)
		{
			setSuccess(true);
			// The matching command returns false after setting success, and all other commands
			// return true.
			return false;
		}

		return true;		
	}
}
