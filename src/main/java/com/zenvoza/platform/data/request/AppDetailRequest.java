/*
 * Fetches one app's details by id. loadAppDetail sends a single-entry batch carrying command
 * 200090 and the id. When that command comes back with a non-empty body, onResponse parses it with
 * AppInfo.parseApp into the app field that getApp returns.
 */
package com.zenvoza.platform.data.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Hashtable;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.data.api.ApiConfig;

public class AppDetailRequest extends BaseRequest {

    public AppDetailRequest loadAppDetail(String appid) {
        ArrayList<Hashtable<String, Object>> params = new ArrayList<>();
        Hashtable<String, Object> hashtable = new Hashtable<>();
        hashtable.put("cmd", 200090);
        // Hashtable refuses null values, so a null appid throws NullPointerException here, before
        // anything is sent.
        hashtable.put("appid", appid);
        params.add(hashtable);

        sendRequest(new AppDetailTask(), params);
        return this;
    }

    @Override
    protected boolean onResponse(int cmd, String result) {
        boolean stop = true;
        switch (cmd) {
            case 200090:
                // An empty or null body leaves app unchanged and setSuccess uncalled, and the
                // method returns true.
                if (!TextUtils.isEmpty(result)) {
                    setApp(AppInfo.parseApp(result));
                    setSuccess(true);
                    stop = false;
                }
                break;
        }
        return stop;
    }

    class AppDetailTask extends ApiRequest {
        @Override
        public String getBaseUrl() {
            return ApiConfig.getApiUrl();
        }
    }

    public AppInfo getApp() {
        return app;
    }

    public void setApp(AppInfo app) {
        this.app = app;
    }

    private AppInfo app;
}
