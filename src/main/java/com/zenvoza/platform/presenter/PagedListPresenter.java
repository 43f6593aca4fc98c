/*
 * Presents a paged AppInfo list in which each page comes from ClassListRequest with the type fixed
 * at construction. A failed request yields null instead of a page.
 */
package com.zenvoza.platform.presenter;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.data.request.ClassListRequest;
import com.zenvoza.platform.data.request.PagedRequest;

public class PagedListPresenter extends ListPresenter<PagedListPresenter.PagedListView, AppInfo> {

    /**
     * Sent unchanged as the last argument of every page request.
     */
    private int type;

    public interface PagedListView extends ListPresenter.ListView<AppInfo> {
    }

    public PagedListPresenter(PagedListView view, int type) {
        super(view);
        this.type = type;
    }

    @Override
    protected PageResult<AppInfo> requestPage(int page, String lastId) {
        final PagedRequest request = new ClassListRequest().requestClassList(page, lastId, getPageSize(), type);
        return request.isSuccess() ? request.getResult() : null;
    }
}
