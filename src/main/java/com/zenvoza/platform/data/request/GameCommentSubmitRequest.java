/*
 * Posts a comment with a score for an app, optionally tagged with a model string. On the reply, it
 * parses the created comment, keeps it in gameCommentInfo and broadcasts it locally. The broadcast
 * extra is the parsed object itself, so GameComment must be a type that one of Intent's putExtra
 * overloads accepts.
 */
package com.zenvoza.platform.data.request;

import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Hashtable;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.common.model.GameComment;
import com.zenvoza.platform.data.api.ApiConfig;
import com.zenvoza.platform.framework.util.LocalBroadcast;

/**
 * 发表评论请求
 */
public class GameCommentSubmitRequest extends BaseRequest
{
	class UrlProvider extends ApiRequest
	{
		@Override
		public String getUrl()
		{
			return ApiConfig.getApiUrl();
		}
	}

	public GameCommentSubmitRequest submitComment(String appId, String score, String content, String commentId, String model)
	{
		ArrayList<Hashtable<String, Object>> params = new ArrayList<Hashtable<String, Object>>();
		Hashtable<String, Object> param = new Hashtable<String, Object>();
		param.put("cmd", 200100);
		param.put("appid", appId);
		param.put("score", score);
		param.put("content", content);
		// appId, score, content and commentId must all be non-null, since Hashtable rejects null
		// values. model, by contrast, is simply omitted when it is null or empty.
		param.put("commentid", commentId);

		if (!TextUtils.isEmpty(model))
		{
			param.put("model", model);
		}
		params.add(param);

		send(new UrlProvider(), params);

		return this;
	}

	/**
	 * Holds the comment parsed from the last 200100 reply, and stays null until onSuccess runs.
	 */
	private GameComment gameCommentInfo; // 新增的评论对象

	public GameComment getGameCommentInfo()
	{
		return gameCommentInfo;
	}

	public void setGameCommentInfo(GameComment gameCommentInfo)
	{
		this.gameCommentInfo = gameCommentInfo;
	}

	@Override
	protected boolean onSuccess(int command, String response)
	{
		// The response is not checked for emptiness here. Any reply to 200100 goes straight to
		// GameComment.fromJson and counts as success.
		if (command == 200100)
		{

			GameComment gameCommentInfo = GameComment.fromJson(response);
			setGameCommentInfo(gameCommentInfo);
			setSuccess(true);
			Intent intent = new Intent("com.zenvoza.platform.GAME_COMMENT_SUCCESS");
			intent.putExtra("key_GameCommentInfo", getGameCommentInfo());
			LocalBroadcast.send(intent);
			// Returning false marks this command as handled here, and any other command falls
			// through to return true.
			return false;
		}
		return true;
	}

}
