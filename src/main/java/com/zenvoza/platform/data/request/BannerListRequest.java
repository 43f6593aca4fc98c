/*
 * Loads a list of Introduction items for a given type. loadBanners sends command 91000 with the
 * type. onResponse turns a non-empty reply into a list through Introduction.listFromJson, stores
 * it for getBanners and marks success.
 */
package com.zenvoza.platform.data.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.common.model.Introduction;
import com.zenvoza.platform.data.api.ApiConfig;

public class BannerListRequest extends BaseRequest {

    public BannerListRequest loadBanners(int type) {
        ArrayList<Hashtable<String, Object>> params = new ArrayList<>();
        Hashtable<String, Object> hashtable = new Hashtable<>();
        hashtable.put("cmd", 91000);
        // type is an int, so it is autoboxed and can never be null; zero and negative values are
        // sent as they are.
        hashtable.put("type", type);
        params.add(hashtable);

        sendRequest(new BannerListTask(), params);
        return this;
    }

    @Override
    protected boolean onResponse(int cmd, String result) {
        boolean stop = true;
        switch (cmd) {
            case 91000:
                // For an empty body, banners keeps its previous value, which is null on a fresh
                // instance, and the method returns true.
                if (!TextUtils.isEmpty(result)) {
                    setBanners(Introduction.listFromJson(result));
                    setSuccess(true);
                    stop = false;
                }
                break;
        }
        return stop;
    }

    class BannerListTask extends ApiRequest {
        @Override
        public String getBaseUrl() {
            return ApiConfig.getApiUrl();
        }
    }

    public List<Introduction> getBanners() {
        return banners;
    }

    public void setBanners(List<Introduction> banners) {
        this.banners = banners;
    }

    private List<Introduction> banners;
}
