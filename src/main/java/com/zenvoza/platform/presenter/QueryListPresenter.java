/*
 * Pages through notices for a query string fixed at construction. Each page passes the page
 * number, last id, page size and query to a type-list request, and returns its page, or null if
 * the request fails.
 */
package com.zenvoza.platform.presenter;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.Notice;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.data.request.PagedRequest;
import com.zenvoza.platform.data.request.TypeListRequest;

/***
 * 查询列表
 */
public class QueryListPresenter extends ListPresenter<QueryListPresenter.QueryListView, Notice>
{

    public interface QueryListView extends ListPresenter.ListView<Notice> {

    }

    /**
     * Never reassigned, so all pages come from the query given to the constructor.
     */
    private String query;

    public QueryListPresenter(QueryListView data, String query) {
        super(data);

        this.query = query;
    }

    @Override
    protected PageResult<Notice> requestPage(int page, String lastId) {
        PagedRequest request = new TypeListRequest().fetch(page, lastId, getPageSize(), query);

        if(request.isSuccess()) {
            return request.getResult();
        }

        return null;
    }
}
