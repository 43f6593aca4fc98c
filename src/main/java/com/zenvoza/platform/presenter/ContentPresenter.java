/*
 * Loads topic search results page by page for a keyword set by setKeyword. An empty or unset
 * keyword gives an empty PageResult without any request, while a failed search gives null.
 */
package com.zenvoza.platform.presenter;

import android.text.TextUtils;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.Group;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.data.request.TopicSearchRequest;

public class ContentPresenter extends ListPresenter<ContentPresenter.ContentView, Group> {

    private String keyword;

    public interface ContentView extends ListView<Group> {
    }

    public ContentPresenter(ContentView data) {
        super(data);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected PageResult<Group> requestPage(int page, String lastId) {
        // Returning an empty page rather than null keeps a blank keyword apart from a failed
        // request.
        if (TextUtils.isEmpty(this.keyword)) {
            return new PageResult<>();
        }
        TopicSearchRequest requestTopicSearch = new TopicSearchRequest().requestTopicSearch(page, lastId, getPageSize(), this.keyword);
        if (requestTopicSearch.isSuccess()) {
            return requestTopicSearch.getResult();
        }
        return null;
    }
}
