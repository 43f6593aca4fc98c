/*
 * Loads the app list for one article together with that article's event details. Each page request
 * fetches both. requestPage sends the EventInfo as a what-1 message, and onMessage hands it to the
 * view's showDetail.
 */
package com.zenvoza.platform.presenter;

import android.os.Message;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.EventInfo;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.data.request.EventRequest;

public class DetailPresenter extends ListPresenter<DetailPresenter.DetailView, AppInfo> {

    private String articleId;

    public interface DetailView extends ListView<AppInfo> {
        void showDetail(EventInfo eventInfo);
    }

    public DetailPresenter(DetailView data, String articleId) {
        super(data);
        this.articleId = articleId;
    }

    @Override
    protected PageResult<AppInfo> requestPage(int page, String lastId) {
        EventRequest requestEvent = new EventRequest().requestEvent(page, lastId, getPageSize(), this.articleId);
        if (requestEvent.isSuccess()) {
            EventInfo event = requestEvent.getEvent();
            // A successful response without an event counts as failure: null is returned and no
            // page is delivered.
            if (event != null) {
                Message obtain = Message.obtain();
                obtain.what = 1;
                // The detail is sent on every page request, not just the first, so showDetail can
                // run more than once.
                obtain.obj = event;
                sendMessage(obtain);
                return requestEvent.getResult();
            }
        }
        return null;
    }

    @Override
    public void onMessage(Message message) {
        super.onMessage(message);
        switch (message.what) {
            case 1:
                this.data.showDetail((EventInfo) message.obj);
                return;
            default:
                return;
        }
    }
}
