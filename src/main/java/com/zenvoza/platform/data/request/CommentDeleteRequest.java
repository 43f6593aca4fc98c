/*
 * Sends a delete-comment command for one app's comment. When the reply for that command arrives,
 * it marks the request successful and broadcasts both ids locally. requestDeleteComment stores the
 * ids in fields first, so that onSuccess, which runs later, can put them into the broadcast.
 */
package com.zenvoza.platform.data.request;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Hashtable;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.data.api.ApiConfig;
import com.zenvoza.platform.framework.util.LocalBroadcast;

public class CommentDeleteRequest extends BaseRequest
{
    class UrlProvider extends ApiRequest
    {
        @Override
        public String getUrl()
        {
            return ApiConfig.getApiUrl();
        }
    }
    private String commentId;
    private String appId;

    public CommentDeleteRequest requestDeleteComment(String appId, String commentId)
    {
        this.appId = appId;
        this.commentId = commentId;

        ArrayList<Hashtable<String, Object>> params = new ArrayList<>();
        Hashtable<String, Object> param = new Hashtable<>();
        param.put("cmd", 200210);
        // Both ids go into a Hashtable, which rejects null values, so a null appId or commentId
        // throws before anything is sent.
        param.put("appid", appId);
        param.put("commentid", commentId);
        params.add(param);

        UrlProvider urlProvider = new UrlProvider();
        send(urlProvider, params);

        return this;
    }

    @Override
    protected boolean onSuccess(int command, String response)
    {
        if (command == 200210)
        {
            setSuccess(true);
            Intent intent = new Intent("com.zenvoza.platform.GAME_DELETE_COMMENT_SUCCESS");
            intent.putExtra("key_commentId", commentId);
            intent.putExtra("key_appId", appId);
            LocalBroadcast.send(intent);
        }
        else {
            // Replies for any other command return true here, while the handled command falls
            // through to return false.
            return true;
        }
        return false;
    }
}
