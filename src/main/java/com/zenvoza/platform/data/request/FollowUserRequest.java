/*
 * Follows or unfollows a user by fuid with cmd 102000 and keeps the follow state the server
 * returns. handleResponse reads isfollow from the reply and falls back to 0 when the key is
 * absent.
 */
package com.zenvoza.platform.data.request;

import android.text.TextUtils;

import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.common.base.RequestConfig;
import com.zenvoza.platform.data.api.ApiConfig;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注某个指定的用户
 * 操作:关注或取消关注
 * 返回:当前的关注状态
 */
public class FollowUserRequest extends BaseRequest {

    //当前的关注状态
    private int followState;

    public FollowUserRequest follow(String fuid,int cancel){
        ArrayList<Hashtable<String, Object>> bodyList = new ArrayList<>();
        Hashtable<String, Object> body = new Hashtable<>();
        body.put("cmd", 102000);
        body.put("fuid",fuid);
        // cancel picks the operation. The resulting state is read from the response, not derived
        // from this flag.
        body.put("cancel",cancel);
        bodyList.add(body);
        sendRequest(new Path(), bodyList);
        return this;
    }

    @Override
    protected boolean handleResponse(int cmd, String body) {
        // A 102000 reply with an empty body returns true with success unset.
        if (cmd==102000&&!TextUtils.isEmpty(body)){
            try {
                setFollowState(new JSONObject(body).optInt("isfollow",0));
                setSuccess(true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // False is returned even when the body is not valid JSON. In that case followState
            // keeps its old value and success stays unset.
            return false;
        }
        return true;
    }

    public int getFollowState() {
        return followState;
    }

    public void setFollowState(int followState) {
        this.followState = followState;
    }


    class Path extends RequestConfig {

        @Override
        public String getUrl() {
            return ApiConfig.getApiUrl();
        }

    }

}
