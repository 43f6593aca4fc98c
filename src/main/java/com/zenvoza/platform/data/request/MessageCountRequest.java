/*
 * Fetches message counters with command 101010 and copies five integers from the JSON reply
 * (total, reply, notice, like and follow) into fields with getters. A JSON parse failure sets
 * success to false and leaves the switch early, so stop stays true. An empty reply sets nothing.
 */
package com.zenvoza.platform.data.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.data.api.ApiConfig;

public class MessageCountRequest extends BaseRequest {
    public MessageCountRequest loadMessageCounts() {
        ArrayList<Hashtable<String, Object>> params = new ArrayList<>();
        Hashtable<String, Object> hashtable = new Hashtable<>();
        hashtable.put("cmd", 101010);
        params.add(hashtable);

        sendRequest(new MessageCountTask(), params);
        return this;
    }

    @Override
    protected boolean onResponse(int cmd, String result) {
        boolean stop = true;
        switch (cmd) {
            case 101010:
                // For a non-empty result, success is set only when it parses.
                if (!TextUtils.isEmpty(result)) {
                    //{"total":212,"reply":112,"notice":100,"like":0}
                    JSONObject res = null;
                    try {
                        // Only this constructor can throw here. Once parsing succeeds, all five
                        // setters run, because optInt never throws.
                        res = new JSONObject(result);
                        // optInt gives 0 for a missing key. The sample reply above has no follow
                        // key, so it sets follow to 0 instead of failing.
                        setTotal(res.optInt("total"));
                        setReply(res.optInt("reply"));
                        setNotice(res.optInt("notice"));
                        setLike(res.optInt("like"));
                        setFollow(res.optInt("follow"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        setSuccess(false);
                        // This break leaves the switch, skipping setSuccess(true) and stop =
                        // false, so the method returns true.
                        break;
                    }

                    setSuccess(true);
                    stop = false;
                }
                break;
        }
        return stop;
    }

    class MessageCountTask extends ApiRequest {
        @Override
        public String getBaseUrl() {
            return ApiConfig.getApiUrl();
        }
    }

    /**
     * All five counters start at 0 and keep their last values if a later response is empty.
     */
    private int total;
    private int reply;
    private int notice;
    private int like;
    private int follow;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getReply() {
        return reply;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }

    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }
}
