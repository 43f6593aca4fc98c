/*
 * Pages through app keyword search results using a filter string set by setFilter. requestPage
 * turns a null filter into an empty string before searching, and returns null on failure.
 */
package com.zenvoza.platform.presenter;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.data.request.KeywordSearchRequest;

public class TopicListPresenter extends ListPresenter<TopicListPresenter.TopicListView, AppInfo> {

    private String filter;

    public interface TopicListView extends ListPresenter.ListView<AppInfo> {
    }

    public TopicListPresenter(TopicListView data) {
        super(data);
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    @Override
    protected PageResult<AppInfo> requestPage(int page, String lastId) {
        KeywordSearchRequest keywordSearchRequest = null;
        // The field itself is changed, so this and all later calls run a search with "" instead of
        // skipping it.
        if (this.filter == null) {
            this.filter = "";
        }
        KeywordSearchRequest requestKeywordSearch = new KeywordSearchRequest().requestKeywordSearch(page, lastId, getPageSize(), this.filter);
        if (requestKeywordSearch.isSuccess()) {
            keywordSearchRequest = requestKeywordSearch;
        }
        if (keywordSearchRequest != null) {
            return keywordSearchRequest.getResult();
        }
        return null;
    }
}
