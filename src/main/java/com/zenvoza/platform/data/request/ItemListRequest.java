package com.zenvoza.platform.data.request;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.common.model.SlotRecord;
import com.zenvoza.platform.data.api.ApiConfig;

/**
 * Fetches a list of SlotRecord items with the single command 90080 against the ApiConfig base URL,
 * and stores the parsed list for getItems.
 */
public class ItemListRequest extends BaseRequest {

    private List<SlotRecord> items;

    public ItemListRequest fetch() {
        ArrayList<Hashtable<String, Object>> chain = new ArrayList<>();

        Hashtable<String, Object> table = new Hashtable<>();
        table.put("cmd", 90080);
        chain.add(table);

        execute(new ItemListUrl(), chain);

        return this;
    }

    @Override
    protected boolean handleResponse(int cmd, String response) {
        // No emptiness check here: an empty response still goes to SlotRecord.parseList, its
        // result is stored and success is set. Other cmds are ignored, and true is returned for
        // every cmd.
        if (cmd == 90080) {
            setItems(SlotRecord.parseList(response));
            setSuccess(true);
        }
        return true;
    }

    public List<SlotRecord> getItems() {
        return items;
    }

    public void setItems(List<SlotRecord> items) {
        this.items = items;
    }

    class ItemListUrl extends ApiRequest {
        @Override
        public String getBaseUrl() {
            return ApiConfig.getApiUrl();
        }
    }
}
