/*
 * Reports one error as a command-93000 call with the error id, the package name sent as dataid,
 * and the message sent as errorlog. Its task overrides the method type and sends the text from
 * buildRequestUrl as a JSON-typed body. Any 93000 reply counts as success without its data being
 * read.
 */
package com.zenvoza.platform.data.request;

import java.util.ArrayList;
import java.util.Hashtable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.data.api.ApiConfig;

public class ErrorReportRequest extends BaseRequest {

    public ErrorReportRequest reportError(int errorId, String packageName, String errorMessage) {

        ArrayList<Hashtable<String, Object>> params = new ArrayList<Hashtable<String, Object>>();
        Hashtable<String, Object> param = new Hashtable<String, Object>();
        param.put("cmd", 93000);
        param.put("id", errorId);
        param.put("dataid", packageName);
        param.put("errorlog", errorMessage);
        params.add(param);

        sendRequest(new ErrorReportTask(), params);
        return this;
    }

    @Override
    protected boolean parseResponse(int responseCode, String data) {
        switch (responseCode) {
            case 93000:
                // The reply body is ignored; reaching this case is enough to set success.
                setSuccess(true);
                return false;
        }

        return true;
    }


    class ErrorReportTask extends ApiRequest {
        @Override
        public String getUrl() {
            return ApiConfig.getApiUrl();
        }

        @Override
        public int getMethodType() {
            return 2;
        }

        @Override
        public RequestBody getBody() {
            // The body text is whatever ApiRequest.buildRequestUrl builds from the queued params,
            // labelled as UTF-8 JSON.
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), super.buildRequestUrl());
        }
    }
}
