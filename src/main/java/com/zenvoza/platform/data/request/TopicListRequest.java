/*
 * Loads a page of topics with command 300000 and, when loadGroup is set, the first followed
 * entries of type 2000 with command 102120 in the same call. That extra reply arrives through
 * onUnhandled, where it is parsed as a PageResult of Favorite and stored as categories.
 */
package com.zenvoza.platform.data.request;

import android.text.TextUtils;

import com.zenvoza.platform.common.model.Favorite;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.common.model.Topic;

import java.util.Hashtable;
import java.util.List;

public class TopicListRequest extends PagedRequest<Topic> {
    /**
     * Package-private; null until a non-empty 102120 reply has been parsed.
     */
    List<Favorite> categories;

    public TopicListRequest loadTopics(int page, String lastId, int pageSize, boolean loadGroup) {
        if (loadGroup) {
            // Fixed query of page 1, pagesize 10 and type 2000; the page arguments given for the
            // topic list do not affect it.
            Hashtable<String, Object> gParam = new Hashtable<>();
            gParam.put("cmd", 102120);
            gParam.put("type", 2000);
            gParam.put("page", 1);
            gParam.put("pagesize", 10);
            addParams(gParam);
        }
        requestPage(300000, page, lastId, pageSize, Topic.class);

        return this;
    }

    @Override
    protected void onUnhandled(int cmd, String content) {
        if (cmd == 102120 && !TextUtils.isEmpty(content)) {
            PageResult result = PageResult.fromJson(content, Favorite.class);
            setCategories(result.getList());
        }
    }

    public List<Favorite> getCategories() {
        return categories;
    }

    public void setCategories(List<Favorite> categories) {
        this.categories = categories;
    }
}
