/*
 * Drives a comment-submit screen with the same message flow as the comment view. requestDetail
 * posts message 1 for the loading state and sends worker message 16 with the circle id. The worker
 * fetches the Coterie detail and posts message 2 with it, or message 3 with the error text.
 * onMessage maps these onto showLoading, onCommentAdded, or a toast followed by onSubmitDone.
 * submitComment fires a CoterieFollowRequest through RxUtils, saveImage queues worker case 18, and
 * a comment-succeeded broadcast with a positive id calls onCircleChanged.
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

public class CircleCommentSubmitPresenter extends BackgroundPresenter<CircleCommentSubmitPresenter.CircleCommentSubmitView> {
    public interface CircleCommentSubmitView {

        void showLoading();

        void onSubmitDone();

        void onCommentAdded(Coterie coterie);


        void onCircleChanged(long circleId);
    }

    public CircleCommentSubmitPresenter(CircleCommentSubmitView view) {
        super(view);
    }

    public void requestDetail(long cid) {
        // cid is autoboxed to Long in obj, and case 16 casts it back with the same type.
        final Message message = new Message();
        message.what = 16;
        message.obj = cid;
        // The loading message goes to the view handler and the detail request goes to the worker.
        // They are separate queues, and only the worker reply carries data.
        sendEmptyMessage(1);
        sendWorkerMessage(message);
    }

    public void submitComment(final long cid, final int lastId) {
        // followCoterie receives cid and lastId. onResult has an empty body, so success and
        // failure look the same to the view.
        RxUtils.subscribeAsync(new RxUtils.LazySingle<CoterieFollowRequest>() {

            @Override
            protected CoterieFollowRequest produce() {
                return buildRequest();
            }

            protected CoterieFollowRequest buildRequest() {
                return new CoterieFollowRequest().followCoterie(cid, lastId);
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
                // obj is the Coterie from a successful detail request.
                data.onCommentAdded((Coterie) msg.obj);
                break;
            case 3:
                // String concatenation turns a null error into the literal text "null" in the
                // toast.
                ToastUtils.showToast("" + (String) msg.obj);
                // onSubmitDone follows only a failed detail load, never a success.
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
                // Unboxing the Long from obj throws if obj is not a Long.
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
            // Sent by saveImage: downloads the image at that URL; no reply message follows.
            case 18: {
                final String content = (String) msg.obj;
                // The URL is passed on unchanged, and the call's result is not used.
                CommonUtils.downloadImage(CYouApplication.getAppContext(), content, true);
                break;
            }
        }
    }

    @Override
    public void addBroadcastActions(ArrayList<String> actions) {
        super.addBroadcastActions(actions);
        // Adds the action to the set this presenter listens for; without it onBroadcastReceived
        // never gets it.
        actions.add("com.zenvoza.platform.CIRCLE_COMMENT_SUCCEED");
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        String action = intent.getAction();
        if (TextUtils.equals("com.zenvoza.platform.CIRCLE_COMMENT_SUCCEED", action)) {
            // A missing extra reads as -1, so together with the > 0 test only positive ids reach
            // the view. A null data also skips the call.
            long zoneId = intent.getLongExtra("circleId", -1);
            if (zoneId > 0 && data != null) {
                data.onCircleChanged(zoneId);
            }
        }
    }

    public void saveImage(String url) {
        // A fresh Message carries the URL as obj under code 18.
        final Message message = new Message();
        message.what = 18;
        message.obj = url;
        sendWorkerMessage(message);
    }
}
