/*
 * Presents one zone's comment list. requestPage, which ListPresenter calls for paging, fetches a
 * page, hands its extra sections to the view and returns the reply list with top replies
 * prepended. Posting a reply and reloading one comment's detail pass their arguments in a Bundle
 * as worker codes 17 and 18. The worker sends the request and reports the outcome as codes 2 to 5,
 * which onMessage maps to CommentView calls. zoneId is fixed at construction and attached to every
 * request, and a login broadcast asks the view to reload.
 */
package com.zenvoza.platform.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.CommentInfo;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.common.model.TopicReply;
import com.zenvoza.platform.common.util.RxUtils;
import com.zenvoza.platform.data.request.CommentDetailRequest;
import com.zenvoza.platform.data.request.CoterieCommentListRequest;
import com.zenvoza.platform.data.request.LikeCommentRequest;
import com.zenvoza.platform.data.request.PostReplyRequest;
import com.zenvoza.platform.framework.util.ToastUtils;

import java.util.ArrayList;

/**
 * 评论列表的逻辑
 */
public class CircleCommentListPresenter extends ListPresenter<CircleCommentListPresenter.CommentView, TopicReply> {

    /**
     * Set once by the constructor and read on both the caller and worker sides; every request this
     * class builds is scoped to it.
     */
    private long zoneId;

    public CircleCommentListPresenter(CommentView view, long zoneId) {
        super(view);
        this.zoneId = zoneId;
    }

    /**
     * The like request is built inside produce and passed on to onValue as the produced Object,
     * which is why onValue casts it back.
     */
    public void fetchReplies(final long commentId, final int likeType) {
        RxUtils.subscribeAsync(new RxUtils.LazySingle() {
            @Override
            protected Object produce() {
                return buildRequest();
            }

            protected LikeCommentRequest buildRequest() {
                return new LikeCommentRequest().likeComment(zoneId, commentId, likeType);
            }
        }).subscribe(new RxUtils.ValueConsumer() {
            @Override
            protected void onValue(Object result) {
                handleResult((LikeCommentRequest) result);
            }

            protected void handleResult(LikeCommentRequest result) {
            }
        });
    }

    /**
     * content and id travel in a Bundle because the worker reads them later from message.obj. The
     * keys must match the ones read in case 17.
     */
    public void postComment(long id, String content) {
        Message message = new Message();
        message.what = 17;
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putLong("commentId", id);
        message.obj = bundle;
        sendWorkerMessage(message);
    }

    /**
     * lastId, commentId and position travel to case 18 in a Bundle, and position is passed through
     * unchanged to the detail request.
     */
    public void refreshComments(long lastId, long commentId, int position) {
        Bundle bundle = new Bundle();
        bundle.putLong("lastId", lastId);
        bundle.putLong("commentId", commentId);
        bundle.putInt("position", position);
        Message message = new Message();
        message.what = 18;
        message.obj = bundle;
        sendWorkerMessage(message);
    }

    @Override
    protected PageResult<TopicReply> requestPage(int page, String phpTime) {

        CoterieCommentListRequest request = new CoterieCommentListRequest().
                requestCoterieList(page, phpTime, getPageSize(), zoneId);
        PageResult<TopicReply> replies = null;

        // The side lists go straight to the view from inside requestPage, before the result is
        // returned. isFirst is true only for page 1, so the view can tell a reload from an
        // appended page.
        if (request.isSuccess()) {
            data.showCommentPage(request.getInfoList(), request.getItems(),
                    request.getCommentInfos(), request.getReplies(), page == 1);

            // Top replies are inserted at index 0 of the page list. For example, a page of 20 with
            // 2 top replies yields 22 items with the top ones first.
            if (request.getReplies() != null)
                request.getResult().getList().addAll(0, request.getReplies());
            replies = request.getResult();
        }
        // A failed request returns null, and ListPresenter handles the missing page.
        return replies;
    }

    @Override
    public void refresh() {
        // The base refresh runs first, then the view shows its loading state.
        super.refresh();
        data.showLoading();
    }

    @Override
    public void onMessage(Message message) {
        // super.onMessage runs first, so ListPresenter still sees every message before the cases
        // below.
        super.onMessage(message);
        switch (message.what) {
            case 2: {
                PostReplyRequest request = (PostReplyRequest) message.obj;
                data.showComment(request.getComment(), request.getReplies());
                break;
            }
            // Code 3 carries the server message as obj. Concatenating with an empty string turns a
            // null message into the text "null" instead of throwing.
            case 3: {
                showToast(message.obj + "");
                data.hideLoading();
                break;
            }
            case 4: {
                CommentDetailRequest request = (CommentDetailRequest) message.obj;
                data.showComments(request.getComments(), request.getReplyList(), request.getIndex());
                break;
            }

            // Code 5 carries the id of the comment whose detail reload failed, so the view can
            // restore that comment.
            case 5: {
                data.restoreComment((Long) message.obj);
                break;
            }
        }
    }

    @Override
    public void handleWorkerMessage(Message message) {
        super.handleWorkerMessage(message);
        switch (message.what) {
            case 17: {
                Bundle bundle = (Bundle) message.obj;
                String content = bundle.getString("content");
                // getLong returns 0 when the key is missing.
                Long commentId = bundle.getLong("commentId");
                PostReplyRequest request = new PostReplyRequest().postReply(zoneId, commentId, content);

                // The whole request object is sent as obj, so case 2 can read both the comment and
                // the replies from it.
                if (request.isSuccess()) {
                    Message message1 = new Message();
                    message1.obj = request;
                    message1.what = 2;
                    sendMessage(message1);
                } else {
                    Message message1 = new Message();
                    message1.what = 3;
                    message1.obj = request.getMessage();
                    sendMessage(message1);
                }
                break;
            }
            case 18: {
                Bundle bundle = (Bundle) message.obj;
                long lastId = bundle.getLong("lastId");
                long commentId = bundle.getLong("commentId");
                int position = bundle.getInt("position");
                CommentDetailRequest request = new CommentDetailRequest().requestCommentDetail(lastId, zoneId, commentId, position);
                if (request.isSuccess()) {
                    Message message1 = new Message();
                    message1.what = 4;
                    message1.obj = request;
                    sendMessage(message1);
                } else {

                    // This failure toast is shown straight from the worker branch. Case 17 instead
                    // reports its failure through code 3.
                    ToastUtils.showToast("\u83b7\u53d6\u6570\u636e\u5931\u8d25");
                    Message message1 = new Message();
                    message1.what = 5;
                    message1.obj = commentId;
                    sendMessage(message1);
                }
                break;
            }
        }
    }

    @Override
    public void addBroadcastActions(ArrayList<String> actions) {
        super.addBroadcastActions(actions);
        // Registers for the login broadcast so onBroadcastReceived can ask the view to reload.
        actions.add("com.zenvoza.platform.LOGIN_SUCCESS");
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        if (TextUtils.equals(intent.getAction(), "com.zenvoza.platform.LOGIN_SUCCESS")) {
            data.reloadOnLogin();
        }

    }

    public interface CommentView extends ListPresenter.ListView<TopicReply> {

        void restoreComment(long commentId);

        void showComment(CommentInfo comment, TopicReply reply);

        void showComments(ArrayList<CommentInfo> comments, TopicReply replies, int index);

        void showCommentPage(ArrayList<CommentInfo> commentInfos,
                             ArrayList<TopicReply> hotComments, ArrayList<CommentInfo> postDetail,
                             ArrayList<TopicReply> topDetail, boolean isFirst);

        void reloadOnLogin();

        void showLoading();

        void hideLoading();
    }
}
