/*
 * Fetches notice summaries with command 90050, sending the system message time saved in
 * CyouSettings. A non-empty reply is parsed through NoticeSummary.parseList into the list that
 * getUpdates returns.
 */
package com.zenvoza.platform.data.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.common.model.NoticeSummary;
import com.zenvoza.platform.common.util.CyouSettings;
import com.zenvoza.platform.data.api.ApiConfig;

public class UpdateListRequest extends BaseRequest {
    public UpdateListRequest loadUpdates() {
        ArrayList<Hashtable<String, Object>> params = new ArrayList<>();
        Hashtable<String, Object> hashtable = new Hashtable<>();
        hashtable.put("cmd", 90050);
        // The time is read from preferences each time loadUpdates runs; this class only reads it
        // and never saves a new one.
        hashtable.put("time", CyouSettings.getPrefs().getSystemMsgLastTime());
        params.add(hashtable);

        sendRequest(new UpdateListTask(), params);
        return this;
    }

    @Override
    protected boolean onResponse(int cmd, String result) {
        boolean stop = true;
        switch (cmd) {
            case 90050:
                if (!TextUtils.isEmpty(result)) {
                    // The field is assigned directly, not through a setter. The method returns
                    // true on every path, this one included.
                    updates = NoticeSummary.parseList(result);
                    setSuccess(true);
                }
                break;
        }
        return stop;
    }

    public List<NoticeSummary> getUpdates() {
        return updates;
    }

    class UpdateListTask extends ApiRequest {
        @Override
        public String getBaseUrl() {
            return ApiConfig.getApiUrl();
        }
    }

    private List<NoticeSummary> updates;
}
