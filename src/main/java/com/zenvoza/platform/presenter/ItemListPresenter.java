/*
 * Pages through the apps of one category, which is fixed at construction. Each requestPage call
 * passes the page number, last id, base page size and that category to a list-by-type request, and
 * returns its result, or null on failure.
 */
package com.zenvoza.platform.presenter;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.data.request.AppListByTypeRequest;
import com.zenvoza.platform.data.request.PagedRequest;

/***
 * 读取某个类型的app列表
 */
public class ItemListPresenter extends ListPresenter<ItemListPresenter.ItemListView, AppInfo>
{

    public interface ItemListView extends ListPresenter.ListView<AppInfo> {

    }

    private int category;

    public ItemListPresenter(ItemListView data, int category) {
        super(data);

        // Kept for the presenter's whole life, so a different category needs a new presenter.
        this.category = category;
    }

    @Override
    protected PageResult<AppInfo> requestPage(int page, String lastId) {
        PagedRequest request = new AppListByTypeRequest().fetch(page, lastId, getPageSize(), category);

        if(request.isSuccess()) {
            return request.getResult();
        }
        return null;
    }
}
