/*
 * Pages through notices for a keyword fixed at construction. Each page passes the page number,
 * last id, page size and keyword to a type-list request, and returns its page, or null when the
 * request fails.
 */
package com.zenvoza.platform.presenter;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.Notice;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.data.request.PagedRequest;
import com.zenvoza.platform.data.request.TypeListRequest;

public class KeywordListPresenter extends ListPresenter<KeywordListPresenter.KeywordListView, Notice>
{

    public interface KeywordListView extends ListPresenter.ListView<Notice> {

    }

    /**
     * Never reassigned, so every page of this presenter uses the keyword given to the constructor.
     */
    private String keyword;

    public KeywordListPresenter(KeywordListView data, String keyword) {
        super(data);

        this.keyword = keyword;
    }

    @Override
    protected PageResult<Notice> requestPage(int page, String lastId) {
        PagedRequest request = new TypeListRequest().fetch(page, lastId, getPageSize(), keyword);

        if(request.isSuccess()) {
            return request.getResult();
        }
        return null;
    }
}
