/*
 * Plain Gson model for one timed record: an add time and a detail text, both kept as raw strings.
 */
package com.zenvoza.platform.common.model;

import com.google.gson.annotations.SerializedName;

public class DetailRecord {
    @SerializedName("addtime")
    private String addTime;
    @SerializedName("detail")
    private String detail;

    public String getAddTime() {
        return addTime;
    }

    public String getDetail() {
        return detail;
    }
}
