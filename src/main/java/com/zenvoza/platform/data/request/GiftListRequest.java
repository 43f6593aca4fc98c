/*
 * Fetches an app's gift list with command 210120 and parses the JSON reply into a count and a list
 * of Gift objects, both exposed through getters. Only a non-empty reply for that command is
 * parsed, and success is set only after both fields have been filled.
 */
package com.zenvoza.platform.data.request;

import android.text.TextUtils;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.common.model.Gift;
import com.zenvoza.platform.data.api.ApiConfig;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftListRequest extends BaseRequest {
    /**
     * Total reported by the server; it stays 0 until a reply is parsed, and it is also 0 when the
     * key is absent.
     */
    private int count;
    private List<Gift> gifts;

    public GiftListRequest requestGiftList(String appid) {
        ArrayList<Hashtable<String, Object>> params = new ArrayList<>();
        Hashtable<String, Object> param = new Hashtable<>();
        param.put("cmd", 210120);
        param.put("appid", appid);
        params.add(param);

        send(new GiftListUrl(), params);

        return this;
    }

    @Override
    protected boolean handleResponse(int cmd, String content) {
        if (cmd == 210120 && !TextUtils.isEmpty(content)) {
            try {
                JSONObject jo = new JSONObject(content);
                // optInt yields 0 for a missing or non-numeric count, and optString yields an
                // empty string for a missing giftlist, which is handed to Gift.listFromJson as is.
                // For a reply with "count":3, count becomes 3.
                setCount(jo.optInt("count"));
                setGifts(Gift.listFromJson(jo.optString("giftlist")));
                setSuccess(true);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return false;
        }

        // An empty reply for 210120 also ends up here, as does every other command.
        return true;
    }

    class GiftListUrl extends ApiRequest {
        @Override
        public String getBaseUrl() {
            return ApiConfig.getApiUrl();
        }
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<Gift> getGifts() {
        return gifts;
    }

    public void setGifts(List<Gift> gifts) {
        this.gifts = gifts;
    }
}
