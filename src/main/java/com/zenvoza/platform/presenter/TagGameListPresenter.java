/*
 * Pages through apps for one tag content id, ordered by a sort type that can be changed.
 * requestPage reads both fields at call time and returns the server page, or null on failure.
 */
package com.zenvoza.platform.presenter;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.data.request.PagedRequest;
import com.zenvoza.platform.data.request.TagAppListRequest;

public class TagGameListPresenter extends ListPresenter<TagGameListPresenter.TagGameListView, AppInfo> {

    private String contentId = "";
    private String sortType = "";

    public interface TagGameListView extends ListView<AppInfo> {
    }

    /**
     * contentId and the first sortType are stored as given. The "" defaults are overwritten
     * here, so a null argument reaches the request.
     */
    public TagGameListPresenter(TagGameListView data, String contentId, String sortType) {
        super(data);
        this.contentId = contentId;
        this.sortType = sortType;
    }

    /**
     * Takes effect from the next requestPage call; pages already loaded are not reloaded here.
     */
    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    @Override
    protected PageResult<AppInfo> requestPage(int page, String lastId) {
        // contentId and sortType go to the request exactly as stored, null included.
        PagedRequest requestTagAppList = new TagAppListRequest().requestTagAppList(page, lastId, getPageSize(), this.contentId, this.sortType);
        if (requestTagAppList.isSuccess()) {
            return requestTagAppList.getResult();
        }
        return null;
    }
}
