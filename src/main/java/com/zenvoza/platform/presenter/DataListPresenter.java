package com.zenvoza.platform.presenter;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.NoticeInfo;

public class DataListPresenter extends ListPresenter<DataListPresenter.DataListView, NoticeInfo> {
    public DataListPresenter(DataListView dataListView) {
        super(dataListView);
    }

    @Override
    protected Class getRequestClass() {
        return NoticeInfo.class;
    }

    @Override
    protected int getRequestType() {
        return 500070;
    }

    public interface DataListView extends ListView<NoticeInfo>{
    }
}
