/*
 * Pages through apps of one event with cmd 201120. On actionType 1 it also fetches the event's
 * details with cmd 201130, which onUnhandled parses into event.
 */
package com.zenvoza.platform.data.request;

import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.EventInfo;

import java.util.Hashtable;

/**
 * 专题请求
 */
public class EventRequest extends ApiRequest<AppInfo> {

    //专题信息
    private EventInfo event;


    public EventRequest requestEvent(int actionType, String refreshKey, int requestSize, String id) {
        //添加专题Id
        putParam("eventid", id);
        // The same id goes on the page request and into the extra table, so both commands name one
        // event.
        if (actionType == 1) {
            //加载专题信息参数
            Hashtable<String, Object> table = new Hashtable<>();
            table.put("cmd", 201130);
            table.put("eventid", id);
            addParams(table);
        }
        //请求页面
        requestPage(201120, actionType, refreshKey, requestSize, AppInfo.class);
        return this;
    }

    @Override
    protected void onUnhandled(int cmd, String body) {
        // The body goes to EventInfo.fromJson as is, with no empty check first.
        if (cmd == 201130) {
            //保存专题数据
            setEvent(EventInfo.fromJson(body));
        }
    }

    public EventInfo getEvent() {
        return event;
    }

    public void setEvent(EventInfo event) {
        this.event = event;
    }
}
