/*
 * Fetches the sign-in state as one command-500020 call with no other params. A non-empty reply
 * must hold a signinrules string, which goes to TaskTarget.parseList, and a usersignin object.
 * That object's keepsignin, hassignin, daystoaward and addpoints ints fill the matching fields,
 * and each defaults to 0 when absent. Callers read the getters after the reply is handled.
 */
package com.zenvoza.platform.data.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.common.model.TaskTarget;
import com.zenvoza.platform.data.api.ApiConfig;

public class SignInInfoRequest extends BaseRequest {

    private List<TaskTarget> rules;
    private int keepSignIn;
    private int hasSignIn;
    private int daysToAward;
    private int addPoints;

    public SignInInfoRequest requestSignInInfo() {
        // 构建请求参数
        ArrayList<Hashtable<String, Object>> params = new ArrayList<Hashtable<String, Object>>();
        Hashtable<String, Object> param = new Hashtable<String, Object>();
        param.put("cmd", 500020);

        params.add(param);

        sendRequest(new SignInInfoTask(), params);
        return this;
    }

    @Override
    protected boolean parseResponse(int responseCode, String data) {


        switch (responseCode) {
            case 500020:
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject result = new JSONObject(data);
                        // getString throws when signinrules is missing, which skips the whole
                        // usersignin block below.
                        setRules(TaskTarget.parseList(result.getString("signinrules")));

                        // getJSONObject throws when usersignin is missing or not an object. By
                        // then rules is already set, but the four counters keep their old values.
                        JSONObject signin = result.getJSONObject("usersignin");
                        setKeepSignIn(signin.optInt("keepsignin", 0));
                        setHasSignIn(signin.optInt("hassignin", 0));
                        setDaysToAward(signin.optInt("daystoaward", 0));
                        setAddPoints(signin.optInt("addpoints", 0));

                        setSuccess(true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Returns false for any non-empty reply, even when parsing failed and success
                    // was never set.
                    return false;
                }
                // An empty 500020 reply breaks out and returns true, like other codes.
                break;
            default:
                return true;
        }

        return true;
    }

    public List<TaskTarget> getRules() {
        return rules;
    }

    public void setRules(List<TaskTarget> rules) {
        this.rules = rules;
    }

    public int getKeepSignIn() {
        return keepSignIn;
    }

    public void setKeepSignIn(int keepSignIn) {
        this.keepSignIn = keepSignIn;
    }

    public int getHasSignIn() {
        return hasSignIn;
    }

    public void setHasSignIn(int hasSignIn) {
        this.hasSignIn = hasSignIn;
    }

    public int getDaysToAward() {
        return daysToAward;
    }

    public void setDaysToAward(int daysToAward) {
        this.daysToAward = daysToAward;
    }

    public int getAddPoints() {
        return addPoints;
    }

    public void setAddPoints(int addPoints) {
        this.addPoints = addPoints;
    }

    class SignInInfoTask extends ApiRequest {

        @Override
        public String getUrl() {
            return ApiConfig.getApiUrl();
        }

    }
}
