/*
 * Submits user feedback as a command-91020 call with the contact, the content and the username
 * from UserSession. Any 91020 reply marks success without its data being read, and other codes
 * return true.
 */
package com.zenvoza.platform.data.request;

import java.util.ArrayList;
import java.util.Hashtable;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.data.api.ApiConfig;

public class FeedbackRequest extends BaseRequest {

    public FeedbackRequest submitFeedback(String mobile, String content) {
        ArrayList<Hashtable<String, Object>> params = new ArrayList<Hashtable<String, Object>>();
        // Hashtable rejects null values, so a null contact, content or username throws
        // NullPointerException.
        Hashtable<String, Object> param = new Hashtable<String, Object>();
        param.put("cmd", 91020);
        param.put("contact", mobile);
        param.put("content", content);
        // Read from UserSession at the moment submitFeedback runs, not when the reply arrives.
        param.put("username", UserSession.getUsername());
        params.add(param);

        sendRequest(new FeedbackTask(), params);
        return this;
    }


    @Override
    protected boolean parseResponse(int responseCode, String data) {
        switch (responseCode) {
            case 91020:
                setSuccess(true);
                return false;
        }

        // Codes other than 91020 end here.
        return true;
    }

    class FeedbackTask extends ApiRequest {

        @Override
        public String getUrl() {
            return ApiConfig.getApiUrl();
        }

    }
}
