/*
 * Requests a single item by id with command 102310 and marks success when that command's response
 * is handled, without reading the content. The base URL comes from ApiConfig through the inner
 * ItemUrl, and requestItem returns this.
 */
package com.zenvoza.platform.data.request;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.data.api.ApiConfig;

import java.util.ArrayList;
import java.util.Hashtable;

public class ItemRequest extends BaseRequest {
    public ItemRequest requestItem(String id) {
        ArrayList<Hashtable<String, Object>> params = new ArrayList<>();
        // A null id throws NullPointerException from Hashtable.put.
        Hashtable<String, Object> param = new Hashtable<>();
        param.put("cmd", 102310);
        param.put("id", id);
        params.add(param);

        send(new ItemUrl(), params);

        return this;
    }

    @Override
    protected boolean handleResponse(int cmd, String content) {
        // Returns false after setting success for 102310; any other command returns true.
        if (cmd == 102310) {
            setSuccess(true);
            return false;
        }
        return true;
    }

    class ItemUrl extends ApiRequest {
        @Override
        public String getBaseUrl() {
            return ApiConfig.getApiUrl();
        }
    }
}
