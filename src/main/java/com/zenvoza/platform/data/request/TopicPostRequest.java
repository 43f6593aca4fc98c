/*
 * Publishes a post. submitTopic sends command 300100 with gid, title, content and JSON-encoded
 * image and app id lists. Its task sends the buildRequestUrl output as a form-urlencoded body.
 * onResponse reads gid and topicid from a non-empty reply that parses, but it marks success and
 * returns false for this command whatever the body holds.
 */
package com.zenvoza.platform.data.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;
import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.common.model.ImageInfo;
import com.zenvoza.platform.data.api.ApiConfig;

//*帖子发表接口*//
public class TopicPostRequest extends BaseRequest {

    private String gid;

    /**
     * Sends a one-command batch for 300100. images and appids are each passed through Gson's
     * toJson before being stored. Hashtable rejects null values, so null gid, title or content
     * throws NullPointerException.
     */
    public TopicPostRequest submitTopic(String gid, String title, String content, List<ImageInfo> images, List<String> appids) {
        ArrayList<Hashtable<String, Object>> params = new ArrayList<>();
        Hashtable<String, Object> hashtable = new Hashtable<>();
        hashtable.put("cmd", 300100);
        hashtable.put("gid", gid);
        hashtable.put("title", title);
        hashtable.put("content", content);
        // Gson writes a null list as the text null, so null images or appids are sent rather than
        // rejected; an empty list becomes [].
        hashtable.put("images", new Gson().toJson(images));
        hashtable.put("appids", new Gson().toJson(appids));
        params.add(hashtable);

        ApiRequest topicPostTask = new TopicPostTask();
        sendRequest(topicPostTask, params);
        return this;
    }

    @Override
    protected boolean onResponse(int cmd, String response) {
        boolean stop = true;
        switch (cmd) {
            case 300100:
                if (!TextUtils.isEmpty(response)) {
                    try {
                        //{"gid":"","topicid":""}
                        JSONObject res = new JSONObject(response);
                        // optString leaves an empty string for a missing key, so {} sets both gid
                        // and topicId to empty.
                        setGid(res.optString("gid"));
                        setTopicId(res.optString("topicid"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // This sits outside both the empty check and the try. An empty or malformed body
                // still counts as success, with the ids left at their earlier values.
                setSuccess(true);
                stop = false;
                break;
        }
        return stop;
    }

    class TopicPostTask extends ApiRequest {
        MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");

        @Override
        public int getMethodType() {
            return 2;
        }

        @Override
        public RequestBody getBody() {
            // The body is the String returned by buildRequestUrl, sent with the form-urlencoded
            // media type held in the field above.
            return RequestBody.create(mediaType, buildRequestUrl());
        }

        @Override
        public String getBaseUrl() {
            return ApiConfig.getApiUrl();
        }

        @Override
        public String getUrl() {
            return getBaseUrl();
        }
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    private String topicId;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
