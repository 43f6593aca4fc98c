/*
 * Fetches site configuration with command 90030 and hands a non-empty reply to
 * SiteConfig.applyConfig. Success is set only when that call does not throw. Its task, ConfigTask,
 * reads the stored global config from CyouSettings on each call, and that value decides both the
 * timeout and the retry count.
 */
package com.zenvoza.platform.data.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Hashtable;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.common.core.SiteConfig;
import com.zenvoza.platform.common.util.CyouSettings;
import com.zenvoza.platform.data.api.ApiConfig;

public class ConfigRequest extends BaseRequest {
    public ConfigRequest loadConfig() {
        ArrayList<Hashtable<String, Object>> params = new ArrayList<>();
        Hashtable<String, Object> hashtable = new Hashtable<>();
        hashtable.put("cmd", 90030);
        params.add(hashtable);

        sendRequest(new ConfigTask(), params);
        return this;
    }

    @Override
    protected boolean onResponse(int cmd, String result) {
        boolean stop = true;
        switch (cmd) {
            case 90030:
                // Any exception from applyConfig is printed and swallowed, leaving success unset;
                // the method returns true on every path.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        SiteConfig.applyConfig(result);
                        setSuccess(true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
        }
        return stop;
    }

    class ConfigTask extends ApiRequest {
        @Override
        public String getBaseUrl() {
            return ApiConfig.getApiUrl();
        }

        // A stored global config switches to 2
        @Override
        public int getTimeout() {
            if (!TextUtils.isEmpty(CyouSettings.getPrefs().getMsgGlobalConfig())) {
                return 2;
            }
            return super.getTimeout();
        }

        /**
         * Returns 2 when the stored global config is non-empty, otherwise the base class value.
         * The prefs are read again on each call, so a config saved between two calls changes the
         * result.
         */
        @Override
        public int getRetryCount() {
            if (!TextUtils.isEmpty(CyouSettings.getPrefs().getMsgGlobalConfig())) {
                return 2;
            }
            return super.getRetryCount();
        }
    }
}
