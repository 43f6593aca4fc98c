/*
 * Sends one command table, cmd 100130, carrying a mobile number and an SMS code to the ApiConfig
 * URL, then returns itself for chaining. No handleResponse override exists here, so replies go
 * through BaseRequest's own handling.
 */
package com.zenvoza.platform.data.request;

import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.common.base.RequestConfig;
import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.data.api.ApiConfig;

import java.util.ArrayList;
import java.util.Hashtable;

public class BindMobileRequest extends BaseRequest {

    /**
     * Binds a mobile number with an SMS code. The username field carries the username from
     * UserSession, not a typed name.
     */
    public BindMobileRequest bindMobile(String mobile, String code) {
        ArrayList<Hashtable<String, Object>> bodyList = new ArrayList<>();
        Hashtable<String, Object> body = new Hashtable<>();
        body.put("cmd", 100130);
        // A null mobile or code makes Hashtable.put throw NullPointerException, since Hashtable
        // takes no null values; a null username from UserSession would do the same.
        body.put("mobile", mobile);
        body.put("code", code);
        body.put("username", UserSession.getUsername());
        bodyList.add(body);
        sendRequest(new Path(), bodyList);
        return this;
    }

    /**
     * Supplies the target URL by asking ApiConfig on each getUrl call; every other request setting
     * is inherited from RequestConfig.
     */
    class Path extends RequestConfig {

        @Override
        public String getUrl() {
            return ApiConfig.getApiUrl();
        }
    }

}
