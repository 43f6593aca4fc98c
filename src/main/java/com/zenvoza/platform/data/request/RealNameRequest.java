/*
 * Reads real-name binding data with command 100180: an idbind number plus name and idcard strings
 * from a JSON reply. There is no empty check, and the method returns false for this command even
 * when parsing fails. Success is set only after all three fields are read.
 */
package com.zenvoza.platform.data.request;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.data.api.ApiConfig;

public class RealNameRequest extends BaseRequest {

    public RealNameRequest loadRealName() {
        ArrayList<Hashtable<String, Object>> params = new ArrayList<>();
        Hashtable<String, Object> hashtable = new Hashtable<>();
        hashtable.put("cmd", 100180);
        params.add(hashtable);

        sendRequest(new RealNameTask(), params);
        return this;
    }

    @Override
    protected boolean onResponse(int cmd, String result) {
        boolean stop = true;
        switch (cmd) {
            case 100180:
                //{"idbind":0,"name":"","idcard":""}
                JSONObject res = null;
                try {
                    // An empty result makes this constructor throw JSONException. The exception is
                    // printed, the three fields keep their previous values and success stays
                    // unset.
                    res = new JSONObject(result);
                    // optInt and optString fall back to 0 and an empty string, so {} yields idBind
                    // 0 and empty name and idCard.
                    setIdBind(res.optInt("idbind"));
                    setName(res.optString("name"));
                    setIdCard(res.optString("idcard"));
                    setSuccess(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                stop = false;
                break;
        }
        return stop;
    }

    class RealNameTask extends ApiRequest {
        @Override
        public String getBaseUrl() {
            return ApiConfig.getApiUrl();
        }
    }

    private int idBind;
    private String name;
    private String idCard;

    public int getIdBind() {
        return idBind;
    }

    public void setIdBind(int idBind) {
        this.idBind = idBind;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
