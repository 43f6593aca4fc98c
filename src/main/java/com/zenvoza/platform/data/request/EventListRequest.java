/*
 * Pages through topic sections with cmd 201000. When forceRefresh is true it also sends cmd
 * 201150, and onUnhandled saves the parsed ClassifyItem list into items.
 */
package com.zenvoza.platform.data.request;

import android.text.TextUtils;

import com.zenvoza.platform.common.model.ClassifyItem;
import com.zenvoza.platform.common.model.HomeSection;

import java.util.Hashtable;
import java.util.List;

/**
 * 专题列表
 */
public class EventListRequest extends ApiRequest<HomeSection> {

    //分类标签列表
    List<ClassifyItem> items;

    public EventListRequest requestEventList(int actionType, String refreshKey, int requestSize, boolean forceRefresh) {
        // Here the tag request depends on forceRefresh, not on actionType, so a refresh without
        // the flag keeps the old items.
        if (forceRefresh) {
            //加载标签分类参数
            Hashtable<String, Object> table = new Hashtable<>();
            table.put("cmd", 201150);
            addParams(table);
        }

        //请求页面
        requestPage(201000, actionType, refreshKey, requestSize, HomeSection.class);
        return this;
    }

    @Override
    protected void onUnhandled(int cmd, String body) {
        // An empty body leaves items unchanged.
        if (cmd == 201150 && !TextUtils.isEmpty(body)) {
            //保存分类标签
            setItems(ClassifyItem.listFromJson(body));
        }
    }

    public List<ClassifyItem> getItems() {
        return items;
    }

    public void setItems(List<ClassifyItem> items) {
        this.items = items;
    }

}
