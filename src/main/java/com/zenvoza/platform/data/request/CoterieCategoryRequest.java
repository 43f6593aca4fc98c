/*
 * Pages through coteries of a class with cmd 400010. On the first load of class 1 it also asks for
 * banner categories with cmd 90020 and placeid 3, and onUnhandled parses those into the categories
 * field.
 */
package com.zenvoza.platform.data.request;

import android.text.TextUtils;

import com.zenvoza.platform.common.model.AdBanner;
import com.zenvoza.platform.common.model.Coterie;

import java.util.Hashtable;
import java.util.List;

/**
 * 自提分类详情信息
 * 初次加载才替换分类信息
 */

public class CoterieCategoryRequest extends ApiRequest<Coterie> {
    //论坛的分类
    private List<AdBanner> categories;

    public CoterieCategoryRequest requestCategories(final int actionType, String refreshKey, int requestSize, int classId) {
        // Both conditions must hold. Later pages, and any other class, send no banner command and
        // leave categories as they were.
        if (actionType == 1 && classId == 1) {
            Hashtable<String, Object> table = new Hashtable<>();
            table.put("cmd", 90020);
            table.put("placeid", 3);
            addParams(table);
        }
        putParam("classid", classId);
        requestPage(400010, actionType, refreshKey, requestSize, Coterie.class);
        return this;
    }

    @Override
    protected void onUnhandled(int cmd, String body) {
        if (cmd == 90020) {
            // An empty body leaves the earlier categories in place rather than clearing them.
            if (!TextUtils.isEmpty(body)) {
                setCategories(AdBanner.listFromJson(body));
            }
        }
    }

    public List<AdBanner> getCategories() {
        return categories;
    }

    public void setCategories(List<AdBanner> categories) {
        this.categories = categories;
    }
}
