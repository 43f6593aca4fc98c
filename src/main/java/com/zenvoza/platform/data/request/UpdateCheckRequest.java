/*
 * Asks the API for update information with the single command 90040 and keeps the parsed result in
 * info. requestInfo sends one body table through the Path config, whose URL is the shared API URL.
 * handleResponse then fills info and sets success only when that command's body is non-empty.
 */
package com.zenvoza.platform.data.request;

import android.text.TextUtils;

import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.common.base.RequestConfig;
import com.zenvoza.platform.common.model.UpdateInfo;
import com.zenvoza.platform.data.api.ApiConfig;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 检查更新
 */
public class UpdateCheckRequest extends BaseRequest {

    /**
     * Result of cmd 90040. It stays null until a non-empty body arrives.
     */
    private UpdateInfo info;

    public UpdateCheckRequest requestInfo() {
        ArrayList<Hashtable<String, Object>> bodyList = new ArrayList<>();
        Hashtable<String, Object> body = new Hashtable<>();
        body.put("cmd", 90040);
        bodyList.add(body);
        sendRequest(new Path(), bodyList);
        return this;
    }

    /**
     * A non-empty 90040 body is parsed and marks success. true is returned in every case.
     */
    @Override
    protected boolean handleResponse(int cmd, String body) {
        // An empty body or any other cmd leaves info as it was and success unset.
        if (cmd == 90040 && !TextUtils.isEmpty(body)) {
            setInfo(UpdateInfo.fromJson(body));
            setSuccess(true);
        }
        return true;
    }

    public UpdateInfo getInfo() {
        return info;
    }

    public void setInfo(UpdateInfo info) {
        this.info = info;
    }

    class Path extends RequestConfig {
        @Override
        public String getUrl() {
            return ApiConfig.getApiUrl();
        }

    }

}
