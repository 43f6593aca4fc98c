/*
 * Sends a favorite command for one piece of content together with a cancel value. It reads the
 * resulting isfavorite flag from the reply and broadcasts it locally with the content type and id.
 * requestFavorite keeps infoType and conId in fields so that onSuccess can add them to the
 * broadcast.
 */
package com.zenvoza.platform.data.request;

import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.data.api.ApiConfig;
import com.zenvoza.platform.framework.util.LocalBroadcast;

/**
 * 收藏请求
 */
public class FavoriteRequest extends BaseRequest
{
	class UrlProvider extends ApiRequest
	{
		@Override
		public String getUrl()
		{
			return ApiConfig.getApiUrl();
		}
	}

	private int infoType;
	private String conId;
	/**
	 * 是否收藏
	 */
	private int favorite;

	public FavoriteRequest requestFavorite(int infoType, String conId, String cancel)
	{
		this.infoType = infoType;
		this.conId = conId;

		ArrayList<Hashtable<String, Object>> params = new ArrayList<>();
		Hashtable<String, Object> param = new Hashtable<>();
		param.put("cmd", 102110);
		param.put("type", infoType);
		param.put("conid", conId);
		// cancel is stored as given, so it must be non-null for the Hashtable put to succeed.
		param.put("cancel", cancel);
		params.add(param);

		UrlProvider urlProvider = new UrlProvider();

		send(urlProvider, params);

		return this;
	}

	@Override
	protected boolean onSuccess(int command, String response)
	{
		if (command == 102110 && !TextUtils.isEmpty(response))
		{
			try
			{
				JSONObject result = new JSONObject(response);

				// A missing isfavorite key yields 0. The field is set before the broadcast, so
				// getFavorite() in the intent reports the value just parsed.
				setFavorite(result.optInt("isfavorite", 0));
				setSuccess(true);

				Intent intent = new Intent("com.zenvoza.platform.COLLECT_STATE_CHANGED");
				intent.putExtra("key_infoType", infoType);
				intent.putExtra("key_conId", conId);
				intent.putExtra("key_isFavorite", getFavorite());
				LocalBroadcast.send(intent);
			}
			catch (JSONException e)
			{
				// A parse failure is only logged. Success stays unset, no broadcast goes out, and
				// the method still returns false, as it does for a handled reply.
				e.printStackTrace();
			}
		}
		else
		{
			return true;
		}
		return false;
	}

	public int getFavorite()
	{
		return favorite;
	}

	public void setFavorite(int favorite)
	{
		this.favorite = favorite;
	}
}
