/*
 * Looks up app states for a package list with command 210030. A non-empty reply is parsed by
 * AppInfo.parseAppList into the list that getPackageStates returns. Its task reports method type
 * 2, sends the output of buildRequestUrl as a form-urlencoded body, and returns the bare base URL
 * from getUrl.
 */
package com.zenvoza.platform.data.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.data.api.ApiConfig;

public class PackageStateRequest extends BaseRequest {

    public PackageStateRequest loadPackageStates(String packagelist) {
        ArrayList<Hashtable<String, Object>> params = new ArrayList<>();
        Hashtable<String, Object> hashtable = new Hashtable<>();
        hashtable.put("cmd", 210030);
        // packagelist is passed as one String; a null value throws NullPointerException from
        // Hashtable.
        hashtable.put("packagelist", packagelist);
        params.add(hashtable);

        sendRequest(new PackageStateTask(), params);
        return this;
    }

    @Override
    protected boolean onResponse(int cmd, String result) {
        boolean stop = true;
        switch (cmd) {
            case 210030:
                if (!TextUtils.isEmpty(result)) {
                    setPackageStates(AppInfo.parseAppList(result));
                    setSuccess(true);
                    stop = false;
                }
                break;
        }
        return stop;
    }

    class PackageStateTask extends ApiRequest {

        /**
         * Parsed once per task instance and reused by every getBody call.
         */
        MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");

        @Override
        public int getMethodType() {
            return 2;
        }

        @Override
        public RequestBody getBody() {
            // The body content is the String from buildRequestUrl, tagged with the media type
            // above.
            return RequestBody.create(mediaType, buildRequestUrl());
        }

        @Override
        public String getBaseUrl() {
            return ApiConfig.getApiUrl();
        }

        @Override
        public String getUrl() {
            return getBaseUrl();
        }
    }

    public List<AppInfo> getPackageStates() {
        return packageStates;
    }

    public void setPackageStates(List<AppInfo> packageStates) {
        this.packageStates = packageStates;
    }

    private List<AppInfo> packageStates;
}
