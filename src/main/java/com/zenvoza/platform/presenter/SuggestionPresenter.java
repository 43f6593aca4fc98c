/*
 * Submits user feedback. submitFeedback shows a submitting state, packs contact and content into a
 * Bundle and sends it as worker message 17. The worker handler unpacks the Bundle, runs
 * FeedbackRequest and posts the outcome, so the view gets either onFeedbackSuccess or a toast
 * followed by onFeedbackFailure.
 */
package com.zenvoza.platform.presenter;

import android.os.Bundle;
import android.os.Message;

import com.zenvoza.platform.data.request.FeedbackRequest;
import com.zenvoza.platform.framework.base.BackgroundPresenter;

public class SuggestionPresenter extends BackgroundPresenter<SuggestionPresenter.FeedbackView> {

    public interface FeedbackView {
        void onFeedbackFailure();

        void onFeedbackSuccess();

        void showSubmitting();
    }

    public SuggestionPresenter(FeedbackView data) {
        super(data);
    }

    /**
     * Neither contact nor content is checked; null or empty values go into the Bundle and on to
     * the request.
     */
    public void submitFeedback(String contact, String content) {
        this.data.showSubmitting();
        Bundle bundle = new Bundle();
        bundle.putString("contact", contact);
        bundle.putString("content", content);
        // The Bundle travels in obj, so handleWorkerMessage must cast it back and read the same
        // two keys.
        Message message = new Message();
        message.what = 17;
        message.obj = bundle;
        sendWorkerMessage(message);
    }

    @Override
    public void handleWorkerMessage(Message message) {
        switch (message.what) {
            case 17:
                Bundle bundle = (Bundle) message.obj;
                String string = bundle.getString("contact");
                final FeedbackRequest submitFeedback = new FeedbackRequest().submitFeedback(string, bundle.getString("content"));
                // Success or failure is decided inside the posted Runnable, so view callbacks go
                // through post rather than running on the worker. On failure the error toast
                // comes before onFeedbackFailure.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (submitFeedback.isSuccess()) {
                            SuggestionPresenter.this.data.onFeedbackSuccess();
                            return;
                        }
                        SuggestionPresenter.this.showToast(submitFeedback.getErrorMessage());
                        SuggestionPresenter.this.data.onFeedbackFailure();
                    }
                });
                return;
            default:
                return;
        }
    }
}
