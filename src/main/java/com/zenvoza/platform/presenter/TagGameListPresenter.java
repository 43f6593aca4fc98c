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
     * str becomes the content id and str2 the first sort type. The "" defaults are overwritten
     * here, so a null argument reaches the request.
     */
    public TagGameListPresenter(TagGameListView data, String str, String str2) {
        super(data);
        this.contentId = str;
        this.sortType = str2;
    }

    /**
     * The new sort type applies to the next page requested. It does not reload by itself.
     */
    public void setSortType(String str) {
        this.sortType = str;
    }

    @Override
    protected PageResult<AppInfo> requestPage(int i, String str) {
        PagedRequest requestTagAppList = new TagAppListRequest().requestTagAppList(i, str, getPageSize(), this.contentId, this.sortType);
        if (requestTagAppList.isSuccess()) {
            return requestTagAppList.getResult();
        }
        return null;
    }
}
