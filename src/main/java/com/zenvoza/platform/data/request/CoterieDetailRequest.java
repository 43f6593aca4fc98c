/*
 * Fetches one coterie by id with cmd 400020 and parses the whole reply body into the coterie field
 * through Coterie.fromJson.
 */
package com.zenvoza.platform.data.request;

import android.text.TextUtils;

import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.common.base.RequestConfig;
import com.zenvoza.platform.common.model.Coterie;
import com.zenvoza.platform.data.api.ApiConfig;

import java.util.ArrayList;
import java.util.Hashtable;

/*
获取论坛的详情信息

 */
public class CoterieDetailRequest extends BaseRequest {

    //当前需要加载的帖子详情
    private Coterie coterie;

    public CoterieDetailRequest requestCoterie(long reqCid) {
        ArrayList<Hashtable<String, Object>> bodyList = new ArrayList<>();
        Hashtable<String, Object> body = new Hashtable<>();
        body.put("cmd", 400020);
        body.put("coterieid",  reqCid);
        bodyList.add(body);
        sendRequest(new Path(), bodyList);
        return this;
    }

    @Override
    protected boolean handleResponse(int cmd, String body) {
        // A 400020 reply with an empty body falls through to return true with success unset, the
        // same as a reply to any other cmd.
        if (cmd == 400020 && !TextUtils.isEmpty(body)) {
            // The body is the coterie object itself, not nested under another key, so it goes
            // straight to fromJson.
            setCoterie(Coterie.fromJson(body));
            setSuccess(true);
            return false;
        }
        return true;
    }

    public Coterie getCoterie() {
        return coterie;
    }

    public void setCoterie(Coterie coterie) {
        this.coterie = coterie;
    }

    class Path extends RequestConfig {

        @Override
        public String getUrl() {
            return ApiConfig.getApiUrl();
        }

    }
}
