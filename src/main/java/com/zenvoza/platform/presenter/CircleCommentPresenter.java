/*
 * Loads one circle's Coterie detail for a comment screen and keeps it current. requestDetail posts
 * message 1 to show loading and sends worker message 16 with the id. The worker runs
 * CoterieDetailRequest and posts message 2 with the Coterie or message 3 with error text, and
 * onMessage maps 1, 2 and 3 onto the view. submitComment runs a CoterieFollowRequest through
 * RxUtils, and saveImage hands a URL to worker case 18. A comment-succeeded broadcast carrying a
 * positive circle id tells the view that circle changed.
 */
package com.zenvoza.platform.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.zenvoza.platform.CYouApplication;
import com.zenvoza.platform.common.model.Coterie;
import com.zenvoza.platform.common.util.RxUtils;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.data.request.CoterieDetailRequest;
import com.zenvoza.platform.data.request.CoterieFollowRequest;
import com.zenvoza.platform.framework.base.BackgroundPresenter;
import com.zenvoza.platform.framework.util.ToastUtils;

import java.util.ArrayList;

public class CircleCommentPresenter extends BackgroundPresenter<CircleCommentPresenter.CircleCommentView> {
    public interface CircleCommentView {

        void showLoading();

        void onSubmitDone();

        void onCommentAdded(Coterie coterie);


        void onCircleChanged(long circleId);
    }

    public CircleCommentPresenter(CircleCommentView view) {
        super(view);
    }

    public void requestDetail(long circleId) {
        // obj holds the id boxed as a Long, which case 16 unboxes with a cast.
        final Message message = new Message();
        message.what = 16;
        message.obj = circleId;
        // Message 1 only switches the view to loading. The detail itself arrives later as message
        // 2 or 3.
        sendEmptyMessage(1);
        sendWorkerMessage(message);
    }

    public void submitComment(final long circleId, final int lastId) {
        // The request is built from circleId and lastId. The result handler below does nothing, so
        // the view is not told the outcome.
        RxUtils.subscribeAsync(new RxUtils.LazySingle<CoterieFollowRequest>() {

            @Override
            protected CoterieFollowRequest produce() {
                return buildRequest();
            }

            protected CoterieFollowRequest buildRequest() {
                return new CoterieFollowRequest().followCoterie(circleId, lastId);
            }
        }).subscribe(new RxUtils.ValueConsumer<CoterieFollowRequest>() {

            @Override
            protected void onValue(CoterieFollowRequest value) {
                onResult(value);
            }

            protected void onResult(CoterieFollowRequest request) {
            }
        });
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {

            case 1:
                data.showLoading();
                break;

            case 2:
                // The Coterie comes from getCoterie on a successful detail request and is passed
                // on uncast-checked.
                data.onCommentAdded((Coterie) msg.obj);
                break;
            case 3:
                // Prefixing an empty string makes a null error message appear as the text "null"
                // instead of being passed as null.
                ToastUtils.showToast("" + (String) msg.obj);
                // onSubmitDone is reached only on this failure path, so the view gets it whenever
                // the detail load fails.
                data.onSubmitDone();
                break;
            default:
                break;
        }
    }

    @Override
    public void handleWorkerMessage(Message msg) {
        switch (msg.what) {
            case 16: {
                // The Long cast matches the boxed id set in requestDetail. Any other obj type
                // would throw ClassCastException.
                final CoterieDetailRequest request = new CoterieDetailRequest().requestCoterie((Long) msg.obj);
                if (request.isSuccess()) {
                    Message message = Message.obtain();
                    message.obj = request.getCoterie();
                    message.what = 2;
                    sendMessage(message);
                } else {
                    Message message = Message.obtain();
                    message.obj = request.getErrorMessage();
                    message.what = 3;
                    sendMessage(message);
                }
                break;
            }
            // Code 18 comes from saveImage: downloads the image at the given URL and posts
            // nothing back.
            case 18: {
                final String content = (String) msg.obj;
                CommonUtils.downloadImage(CYouApplication.getAppContext(), content, true);
                break;
            }
        }
    }

    @Override
    public void addBroadcastActions(ArrayList<String> actions) {
        super.addBroadcastActions(actions);
        // Registering the action here is what lets onBroadcastReceived see it.
        actions.add("com.zenvoza.platform.CIRCLE_COMMENT_SUCCEED");
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        String action = intent.getAction();
        if (TextUtils.equals("com.zenvoza.platform.CIRCLE_COMMENT_SUCCEED", action)) {
            // The default of -1 together with the > 0 test skips broadcasts that lack the extra or
            // carry zero or a negative id. The call is also skipped while data is null.
            long zoneId = intent.getLongExtra("circleId", -1);
            if (zoneId > 0 && data != null) {
                data.onCircleChanged(zoneId);
            }
        }
    }

    public void saveImage(String url) {
        // The URL travels as obj to worker case 18, which casts it back to String.
        final Message message = new Message();
        message.what = 18;
        message.obj = url;
        sendWorkerMessage(message);
    }
}
