/*
 * Sets or cancels a subscription for an app with command 200160, remembering the app id for the
 * reply handler. On a reply that parses as JSON, onResponse stores the isappoint value and sends a
 * local broadcast carrying the app id and that state.
 */
package com.zenvoza.platform.data.request;

import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.data.api.ApiConfig;
import com.zenvoza.platform.framework.util.LocalBroadcast;

public class SubscribeRequest extends BaseRequest {

    private String appId;

    public SubscribeRequest updateSubscription(String appId, int cancel) {
        // Kept on the instance because onResponse receives only cmd and the result body, and the
        // broadcast needs the id.
        this.appId = appId;
        ArrayList<Hashtable<String, Object>> params = new ArrayList<>();
        Hashtable<String, Object> hashtable = new Hashtable<>();
        hashtable.put("cmd", 200160);
        hashtable.put("appid", appId);
        hashtable.put("cancel", cancel);
        params.add(hashtable);

        sendRequest(new SubscribeTask(), params);
        return this;
    }

    @Override
    protected boolean onResponse(int cmd, String result) {
        boolean stop = true;
        switch (cmd) {
            case 200160:
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        // A missing isappoint key gives 0, the explicit default here, and that 0
                        // is also what the broadcast carries.
                        setSubscribeState(jsonObject.optInt("isappoint", 0));
                        setSuccess(true);

                        Intent intent = new Intent("com.zenvoza.platform.GAME_SUBSCRIBE_STATE_CHANGED");
                        intent.putExtra("key_appid", appId);
                        intent.putExtra("key_subscribe_state", getSubscribeState());
                        // The broadcast goes out only after setSuccess(true), and a JSONException
                        // skips both. Either way the method returns true.
                        LocalBroadcast.send(intent);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        return stop;
    }

    class SubscribeTask extends ApiRequest {
        @Override
        public String getBaseUrl() {
            return ApiConfig.getApiUrl();
        }
    }

    private int subscribeState;

    public int getSubscribeState() {
        return subscribeState;
    }

    public void setSubscribeState(int subscribeState) {
        this.subscribeState = subscribeState;
    }
}
