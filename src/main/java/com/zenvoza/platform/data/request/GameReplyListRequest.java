/*
 * Loads one page of replies to a game comment, and on the first page also the comment summary and
 * the game's details. loadComments puts the shared appid, commentid and sort parameters, adds two
 * extra command tables on page 1, and then requests the reply page under command 200130. Each
 * result that reaches onUnhandled is parsed according to its cmd into comments, commentSummary or
 * app.
 */
package com.zenvoza.platform.data.request;

import java.util.ArrayList;
import java.util.Hashtable;

import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.GameComment;
import com.zenvoza.platform.common.model.GameReply;

public class GameReplyListRequest extends PagedRequest<GameReply> {

    /**
     * Replaced whole by each 200130 result rather than appended, so it holds only the last page
     * loaded.
     */
    private ArrayList<GameReply> comments;
    private GameComment commentSummary;
    private AppInfo app;

    /**
     * On page 1 the batch also carries the comment summary (200140) and a simple app detail
     * (200090). Later pages only fetch replies, so commentSummary and app are filled from page 1
     * alone.
     */
    public GameReplyListRequest loadComments(int page, String keyData, int size, String cmtId, String appId, int sort) {
        putParam("appid", appId);
        putParam("commentid", cmtId);
        putParam("sort", sort);
        // Any page other than 1, including 0 or a negative page, skips the summary and app
        // commands.
        if (page == 1) {
            Hashtable<String, Object> summaryHashtable = new Hashtable<>();
            summaryHashtable.put("cmd", 200140);
            summaryHashtable.put("appid", appId);
            summaryHashtable.put("commentid", cmtId);
            addParams(summaryHashtable);

            Hashtable<String, Object> appHashtable = new Hashtable<>();
            appHashtable.put("cmd", 200090);
            appHashtable.put("appid", appId);
            appHashtable.put("simple", 1);
            addParams(appHashtable);
        }

        // Called after the page-1 tables are added, so they are already in place when the page
        // itself is requested.
        requestPage(200130, page, keyData, size, GameReply.class);
        return this;
    }

    /**
     * Each command in the batch is dispatched here by cmd. Unknown commands are ignored.
     */
    @Override
    protected void onUnhandled(int cmd, String result) {
        switch (cmd) {
            case 200140:
                setCommentSummary(GameComment.fromJson(result));
                break;
            case 200130:
                // The cast assumes listFromJson returns an ArrayList; any other List type would
                // throw ClassCastException here.
                setComments((ArrayList<GameReply>) GameReply.listFromJson(result));
                break;
            case 200090:
                setApp(AppInfo.parseApp(result));
                break;
        }
    }

    public GameComment getCommentSummary() {
        return commentSummary;
    }

    public void setComments(ArrayList<GameReply> comments) {
        this.comments = comments;
    }

    public void setCommentSummary(GameComment commentSummary) {
        this.commentSummary = commentSummary;
    }

    public AppInfo getApp() {
        return app;
    }

    public void setApp(AppInfo app) {
        this.app = app;
    }
}
