/*
 * Pages through apps matched against the package names installed on the device. Each page request
 * reads the installed package names and sends them with the page number, last id and page size,
 * returning the page or null on failure.
 */
package com.zenvoza.platform.presenter;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.data.request.AppsByPackageRequest;
import com.zenvoza.platform.data.request.PagedRequest;

public class MessageListPresenter extends ListPresenter<MessageListPresenter.MessageListView, AppInfo>
{

    public interface MessageListView extends ListPresenter.ListView<AppInfo> {

    }

    public MessageListPresenter(MessageListView data) {
        super(data);
    }

    @Override
    protected PageResult<AppInfo> requestPage(int page, String lastId) {
        // Looked up inside requestPage, so it is read again for each page rather than once.
        String packages = CommonUtils.getInstalledPackageNames();

        PagedRequest request = new AppsByPackageRequest().fetch(packages, page, lastId, getPageSize());

        if(request.isSuccess()) {
            return request.getResult();
        }
        return null;
    }

}
