/*
 * Fetches the app list and the tag list with one call that carries the single command 201030.
 * fetch queues that command and runs it against the API base URL from ApiConfig. handleResponse
 * then reads both lists out of one JSON object and stores them for getApps and getTags.
 */
package com.zenvoza.platform.data.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONObject;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.TagItem;
import com.zenvoza.platform.data.api.ApiConfig;

/**
 * 应用列表与标签列表
 */

public class AppListRequest extends BaseRequest {

    private List<AppInfo> apps; // 应用列表
    private List<TagItem> tags; // 游戏标签

    public AppListRequest fetch() {
        ArrayList<Hashtable<String, Object>> chain = new ArrayList<>();

        Hashtable<String, Object> table = new Hashtable<>();
        table.put("cmd", 201030);
        chain.add(table);

        execute(new AppListUrl(), chain);

        return this;
    }

    @Override
    protected boolean handleResponse(int cmd, String response) {
        // A response for any other cmd, or an empty one, leaves both lists and the success flag
        // untouched.
        if (cmd == 201030 && !TextUtils.isEmpty(response)) {
            try {
                JSONObject jsObj = new JSONObject(response);
                // optString yields an empty string when a key is absent, so parsing goes on; a
                // malformed object throws before setSuccess, so success stays unset.
                setApps(AppInfo.parseAppList(jsObj.optString("applist")));
                setTags(TagItem.parseList(jsObj.optString("taglist")));
                setSuccess(true);
            } catch (Exception e) {
                e.printStackTrace();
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

    public List<TagItem> getTags() {
        return tags;
    }

    public void setTags(List<TagItem> tags) {
        this.tags = tags;
    }

    class AppListUrl extends ApiRequest {
        @Override
        public String getBaseUrl() {
            return ApiConfig.getApiUrl();
        }
    }
}
