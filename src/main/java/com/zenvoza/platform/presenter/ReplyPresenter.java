/*
 * Manages a comment's reply thread: it loads replies page by page along with the parent comment,
 * posts new replies, and deletes, reports or rates items. Public methods store or pack their
 * arguments and queue a WHAT_ worker message. handleWorkerMessage runs the matching request and
 * answers with a MSG_ code that onMessage turns into a view call. requestPage also saves the
 * comment from each response into result before signalling MSG_LOAD_SINGLE_ENTRY, so onMessage can
 * show it.
 */
package com.zenvoza.platform.presenter;

import android.os.Message;
import android.text.TextUtils;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.Comment;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.common.model.Reply;
import com.zenvoza.platform.data.request.CommentListRequest;
import com.zenvoza.platform.data.request.CommentPostRequest;
import com.zenvoza.platform.data.request.CommentVoteRequest;
import com.zenvoza.platform.data.request.LikeRequest;
import com.zenvoza.platform.data.request.ReplyVoteRequest;

public class ReplyPresenter extends ListPresenter<ReplyPresenter.ReplyView, Reply> {
    public interface ReplyView extends ListPresenter.ListView<Reply> {
        void showResult(Comment result);

        void onSubmitSuccess();

        void onSubmitFailed();

        void showMessage(String text);

        void onDeleteSuccess();

        void showSending();
    }

    private String content;
    private String quoteId;
    private String groupId;
    private String postId;
    /**
     * Holds the parent comment from the latest successful page load; it stays as it was when a
     * response has none.
     */
    private Comment result;
    /**
     * Sent with every page request; changing it through setPage also triggers refresh.
     */
    private int page = 0;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
        refresh();
    }

    public ReplyPresenter(ReplyView commentView, String groupId, String postId) {
        super(commentView);
        this.groupId = groupId;
        this.postId = postId;
    }


    /**
     * infoType goes in arg1, status in arg2 and infoId in obj, where WHAT_POST_RATING reads them.
     */
    public void updateRating(int infoType, int status, String infoId) {
        Message message = obtainWorkerMessage();
        message.what = WHAT_POST_RATING;
        message.arg1 = infoType;
        message.arg2 = status;
        message.obj = infoId;
        sendWorkerMessage(message);
    }

    /**
     * An empty content shows a toast and stops before anything is stored or queued.
     */
    public void submitReply(String content, String quoteId) {
        if (TextUtils.isEmpty(content)) {
            showToast("请输入内容");
            return;
        }
        // The fields are assigned before the message is queued because the worker reads quoteId
        // and content from them, not from the message.
        this.quoteId = quoteId;
        this.content = content;
        data.showSending();
        sendEmptyWorkerMessage(WHAT_SUBMIT_REPLY);
    }

    public void deleteComment(String infoId, int status) {
        Message message = obtainWorkerMessage();
        message.what = WHAT_DELETE_COMMENT;
        message.obj = infoId;
        message.arg1 = status;
        sendWorkerMessage(message);
    }

    /**
     * Uses the same message layout as deleteComment, but the worker handles it with
     * ReplyVoteRequest.
     */
    public void reportComment(String infoId, int status) {
        Message message = obtainWorkerMessage();
        message.what = WHAT_REPORT_COMMENT;
        message.obj = infoId;
        message.arg1 = status;
        sendWorkerMessage(message);
    }

    /**
     * Worker codes 17–20 and result codes 1–5 belong to this presenter only; PostDetailPresenter
     * gives some of the same numbers to other actions.
     */
    private static final int WHAT_POST_RATING = 20;
    private static final int WHAT_DELETE_COMMENT = 18;
    private static final int WHAT_REPORT_COMMENT = 19;
    private static final int WHAT_SUBMIT_REPLY = 17;
    private static final int MSG_LOAD_SINGLE_ENTRY = 1;
    private static final int MSG_REPLY_SUCCESS = 2;
    private static final int MSG_REPLY_FAILED = 3;
    private static final int MSG_REPLY_DELETE_SUCCESS = 4;
    private static final int MSG_REPLY_REPORT_SUCCESS = 5;

    @Override
    protected PageResult<Reply> requestPage(int pageIndex, String lastId) {
        // pageIndex == 1 is passed as the last flag, and page is the value last set through setPage.
        CommentListRequest request = new CommentListRequest().loadComments(pageIndex, lastId, getPageSize(), groupId, postId, page, pageIndex == 1);
        if (request.isSuccess()) {
            if (request.getCommentList() != null) {
                result = request.getCommentList();
                // result is assigned before the signal, so onMessage shows the comment from this
                // response.
                sendEmptyMessage(MSG_LOAD_SINGLE_ENTRY);
            }
            return request.getResult();
        } else {
            // A failed request returns null and leaves result unchanged.
            return null;
        }
    }


    @Override
    public void onMessage(Message message) {
        super.onMessage(message);
        switch (message.what) {
            case MSG_LOAD_SINGLE_ENTRY:
                data.showResult(result);
                break;
            case MSG_REPLY_SUCCESS:
                data.onSubmitSuccess();
                break;
            case MSG_REPLY_DELETE_SUCCESS:
                data.onDeleteSuccess();
                break;
            case MSG_REPLY_REPORT_SUCCESS:
                // obj is the infoId copied from the report request.
                data.showMessage((String) message.obj);
                break;
            case MSG_REPLY_FAILED:
                data.onSubmitFailed();
                break;
        }
    }

    @Override
    public void handleWorkerMessage(Message message) {
        super.handleWorkerMessage(message);
        switch (message.what) {
            case WHAT_SUBMIT_REPLY:
                CommentPostRequest request = new CommentPostRequest().requestCommentPost(groupId, postId, quoteId, content);
                if (request.isSuccess()) {
                    // onMessage maps success and failure to onSubmitSuccess and onSubmitFailed;
                    // the toast shows the request's message only on failure.
                    sendEmptyMessage(MSG_REPLY_SUCCESS);
                } else {
                    showToast(request.getMessage());
                    sendEmptyMessage(MSG_REPLY_FAILED);
                }
                break;
            case WHAT_DELETE_COMMENT:
                // Unlike PostDetailPresenter, this comment delete is sent with groupId rather than
                // the post id.
                CommentVoteRequest voteRequest = new CommentVoteRequest().requestCommentVote(groupId, (String) message.obj, message.arg1);
                if (voteRequest.isSuccess()) {
                    Message message1 = obtainMessage();
                    message1.what = MSG_REPLY_DELETE_SUCCESS;
                    // The id is attached, but onMessage calls onDeleteSuccess without reading it.
                    message1.obj = message.obj;
                    sendMessage(message1);
                    showToast("删除成功");
                } else
                    showToast(voteRequest.getMessage());
                break;
            case WHAT_REPORT_COMMENT:
                ReplyVoteRequest replyVoteRequest = new ReplyVoteRequest().requestReplyVote(groupId, (String) message.obj, message.arg1);
                if (replyVoteRequest.isSuccess()) {
                    Message message1 = obtainMessage();
                    message1.what = MSG_REPLY_REPORT_SUCCESS;
                    message1.obj = message.obj;
                    sendMessage(message1);
                    // A successful report shows the same toast as a delete, and the view receives
                    // the item id through showMessage.
                    showToast("删除成功");
                } else showToast(replyVoteRequest.getMessage());
                break;
            case WHAT_POST_RATING:
                // Rating here always targets groupId, whatever infoType is.
                LikeRequest likeRequest = new LikeRequest().requestLike(message.arg1, message.arg2, groupId, (String) message.obj);
                if (!likeRequest.isSuccess()) {
                    showToast(likeRequest.getErrorMessage());
                }
                break;
        }
    }
}
