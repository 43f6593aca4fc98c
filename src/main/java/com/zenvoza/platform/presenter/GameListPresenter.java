/*
 * Pages AppInfo items through ItemTypeRequest. The constructor's pageSize field is sent as an
 * extra argument next to the base getPageSize(), and a failed request returns null.
 */
package com.zenvoza.platform.presenter;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.data.request.ItemTypeRequest;
import com.zenvoza.platform.data.request.PagedRequest;

public class GameListPresenter extends ListPresenter<GameListPresenter.GameListView, AppInfo> {
    public interface GameListView extends ListPresenter.ListView<AppInfo> {

    }

    /**
     * This is a separate value from the base class's getPageSize(). The default of 1 is always
     * replaced by the constructor argument.
     */
    private int pageSize = 1;
    public GameListPresenter(GameListView view, int pageSize) {
        super(view);
        this.pageSize = pageSize;
    }

    @Override
    protected PageResult<AppInfo> requestPage(int pageIndex, String lastId) {
        PageResult<AppInfo> result = null;

        PagedRequest request = new ItemTypeRequest()
                .requestItemType(pageIndex, lastId, getPageSize(), this.pageSize);
        if (request.isSuccess()) {
            result = request.getResult();
        }
        return result;
    }
}
