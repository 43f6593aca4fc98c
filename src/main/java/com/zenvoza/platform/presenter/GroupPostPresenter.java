/*
 * Pages one group's Topic list for a category, filtered by keyword and pageIndex, through
 * GameListRequest. On success each page request also sends the Group header and the topic list to
 * the main thread under itemWhat and listWhat, where onMessage hands them to showItem and
 * showAppList. Login, logout and a post sent to this group reload the list, and a post deleted
 * from this group is removed from the view.
 */
package com.zenvoza.platform.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.Group;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.common.model.Topic;
import com.zenvoza.platform.data.request.GameListRequest;

import java.util.ArrayList;

public class GroupPostPresenter extends ListPresenter<GroupPostPresenter.GroupPostView, Topic> {

    public interface GroupPostView extends ListPresenter.ListView<Topic> {
        void showItem(Group data);
        void showAppList(ArrayList<Topic> data);
        void removePost(String id);
    }

    /**
     * Both are compile-time constants, which lets them serve as case labels in onMessage.
     */
    private final int itemWhat = 9437185;
    private final int listWhat = 9437186;

    /**
     * keyword and pageIndex go into every page request; the setters start no reload, so a change
     * applies from the next page request.
     */
    private String keyword = "";
    private String groupId;
    private int pageIndex = 0;
    private String categoryId;

    public GroupPostPresenter(GroupPostView data, String categoryId, String groupId) {
        super(data);
        this.categoryId = categoryId;
        this.groupId = groupId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPageIndex(int index) {
        this.pageIndex = index;
    }

    @Override
    protected PageResult<Topic> requestPage(int page, String nextPageId) {
        PageResult<Topic> result = null;
        GameListRequest request = new GameListRequest()
                .requestGameList(page, nextPageId, getPageSize(), groupId, categoryId, keyword, pageIndex);
        if (request.isSuccess()) {
            Group info = request.getGameDetail();
            // A successful response without a Group sends no header message, but the page is still
            // returned.
            if (info != null) {
                Message msg = Message.obtain();
                msg.what = itemWhat;
                msg.obj = info;
                sendMessage(msg);
            }

            ArrayList<Topic> games = request.getGames();
            if (games != null) {
                Message msg = Message.obtain();
                msg.what = listWhat;
                msg.obj = games;
                sendMessage(msg);
            }
            result = request.getResult();
        }
        // Stays null when the request fails, and then neither message is sent.
        return result;
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            case itemWhat:
                data.showItem((Group) msg.obj);
                break;

            case listWhat:
                // obj was set from getGames, an ArrayList<Topic>, so this unchecked cast holds.
                data.showAppList((ArrayList<Topic>) msg.obj);
                break;
        }
    }

    @Override
    public void addBroadcastActions(ArrayList<String> actions) {
        super.addBroadcastActions(actions);
        actions.add("com.zenvoza.platform.LOGIN_SUCCESS");
        actions.add("com.zenvoza.platform.LOGOUT_SUCCESS");
        actions.add("com.zenvoza.platform.DELETE_POST_SUCCESS");
        actions.add("com.zenvoza.platform.SEND_POST_SUCCESS");
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        String action = intent.getAction();
        if ("com.zenvoza.platform.LOGIN_SUCCESS".equals(action)
                || "com.zenvoza.platform.LOGOUT_SUCCESS".equals(action)) {
            refresh();
        } else if ("com.zenvoza.platform.DELETE_POST_SUCCESS".equals(action)) {
            String postId = intent.getStringExtra("postId");
            String gid = intent.getStringExtra("gid");
            // Removal needs a non-empty postId and a gid equal to this presenter's groupId.
            if (!TextUtils.isEmpty(postId) && groupId != null && groupId.equals(gid))
                data.removePost(postId);
        } else if ("com.zenvoza.platform.SEND_POST_SUCCESS".equals(action)) {
            String gid = intent.getStringExtra("gid");
            if (!TextUtils.isEmpty(groupId) && groupId.equals(gid)) {
                refresh();
            }
        }
    }
}
