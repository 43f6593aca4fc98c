/*
 * Asks the server which installed apps can be upgraded. submit turns the local list into a JSON
 * array, sends it as command 201050 in a form-urlencoded body, and keeps the list. handleResponse
 * parses the returned upgradable apps and, for each one, copies the version name of the local app
 * with the same package name onto it through setPageKey. The list read back from getRemoteApps
 * therefore carries both versions. submit must run first, since the matching reads the list it
 * stored.
 */
package com.zenvoza.platform.data.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.data.api.ApiConfig;

/**
 * 升级列表：提交本地应用版本，列出可升级的
 */

public class AppVersionRequest extends BaseRequest {

    // 本地应用列表
    private List<AppInfo> localApps;

    // 远程可升级列表
    private List<AppInfo> remoteApps;

    public AppVersionRequest submit(List<AppInfo> apps) {
        this.localApps = apps;

        // Stays "[]" when apps is null, and also when building the array throws (for instance on a
        // null entry), because params is only replaced after the whole loop finishes.
        String params = "[]";

        if (this.localApps != null) {
            try {
                JSONArray jsArr = new JSONArray();
                AppInfo info;
                for (Iterator<AppInfo> it = this.localApps.iterator(); it.hasNext();) {
                    info = it.next();
                    JSONObject jsObj = new JSONObject();
                    jsObj.put("packagename", info.getPackageName());
                    jsObj.put("versioncode", info.getVersionCode());
                    jsObj.put("versionname", info.getVersionName());
                    jsArr.put(jsObj);
                }
                params = jsArr.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Hashtable<String, Object> params2 = new Hashtable<>();
        params2.put("cmd", 201050);
        params2.put("packages", params);

        ArrayList<Hashtable<String, Object>> chain = new ArrayList<>();
        chain.add(params2);

        execute(new AppVersionUrl(), chain);
        return this;
    }

    @Override
    protected boolean handleResponse(int cmd, String response) {
        if (cmd == 201050 && !TextUtils.isEmpty(response)) {
            setRemoteApps(AppInfo.parseAppList(response));

            // 将老版本号附加到远程应用上
            AppInfo remote, local;
            List<AppInfo> rs = getRemoteApps();
            if (rs != null && rs.size() > 0 && localApps != null) {
                // Every local app is scanned for every remote one; when several local entries
                // share a package name, the last one's version name wins.
                for (Iterator<AppInfo> it = rs.iterator(); it.hasNext();) {
                    remote = it.next();
                    for (Iterator<AppInfo> it2 = localApps.iterator(); it2.hasNext();) {
                        local = it2.next();
                        if (TextUtils.equals(remote.getPackageName(), local.getPackageName())) {
                            remote.setPageKey(local.getVersionName());
                        }
                    }
                }
            }
            // Success is set even when parsing yields an empty or null list.
            setSuccess(true);
        }
        return true;
    }

    public List<AppInfo> getRemoteApps() {
        return remoteApps;
    }

    public void setRemoteApps(List<AppInfo> remoteApps) {
        this.remoteApps = remoteApps;
    }

    class AppVersionUrl extends ApiRequest {

        MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");

        @Override
        public String getBaseUrl() {
            return ApiConfig.getApiUrl();
        }

        @Override
        public int getMethodType() {
            return 2;
        }

        @Override
        public RequestBody getBody() {
            // The body is the output of buildRequestUrl, sent as form-urlencoded text and paired
            // with method type 2 above.
            return RequestBody.create(mediaType, buildRequestUrl());
        }
    }
}
