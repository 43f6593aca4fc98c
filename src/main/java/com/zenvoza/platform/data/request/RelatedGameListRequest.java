/*
 * Sends one command-200050 call with the app id. On a non-empty reply it reads the JSON list key
 * into apps through AppInfo.parseAppList, wrapped in a new ArrayList. parseResponse returns true
 * for every code, including after a successful parse.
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
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.data.api.ApiConfig;

/**
 * Loads the games related to one game, given by its app id, with cmd 200050.
 */
public class RelatedGameListRequest extends BaseRequest {

    /**
     * Null until a 200050 reply parses, so callers of getApps must handle null.
     */
    private List<AppInfo> apps;

    /**
     * appId is sent unchanged as the appid value.
     */
    public RelatedGameListRequest requestAppList(String appId) {

        ArrayList<Hashtable<String, Object>> params = new ArrayList<Hashtable<String, Object>>();
        Hashtable<String, Object> param = new Hashtable<String, Object>();
        param.put("cmd", 200050);
        param.put("appid", appId);
        params.add(param);

        sendRequest(new AppListTask(), params);
        return this;
    }

    @Override
    protected boolean parseResponse(int responseCode, String data) {
        switch (responseCode) {
            case 200050:
                // An empty reply skips parsing and leaves success untouched.
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject result = new JSONObject(data);
                        // getString throws when the reply has no list key; success then stays
                        // unset and apps keeps its prior value.
                        setApps(new ArrayList<AppInfo>(AppInfo.parseAppList(result.getString("list"))));
                        setSuccess(true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
        }

        return true;
    }

    public List<AppInfo> getApps() {
        return apps;
    }

    public void setApps(List<AppInfo> apps) {
        this.apps = apps;
    }

    class AppListTask extends ApiRequest {

        @Override
        public String getUrl() {
            return ApiConfig.getApiUrl();
        }

    }
}
