/*
 * Pages through prize items and passes any user detail in the response to the view alongside the
 * page. The request is told whether this is the first page through page == 1. When the response
 * carries a user detail, onPrizeLoaded is posted, so it reaches the view separately from the
 * returned page.
 */
package com.zenvoza.platform.presenter;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.HomeSection;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.data.request.UserDetailRequest;

public class PrizePresenter extends ListPresenter<PrizePresenter.PrizeView, AppInfo>
{

    public interface PrizeView extends ListPresenter.ListView<AppInfo> {
        void onPrizeLoaded(HomeSection userDetail);
    }

    public PrizePresenter(PrizeView data) {
        super(data);
    }

    @Override
    protected int getRequestType() {
        return 200030;
    }

    @Override
    protected Class getRequestClass() {
        return AppInfo.class;
    }

    @Override
    protected PageResult<AppInfo> requestPage(int page, final String lastId) {
        final UserDetailRequest request = new UserDetailRequest().fetch(page, lastId, getPageSize(), page == 1);

        if(request.isSuccess()) {

            if(request.getUserDetail() != null) {
                // The request is final so the Runnable can still read it after requestPage has
                // returned.
                post(new Runnable() {
                    @Override
                    public void run() {
                        data.onPrizeLoaded(request.getUserDetail());
                    }
                });
            }

            return request.getResult();
        }
        return null;
    }
}
