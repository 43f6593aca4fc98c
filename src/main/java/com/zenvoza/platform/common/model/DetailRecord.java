package com.zenvoza.platform.common.model;

import com.a.a.a.c;

/**
 * Read-only holder with getters only; unlike the other models here, it is not Parcelable.
 */
public class DetailRecord {
    @c(a = "addtime")
    private String addTime;
    @c(a = "detail")
    private String detail;

    public String getAddTime() {
        return addTime;
    }

    public String getDetail() {
        return detail;
    }
}
