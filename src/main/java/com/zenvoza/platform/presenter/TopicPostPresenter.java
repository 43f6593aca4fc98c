/*
 * Shows a paged list of Topic posts for the topic id set through setTopicId, and keeps it in step
 * with local broadcasts. A delete broadcast removes one post by its postId extra, and a send
 * broadcast reloads the list.
 */
package com.zenvoza.platform.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.common.model.Topic;
import com.zenvoza.platform.data.request.PagedRequest;
import com.zenvoza.platform.data.request.UserFuidRequest;

import java.util.ArrayList;

/**
 * 话题上的帖子
 */

public class TopicPostPresenter
        extends ListPresenter<TopicPostPresenter.TopicPostView, Topic> {
    /**
     * Passed to the paged request. It is null until setTopicId is called, so it should be set
     * before the first page loads.
     */
    private String topicId;

    public TopicPostPresenter(TopicPostView topicPostView) {
        super(topicPostView);
    }

    public interface TopicPostView extends ListView<Topic> {
        void removePost(String postId);
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    @Override
    protected PageResult<Topic> requestPage(int page, String lastId) {
        // A failed request returns null instead of a page.
        PagedRequest<Topic> pagedRequest = new UserFuidRequest().requestUserByFuid(page, lastId, getPageSize(), topicId);
        return pagedRequest.isSuccess() ? pagedRequest.getResult() : null;
    }

    @Override
    public void addBroadcastActions(ArrayList<String> actions) {
        super.addBroadcastActions(actions);
        // 删除帖子事件
        actions.add("com.zenvoza.platform.DELETE_POST_SUCCESS");
        //发送帖子事件
        actions.add("com.zenvoza.platform.SEND_POST_SUCCESS");
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);

        // Calling equals on the literal avoids a NullPointerException when the intent has no
        // action.
        if("com.zenvoza.platform.DELETE_POST_SUCCESS".equals(intent.getAction())){
            String postId = intent.getStringExtra("postId");

            // A missing or empty postId is ignored rather than passed to the view.
            if(!TextUtils.isEmpty(postId)){
                data.removePost(postId);
            }
        } else if (TextUtils.equals("com.zenvoza.platform.SEND_POST_SUCCESS", intent.getAction())){
            refresh();
        }
    }
}
