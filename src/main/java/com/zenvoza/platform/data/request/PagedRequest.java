/*
 * Requests one page of a list. requestPage puts the command, page, last id and page size into a
 * shared parameter table and sends it. onSuccess then turns a non-empty reply for that command
 * into a PageResult of modelClass. Subclasses add entries with putParam or whole tables with
 * addParams before requestPage, because both write into the collections it sends.
 */
package com.zenvoza.platform.data.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Hashtable;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.data.api.ApiConfig;

/**
 * 分页请求工具类
 */
public class PagedRequest<M> extends BaseRequest
{
	class UrlProvider extends ApiRequest
	{
		@Override
		public String getUrl()
		{
			return ApiConfig.getApiUrl();
		}
	}

	private int cmdCode;
	private Class modelClass;
	private ArrayList<Hashtable<String, Object>> paramList = new ArrayList<>();
	private Hashtable<String, Object> params = new Hashtable<>();

	public PagedRequest requestPage(int cmdCode, int page, String lastId, int pageSize, Class modelClass)
	{
		this.cmdCode = cmdCode;
		this.modelClass = modelClass;
		params.put("cmd", this.cmdCode);
		params.put("page", page);
		params.put("lastid", lastId);
		params.put("pagesize", pageSize);
		// params and paramList are instance fields, so a second requestPage call on one object
		// adds the same table to the list again.
		paramList.add(params);
		UrlProvider urlProvider = new UrlProvider();
		send(urlProvider, paramList);
		return this;
	}

	/**
	 * 要在请求开始之前调用
	 */
	protected void putParam(String key, Object value)
	{
		params.put(key, value);
	}

	protected void addParams(Hashtable<String, Object> params)
	{
		paramList.add(params);
	}

	@Override
	protected boolean onSuccess(int command, String response)
	{
		if (command == cmdCode && !TextUtils.isEmpty(response))
		{
			setResult(PageResult.fromJson(response, modelClass));
			setSuccess(true);
		}
		else
		{
			// Replies for other commands, or empty bodies, go to onUnhandled, a no-op hook for
			// subclasses. Every path of this method returns true.
			onUnhandled(command, response);
		}
		return true;
	}

	protected void onUnhandled(int command, String response)
	{
	}

	@Override
	protected boolean onFailure(int command, String error)
	{
		// Only a failure for this request's own command records the error and returns false, and
		// all others return true.
		if (command == cmdCode)
		{
			setErrorMessage(error);
			setSuccess(false);
		}
		else
		{
			return true;
		}
		return false;
	}

	private PageResult<M> result;

	public PageResult<M> getResult()
	{
		return result;
	}

	public void setResult(PageResult<M> result)
	{
		this.result = result;
	}
}
