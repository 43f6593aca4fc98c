/*
 * Pages through forum topics and keeps the list in step with app-wide broadcasts. requestPage
 * fetches each page with TopicListRequest and, when the response also carries categories, posts
 * them to the view apart from the page result. A broadcast deletion removes that post from the
 * view by id. A new post, a login, or a favorite change tagged 2000 reloads the list.
 */
package com.zenvoza.platform.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.Favorite;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.common.model.Topic;
import com.zenvoza.platform.data.request.TopicListRequest;

import java.util.ArrayList;
import java.util.List;

public class ForumPostListPresenter extends ListPresenter<ForumPostListPresenter.PostListView, Topic> {

    /**
     * Gives the base ListPresenter a request type and, below, the Topic item class; neither value
     * is read in this file.
     */
    @Override
    protected int getRequestType() {
        return 300000;
    }

    @Override
    protected Class getRequestClass() {
        return Topic.class;
    }

    public interface PostListView extends ListPresenter.ListView<Topic> {
        void onPostDeleted(String postId);

        void showPosts(List<Favorite> categories);
    }

    public ForumPostListPresenter(PostListView view) {
        super(view);
    }

    @Override
    public void addBroadcastActions(ArrayList<String> actions) {
        super.addBroadcastActions(actions);
        actions.add("com.zenvoza.platform.DELETE_POST_SUCCESS");
        actions.add("com.zenvoza.platform.SEND_POST_SUCCESS");
        actions.add("com.zenvoza.platform.LOGIN_SUCCESS");
        actions.add("com.zenvoza.platform.COLLECT_STATE_CHANGED");
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        if (TextUtils.equals("com.zenvoza.platform.DELETE_POST_SUCCESS", intent.getAction())) {
            final String postId = intent.getStringExtra("postId");
            // An empty or missing postId is ignored; otherwise the view drops that post itself,
            // without a reload.
            if (!TextUtils.isEmpty(postId))
                data.onPostDeleted(postId);
        } else if (TextUtils.equals("com.zenvoza.platform.SEND_POST_SUCCESS", intent.getAction())) {
            refresh();
        } else if (TextUtils.equals("com.zenvoza.platform.LOGIN_SUCCESS", intent.getAction())) {
            refresh();
        } else if (TextUtils.equals("com.zenvoza.platform.COLLECT_STATE_CHANGED", intent.getAction())) {
            // A missing extra reads as 0, so only changes tagged 2000 trigger a refresh.
            if (2000 == intent.getIntExtra("key_infoType", 0)) {
                refresh();
            }
        }
    }

    @Override
    protected PageResult<Topic> requestPage(int index, String lastId) {
        TopicListRequest request = new TopicListRequest()
                .loadTopics(index, lastId, getPageSize(), index == 1);
        if (request.isSuccess()) {
            if (request.getCategories() != null) {
                // Categories reach the view through a posted Runnable, apart from the returned
                // page; a null list skips this step.
                post(new Runnable() {
                    @Override
                    public void run() {
                        data.showPosts(request.getCategories());
                    }
                });
            }
            return request.getResult();
        } else {
            return null;
        }
    }

}
