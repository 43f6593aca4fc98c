/*
 * Sends one command-100070 call with the username, the code and the password passed through
 * PasswordEncoder.encode, then reads the reply in parseResponse. On a non-empty 100070 reply the
 * uid field is filled from the JSON uid key and success is set. Callers read the value back with
 * getUid once the response has been handled.
 */
package com.zenvoza.platform.data.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.data.api.ApiConfig;
import com.zenvoza.platform.framework.util.PasswordEncoder;

/**
 * 手机快速登陆
 * 100070
 */
public class CodeLoginRequest extends BaseRequest {

    private String uid;

    public CodeLoginRequest requestCodeLogin(String username, String code, String pwd) {

        ArrayList<Hashtable<String, Object>> params = new ArrayList<Hashtable<String, Object>>();
        Hashtable<String, Object> param = new Hashtable<String, Object>();
        param.put("cmd", 100070);
        param.put("username", username);
        param.put("code", code);
        param.put("pwd", PasswordEncoder.encode(pwd));
        params.add(param);

        sendRequest(new CodeLoginTask(), params);
        return this;
    }

    @Override
    protected boolean parseResponse(int responseCode, String data) {
        switch (responseCode) {
            case 100070:
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject result = new JSONObject(data);
                        // optString gives an empty string when the reply has no uid key, so uid
                        // becomes "" rather than null in that case.
                        setUid(result.optString("uid"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Reached whether or not the JSON parsed, because the catch above only prints
                    // the trace; after a parse failure uid keeps whatever value it had before.
                    setSuccess(true);
                    return false;
                }
                break;
        }

        // Any other code, or an empty 100070 reply, ends here with true.
        return true;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    class CodeLoginTask extends ApiRequest {
        @Override
        public String getUrl() {
            return ApiConfig.getApiUrl();
        }
    }
}
