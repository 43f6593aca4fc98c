package com.zenvoza.platform.presenter;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.data.request.PagedRequest;
import com.zenvoza.platform.data.request.UserProfileRequest;

public class SearchPresenter extends ListPresenter<SearchPresenter.SearchView, AppInfo> {
    private String keyword;

    public interface SearchView extends ListPresenter.ListView<AppInfo> {
    }

    public SearchPresenter(SearchView data) {
        super(data);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * keyword is passed as stored and is null if setKeyword was never called. A failed request
     * yields null rather than an empty page.
     */
    @Override
    protected PageResult<AppInfo> requestPage(int page, String nextPageId) {
        PagedRequest req= new UserProfileRequest().loadUserProfile(
                page,nextPageId,getPageSize(),keyword);
        return req.isSuccess() ? req.getResult() : null;
    }
}
