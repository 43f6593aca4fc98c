/*
 * Lists CommentListItem items. The base ListPresenter does the paging with request type 500080 and
 * this item class.
 */
package com.zenvoza.platform.presenter;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.CommentListItem;
import com.zenvoza.platform.common.model.PageResult;

public class RecommendPresenter extends ListPresenter<RecommendPresenter.RecommendView, CommentListItem> {

    public interface RecommendView extends ListPresenter.ListView<CommentListItem> {

    }

    public RecommendPresenter(RecommendView view) {
        super(view);
    }

    @Override
    protected Class getRequestClass() {
        return CommentListItem.class;
    }

    @Override
    protected int getRequestType() {
        return 500080;
    }

    @Override
    protected PageResult<CommentListItem> requestPage(int pageIndex, String param) {
        // Delegates unchanged, so the paging is exactly the base behaviour.
        return super.requestPage(pageIndex, param);
    }
}
