/*
 * Exchanges a gift by its id with command 210110. A non-empty reply is parsed by Gift.fromJson
 * into the gift field that getGift returns, and success is set.
 */
package com.zenvoza.platform.data.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Hashtable;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.common.model.Gift;
import com.zenvoza.platform.data.api.ApiConfig;

public class GiftExchangeRequest extends BaseRequest {
    public GiftExchangeRequest exchangeGift(int giftId) {
        ArrayList<Hashtable<String, Object>> params = new ArrayList<>();
        Hashtable<String, Object> hashtable = new Hashtable<>();
        hashtable.put("cmd", 210110);
        // giftId is boxed to an Integer, so unlike the String parameters it can never trip
        // Hashtable's null check.
        hashtable.put("giftid", giftId);
        params.add(hashtable);

        sendRequest(new GiftExchangeTask(), params);
        return this;
    }

    @Override
    protected boolean onResponse(int cmd, String result) {
        boolean stop = true;
        switch (cmd) {
            case 210110:
                // An empty reply leaves gift as it was and success unset, and the method then
                // returns true.
                if (!TextUtils.isEmpty(result)) {
                    setGift(Gift.fromJson(result));
                    setSuccess(true);
                    stop = false;
                }
                break;
        }
        return stop;
    }

    class GiftExchangeTask extends ApiRequest {
        @Override
        public String getBaseUrl() {
            return ApiConfig.getApiUrl();
        }
    }

    public Gift getGift() {
        return gift;
    }

    public void setGift(Gift gift) {
        this.gift = gift;
    }

    private Gift gift;
}
