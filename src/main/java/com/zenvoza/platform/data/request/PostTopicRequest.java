/*
 * Publishes a topic with command 300110, sending its text along with image info and app ids, which
 * Gson serializes to JSON strings. Its URL object overrides the method type, the body and the URL.
 * The parameters travel in a form-encoded body built by buildRequestUrl, while the URL stays the
 * bare API base.
 */
package com.zenvoza.platform.data.request;

import com.google.gson.Gson;
import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.common.model.ImageInfo;
import com.zenvoza.platform.data.api.ApiConfig;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostTopicRequest extends BaseRequest {

    public PostTopicRequest requestPostTopic(String gid, String topicId, String content, List<ImageInfo> list, List<String> appIds) {
        ArrayList<Hashtable<String, Object>> params = new ArrayList<>();
        Hashtable<String, Object> param = new Hashtable<>();
        param.put("cmd", 300110);

        // gid, topicId and content must not be null, because Hashtable.put throws
        // NullPointerException on a null value.
        param.put("gid", gid);
        param.put("topicid", topicId);
        param.put("content", content);
        // Each list becomes one JSON string so it fits a single parameter value; a new Gson is
        // created for each call.
        param.put("images", new Gson().toJson(list));
        param.put("appids", new Gson().toJson(appIds));

        params.add(param);

        send(new PostTopicUrl(), params);

        return this;
    }

    @Override
    protected boolean handleResponse(int cmd, String content) {
        if (cmd == 300110) {
            setSuccess(true);
            return false;
        }

        return true;
    }

    class PostTopicUrl extends ApiRequest {
        MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");

        /**
         * Returns 2 as the method type for ApiRequest to act on.
         */
        @Override
        public int getMethodType() {
            return 2;
        }

        @Override
        public RequestBody getBody() {
            // The body is the string produced by buildRequestUrl, sent with the form-urlencoded
            // media type.
            return RequestBody.create(mediaType, buildRequestUrl());
        }

        @Override
        public String getBaseUrl() {
            return ApiConfig.getApiUrl();
        }

        @Override
        public String getUrl() {
            // Returns only the base URL, so the request address carries no parameters and they
            // travel in the body.
            return getBaseUrl();
        }
    }
}
