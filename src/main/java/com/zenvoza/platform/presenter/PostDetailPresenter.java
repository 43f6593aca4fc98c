/*
 * Drives a post's detail screen: the topic itself, its paged comments, and actions on both.
 * requestPage loads one TopicDetailRequest page, stores the topic from it and signals
 * MSG_LOAD_SINGLE_ENTRY so onMessage can show it. Action methods pack their arguments into worker
 * messages. handleWorkerMessage runs the matching request and reports success through MSG_ codes
 * to onMessage, which updates the view and, after a post deletion, broadcasts it. The page and
 * content fields filter later loads and take effect through refresh, and a comment-sent broadcast
 * also refreshes.
 */
package com.zenvoza.platform.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.Comment;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.common.model.Topic;
import com.zenvoza.platform.common.util.RxUtils;
import com.zenvoza.platform.data.request.CommentVoteRequest;
import com.zenvoza.platform.data.request.FavoriteRequest;
import com.zenvoza.platform.data.request.LikeRequest;
import com.zenvoza.platform.data.request.TopicActionRequest;
import com.zenvoza.platform.data.request.TopicDetailRequest;
import com.zenvoza.platform.data.request.TopicVoteRequest;
import com.zenvoza.platform.framework.util.LocalBroadcast;

import java.util.ArrayList;

public class PostDetailPresenter extends ListPresenter<PostDetailPresenter.CommentView, Comment> {

    public interface CommentView extends ListPresenter.ListView<Comment> {
        void showLiked(boolean isLiked);

        void showMessage(String message);

        void showStatus(int value, int quoteId);

        void showPost(Topic topic);

        void onPostDeleted();
    }

    private String groupId;
    private String postId;
    /**
     * Set by requestPage from the latest detail response and null until one succeeds; setStatus
     * and updateContent read it.
     */
    private Topic topic;
    /**
     * Both are sent with every detail request; changing either through its setter also calls
     * refresh.
     */
    private int page = 0;
    private String content = "";

    public int getPage() {
        return page;
    }

    public String getContent() {
        return content;
    }

    public PostDetailPresenter(CommentView commentView, String groupId, String postId) {
        super(commentView);
        this.groupId = groupId;
        this.postId = postId;
    }

    /**
     * Asks for this post's favorite state, sending loadType as a string, e.g. 2 becomes "2". The
     * produce step builds the request and onValue receives it. A favorite value of 1 shows the
     * post as liked and any other value as not liked, while a failed request shows its message
     * instead.
     */
    public void loadComments(final int loadType) {
        RxUtils.subscribeAsync(new RxUtils.LazySingle() {
            @Override
            protected Object produce() {
                return request();
            }

            protected FavoriteRequest request() {
                FavoriteRequest favoriteRequest = new FavoriteRequest();
                return favoriteRequest.requestFavorite(3000, postId, String.valueOf(loadType));
            }
        }).subscribe(new RxUtils.ValueConsumer() {
            @Override
            protected void onValue(Object o) {
                handleResult((FavoriteRequest) o);
            }

            protected void handleResult(FavoriteRequest ginfo) {
                if (ginfo.isSuccess()) {
                    data.showLiked((ginfo.getFavorite() == 1));
                } else {
                    showToast(ginfo.getMessage());
                }
            }
        });
    }


    /**
     * Packs infoType into arg1, status into arg2 and infoId into obj; handleWorkerMessage reads
     * them back from the same slots under WHAT_RATING.
     */
    public void sendReply(int infoType, int status, String infoId) {
        Message message = obtainWorkerMessage();
        message.what = WHAT_RATING;
        message.arg1 = infoType;
        message.arg2 = status;
        message.obj = infoId;
        sendWorkerMessage(message);
    }

    /**
     * Only the status travels in the message; the post id comes from the field when the request
     * runs.
     */
    public void deletePost(int status) {
        Message message = obtainWorkerMessage();
        message.what = WHAT_DELETE_POST;
        message.arg1 = status;
        sendWorkerMessage(message);
    }

    public void deleteComment(String infoId, int status) {
        Message message = obtainWorkerMessage();
        message.what = WHAT_DELETE_COMMENT;
        message.obj = infoId;
        message.arg1 = status;
        sendWorkerMessage(message);
    }


    public void setPage(int page) {
        this.page = page;
        refresh();
    }

    public void updateContent(boolean isPic) {
        // Uses the topic's uid only when a picture filter is asked for and a loaded topic has one.
        // For example, isPic true with uid "42" sets content to "42", while isPic false or no
        // topic resets it to empty.
        if (isPic && topic != null && !TextUtils.isEmpty(topic.getUid())) {
            content = topic.getUid();
        } else {
            content = "";
        }
        refresh();
    }

    /**
     * Call this after a page load has set topic, since the worker sends topic.getUid() with the
     * request.
     */
    public void setStatus(int status, int quote) {
        Message message = obtainWorkerMessage();
        message.what = WHAT_STATUS;
        message.arg1 = status;
        message.arg2 = quote;
        sendWorkerMessage(message);
    }

    /**
     * Worker codes 18–21 and result codes 1–5 are local to this presenter; ReplyPresenter uses
     * some of the same numbers for other actions.
     */
    private static final int WHAT_RATING = 18;
    private static final int WHAT_DELETE_POST = 19;
    private static final int WHAT_DELETE_COMMENT = 20;
    private static final int WHAT_STATUS = 21;

    private static final int MSG_LOAD_SINGLE_ENTRY = 1;
    private static final int MSG_DELETE_POST_SUCCESS = 3;
    private static final int MSG_REPLY_DELETE_SUCCESS = 4;
    private static final int MSG_STATUS = 5;

    private static final String ACTION_DELETE_POST_SUCCESS = "com.zenvoza.platform.DELETE_POST_SUCCESS";
    private static final String ACTION_SEND_COMMENT_SUCCESS = "com.zenvoza.platform.SEND_COMMENT_SUCCESS";

    @Override
    public void onMessage(Message message) {
        super.onMessage(message);
        switch (message.what) {
            case MSG_LOAD_SINGLE_ENTRY:
                data.showPost(topic);
                break;
            case MSG_REPLY_DELETE_SUCCESS:
                // Carries the deleted comment's id, copied from the worker message's obj.
                data.showMessage((String) message.obj);
                break;
            // Other screens learn of the deletion through this broadcast. ForumPostListPresenter reads
            // the "postId" extra, so the key names must stay as they are.
            case MSG_DELETE_POST_SUCCESS:
                data.onPostDeleted();
                Intent intent = new Intent();
                intent.setAction(ACTION_DELETE_POST_SUCCESS);
                intent.putExtra("postId", postId);
                intent.putExtra("gid", groupId);
                LocalBroadcast.send(intent);
                break;
            case MSG_STATUS:
                data.showStatus(message.arg1, message.arg2);
                break;
        }
    }

    @Override
    public void handleWorkerMessage(Message message) {
        super.handleWorkerMessage(message);
        switch (message.what) {
            case WHAT_RATING:
                // groupId is the default, so an arg1 other than 3000 or 3001 also rates against
                // the group; e.g. arg1 3001 sends postId instead.
                String uid = groupId;
                if (message.arg1 == 3000) {
                    uid = groupId;
                } else if (message.arg1 == 3001) {
                    uid = postId;
                }
                LikeRequest likeRequest = new LikeRequest().requestLike(message.arg1, message.arg2, uid, (String) message.obj);
                if (!likeRequest.isSuccess()) {
                    showToast(likeRequest.getErrorMessage());
                }
                break;
            case WHAT_DELETE_COMMENT:
                // The delete goes through CommentVoteRequest with postId and the comment id, and
                // arg1 carries the status from deleteComment.
                CommentVoteRequest voteRequest = new CommentVoteRequest().requestCommentVote(postId, (String) message.obj, message.arg1);
                if (voteRequest.isSuccess()) {
                    Message message2 = obtainMessage();
                    message2.what = MSG_REPLY_DELETE_SUCCESS;
                    message2.obj = message.obj;
                    sendMessage(message2);
                    // The success toast is shown here, while the view change waits for
                    // MSG_REPLY_DELETE_SUCCESS in onMessage.
                    showToast("删除成功");
                } else
                    showToast(voteRequest.getMessage());
                break;
            case WHAT_DELETE_POST:
                TopicVoteRequest topicVoteRequest = new TopicVoteRequest().requestTopicVote(postId, message.arg1);
                if (topicVoteRequest.isSuccess()) {
                    // onMessage then notifies the view and broadcasts the deletion with postId and
                    // gid.
                    sendEmptyMessage(MSG_DELETE_POST_SUCCESS);
                    showToast("删除成功");
                } else showToast(topicVoteRequest.getMessage());
                break;
            case WHAT_STATUS:
                TopicActionRequest topicActionRequest = new TopicActionRequest().requestTopicAction(groupId, topic.getUid(), postId, message.arg1, message.arg2);
                if (topicActionRequest.isSuccess()) {
                    Message message2 = obtainMessage();
                    message2.what = MSG_STATUS;
                    // Echoes the sent status and quote values, so showStatus receives the same
                    // pair that setStatus was called with.
                    message2.arg1 = message.arg1;
                    message2.arg2 = message.arg2;
                    sendMessage(message2);
                } else {
                    showToast(topicActionRequest.getMessage());
                }
                break;
        }
    }

    @Override
    public void addBroadcastActions(ArrayList<String> actions) {
        super.addBroadcastActions(actions);
        // onBroadcastReceived below refreshes the comments when this action arrives, as sent by
        // PostEditPresenter after a reply.
        actions.add(ACTION_SEND_COMMENT_SUCCESS);
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        if (TextUtils.equals(ACTION_SEND_COMMENT_SUCCESS, intent.getAction())) {
            refresh();
        }
    }

    @Override
    protected PageResult<Comment> requestPage(int pageIndex, String lastId) {
        // Without a group id no request is made, and null is returned as a failed page.
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        // A null post id is replaced with an empty string, so the request always gets a string.
        if (TextUtils.isEmpty(postId)) {
            postId = "";
        }
        // pageIndex == 1 is passed as the last flag. page and content carry the values last set
        // through setPage and updateContent.
        TopicDetailRequest request = new TopicDetailRequest().loadTopicDetail(pageIndex, lastId, getPageSize(), groupId, postId, page, content, pageIndex == 1);
        if (request.isSuccess()) {
            if (request.getTopicDetail() != null) {
                // The topic is saved before the signal, so onMessage reads the new value when it
                // shows the post.
                topic = request.getTopicDetail();
                sendEmptyMessage(MSG_LOAD_SINGLE_ENTRY);
            }
            return request.getResult();
        } else {
            return null;
        }
    }

}
