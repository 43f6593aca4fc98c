package com.zenvoza.platform.presenter;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.data.request.PagedRequest;
import com.zenvoza.platform.data.request.UserProfileRequest;

public class PlayedGameListPresenter extends ListPresenter<PlayedGameListPresenter.PlayedGameListView, AppInfo> {
    private String userId;

    public interface PlayedGameListView extends ListPresenter.ListView<AppInfo> {
    }

    public PlayedGameListPresenter(PlayedGameListView data) {
        super(data);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * userId is passed as stored and is null if setUserId was never called. A failed request
     * yields null rather than an empty page.
     */
    @Override
    protected PageResult<AppInfo> requestPage(int page, String nextPageId) {
        PagedRequest req= new UserProfileRequest().loadUserProfile(
                page,nextPageId,getPageSize(),userId);
        return req.isSuccess() ? req.getResult() : null;
    }
}
