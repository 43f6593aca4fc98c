/*
 * Fetches the points page as one command-500060 call with no other params, and parses the reply
 * into rules, pointIntro, warmNotice and restPoints. Missing keys give defaults: optString yields
 * an empty string and optInt yields 0, so a reply lacking a key still parses.
 */
package com.zenvoza.platform.data.request;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.common.model.TaskItem;
import com.zenvoza.platform.data.api.ApiConfig;

public class PointInfoRequest extends BaseRequest {

    private List<TaskItem> rules;
    private String pointIntro;
    private String warmNotice;
    private int restPoints;

    public PointInfoRequest requestPointInfo() {
        // 构建请求参数
        ArrayList<Hashtable<String, Object>> params = new ArrayList<Hashtable<String, Object>>();
        Hashtable<String, Object> param = new Hashtable<String, Object>();
        param.put("cmd", 500060);

        params.add(param);

        sendRequest(new PointInfoTask(), params);
        return this;
    }

    @Override
    protected boolean parseResponse(int responseCode, String data) {


        switch (responseCode) {
            case 500060:
                try {
                    JSONObject result = new JSONObject(data);
                    // The list value reaches TaskItem.parseList as a string; when the list key is
                    // missing, that string is empty.
                    setRules(TaskItem.parseList(result.optString("list")));
                    setPointIntro(result.optString("pointintro"));
                    // Read from the key warmnotise, spelled exactly as written here.
                    setWarmNotice(result.optString("warmnotise"));
                    setRestPoints(result.optInt("restpoints"));

                    setSuccess(true);
                } catch (JSONException e) {
                    // A parse failure leaves success untouched and the fields as they were, yet
                    // the method still returns false after the break.
                    e.printStackTrace();
                }

                break;
            default:
                // Codes other than 500060 return true.
                return true;
        }

        return false;
    }

    public List<TaskItem> getRules() {
        return rules;
    }

    public void setRules(List<TaskItem> rules) {
        this.rules = rules;
    }

    public String getWarmNotice() {
        return warmNotice;
    }

    public void setWarmNotice(String warmNotice) {
        this.warmNotice = warmNotice;
    }

    public String getPointIntro() {
        return pointIntro;
    }

    public void setPointIntro(String pointIntro) {
        this.pointIntro = pointIntro;
    }

    public int getRestPoints() {
        return restPoints;
    }

    public void setRestPoints(int restPoints) {
        this.restPoints = restPoints;
    }

    class PointInfoTask extends ApiRequest {

        @Override
        public String getUrl() {
            return ApiConfig.getApiUrl();
        }

    }
}
