/*
 * Pages through groups of a given type and reloads on login or logout. requestPage asks
 * TypedTopicRequest for the type passed to the constructor. For type 1000001 the page holds
 * favorites, which are swapped in place for their group info before the result is returned.
 */
package com.zenvoza.platform.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.Favorite;
import com.zenvoza.platform.common.model.Group;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.data.request.PagedRequest;
import com.zenvoza.platform.data.request.TypedTopicRequest;

import java.util.ArrayList;
import java.util.List;

public class TopicPresenter extends ListPresenter<TopicPresenter.TopicView, Group> {
    public interface TopicView extends ListPresenter.ListView<Group> {
    }

    /**
     * The initial 2 is always replaced by the constructor argument.
     */
    private int type = 2;

    public TopicPresenter(TopicView topicView,int type){
        super(topicView);
        this.type = type;
    }

    @Override
    protected PageResult<Group> requestPage(int index, String lastId) {
        PagedRequest request = new TypedTopicRequest().requestTopicsByType(index, lastId,getPageSize(),type);
        if (request.isSuccess()) {
            // Followed items arrive wrapped; unwrap them to their groups
            if(this.type == 1000001){
                // For example, three favorites become three groups in the same order. A null or
                // empty list leaves groups empty, and setList then stores that empty list.
                List<Favorite> favorites = request.getResult().getList();
                List<Group> groups = new ArrayList<Group>();
                if(favorites== null || favorites.size() == 0){
                }else {
                    for (int i = 0; i < favorites.size(); i++) {
                        groups.add(favorites.get(i).getGroupInfo());
                    }
                }
                request.getResult().setList(groups);
            }
            return request.getResult();
        } else {
            // A failed request returns null.
            return null;
        }
    }
    @Override
    public void addBroadcastActions(ArrayList<String> actions) {
        super.addBroadcastActions(actions);
        actions.add("com.zenvoza.platform.LOGIN_SUCCESS");
        actions.add("com.zenvoza.platform.LOGOUT_SUCCESS");
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        // Login and logout each call refresh; other actions registered by the base class are
        // handled only by super.
        if (TextUtils.equals("com.zenvoza.platform.LOGIN_SUCCESS", intent.getAction())) {
            refresh();
        } else if (TextUtils.equals("com.zenvoza.platform.LOGOUT_SUCCESS", intent.getAction())) {
            refresh();
        }
    }
}
