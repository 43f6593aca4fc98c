/*
 * Configures the generic list presenter to load DetailRecord items. It supplies no requestPage of
 * its own and only overrides getRequestClass and getRequestType to pick the item class and the
 * request code.
 */
package com.zenvoza.platform.presenter;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.DetailRecord;

public class DataListPresenter extends ListPresenter<DataListPresenter.DataListView, DetailRecord> {
    public DataListPresenter(DataListView dataListView) {
        super(dataListView);
    }

    @Override
    protected Class getRequestClass() {
        return DetailRecord.class;
    }

    @Override
    protected int getRequestType() {
        return 500070;
    }

    public interface DataListView extends ListView<DetailRecord>{
    }
}
