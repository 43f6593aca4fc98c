/*
 * Lists EventInfo items. The base ListPresenter does the paging, using request type 201110 and
 * EventInfo as the item class.
 */
package com.zenvoza.platform.presenter;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.EventInfo;

public class PageInfoPresenter extends ListPresenter<PageInfoPresenter.PageInfoView, EventInfo>{
    public interface PageInfoView extends ListPresenter.ListView<EventInfo>{}

    public PageInfoPresenter(PageInfoView view) {
        super(view);
    }

    @Override
    protected Class getRequestClass() {
        return EventInfo.class;
    }

    @Override
    protected int getRequestType() {
        return 201110;
    }
}
