/*
 * Loads one page of command-300030 topics for a group, filtered by appid, flag and sort. On the
 * first page only, two more calls are queued: 300020 for the group record, and 300070 with flag
 * top for a second topic list. Their replies reach onUnhandled, which stores them in gameDetail
 * and games.
 */
package com.zenvoza.platform.data.request;

import java.util.ArrayList;
import java.util.Hashtable;

import com.zenvoza.platform.common.model.Group;
import com.zenvoza.platform.common.model.Topic;

public class GameListRequest extends PagedRequest<Topic> {

    private Group gameDetail;
    private ArrayList<Topic> games;

    public GameListRequest requestGameList(int pageNo, String listKey, int pageSize, String gid, String appId, String comment, int stamp) {
        // Concatenating with "" turns a null gid into the text "null" for the paged params, while
        // the first-page tables below put gid directly.
        putParam("gid", "" + gid);
        putParam("appid", appId);
        putParam("flag", comment);
        putParam("sort", stamp);

        // For pageNo 1 the detail and pinned-topic calls are added; page 2 onward sends only the
        // 300030 page request.
        if (pageNo == 1) {
            // 社区详情
            Hashtable<String, Object> ginfo = new Hashtable<String, Object>();
            ginfo.put("cmd", 300020);
            ginfo.put("gid", gid);
            addParams(ginfo);

            // 置顶帖
            Hashtable<String, Object> top = new Hashtable<String, Object>();
            top.put("cmd", 300070);
            top.put("gid", gid);
            top.put("flag", "top");
            addParams(top);
        }

        requestPage(300030, pageNo, listKey, pageSize, Topic.class);
        return this;
    }

    /**
     * Codes other than 300020 and 300070 are ignored here.
     */
    @Override
    protected void onUnhandled(int code, String data) {
        switch (code) {
            case 300020:
                setGameDetail(Group.parse(data));
                break;
            case 300070:
                setGames((ArrayList<Topic>) Topic.parseList(data));
                break;
        }
    }


    public Group getGameDetail() {
        return gameDetail;
    }

    public void setGameDetail(Group gameDetail) {
        this.gameDetail = gameDetail;
    }

    public ArrayList<Topic> getGames() {
        return games;
    }

    public void setGames(ArrayList<Topic> topics) {
        this.games = topics;
    }

}
