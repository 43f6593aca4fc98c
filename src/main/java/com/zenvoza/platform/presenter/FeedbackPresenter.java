package com.zenvoza.platform.presenter;

import android.os.Message;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.data.request.PagedRequest;
import com.zenvoza.platform.data.request.SubscribeRequest;
import com.zenvoza.platform.data.request.UserSettingsRequest;

/***
 * 用户反馈
 */
public class FeedbackPresenter extends ListPresenter<FeedbackPresenter.FeedbackView, AppInfo>
{

    public interface FeedbackView extends ListPresenter.ListView<AppInfo> {

    }

    /**
     * Written by submitFeedback and read later by the worker; a second submit before the worker
     * runs overwrites the first text.
     */
    private String feedbackText;
    private final int msgSave = 257;

    public FeedbackPresenter(FeedbackView data) {
        super(data);
    }

    @Override
    protected PageResult<AppInfo> requestPage(int page, String key) {
        PagedRequest request = new UserSettingsRequest().loadUserSettings(page, key, getPageSize());
        if(request.isSuccess()) {
            return request.getResult();
        }
        return null;
    }

    public void submitFeedback(String feedbackText) {
        this.feedbackText = feedbackText;

        sendEmptyWorkerMessage(msgSave);
    }

    @Override
    public void handleWorkerMessage(Message msg) {
        // super runs first so the base class still handles its own message codes.
        super.handleWorkerMessage(msg);

        switch (msg.what) {
            case msgSave:
                SubscribeRequest request = new SubscribeRequest().updateSubscription(feedbackText, 1);
                if(request.isSuccess()) {
                }
                break;
        }
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
    }
}
