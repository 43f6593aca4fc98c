/*
 * Loads a keyword-to-tags map with the single command 90010. handleResponse walks the keys of the
 * reply's JSON object and keeps each non-empty key once in keys. For each key it builds a
 * de-duplicated list of that key's non-empty tags in tagMap. Both keys and tagMap are public
 * fields and also have accessors.
 */
package com.zenvoza.platform.data.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.data.api.ApiConfig;

/**
 * 关键词列表=标签
 */

public class TagMapRequest extends BaseRequest {

    // 关键词列表=标签
    public List<String> keys;

    // 关键词下的标签列表
    public HashMap<String, List<String>> tagMap;

    public TagMapRequest fetch() {

        ArrayList<Hashtable<String, Object>> chain = new ArrayList<>();

        Hashtable<String, Object> table1 = new Hashtable<>();
        table1.put("cmd", 90010);

        chain.add(table1);
        execute(new TagMapUrl(), chain);

        return this;
    }

    @Override
    protected boolean handleResponse(int cmd, String response) {
        if (cmd == 90010 && !TextUtils.isEmpty(response)) {
            try {
                JSONObject jsObj = new JSONObject(response);
                Iterator<String> itKeys = jsObj.keys();
                List<String> list = new ArrayList<>();
                HashMap<String, List<String>> tags = new HashMap<>();

                String key;

                // Example: {"RPG":["a","a",""],"x":5} gives keys [RPG, x], with RPG mapped to [a]
                // and x to an empty list, since a value that is not an array yields null from
                // optJSONArray.
                while (itKeys.hasNext()) {
                    key = itKeys.next();
                    if (!TextUtils.isEmpty(key) && !list.contains(key)) {
                        list.add(key);

                        List<String> tagList = new ArrayList<>();
                        JSONArray jsTagList = jsObj.optJSONArray(key);
                        if (jsTagList != null && jsTagList.length() > 0) {
                            String tag;
                            for (int i = 0; i < jsTagList.length(); i++) {
                                tag = jsTagList.optString(i);
                                if (!TextUtils.isEmpty(tag) && !tagList.contains(tag)) {
                                    tagList.add(tag);
                                }
                            }
                        }
                        // A key whose array is missing or empty still gets an entry, so every name
                        // in keys has a list in tagMap.
                        tags.put(key, tagList);
                    }
                }
                // Keys and map are assigned only after the whole object is read; a JSONException
                // leaves the previous values and the success flag as they were.
                setKeys(list);
                setTagMap(tags);
                setSuccess(true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // After command 90010 the method returns false whether parsing succeeded or not; any
            // other cmd returns true without touching state.
            return false;
        }
        return true;
    }

    public List<String> getKeys() {
        return keys;
    }

    public void setKeys(List<String> keys) {
        this.keys = keys;
    }

    public HashMap<String, List<String>> getTagMap() {
        return tagMap;
    }

    public void setTagMap(HashMap<String, List<String>> tagMap) {
        this.tagMap = tagMap;
    }

    class TagMapUrl extends ApiRequest {
        @Override
        public String getBaseUrl() {
            return ApiConfig.getApiUrl();
        }
    }

}
