/*
 * Loads one user's profile with the single command 100100 carrying fuid, and stores the parsed
 * UserInfo for getUser.
 */
package com.zenvoza.platform.data.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Hashtable;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.data.api.ApiConfig;

/**
 * 用户信息
 */

public class UserInfoRequest extends BaseRequest {

    private UserInfo user;

    public UserInfoRequest fetch(String fuid) {
        ArrayList<Hashtable<String, Object>> chain = new ArrayList<>();

        Hashtable<String, Object> table = new Hashtable<>();
        table.put("cmd", 100100);
        table.put("fuid", fuid);
        chain.add(table);

        execute(new UserInfoUrl(), chain);

        return this;
    }

    @Override
    protected boolean handleResponse(int cmd, String response) {
        // A non-empty 100100 reply is parsed, marks success and returns false. An empty reply or
        // any other cmd leaves state unchanged and returns true, so success is never set for an
        // empty body.
        if (cmd == 100100 && !TextUtils.isEmpty(response)) {
            setUser(UserInfo.fromJson(response));
            setSuccess(true);
            return false;
        }
        return true;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    class UserInfoUrl extends ApiRequest {
        @Override
        public String getBaseUrl() {
            return ApiConfig.getApiUrl();
        }
    }
}
