/*
 * Registers a client id with command 92000. The reply body is never read, so any response to that
 * command counts as success.
 */
package com.zenvoza.platform.data.request;

import java.util.ArrayList;
import java.util.Hashtable;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.data.api.ApiConfig;

public class ClientRegisterRequest extends BaseRequest {
    public ClientRegisterRequest registerClient(String cid) {
        ArrayList<Hashtable<String, Object>> params = new ArrayList<>();
        Hashtable<String, Object> hashtable = new Hashtable<>();
        hashtable.put("cmd", 92000);
        // A null cid throws NullPointerException, since Hashtable refuses null values.
        hashtable.put("clientid", cid);
        params.add(hashtable);

        sendRequest(new ClientRegisterTask(), params);
        return this;
    }

    @Override
    protected boolean onResponse(int cmd, String result) {
        boolean stop = true;
        switch (cmd) {
            // There is no empty-body check here: even an empty result sets success and returns
            // false.
            case 92000:
                setSuccess(true);
                stop = false;
                break;
        }
        return stop;
    }

    class ClientRegisterTask extends ApiRequest {
        @Override
        public String getBaseUrl() {
            return ApiConfig.getApiUrl();
        }
    }
}
